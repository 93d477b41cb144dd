package com.fenretix.wyeepay.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.engine.config.Configure;
import com.fenretix.wyeepay.engine.data.user.UserAccountManager;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/** The app's volley layer as a manager uses it: its params go out as a JSON body, the reply comes back. */
@RunWith(RobolectricTestRunner.class)
public class VolleyLayerTest {

    private HttpServer server;
    private final AtomicReference<String> body = new AtomicReference<>();
    private final AtomicReference<String> contentType = new AtomicReference<>();

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/auth", ex -> {
            contentType.set(ex.getRequestHeaders().getFirst("Content-Type"));
            body.set(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] out = "{\"tokenId\":\"t-1\",\"uniqueDeviceId\":\"设备-1\"}".getBytes(StandardCharsets.UTF_8);
            // no charset named: the layer still reads UTF-8
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        Configure.getConfigure().setUserAccountBase("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void loginSendsItsParamsAsJsonAndReadsTheToken() throws Exception {
        final AtomicReference<ResultResponse> result = new AtomicReference<>();
        UserAccountManager.getInstance().login("13800000000", "秘密12", new ResponseListener<ResultResponse>() {
            @Override
            public void onResponse(ResultResponse response) {
                result.set(response);
            }
        });
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(result.get().isSuccee);
        assertTrue(contentType.get(), contentType.get().contains("json"));
        JSONObject sent = new JSONObject(body.get());
        assertEquals("13800000000", sent.getString("userName"));
        assertEquals("秘密12", sent.getString("password"));
        assertEquals("设备-1", UserAccountManager.getInstance().getUserAccountInfo().uniqueDeviceId);
    }
}
