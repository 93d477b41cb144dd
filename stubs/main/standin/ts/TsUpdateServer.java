package standin.ts;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the TS update server (config ts_pos_web_server_update, 127.0.0.1:18083): the
 * reader firmware it publishes, GET /app/version.json ({"G1":{"task","kernel"}} versions),
 * /app/task and /app/kernel (the images), and the app's own update file
 * /app/json/ts_Android_update.json. It counts the image downloads.
 */
public class TsUpdateServer {

    private final HttpServer server;
    private final Map<String, String> versions = new ConcurrentHashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final Map<String, Integer> downloads = new ConcurrentHashMap<>();

    public TsUpdateServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/app/", this::serve);
        server.start();
    }

    /** Publishes a firmware part ("task" or "kernel") with its version, e.g. "V01120". */
    public void publish(String part, String version, byte[] image) {
        versions.put(part, version);
        images.put(part, image.clone());
    }

    public int downloads(String part) {
        return downloads.getOrDefault(part, 0);
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        if (path.equals("/app/version.json")) {
            body = ("{\"G1\":{\"task\":\"" + versions.getOrDefault("task", "") + "\",\"kernel\":\""
                    + versions.getOrDefault("kernel", "") + "\"}}").getBytes(StandardCharsets.US_ASCII);
        } else if (path.equals("/app/json/ts_Android_update.json")) {
            body = "{\"verCode\":\"1\",\"downloadUrl\":\"\",\"forceUpdate\":\"0\"}".getBytes(StandardCharsets.US_ASCII);
        } else {
            String part = path.substring("/app/".length());
            body = images.get(part);
            if (body != null) {
                downloads.merge(part, 1, Integer::sum);
            }
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
