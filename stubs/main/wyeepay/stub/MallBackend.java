/*
 * Stand-in for the mall backend (the HTTP server the app reaches through the user_account_base,
 * user_details_base, image_code_base, goods_base and version_update keys of
 * assets/config/config.properties). A small working server on loopback with real in-memory state:
 * merchant accounts, the tokens /auth issues and the shop of each account. Every reply is built
 * from that state and from what the request sends.
 */
package wyeepay.stub;

import com.google.gson.JsonElement;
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The routes are matched on the request path; a base URL in config.properties may add one leading
 * segment (e.g. {@code http://127.0.0.1:18080/mall}), which is skipped when the full path matches
 * no route. Routes for further endpoints are added with {@link #route}.
 */
public class MallBackend {

    /** Port the start command and config.properties use unless told otherwise. */
    public static final int DEFAULT_PORT = 18080;

    /** Reply of a route: HTTP status and JSON body. */
    public static final class Reply {
        public final int status;
        public final String body;
        /** Non-JSON content (an image), sent with its content type instead of body. */
        public final byte[] bytes;
        public final String contentType;

        public Reply(int status, String body) {
            this(status, body, null, null);
        }

        public Reply(int status, String body, byte[] bytes, String contentType) {
            this.status = status;
            this.body = body;
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    /** One request as the routes see it. */
    public static final class Call {
        public final String method;
        public final String path;
        public final List<String> pathParams;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final JsonObject body;
        /** The request body as sent (uploads: multipart images). */
        public final byte[] raw;

        Call(String method, String path, List<String> pathParams, Map<String, String> query,
             Map<String, String> headers, JsonObject body, byte[] raw) {
            this.raw = raw;
            this.method = method;
            this.path = path;
            this.pathParams = pathParams;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /** A body field, else a query parameter of the same name, else null. */
        public String param(String name) {
            JsonElement e = body.get(name);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return query.get(name);
        }

        /** Header by name, case-insensitive. */
        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    /** A route's work. */
    public interface Handler {
        Reply handle(Call call);
    }

    /** A merchant account and its shop. */
    public static final class Merchant {
        public final String userName;
        volatile String password;
        public final String memberId;
        public final String shopId;
        public volatile String shopName;
        public volatile String shopDescribe = "";
        public volatile String shopLogo = "";
        public volatile String mapAddress = "";
        public volatile double lng;
        public volatile double lat;
        public volatile String saleAmount = "0.00";

        Merchant(String userName, String password, String shopName) {
            this.userName = userName;
            this.password = password;
            this.shopName = shopName;
            this.memberId = UUID.randomUUID().toString().replace("-", "");
            this.shopId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final boolean auth;
        final Handler handler;

        Route(String method, String pattern, boolean auth, Handler handler) {
            this.method = method;
            this.segments = split(pattern);
            this.auth = auth;
            this.handler = handler;
        }

        /** Path parameters of a match ({x} segments), or null when the path does not match. */
        List<String> match(String[] path, int from) {
            if (path.length - from != segments.length) {
                return null;
            }
            List<String> params = new ArrayList<String>();
            for (int i = 0; i < segments.length; i++) {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}")) {
                    params.add(path[from + i]);
                } else if (!s.equals(path[from + i])) {
                    return null;
                }
            }
            return params;
        }
    }

    private final int port;
    private HttpServer server;
    private ExecutorService executor;
    private final List<Route> routes = new ArrayList<Route>();
    private final Map<String, Merchant> merchants = new ConcurrentHashMap<String, Merchant>();
    /** tokenId -> user name of the account it was issued to */
    private final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
    /**
     * Goods of every shop, id -> the goods as GET /mallGoods/{id} gives it (fields of engine-api
     * §2, amounts as numbers, counts as strings, "shopId" of its shop, "goodsPictures" with the
     * addresses of its images). Shared by every route that lists, changes or orders goods.
     */
    public final Map<String, JsonObject> goods = new ConcurrentHashMap<String, JsonObject>();
    /** Orders, id -> the order as the order routes keep it (with "shopId" and "status"). */
    public final Map<String, JsonObject> orders = new ConcurrentHashMap<String, JsonObject>();
    /** Stored images (uploads, generated pictures), id -> PNG/JPEG bytes, served at /img/{id}. */
    public final Map<String, byte[]> images = new ConcurrentHashMap<String, byte[]>();

    public MallBackend() {
        this(DEFAULT_PORT);
    }

    public MallBackend(int port) {
        this.port = port;
        route("POST", "/auth", false, new Handler() {
            public Reply handle(Call call) {
                return login(call);
            }
        });
        route("POST", "/exit", false, new Handler() {
            public Reply handle(Call call) {
                return logout(call);
            }
        });
        route("GET", "/mallShop/index", true, new Handler() {
            public Reply handle(Call call) {
                return shopIndex(call);
            }
        });
        route("GET", "/img/{id}", false, new Handler() {
            public Reply handle(Call call) {
                byte[] b = images.get(call.pathParams.get(0));
                return b == null ? error(404, "no image") : new Reply(200, "", b,
                        b.length > 1 && b[0] == (byte) 0xFF ? "image/jpeg" : "image/png");
            }
        });
        GoodsListRoutes.install(this);
        VersionRoutes.install(this);
        AccountRoutes.install(this);
        GoodsRoutes.install(this);
        ShopRoutes.install(this);
        OrderRoutes.install(this);
        TsPosRoutes.install(this);
        LsPayRoutes.install(this);
        XgdRoutes.install(this);
    }

    /** A drawn image as PNG bytes, as the image routes store and serve it. */
    public static byte[] png(java.awt.image.BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Keeps an image and returns the absolute URL it is served at (the app adds ?w=&h=). */
    public String storeImage(byte[] data) {
        String id = UUID.randomUUID().toString().replace("-", "");
        images.put(id, data);
        return baseUrl() + "/img/" + id;
    }

    /**
     * Adds a route. Pattern segments in braces are path parameters, handed to the handler in
     * order. With auth, a request whose tokenId header is not a token this server issued gets 403
     * before the handler runs; the handler finds the account with {@link #merchantOf(Call)}.
     */
    public synchronized MallBackend route(String method, String pattern, boolean auth, Handler handler) {
        routes.add(new Route(method, pattern, auth, handler));
        return this;
    }

    /** Creates a merchant account with its shop; it can then log in with this password. */
    public Merchant seedMerchant(String userName, String password, String shopName) {
        Merchant m = new Merchant(userName, password, shopName);
        if (merchants.putIfAbsent(userName, m) != null) {
            throw new IllegalStateException("account exists: " + userName);
        }
        return m;
    }

    public Merchant merchant(String userName) {
        return merchants.get(userName);
    }

    /** The account a request's tokenId header belongs to, or null. */
    public Merchant merchantOf(Call call) {
        String token = call.header("tokenId");
        String user = token == null ? null : tokens.get(token);
        return user == null ? null : merchants.get(user);
    }

    /** Withdraws every token of an account, as the real server does when a session expires. */
    public void expireTokens(String userName) {
        tokens.values().removeIf(userName::equals);
    }

    public boolean isTokenValid(String token) {
        return token != null && tokens.containsKey(token);
    }

    public int port() {
        return server != null ? server.getAddress().getPort() : port;
    }

    /** Base URL of this server, e.g. http://127.0.0.1:18080 (no trailing slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public synchronized MallBackend start() throws IOException {
        if (server != null) {
            return this;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "mall-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    // ---- endpoints ----

    /** A1: POST /auth?clientId=member with userName/username and password. */
    private Reply login(Call call) {
        String user = call.param("userName");
        if (user == null) {
            user = call.param("username");
        }
        String password = call.param("password");
        if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
            return error(422, "用户名和密码不能为空");
        }
        Merchant m = merchants.get(user);
        if (m == null || !m.password.equals(password)) {
            return error(422, "用户名或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, m.userName);
        String device = call.header("uniqueDeviceId");
        if (device == null || device.isEmpty()) {
            device = UUID.randomUUID().toString();
        }
        JsonObject o = new JsonObject();
        o.addProperty("tokenId", token);
        o.addProperty("uniqueDeviceId", device);
        return new Reply(200, o.toString());
    }

    /** A2: POST /exit?clientId=member&tokenId=... ends that session. */
    private Reply logout(Call call) {
        String token = call.param("tokenId");
        if (token == null || tokens.remove(token) == null) {
            return error(403, "token无效");
        }
        return new Reply(200, "{}");
    }

    /** S1: GET /mallShop/index, the shop of the token's account. */
    private Reply shopIndex(Call call) {
        Merchant m = merchantOf(call);
        JsonObject o = new JsonObject();
        o.addProperty("shopId", m.shopId);
        o.addProperty("userName", m.userName);
        o.addProperty("shopName", m.shopName);
        o.addProperty("shopLogo", m.shopLogo);
        ShopRoutes.of(this).addEarnings(m, o);
        o.addProperty("saleAmount", m.saleAmount);
        o.addProperty("describe", m.shopDescribe);
        o.addProperty("lng", m.lng);
        o.addProperty("lat", m.lat);
        o.addProperty("mapAddress", m.mapAddress);
        o.addProperty("memberId", m.memberId);
        return new Reply(200, o.toString());
    }

    /** Error reply with the body the app's error helper reads: {"code": n, "message": "..."}. */
    public static Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", status);
        o.addProperty("message", message);
        return new Reply(status, o.toString());
    }

    // ---- HTTP plumbing ----

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = dispatch(ex);
        } catch (RuntimeException e) {
            reply = error(500, String.valueOf(e));
        }
        byte[] out = reply.bytes != null ? reply.bytes : reply.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type",
                reply.contentType != null ? reply.contentType : "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(out);
        }
        ex.close();
    }

    private Reply dispatch(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod().toUpperCase();
        String path = ex.getRequestURI().getPath();
        String[] segs = split(path);
        Map<String, String> headers = new LinkedHashMap<String, String>();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) {
                headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
        }
        Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
        byte[] raw = readAll(ex.getRequestBody());
        JsonObject body = parseBody(raw, headers.get("content-type"));

        List<Route> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<Route>(routes);
        }
        boolean pathKnown = false;
        // the full path first, then without one leading segment (a prefix the base URL adds)
        for (int from = 0; from <= Math.min(1, segs.length); from++) {
            for (Route r : snapshot) {
                List<String> params = r.match(segs, from);
                if (params == null) {
                    continue;
                }
                pathKnown = true;
                if (!r.method.equals(method)) {
                    continue;
                }
                Call call = new Call(method, path, params, query, headers, body, raw);
                if (r.auth && !isTokenValid(call.header("tokenId"))) {
                    return error(403, "登录已失效，请重新登录");
                }
                return r.handler.handle(call);
            }
            if (pathKnown) {
                break;
            }
        }
        return pathKnown ? error(405, "method not allowed: " + method + " " + path)
                : error(404, "not found: " + path);
    }

    private static JsonObject parseBody(byte[] raw, String contentType) {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        if (contentType != null && contentType.startsWith("multipart/")) {
            return new JsonObject();
        }
        if (text.startsWith("{")) {
            return JsonParser.parseString(text).getAsJsonObject();
        }
        if (contentType == null || contentType.contains("x-www-form-urlencoded") || text.contains("=")) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, String> e : parseForm(text).entrySet()) {
                o.addProperty(e.getKey(), e.getValue());
            }
            return o;
        }
        return new JsonObject();
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    private static String[] split(String path) {
        List<String> out = new ArrayList<String>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                out.add(s);
            }
        }
        return out.toArray(new String[0]);
    }

    /**
     * Runs the server alone: {@code MallBackend [port] [userName password shopName]}. The port
     * defaults to the system property wyeepay.backend.port, else 18080; the account, when given,
     * is seeded so the app can log in with it.
     */
    public static void main(String[] args) throws Exception {
        int port = Integer.getInteger("wyeepay.backend.port", DEFAULT_PORT);
        int i = 0;
        if (args.length > 0 && args[0].matches("\\d+")) {
            port = Integer.parseInt(args[0]);
            i = 1;
        }
        MallBackend backend = new MallBackend(port);
        if (args.length >= i + 2) {
            backend.seedMerchant(args[i], args[i + 1], args.length > i + 2 ? args[i + 2] : args[i]);
        }
        backend.start();
        System.out.println("mall backend on " + backend.baseUrl());
        Thread.currentThread().join();
    }
}
