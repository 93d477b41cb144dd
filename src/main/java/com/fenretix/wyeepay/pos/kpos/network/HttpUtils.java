/*
 * Runs each request on a new thread. The outcome is handed to the main looper, so listener
 * callbacks may touch the UI. The status code decides which callback runs, and the body is always
 * read as UTF-8 text.
 */
package com.fenretix.wyeepay.pos.kpos.network;

import android.os.Handler;
import android.os.Looper;

import com.fenretix.wyeepay.pos.kpos.listnener.HttpListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Sends a request to the kpos gateway on a background thread and reports the reply on the main
 * thread: a 2xx status goes to onSuccess with the body, anything else to onError with the body
 * (or the exception text when no reply came), each with the caller's flag.
 */
public class HttpUtils {

    /**
     * The same 30-second limit applies to connecting and to each read.
     */
    private static final int TIMEOUT = 30 * 1000;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void doPost(final String url, final int flag, final Map<String, String> headers,
                              final String json, final String method, final HttpListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The code stays at -1 when an exception comes before a reply, so that case falls
                // to onError.
                int code = -1;
                String body;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod(method);
                    conn.setConnectTimeout(TIMEOUT);
                    conn.setReadTimeout(TIMEOUT);
                    if (headers != null) {
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            conn.setRequestProperty(header.getKey(), header.getValue());
                        }
                    }
                    // A body is written only for a non-null json with any method other than GET.
                    // It is sent as UTF-8 and uses the caller's headers unchanged.
                    if (json != null && !"GET".equalsIgnoreCase(method)) {
                        conn.setDoOutput(true);
                        OutputStream out = conn.getOutputStream();
                        try {
                            out.write(json.getBytes("UTF-8"));
                        } finally {
                            out.close();
                        }
                    }
                    code = conn.getResponseCode();
                    // A 2xx status reads the normal stream, and any other status reads the error
                    // stream. The error stream can be null, which gives an empty body.
                    InputStream in = code >= 200 && code < 300 ? conn.getInputStream() : conn.getErrorStream();
                    body = in == null ? "" : read(in);
                } catch (Exception e) {
                    // On failure the body becomes the exception's toString, meaning its class name
                    // and message.
                    body = String.valueOf(e);
                } finally {
                    // The connection is released whether or not the request succeeded.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // The check is repeated here because an exception may leave a code already read,
                // yet the body then holds the exception text.
                final boolean ok = code >= 200 && code < 300;
                final String result = body;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null listener is tolerated; the result is simply dropped.
                        if (listener == null) {
                            return;
                        }
                        if (ok) {
                            listener.onSuccess(result, flag);
                        } else {
                            listener.onError(result, flag);
                        }
                    }
                });
            }
        }).start();
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        // Reads in 1 KB blocks until end of stream, then closes the stream. The bytes are decoded
        // only once all have arrived, so multi-byte characters are not split.
        while ((len = in.read(buf)) != -1) {
            bos.write(buf, 0, len);
        }
        in.close();
        return bos.toString("UTF-8");
    }
}
