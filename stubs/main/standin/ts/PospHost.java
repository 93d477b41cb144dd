package standin.ts;

import com.fenretix.wyeepay.pos.tspos.sdk.Packet8583;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the TS POSP host (config ts_pos_posp_server_ip/port, 127.0.0.1:18084): ISO 8583
 * over TCP, one request per connection (2-byte length, TPDU, 6-byte header, MTI, bitmap, fields),
 * unpacked with the app's own Packet8583 and answered in the same layout, then the connection is
 * closed. 0800 signs the terminal in (F62: new working keys); 0200 is a sale, approved ("00") for a
 * signed-in terminal and kept in the batch under its voucher number (F11), else declined with 77.
 * The reply carries F4, F11, F12, F13, F37 (reference number), F38, F39, F41 and F42.
 */
public class PospHost {

    private static volatile PospHost running;

    private final ServerSocket server;
    private final Set<String> signedIn = ConcurrentHashMap.newKeySet();
    private final Map<String, String> batch = new ConcurrentHashMap<>();   // voucher no. -> F39
    private final SecureRandom random = new SecureRandom();
    private int rrn;

    public PospHost(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        running = this;
        Thread t = new Thread(this::accept, "posp-host");
        t.setDaemon(true);
        t.start();
    }

    /** The host last started (the app server's TS result query reads its batch). */
    public static PospHost running() {
        return running;
    }

    /** The response code the host gave the sale with this voucher number, or null. */
    public String result(String voucherNo) {
        return batch.get(voucherNo);
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try (Socket s = server.accept()) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                byte[] req = new byte[in.readUnsignedShort()];
                in.readFully(req);
                OutputStream out = s.getOutputStream();
                out.write(answer(req));
                out.flush();
            } catch (IOException e) {
                if (server.isClosed()) {
                    return;
                }
            }
        }
    }

    synchronized byte[] answer(byte[] req) {
        Packet8583 p = new Packet8583();
        p.ClearRecvFlag();
        for (byte b : req) {
            if (p.BreakupRecvPack(b) == 0) {
                break;
            }
        }
        boolean signOn = p.gMsgType[0] == 0x08;
        String tid = p.GetTerminalCode().trim();
        String voucher = p.GetVoucherNo();
        String code;
        if (signOn) {
            signedIn.add(tid);
            code = "00";
        } else {
            code = signedIn.contains(tid) ? "00" : "77";
            batch.put(voucher, code);
        }
        Date now = new Date();
        Map<Integer, byte[]> f = new LinkedHashMap<>();
        if (!signOn) {
            f.put(4, bcd(p.GetAmount(), 12));
        }
        f.put(11, bcd(voucher, 6));
        f.put(12, bcd(new SimpleDateFormat("HHmmss", Locale.US).format(now), 6));
        f.put(13, bcd(new SimpleDateFormat("MMdd", Locale.US).format(now), 4));
        f.put(37, ascii(String.format(Locale.US, "%012d", ++rrn), 12));
        if (!signOn) {
            f.put(38, ascii(code.equals("00") ? String.format(Locale.US, "%06d", rrn) : "", 6));
        }
        f.put(39, ascii(code, 2));
        f.put(41, ascii(tid, 8));
        f.put(42, ascii(p.GetMerchantCode().trim(), 15));
        if (signOn) {
            byte[] keys = new byte[40];
            random.nextBytes(keys);
            f.put(62, ByteConcat.of(bcd(String.format(Locale.US, "%04d", keys.length), 4), keys));
        }
        ByteArrayOutputStream m = new ByteArrayOutputStream();
        m.write(0x60);
        m.write(req, 3, 2);                       // TPDU with source and destination swapped
        m.write(req, 1, 2);
        m.write(req, 5, 6);                       // header
        m.write(p.gMsgType[0]);
        m.write(p.gMsgType[1] + 0x10);
        byte[] bitmap = new byte[8];
        for (int n : f.keySet()) {
            bitmap[(n - 1) / 8] |= (byte) (0x80 >> ((n - 1) % 8));
        }
        m.write(bitmap, 0, 8);
        for (byte[] v : f.values()) {
            m.write(v, 0, v.length);
        }
        byte[] msg = m.toByteArray();
        return ByteConcat.of(new byte[]{(byte) (msg.length >> 8), (byte) msg.length}, msg);
    }

    private static byte[] bcd(String digits, int n) {
        StringBuilder s = new StringBuilder(digits.replaceAll("[^0-9]", ""));
        while (s.length() < n) {
            s.insert(0, '0');
        }
        byte[] b = new byte[n / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    private static byte[] ascii(String s, int n) {
        StringBuilder sb = new StringBuilder(s);
        while (sb.length() < n) {
            sb.append(' ');
        }
        return sb.substring(0, n).getBytes(StandardCharsets.US_ASCII);
    }

    private static final class ByteConcat {
        static byte[] of(byte[] a, byte[] b) {
            byte[] r = new byte[a.length + b.length];
            System.arraycopy(a, 0, r, 0, a.length);
            System.arraycopy(b, 0, r, a.length, b.length);
            return r;
        }
    }
}
