package standin.ts;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the TS web service (config ts_pos_web_server, 127.0.0.1:18082): the key issue
 * POST /MposApp/keyIssued.action, a multipart form with flag, user, mid, tid and sn as the reader
 * reports them. It keeps the readers registered to merchants and answers {"resultMap":{...}}:
 * code 0 when the reader already holds the merchant and terminal numbers registered for it;
 * code 3 with the registered mid, tid and terminal master key (under the TS POS key, 3DES) when it
 * doesn't, after which the reader counts as bound; code 4 once after its keys were renewed (the
 * app verifies again); code 2 for a reader not registered to that merchant.
 */
public class TsWebService {

    static final class Reader {
        final String user;
        final String mid;
        final String tid;
        final String tmk;
        boolean renewed;

        Reader(String user, String mid, String tid, String tmk) {
            this.user = user;
            this.mid = mid;
            this.tid = tid;
            this.tmk = tmk;
        }
    }

    private final HttpServer server;
    private final String posKey;
    private final Map<String, Reader> readers = new ConcurrentHashMap<>();

    /** posKey: the TS POS key of config.properties (32 hex digits), under which the TMK is sent. */
    public TsWebService(int port, String posKey) throws IOException {
        this.posKey = posKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/MposApp/keyIssued.action", this::keyIssued);
        server.start();
    }

    /** Registers a reader (by serial number) to a merchant's account with its numbers and TMK. */
    public void register(String sn, String user, String mid, String tid, String tmkHex) {
        readers.put(sn, new Reader(user, mid, tid, tmkHex));
    }

    /** The reader's keys were renewed: its next key issue answers 4. */
    public void renewKeys(String sn) {
        readers.get(sn).renewed = true;
    }

    public void stop() {
        server.stop(0);
    }

    private void keyIssued(HttpExchange ex) throws IOException {
        Map<String, String> form = parts(ex);
        Reader r = readers.get(String.valueOf(form.get("sn")));
        String result;
        if (r == null || !r.user.equals(form.get("user"))) {
            result = "{\"code\":2,\"msg\":\"设备未登记\"}";
        } else if (r.renewed) {
            r.renewed = false;
            result = "{\"code\":4,\"msg\":\"密钥已更新\"}";
        } else if (r.mid.equals(form.get("mid")) && r.tid.equals(form.get("tid"))) {
            result = "{\"code\":0,\"msg\":\"签到成功\"}";
        } else {
            try {
                result = "{\"code\":3,\"msg\":\"绑定成功\",\"tmk\":\"" + encrypt(r.tmk) + "\",\"mid\":\""
                        + r.mid + "\",\"tid\":\"" + r.tid + "\"}";
            } catch (GeneralSecurityException e) {
                result = "{\"code\":5,\"msg\":\"" + e + "\"}";
            }
        }
        byte[] body = ("{\"resultMap\":" + result + "}").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private String encrypt(String hex) throws GeneralSecurityException {
        byte[] k = hex(posKey);
        byte[] k24 = new byte[24];
        System.arraycopy(k, 0, k24, 0, 16);
        System.arraycopy(k, 0, k24, 16, 8);
        Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k24, "DESede"));
        StringBuilder sb = new StringBuilder();
        for (byte b : c.doFinal(hex(hex))) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    /** The text parts of a multipart/form-data body, by name. */
    static Map<String, String> parts(HttpExchange ex) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        Map<String, String> form = new HashMap<>();
        if (!m.find()) {
            return form;
        }
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        for (String part : body.split("--" + Pattern.quote(m.group(1)))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head > 0 && name.find() && name.start() < head) {
                String value = part.substring(head + 4);
                form.put(name.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
            }
        }
        return form;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
