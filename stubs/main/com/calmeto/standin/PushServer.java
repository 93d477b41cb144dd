/*
 * Keeps one registry, the devices map from token to user, which the HTTP handler threads fill and
 * empty and every XMPP session thread reads, so a socket login is accepted only after the device
 * has registered, and a logout also closes that device's open sessions. start() must run before
 * host(), xmppPort() or registerUrl(), since they read the sockets it creates. Each accepted
 * socket gets its own daemon thread, which buffers incoming text and, once it has answered the
 * stream header, scans that buffer on every read for an auth query (whose username element must
 * hold a registered device token), a presence, and self-closing result stanzas, whose ids go to
 * acknowledged. A refused login is counted and answered with 401, but the socket stays open for
 * another try. A session joins online when its login succeeds, but push(), isOnline() and
 * onlineUsers() count it only after it has sent presence.
 */
package com.calmeto.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the Calmeto push server, on loopback. Two sides:
 * <ul>
 * <li>HTTP device registry (what com.calmeto.mobile.ServiceManager posts to):
 * {@code POST /Push/api/device/register} with the form fields username, appKey, password,
 * deviceToken, appName, deviceType registers the device token for the user;
 * {@code POST /Push/api/device/logout} (username, appKey, deviceToken) removes it. Both answer
 * {@code {"status":"1"}}, or {@code {"status":"0"}} when a field is missing or the device is
 * unknown.</li>
 * <li>XMPP notification side (what com.calmeto.mobile.NotificationService holds open): answers
 * the stream header, accepts a jabber:iq:auth login only for a registered device token, and once
 * the device has sent its presence, {@link #push} sends it
 * {@code <notification xmlns="androidpn:iq:notification">} stanzas and records their
 * acknowledgements.</li>
 * </ul>
 */
public class PushServer {

    private static final Pattern USERNAME = Pattern.compile("<username>([^<]*)</username>");
    private static final Pattern AUTH_ID = Pattern.compile("<iq[^>]*id=['\"]([^'\"]+)['\"][^>]*>\\s*<query xmlns=['\"]jabber:iq:auth['\"]");
    private static final Pattern RESULT = Pattern.compile("<iq[^>]*type=['\"]result['\"][^>]*id=['\"]([^'\"]+)['\"][^>]*/>"
            + "|<iq[^>]*id=['\"]([^'\"]+)['\"][^>]*type=['\"]result['\"][^>]*/>");

    /** device token -> user name */
    private final Map<String, String> devices = new ConcurrentHashMap<String, String>();
    private final List<Session> online = new CopyOnWriteArrayList<Session>();
    private final List<String> acknowledged = new CopyOnWriteArrayList<String>();
    private final AtomicInteger refusedLogins = new AtomicInteger();
    private final AtomicInteger nextId = new AtomicInteger(1);

    private HttpServer http;
    private ServerSocket xmpp;
    private volatile boolean running;

    public void start() throws IOException {
        start(0, 0);
    }

    /** Starts both sides on the given loopback ports (0: any free one). */
    public void start(int httpPort, int xmppPort) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        http.createContext("/Push/api/device/register", this::register);
        http.createContext("/Push/api/device/logout", this::logout);
        http.start();
        xmpp = new ServerSocket(xmppPort, 50, loopback);
        running = true;
        Thread acceptor = new Thread(this::accept, "push-standin-xmpp");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public void stop() {
        running = false;
        if (http != null) {
            http.stop(0);
        }
        try {
            if (xmpp != null) {
                xmpp.close();
            }
        } catch (IOException ignored) {
        }
        for (Session s : online) {
            s.close();
        }
    }

    public String host() {
        return xmpp.getInetAddress().getHostAddress();
    }

    public int xmppPort() {
        return xmpp.getLocalPort();
    }

    public String registerUrl() {
        return "http://" + host() + ":" + http.getAddress().getPort() + "/Push/api/device/register";
    }

    public boolean isOnline(String deviceToken) {
        for (Session s : online) {
            if (deviceToken.equals(s.token) && s.present) {
                return true;
            }
        }
        return false;
    }

    /** The users whose devices are logged in and present now. */
    public List<String> onlineUsers() {
        List<String> users = new ArrayList<String>();
        for (Session s : online) {
            if (s.present && devices.containsKey(s.token)) {
                users.add(devices.get(s.token));
            }
        }
        return users;
    }

    public int refusedLogins() {
        return refusedLogins.get();
    }

    public List<String> acknowledged() {
        return new ArrayList<String>(acknowledged);
    }

    /**
     * Sends a notification to every online device registered for user; returns its id, or null
     * when none of the user's devices is online.
     */
    public String push(String user, String apiKey, String title, String message, String uri, String msgProps) {
        String id = "n" + nextId.getAndIncrement();
        String stanza = "<iq type='set' id='" + id + "' to='" + esc(user) + "@push/AndroidpnClient'>"
                + "<notification xmlns='androidpn:iq:notification'>"
                + "<id>" + id + "</id><apiKey>" + esc(apiKey) + "</apiKey><title>" + esc(title) + "</title>"
                + "<message>" + esc(message) + "</message><uri>" + esc(uri) + "</uri>"
                + "<msgProps>" + esc(msgProps) + "</msgProps></notification></iq>";
        boolean sent = false;
        for (Session s : online) {
            if (s.present && user.equals(devices.get(s.token)) && s.send(stanza)) {
                sent = true;
            }
        }
        return sent ? id : null;
    }

    // ---- HTTP registry ----

    private void register(HttpExchange ex) throws IOException {
        Map<String, String> form = readForm(ex);
        String user = form.get("username");
        String token = form.get("deviceToken");
        boolean ok = "POST".equals(ex.getRequestMethod()) && notEmpty(user) && notEmpty(token)
                && notEmpty(form.get("appKey")) && form.containsKey("password");
        if (ok) {
            devices.put(token, user);
        }
        reply(ex, ok);
    }

    private void logout(HttpExchange ex) throws IOException {
        Map<String, String> form = readForm(ex);
        String token = form.get("deviceToken");
        boolean ok = token != null && form.get("username") != null && form.get("username").equals(devices.get(token));
        if (ok) {
            devices.remove(token);
            for (Session s : online) {
                if (token.equals(s.token)) {
                    s.close();
                }
            }
        }
        reply(ex, ok);
    }

    private static void reply(HttpExchange ex, boolean ok) throws IOException {
        byte[] body = ("{\"status\":\"" + (ok ? "1" : "0") + "\"}").getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> readForm(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) != -1) {
            bos.write(buf, 0, n);
        }
        Map<String, String> form = new HashMap<String, String>();
        String body = bos.toString("UTF-8");
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            form.put(key, value);
        }
        return form;
    }

    private static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    // ---- XMPP side ----

    private void accept() {
        while (running) {
            try {
                Socket socket = xmpp.accept();
                Session session = new Session(socket);
                Thread t = new Thread(session, "push-standin-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private final class Session implements Runnable {
        private final Socket socket;
        private Writer out;
        volatile String token;
        volatile boolean present;

        Session(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            StringBuilder pending = new StringBuilder();
            try {
                out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
                Reader in = new InputStreamReader(socket.getInputStream(), "UTF-8");
                char[] buf = new char[1024];
                boolean headerSent = false;
                int n;
                while ((n = in.read(buf)) != -1) {
                    pending.append(buf, 0, n);
                    if (!headerSent && pending.indexOf("<stream:stream") >= 0 && pending.indexOf(">", pending.indexOf("<stream:stream")) >= 0) {
                        send("<?xml version='1.0' encoding='UTF-8'?><stream:stream from='push' id='"
                                + Integer.toHexString(System.identityHashCode(this))
                                + "' xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' version='1.0'>");
                        headerSent = true;
                        pending.delete(0, pending.indexOf(">", pending.indexOf("<stream:stream")) + 1);
                    }
                    if (!headerSent) {
                        continue;
                    }
                    handle(pending);
                }
            } catch (IOException ignored) {
            } finally {
                close();
            }
        }

        private void handle(StringBuilder pending) throws IOException {
            int end = pending.indexOf("</iq>");
            Matcher auth = AUTH_ID.matcher(pending);
            if (token == null && auth.find() && end >= 0) {
                String id = auth.group(1);
                Matcher user = USERNAME.matcher(pending);
                String login = user.find() ? user.group(1) : null;
                pending.delete(0, end + 5);
                if (login != null && devices.containsKey(login)) {
                    token = login;
                    online.add(this);
                    send("<iq type='result' id='" + esc(id) + "'/>");
                } else {
                    refusedLogins.incrementAndGet();
                    send("<iq type='error' id='" + esc(id) + "'><error code='401' type='auth'>"
                            + "<not-authorized xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>");
                }
            }
            int presence = pending.indexOf("<presence");
            if (token != null && presence >= 0) {
                present = true;
                pending.delete(presence, pending.indexOf(">", presence) + 1);
            }
            Matcher result = RESULT.matcher(pending);
            int consumed = 0;
            while (result.find()) {
                acknowledged.add(result.group(1) != null ? result.group(1) : result.group(2));
                consumed = result.end();
            }
            pending.delete(0, consumed);
            if (pending.indexOf("</stream:stream>") >= 0) {
                close();
            }
        }

        synchronized boolean send(String xml) {
            try {
                out.write(xml);
                out.flush();
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        void close() {
            online.remove(this);
            present = false;
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String esc(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;");
    }
}
