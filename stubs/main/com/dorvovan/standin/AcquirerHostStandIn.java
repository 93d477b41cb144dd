package com.dorvovan.standin;

import com.dorvovan.oaf.datahub.util.ByteUtils;
import com.dorvovan.oaf.iso8583.cn8583.Iso8583Message;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stands in for the acquirer host that MposTradeApi reaches over TCP (the address given to
 * MposTradeApi.initNetWork). Each request is a 2-byte length, the 11-byte channel header and an
 * ISO 8583 body, unpacked and answered with the SDK's own Iso8583Message field layout; the answer
 * carries the request's MTI + 10, the same header and field 39. The host keeps its own state:
 * terminals with their master keys, the working keys issued at sign-on (field 62, under the
 * master key, each with a 4-byte check value), card accounts with PIN and balance, the AID and CA
 * key tables for the parameter downloads, and per terminal the batch of purchases, which
 * settlement (0500) reconciles and the batch upload (0320) closes. Purchases and balance queries
 * must carry the PIN block under the issued PIN key and the MAC (field 64) under the issued MAC
 * key. Codes: 03 unknown terminal, 14 unknown card, 25 no such parameter, 51 insufficient funds,
 * 55 wrong PIN, 77 not signed on, A0 bad MAC, 12 unsupported request.
 */
public class AcquirerHostStandIn {

    private static class Terminal {
        final byte[] masterKey;
        byte[] pik;
        byte[] mak;
        long batchAmount;
        int batchCount;
        int uploaded;

        Terminal(byte[] masterKey) {
            this.masterKey = masterKey;
        }
    }

    private static class Account {
        final String pin;
        long balance;

        Account(String pin, long balance) {
            this.pin = pin;
            this.balance = balance;
        }
    }

    private final ServerSocket server;
    private final List<Socket> links = new ArrayList<>();
    private final Map<String, Terminal> terminals = new LinkedHashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> aids = new LinkedHashMap<>();     // AID -> parameter TLV (hex)
    private final Map<String, String> caKeys = new LinkedHashMap<>();   // RID + index -> key TLV (hex)
    private final SecureRandom random = new SecureRandom();
    private volatile long delayMillis;
    private volatile boolean inPieces;
    private int rrn;

    /** Listens on 127.0.0.1 at port (0: any free port). */
    public AcquirerHostStandIn(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::accept, "acquirer-host");
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    public synchronized void addTerminal(String merchantNo, String terminalNo, byte[] masterKey) {
        terminals.put(merchantNo + "/" + terminalNo, new Terminal(masterKey.clone()));
    }

    public synchronized void openAccount(String pan, String pin, long balanceCents) {
        accounts.put(pan, new Account(pin, balanceCents));
    }

    /** An EMV application's parameters as TLV (hex), keyed by its tag 9F06. */
    public synchronized void addAid(String tlv) {
        aids.put(ByteUtils.decodingTLV(tlv, "9F06"), tlv.toUpperCase());
    }

    /** A CA public key as TLV (hex): RID 9F06, index 9F22, expiry DF05, modulus, exponent. */
    public synchronized void addCaKey(String tlv) {
        caKeys.put(ByteUtils.decodingTLV(tlv, "9F06") + ByteUtils.decodingTLV(tlv, "9F22"), tlv.toUpperCase());
    }

    /** Each answer goes out this long after its request came in (0: at once). */
    public void setDelay(long millis) {
        delayMillis = millis;
    }

    /** Each answer goes out in two pieces, its last two bytes a moment after the rest (as TCP may). */
    public void setInPieces(boolean inPieces) {
        this.inPieces = inPieces;
    }

    public synchronized long balance(String pan) {
        return accounts.get(pan).balance;
    }

    /** The open batch of a terminal: amount in cents and count of purchases. */
    public synchronized long[] batch(String merchantNo, String terminalNo) {
        Terminal t = terminals.get(merchantNo + "/" + terminalNo);
        return new long[]{t.batchAmount, t.batchCount};
    }

    /** Transactions uploaded in the batch upload that is under way. */
    public synchronized int uploaded(String merchantNo, String terminalNo) {
        return terminals.get(merchantNo + "/" + terminalNo).uploaded;
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        synchronized (links) {
            for (Socket s : links) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                synchronized (links) {
                    links.add(s);
                }
                Thread t = new Thread(() -> serve(s), "acquirer-host-link");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                byte[] packet = new byte[2 + in.readUnsignedShort()];
                in.readFully(packet, 2, packet.length - 2);
                byte[] reply = answer(packet);
                if (delayMillis > 0) {
                    Thread.sleep(delayMillis);
                }
                int first = inPieces ? reply.length - 2 : reply.length;
                out.write(reply, 0, first);
                out.flush();
                if (first < reply.length) {
                    Thread.sleep(100);
                    out.write(reply, first, reply.length - first);
                    out.flush();
                }
            }
        } catch (IOException | InterruptedException e) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String text(Iso8583Message m, int field) {
        byte[] b = m.getField(field);
        return b == null ? "" : new String(b, StandardCharsets.ISO_8859_1).trim();
    }

    /** Unpacks one request and builds the packed answer. */
    synchronized byte[] answer(byte[] packet) {
        Iso8583Message req = new Iso8583Message();
        req.unpack(packet, 2, 11);
        String mti = text(req, 0);
        String f60 = text(req, 60);
        String process = f60.length() >= 11 ? f60.substring(8, 11) : "";
        Map<Integer, byte[]> reply = new TreeMap<>();
        for (int f : new int[]{2, 3, 4, 11, 41, 42}) {
            if (req.getField(f) != null) {
                reply.put(f, req.getField(f));
            }
        }
        Terminal term = terminals.get(text(req, 42) + "/" + text(req, 41));
        String code;
        try {
            if (term == null) {
                code = "03";
            } else if (mti.equals("0800") && process.equals("001")) {
                code = signOn(term, f60, reply);
            } else if (mti.equals("0820") && process.equals("002")) {
                term.pik = null;
                term.mak = null;
                code = "00";
            } else if (mti.equals("0820") && (process.equals("382") || process.equals("372"))) {
                reply.put(62, ByteUtils.mergeByteArray(new byte[]{'1'}, ByteUtils.hexString2ByteArray(
                        process.equals("382") ? list(aids, "9F06") : list(caKeys, "9F06", "9F22", "DF05"))));
                code = "00";
            } else if (mti.equals("0800") && (process.equals("380") || process.equals("370"))) {
                String tlv = ByteUtils.byteArray2HexString(req.getField(62));
                String params = process.equals("380") ? aids.get(ByteUtils.decodingTLV(tlv, "9F06"))
                        : caKeys.get(ByteUtils.decodingTLV(tlv, "9F06") + ByteUtils.decodingTLV(tlv, "9F22"));
                reply.put(62, params == null ? new byte[]{0}
                        : ByteUtils.mergeByteArray(new byte[]{1}, ByteUtils.hexString2ByteArray(params)));
                code = params == null ? "25" : "00";
            } else if (mti.equals("0200")) {
                code = cardTrade(term, req, packet, reply);
            } else if (mti.equals("0500")) {
                code = "00";
                reply.put(48, reconcile(term, text(req, 48)).getBytes(StandardCharsets.US_ASCII));
            } else if (mti.equals("0320")) {
                code = "00";
                if (f60.endsWith("202")) {           // end of the batch upload: the batch closes
                    term.batchAmount = 0;
                    term.batchCount = 0;
                    term.uploaded = 0;
                } else {
                    term.uploaded++;
                }
                reply.put(48, String.format("%04d", term.uploaded).getBytes(StandardCharsets.US_ASCII));
            } else {
                code = "12";
            }
        } catch (GeneralSecurityException e) {
            code = "96";
        }
        reply.put(37, String.format("%012d", ++rrn).getBytes(StandardCharsets.US_ASCII));
        reply.put(39, code.getBytes(StandardCharsets.US_ASCII));
        Iso8583Message rsp = new Iso8583Message();
        rsp.setMti(String.format("%04d", Integer.parseInt(mti) + 10));
        for (Map.Entry<Integer, byte[]> e : reply.entrySet()) {
            rsp.setFieldBytes(e.getKey(), e.getValue());
        }
        rsp.setHeader(Arrays.copyOfRange(packet, 2, 13), 11);
        return rsp.pack();
    }

    /** New PIN and MAC keys (double length), sent under the master key with their check values. */
    private String signOn(Terminal term, String f60, Map<Integer, byte[]> reply) throws GeneralSecurityException {
        term.pik = new byte[16];
        term.mak = new byte[16];
        random.nextBytes(term.pik);
        random.nextBytes(term.mak);
        reply.put(60, (f60.substring(0, 10) + "2").getBytes(StandardCharsets.US_ASCII));
        reply.put(62, ByteUtils.mergeByteArray(
                DorvovanReaderStandIn.tdes(true, term.masterKey, term.pik), check(term.pik),
                DorvovanReaderStandIn.tdes(true, term.masterKey, term.mak), check(term.mak)));
        return "00";
    }

    private static byte[] check(byte[] key) throws GeneralSecurityException {
        return Arrays.copyOf(DorvovanReaderStandIn.tdes(true, key, new byte[8]), 4);
    }

    /** The list a download starts from: the key tags of each table entry, in order. */
    private static String list(Map<String, String> table, String... tags) {
        StringBuilder sb = new StringBuilder();
        for (String tlv : table.values()) {
            for (String tag : tags) {
                String v = ByteUtils.decodingTLV(tlv, tag);
                sb.append(tag).append(String.format("%02X", v.length() / 2)).append(v);
            }
        }
        return sb.toString();
    }

    /** Purchase (processing code 000000) or balance query (310000) with a card and its PIN. */
    private String cardTrade(Terminal term, Iso8583Message req, byte[] packet, Map<Integer, byte[]> reply)
            throws GeneralSecurityException {
        if (term.mak == null) {
            return "77";
        }
        byte[] mac = req.getField(64);
        byte[] body = Arrays.copyOfRange(packet, 13, packet.length - 8);
        body[2 + 7] &= (byte) 0xFE;                  // the MAC was made before field 64 was set
        if (mac == null || !Arrays.equals(mac, DorvovanReaderStandIn.unionPayEcb(term.mak, body))) {
            return "A0";
        }
        String pan = text(req, 2);
        Account account = accounts.get(pan);
        if (account == null) {
            return "14";
        }
        if (!Arrays.equals(req.getField(52), DorvovanReaderStandIn.pinBlock(term.pik, account.pin, pan))) {
            return "55";
        }
        if (text(req, 3).equals("310000")) {
            reply.put(54, String.format("1002156C%012d", account.balance).getBytes(StandardCharsets.US_ASCII));
            return "00";
        }
        long amount = Long.parseLong(text(req, 4));
        if (amount > account.balance) {
            return "51";
        }
        account.balance -= amount;
        term.batchAmount += amount;
        term.batchCount++;
        return "00";
    }

    /**
     * Field 48 as the host counts the batch: domestic debit amount and count, credit amount and
     * count, and a reconciliation code that is 0 where the terminal's totals agree with the host's
     * and 2 where they don't; then the same for foreign cards, of which this host has none.
     */
    private static String reconcile(Terminal term, String f48) {
        String domestic = String.format("%012d%03d%012d%03d", term.batchAmount, term.batchCount, 0, 0);
        String foreign = String.format("%012d%03d%012d%03d", 0, 0, 0, 0);
        boolean domesticAgrees = f48.length() >= 62 && f48.substring(0, 30).equals(domestic);
        boolean foreignAgrees = f48.length() >= 62 && f48.substring(31, 61).equals(foreign);
        return domestic + (domesticAgrees ? "0" : "2") + foreign + (foreignAgrees ? "0" : "2");
    }
}
