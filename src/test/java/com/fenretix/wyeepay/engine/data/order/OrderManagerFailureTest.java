/*
 * Checks that OrderManager turns failed replies into a response with isSuccee false and a message.
 * For a 500 or a 403 the message is the server's own, while a body that isn't the expected JSON or
 * lacks the field a call needs gets the generic_error string. A loopback HttpServer on the mall
 * backend's default port answers every path with the status and body that reply last stored. await
 * sends one call and runs the main looper until its listener receives the response.
 */
package com.fenretix.wyeepay.engine.data.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.engine.data.order.bean.MergerOrderDetailsResponse;
import com.fenretix.wyeepay.engine.data.order.bean.OrderCreateResponse;
import com.fenretix.wyeepay.engine.data.order.bean.OrderInfoCreateBean;
import com.fenretix.wyeepay.engine.data.order.bean.TSOPOSResultResponse;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wyeepay.stub.MallBackend;

/**
 * The failure replies OrderManager's listeners turn into an unsuccessful response: a server error,
 * a refused token and a reply that is not the JSON they parse. A bare loopback server on the
 * backend's port gives each reply.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderManagerFailureTest {

    private HttpServer server;
    /**
     * Written on the test thread and read on the server's handler thread, hence volatile.
     */
    private volatile int status;
    private volatile String body;

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), MallBackend.DEFAULT_PORT), 0);
        server.createContext("/", ex -> {
            // Every request gets the same status and body, so reply must run before a test's first
            // call.
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // The full body length is sent as the content length.
            ex.sendResponseHeaders(status, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void serverErrorGivesTheServersMessage() {
        // MallBackend.error builds the error body in the backend's own format, so the manager
        // reads its message from it.
        reply(500, MallBackend.error(500, "库存服务异常").body);
        OrderInfoCreateBean bean = new OrderInfoCreateBean();
        bean.payAmount = "1.00";
        OrderCreateResponse r = await(l -> OrderManager.getInstance().createOrder(bean, l));

        assertFalse(r.isSuccee);
        assertEquals("库存服务异常", r.message);
    }

    @Test
    public void refusedTokenFailsTheCall() {
        reply(403, MallBackend.error(403, "登录已失效，请重新登录").body);
        ResultResponse r = await(l -> OrderManager.getInstance().getOtherPayScanCode("p1", "WEIXIN", l));

        assertFalse(r.isSuccee);
        assertEquals("登录已失效，请重新登录", r.message);
    }

    @Test
    public void malformedReplyIsAFailureWithTheGenericMessage() {
        reply(200, "<html>gateway</html>");
        MergerOrderDetailsResponse r = await(l -> OrderManager.getInstance().getMergerOrderDetails("p1", l));

        assertFalse(r.isSuccee);
        assertEquals(ApplicationController.getInstance().getString(R.string.generic_error), r.message);
    }

    @Test
    public void payCodeOrCardResultReplyWithoutItsFieldIsAFailure() {
        // An empty object parses but carries none of the fields; both calls fail, and the pay code
        // one gets the generic_error message.
        reply(200, "{}");
        ResultResponse code = await(l -> OrderManager.getInstance().getOtherPayScanCode("p1", "WEIXIN", l));
        TSOPOSResultResponse result = await(l -> OrderManager.getInstance().getTSCardPayResult("p1", "v1", l));

        assertFalse(code.isSuccee);
        assertEquals(ApplicationController.getInstance().getString(R.string.generic_error), code.message);
        assertFalse(result.isSuccee);
    }

    private void reply(int status, String body) {
        this.status = status;
        this.body = body;
    }

    /**
     * Lets each test pass any OrderManager call as a lambda that takes the listener.
     */
    private interface Call<T extends ResultResponse> {
        void send(ResponseListener<T> l);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ResultResponse> T await(Call<T> call) {
        // One-element array because the anonymous listener cannot assign a local.
        final Object[] out = new Object[1];
        call.send(new ResponseListener<T>() {
            @Override
            public void onResponse(T r) {
                out[0] = r;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        // Idles the main looper between sleeps so that a reply posted there reaches the listener;
        // the loop ends on the reply or after ten seconds.
        while (out[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // No reply within ten seconds fails the test here rather than returning null.
        assertNotNull("no reply", out[0]);
        return (T) out[0];
    }
}
