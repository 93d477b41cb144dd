package com.calmeto.mobile;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

/**
 * The push client. While it runs it holds an XMPP connection to the push server at XMPP_HOST :
 * XMPP_PORT (saved by ServiceManager in "client_preferences"), logged in (jabber:iq:auth) as the
 * device token that ServiceManager.register saved as DEVICE_ID. Each
 * {@code <iq type="set"><notification xmlns="androidpn:iq:notification">} the server pushes is
 * acknowledged and turned into the broadcast {@link #ACTION_SHOW_NOTIFICATION} with the extras
 * NOTIFICATION_ID, _API_KEY, _TITLE, _MESSAGE, _URI and _MSGPROPS. A lost or refused connection is
 * tried again after a pause until the service stops.
 */
public class NotificationService extends Service {

    private static final String LOGTAG = LogUtil.makeLogTag(NotificationService.class);

    public static final String ACTION_SHOW_NOTIFICATION = "org.androidpn.client.SHOW_NOTIFICATION";
    public static final String NOTIFICATION_NAMESPACE = "androidpn:iq:notification";
    static final String RESOURCE = "AndroidpnClient";

    static long reconnectDelayMillis = 10 * 1000L;
    private static final int CONNECT_TIMEOUT = 15 * 1000;

    private static String title;
    private static ShowNotificationImpl showNotification;

    private volatile boolean running;
    private volatile Socket socket;
    private Thread connection;

    public static void setTitle(String title) {
        NotificationService.title = title;
    }

    public static void setShowNotificationInstance(ShowNotificationImpl impl) {
        showNotification = impl;
    }

    /**
     * The intent that starts or stops this service.
     */
    public static Intent getIntent() {
        Intent intent = new Intent();
        if (ServiceManager.context != null) {
            intent.setClass(ServiceManager.context, NotificationService.class);
        }
        return intent;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (connection == null || !connection.isAlive()) {
            running = true;
            connection = new Thread(new Runnable() {
                @Override
                public void run() {
                    keepConnected();
                }
            }, "push-connection");
            connection.start();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        running = false;
        closeSocket();
        if (connection != null) {
            connection.interrupt();
        }
        super.onDestroy();
    }

    private void keepConnected() {
        while (running) {
            try {
                session();
            } catch (Exception e) {
                Log.w(LOGTAG, "push connection: " + e);
            } finally {
                closeSocket();
            }
            if (!running) {
                break;
            }
            try {
                Thread.sleep(reconnectDelayMillis);
            } catch (InterruptedException e) {
                break;
            }
        }
    }

    private void closeSocket() {
        Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * One connection: open the stream, log in, announce presence, then handle pushes until the
     * stream ends.
     */
    private void session() throws Exception {
        SharedPreferences prefs = getSharedPreferences("client_preferences", Context.MODE_PRIVATE);
        String host = prefs.getString("XMPP_HOST", null);
        int port = prefs.getInt("XMPP_PORT", 5222);
        String username = prefs.getString("DEVICE_ID", null);
        if (host == null || username == null) {
            throw new IOException("push server or device not registered");
        }
        Socket s = new Socket();
        socket = s;
        if (!running) {
            throw new IOException("service stopped");
        }
        s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
        Writer out = new OutputStreamWriter(s.getOutputStream(), "UTF-8");
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new InputStreamReader(s.getInputStream(), "UTF-8"));

        send(out, "<?xml version='1.0' encoding='UTF-8'?><stream:stream to='" + escape(host)
                + "' xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' version='1.0'>");
        // the server's stream header
        int header;
        while ((header = parser.next()) != XmlPullParser.START_TAG) {
            if (header == XmlPullParser.END_DOCUMENT) {
                throw new IOException("stream ended");
            }
        }
        send(out, "<iq type='set' id='auth_1'><query xmlns='jabber:iq:auth'><username>" + escape(username)
                + "</username><password></password><resource>" + RESOURCE + "</resource></query></iq>");

        int event;
        while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.END_TAG && parser.getDepth() == 1) {
                return; // </stream:stream>
            }
            if (event != XmlPullParser.START_TAG || parser.getDepth() != 2) {
                continue;
            }
            if (!"iq".equals(parser.getName())) {
                skip(parser);
                continue;
            }
            String id = parser.getAttributeValue(null, "id");
            String type = parser.getAttributeValue(null, "type");
            if ("auth_1".equals(id)) {
                skip(parser);
                if (!"result".equals(type)) {
                    throw new IOException("push login refused for " + username);
                }
                send(out, "<presence/>");
                continue;
            }
            Map<String, String> notification = readNotification(parser);
            if (notification != null && "set".equals(type)) {
                send(out, "<iq type='result' id='" + escape(id) + "'/>");
                deliver(notification);
            }
        }
    }

    /**
     * Reads the rest of an iq element and returns the fields of its notification child, or null
     * when it has none.
     */
    private static Map<String, String> readNotification(XmlPullParser parser) throws Exception {
        Map<String, String> fields = null;
        int depth = parser.getDepth();
        int event;
        while (!((event = parser.next()) == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
            if (event == XmlPullParser.END_DOCUMENT) {
                throw new IOException("stream ended inside an iq");
            }
            if (event == XmlPullParser.START_TAG) {
                if ("notification".equals(parser.getName())
                        && NOTIFICATION_NAMESPACE.equals(parser.getNamespace())) {
                    fields = new HashMap<String, String>();
                } else if (fields != null && parser.getDepth() == depth + 2) {
                    fields.put(parser.getName(), parser.nextText());
                }
            }
        }
        return fields;
    }

    private static void skip(XmlPullParser parser) throws Exception {
        int depth = parser.getDepth();
        int event;
        while (!((event = parser.next()) == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
            if (event == XmlPullParser.END_DOCUMENT) {
                throw new IOException("stream ended");
            }
        }
    }

    private void deliver(Map<String, String> n) {
        Intent intent = new Intent(ACTION_SHOW_NOTIFICATION);
        intent.setPackage(getPackageName());
        intent.putExtra("NOTIFICATION_ID", n.get("id"));
        intent.putExtra("NOTIFICATION_API_KEY", n.get("apiKey"));
        intent.putExtra("NOTIFICATION_TITLE", n.get("title"));
        intent.putExtra("NOTIFICATION_MESSAGE", n.get("message"));
        intent.putExtra("NOTIFICATION_URI", n.get("uri"));
        intent.putExtra("NOTIFICATION_MSGPROPS", n.get("msgProps"));
        sendBroadcast(intent);

        ShowNotificationImpl impl = showNotification;
        SharedPreferences prefs = getSharedPreferences("client_preferences", Context.MODE_PRIVATE);
        if (impl != null && prefs.getBoolean("NOTIFICATION_START", true)) {
            impl.notify(n.get("title") != null ? n.get("title") : title, n.get("message"), null, n.get("uri"),
                    parseProps(n.get("msgProps")));
        }
    }

    /**
     * msgProps reads "key*#=value*#;key*#=value"; pairs without "*#=" are skipped.
     */
    static Map<String, String> parseProps(String props) {
        Map<String, String> map = new HashMap<String, String>();
        if (props == null || props.length() == 0) {
            return map;
        }
        for (String pair : props.split("\\*#;")) {
            String[] kv = pair.split("\\*#=", 2);
            if (kv.length == 2) {
                map.put(kv[0], kv[1]);
            }
        }
        return map;
    }

    private static void send(Writer out, String xml) throws IOException {
        out.write(xml);
        out.flush();
    }

    private static String escape(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("'", "&apos;").replace("\"", "&quot;");
    }
}
