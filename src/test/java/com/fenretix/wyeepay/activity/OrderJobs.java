/*
 * Shared setup for the order screen tests. startSignedIn starts a MallBackend with two merchants
 * and signs the first one in through the app's own account and shop managers. goods and order
 * write JSON records straight into the backend's maps and return those same objects, so a test can
 * read them again later. bean turns a goods record into the app's GoodsInfoBean so that
 * createOrder can submit it through OrderManager. pump is the wait step used by startSignedIn,
 * createOrder and next: it drives the Robolectric main looper until a condition that a callback
 * sets becomes true.
 */
package com.fenretix.wyeepay.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.order.OrderManager;
import com.fenretix.wyeepay.engine.data.order.bean.OrderCreateResponse;
import com.fenretix.wyeepay.engine.data.order.bean.OrderInfoCreateBean;
import com.fenretix.wyeepay.engine.data.order.bean.PayOrderInfosBean;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsInfoBean;
import com.fenretix.wyeepay.engine.data.shop.ShopManager;
import com.fenretix.wyeepay.engine.data.user.UserAccountManager;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import wyeepay.stub.MallBackend;

/** What the order and cashier job tests share: the backend, a signed-in merchant, goods, waiting. */
final class OrderJobs {

    /**
     * USER's shop is the signed-in shop, and goods gets its agency value by comparing against it;
     * OTHER_USER only provides a second shop.
     */
    static final String USER = "13800000000";
    static final String OTHER_USER = "13900000000";
    static final String PASSWORD = "12345678";

    private OrderJobs() {
    }

    /** The backend with two merchants, the first signed in through the app's own login. */
    static MallBackend startSignedIn() throws Exception {
        MallBackend backend = new MallBackend(MallBackend.DEFAULT_PORT);
        backend.seedMerchant(USER, PASSWORD, "Own Shop");
        backend.seedMerchant(OTHER_USER, PASSWORD, "Other Shop");
        backend.start();
        // One flag for each async step. The lambdas can only capture effectively final locals, so
        // the flags are array slots rather than plain booleans.
        final boolean[] done = new boolean[2];
        // The callback sets the flag whatever the login outcome is, so a failed login shows up
        // only through the shopId assertion below.
        UserAccountManager.getInstance().login(USER, PASSWORD, r -> done[0] = true);
        pump(() -> done[0]);
        // Shop info is requested only after the login reply has been pumped, so the request goes
        // out as the signed-in merchant.
        ShopManager.getInstance().getShopInfo(r -> done[1] = true);
        pump(() -> done[1]);
        assertTrue(ShopManager.getInstance().getShopInfoBean().shopId != null);
        return backend;
    }

    /** Goods in stock of a shop, in the shared goods map. */
    static JsonObject goods(MallBackend backend, String shopId, String name, double amount, int stock) {
        JsonObject g = new JsonObject();
        // A 32-character hex id with the hyphens removed; its first 8 characters also become
        // goodsCode.
        String id = UUID.randomUUID().toString().replace("-", "");
        g.addProperty("id", id);
        g.addProperty("goodsName", name);
        g.addProperty("goodsAmount", amount);
        g.addProperty("inventoryCount", String.valueOf(stock));
        g.addProperty("sellCount", "0");
        g.addProperty("orderNum", "0");
        g.addProperty("goodsCode", id.substring(0, 8));
        g.addProperty("status", "UP");
        g.addProperty("shopId", shopId);
        // Goods of the signed-in merchant's shop get agency "0" and goods of any other shop get
        // "1".
        g.addProperty("agency", shopId.equals(backend.merchant(USER).shopId) ? "0" : "1");
        g.addProperty("address", backend.baseUrl() + "/img/none");
        // The seconds part comes from how many goods are already in the map, so goods created one
        // after another get different timestamps; with two goods already stored, the new one ends
        // in ":02".
        g.addProperty("createDateTime", "2026-12-01 10:00:0" + backend.goods.size());
        backend.goods.put(id, g);
        return g;
    }

    /** An order of a shop in the shared orders map, in the shape HELPERS.md gives, two of the goods. */
    static JsonObject order(MallBackend backend, JsonObject goods, String status, String requestId) {
        JsonObject o = new JsonObject();
        o.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
        o.addProperty("shopId", goods.get("shopId").getAsString());
        o.addProperty("requestId", requestId);
        // One detail line of two items, so the amount is twice the price. Locale.ROOT keeps "." as
        // the decimal mark: a price of 10.0 gives "20.00".
        String amount = String.format(java.util.Locale.ROOT, "%.2f", goods.get("goodsAmount").getAsDouble() * 2);
        o.addProperty("payAmount", amount);
        o.addProperty("orderAmount", amount);
        o.addProperty("orderStatus", status);
        o.addProperty("createDateTime", "2026-12-01 10:00:00");
        // Only unpaid orders have an empty paymentType; every other status gets "WEIXIN".
        o.addProperty("paymentType", "NOT_PAID".equals(status) ? "" : "WEIXIN");
        o.addProperty("agency", "0");
        com.google.gson.JsonArray details = new com.google.gson.JsonArray();
        JsonObject d = new JsonObject();
        d.addProperty("goodsId", goods.get("id").getAsString());
        d.addProperty("goodsName", goods.get("goodsName").getAsString());
        d.addProperty("goodsAmount", String.format(java.util.Locale.ROOT, "%.2f", goods.get("goodsAmount").getAsDouble()));
        d.addProperty("goodsCount", 2);
        d.addProperty("pictureAddress", goods.get("address").getAsString());
        details.add(d);
        o.add("details", details);
        // The stored instance is the one returned, and tests read status changes from it. This
        // relies on the backend updating that same object in place.
        backend.orders.put(o.get("id").getAsString(), o);
        return o;
    }

    /** The app's bean of goods from the map, as the goods list hands it on. */
    static GoodsInfoBean bean(JsonObject g, int count) {
        GoodsInfoBean b = new GoodsInfoBean();
        b.id = g.get("id").getAsString();
        b.goodsName = g.get("goodsName").getAsString();
        // getAsString on a numeric property gives the number's text, so a price of 10.0 becomes
        // "10.0".
        b.goodsAmount = g.get("goodsAmount").getAsString();
        b.inventoryCount = g.get("inventoryCount").getAsString();
        b.shopId = g.get("shopId").getAsString();
        b.agency = g.get("agency").getAsString();
        b.pictureAddress = g.get("address").getAsString();
        // mallCount is how many of this goods the order takes.
        b.mallCount = count;
        return b;
    }

    /** An order through OrderManager.createOrder, as quick payment submits it. */
    static PayOrderInfosBean createOrder(String payAmount, GoodsInfoBean... goods) {
        OrderInfoCreateBean bean = new OrderInfoCreateBean();
        for (GoodsInfoBean g : goods) {
            bean.goodsInfoBeans.add(g);
        }
        // The requestId is the current time in milliseconds, so two orders created in the same
        // millisecond share one.
        bean.requestId = String.valueOf(System.currentTimeMillis());
        bean.payAmount = payAmount;
        final OrderCreateResponse[] out = new OrderCreateResponse[1];
        OrderManager.getInstance().createOrder(bean, new ResponseListener<OrderCreateResponse>() {
            @Override
            public void onResponse(OrderCreateResponse r) {
                out[0] = r;
            }
        });
        // The listener only stores the response. The looper has to be pumped before out[0] is set.
        pump(() -> out[0] != null);
        // On failure, the response's message becomes the assertion message.
        assertTrue(out[0].message, out[0].isSuccee);
        return out[0].payOrderInfosBean;
    }

    /** Runs the main looper in real time until the condition holds (10 s at most). */
    static void pump(BooleanSupplier until) {
        // A 10000 ms deadline measured in wall-clock time, because the backend replies on real
        // threads.
        long end = System.currentTimeMillis() + 10000;
        boolean met;
        // The condition is checked before each idle, so a condition that already holds skips the
        // loop and only reaches the final idle.
        while (!(met = until.getAsBoolean()) && System.currentTimeMillis() < end) {
            // Running queued main-looper tasks is what delivers the callbacks of replies. The 20
            // ms sleep gives the network threads time to produce them.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle after the loop so that tasks queued by the event that met the condition
        // also run before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
        // met holds the last check, so a condition still false at the deadline fails here.
        assertTrue("timed out waiting", met);
    }

    /** The next screen an activity starts, waiting for the backend's reply that starts it. */
    static Intent next(Activity a) {
        final Intent[] out = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the first non-null result is
        // kept in out[0] rather than asked for again.
        pump(() -> (out[0] = shadowOf(a).getNextStartedActivity()) != null);
        return out[0];
    }

    /** The payer's side: reports paying the scanned code, as the payment service does. */
    static String payerPays(MallBackend backend, String code) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "/payer/pay").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // For status 400 and above the error stream is read, so a refusal comes back as text like
        // "400 {...}" instead of throwing.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return c.getResponseCode() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
