/*
 * Stand-in for the K686 gateway that signs XGD card readers in (a server of the card acquirer). A
 * small working server on loopback, reached through the app's k_pos_api_url (POST .../checkAvailAble)
 * and k_pos_key_url (POST .../sign) settings. It knows each reader it has issued by serial number,
 * with the reader's master key and the merchant phone it is bound to. checkAvailAble accepts a
 * reader only with its own phone; sign issues fresh working keys (PIN key and MAC key) enciphered
 * under the reader's master key, with their check values, and hands the MAC key to the acquiring
 * side (ISSUED_MAC_KEYS), which checks the payments' MACs with it.
 */
package standin.k686;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class K686Gateway {

    /** MAC keys (clear, 16 bytes) issued at the last sign-in, by reader serial number. */
    public static final Map<String, byte[]> ISSUED_MAC_KEYS = new ConcurrentHashMap<String, byte[]>();

    private static final String MEDIA = "application/vnd.gateway.pos-v1.0+json";

    private static final class Reader {
        final byte[] masterKey;
        final String phone;

        Reader(byte[] masterKey, String phone) {
            this.masterKey = masterKey.clone();
            this.phone = phone;
        }
    }

    private final Map<String, Reader> readers = new ConcurrentHashMap<String, Reader>();
    private final SecureRandom random = new SecureRandom();
    private final int apiPort;
    private final int keyPort;
    private final List<HttpServer> servers = new ArrayList<HttpServer>();

    public K686Gateway(int apiPort, int keyPort) {
        this.apiPort = apiPort;
        this.keyPort = keyPort;
    }

    /** A reader the acquirer has issued: its serial, master key and the merchant's phone. */
    public K686Gateway register(String serial, byte[] masterKey, String phone) {
        readers.put(serial, new Reader(masterKey, phone));
        return this;
    }

    public synchronized K686Gateway start() throws IOException {
        for (int port : apiPort == keyPort ? new int[]{apiPort} : new int[]{apiPort, keyPort}) {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            s.createContext("/", this::serve);
            s.start();
            servers.add(s);
        }
        return this;
    }

    public synchronized void stop() {
        for (HttpServer s : servers) {
            s.stop(0);
        }
        servers.clear();
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject reply;
        try {
            String path = ex.getRequestURI().getPath();
            String type = ex.getRequestHeaders().getFirst("Content-type");
            if (!"POST".equals(ex.getRequestMethod()) || type == null || !type.startsWith(MEDIA)) {
                status = 415;
                reply = refuse("expects a POST of " + MEDIA);
            } else {
                JsonObject body = JsonParser.parseString(read(ex.getRequestBody())).getAsJsonObject();
                if (path.endsWith("/checkAvailAble")) {
                    reply = checkAvailable(body);
                } else if (path.endsWith("/sign")) {
                    reply = sign(body);
                } else {
                    status = 404;
                    reply = refuse("no such service");
                }
            }
        } catch (RuntimeException | GeneralSecurityException e) {
            status = 400;
            reply = refuse(String.valueOf(e.getMessage()));
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", MEDIA + ";charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The reader is one this acquirer issued, bound to the phone given. */
    private JsonObject checkAvailable(JsonObject body) {
        Reader r = readers.get(text(body, "implementSerialNumber"));
        if (r == null) {
            return refuse("unknown reader");
        }
        if (!r.phone.equals(text(body, "mobile"))) {
            return refuse("the reader is bound to another merchant");
        }
        return ok();
    }

    /** New working keys for the reader, each under its master key, with a 4-byte check value. */
    private JsonObject sign(JsonObject body) throws GeneralSecurityException {
        String serial = text(body, "implementSerialNumber");
        Reader r = readers.get(serial);
        if (r == null) {
            return refuse("unknown reader");
        }
        byte[] pinKey = new byte[16];
        byte[] macKey = new byte[16];
        random.nextBytes(pinKey);
        random.nextBytes(macKey);
        JsonObject o = ok();
        o.addProperty("zpk", hex(tdes(r.masterKey, pinKey)));
        o.addProperty("zpkCheckValue", hex(tdes(pinKey, new byte[8])).substring(0, 8));
        o.addProperty("zak", hex(tdes(r.masterKey, macKey)));
        o.addProperty("zakCheckValue", hex(tdes(macKey, new byte[8])).substring(0, 8));
        o.addProperty("tdk", "");
        o.addProperty("tdkCheckValue", "");
        ISSUED_MAC_KEYS.put(serial, macKey);
        return o;
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("hasError", "false");
        o.addProperty("error", "");
        return o;
    }

    private static JsonObject refuse(String error) {
        JsonObject o = new JsonObject();
        o.addProperty("hasError", "true");
        o.addProperty("error", error);
        return o;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** Two-key triple DES, ECB, of whole blocks. */
    private static byte[] tdes(byte[] key16, byte[] data) throws GeneralSecurityException {
        byte[] k = new byte[24];
        System.arraycopy(key16, 0, k, 0, 16);
        System.arraycopy(key16, 0, k, 16, 8);
        Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "DESede"));
        return c.doFinal(data);
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02X", x & 0xFF));
        }
        return s.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            b.write(buf, 0, n);
        }
        return b.toString("UTF-8");
    }
}
