/*
 * Mall backend stand-in, card payment through the openpos screens (payment type "POS"): the pay
 * info the card flow needs (O20), the result the app reports (O17, which pays the orders) and the
 * sales-slip details (O19). The merchant's mall account is also its card-acquiring account.
 */
package wyeepay.stub;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class LsPayRoutes {

    /** A card payment the backend handed out, by agentId (the order id the card host gets). */
    private static final class Issued {
        String payId;
        String requestId;
        String paymentId;
    }

    private final MallBackend b;
    private final Map<String, Issued> issued = new ConcurrentHashMap<String, Issued>();

    private LsPayRoutes(MallBackend b) {
        this.b = b;
    }

    public static void install(MallBackend b) {
        final LsPayRoutes r = new LsPayRoutes(b);
        b.route("GET", "/pos/payment/info/{orderId}", true, new MallBackend.Handler() {
            public MallBackend.Reply handle(MallBackend.Call call) {
                return r.info(call);
            }
        });
        b.route("PUT", "/pos/payment/result", true, new MallBackend.Handler() {
            public MallBackend.Reply handle(MallBackend.Call call) {
                return r.result(call);
            }
        });
        b.route("POST", "/pos/upload/param", true, new MallBackend.Handler() {
            public MallBackend.Reply handle(MallBackend.Call call) {
                return r.slip(call);
            }
        });
    }

    /** The orders of a payment: the order of that id, or those that carry it as their "payId". */
    private List<JsonObject> ordersOf(String payId, String shopId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject o : b.orders.values()) {
            boolean mine = payId.equals(str(o, "id")) || payId.equals(str(o, "payId"));
            if (mine && shopId.equals(str(o, "shopId")))
                list.add(o);
        }
        return list;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private MallBackend.Reply info(MallBackend.Call call) {
        MallBackend.Merchant m = b.merchantOf(call);
        String payId = call.pathParams.get(0);
        List<JsonObject> list = ordersOf(payId, m.shopId);
        if (list.isEmpty())
            return MallBackend.error(404, "订单不存在");
        BigDecimal amount = BigDecimal.ZERO;
        for (JsonObject o : list) {
            if (!"NOT_PAID".equals(str(o, "orderStatus")))
                return MallBackend.error(400, "订单已支付或已取消");
            amount = amount.add(new BigDecimal(str(o, "payAmount")));
        }
        Issued p = new Issued();
        p.payId = payId;
        p.requestId = list.size() == 1 ? str(list.get(0), "requestId") : payId;
        p.paymentId = UUID.randomUUID().toString().replace("-", "");
        String agentId = String.valueOf(System.currentTimeMillis()) + issued.size();
        issued.put(agentId, p);
        JsonObject r = new JsonObject();
        r.addProperty("orderId", payId);
        r.addProperty("requestId", p.requestId);
        r.addProperty("agentId", agentId);
        r.addProperty("paymentId", p.paymentId);
        r.addProperty("matchId", m.shopId);
        r.addProperty("userName", m.userName);
        r.addProperty("password", m.password);
        r.addProperty("callbackUrl", b.baseUrl() + "/pos/payment/result");
        r.addProperty("amount", amount.setScale(2, RoundingMode.HALF_UP).doubleValue());
        return new MallBackend.Reply(200, r.toString());
    }

    private MallBackend.Reply result(MallBackend.Call call) {
        MallBackend.Merchant m = b.merchantOf(call);
        Issued p = issued.get(String.valueOf(call.param("agentId")));
        String payId = call.param("orderId");
        if (p == null || !p.payId.equals(payId))
            return MallBackend.error(404, "支付信息不存在");
        if (!md5(p.requestId + p.payId + p.paymentId).equals(call.param("signId")))
            return MallBackend.error(400, "签名错误");
        if ("SUCCESS".equals(call.param("status"))) {
            for (JsonObject o : ordersOf(payId, m.shopId)) {
                if ("NOT_PAID".equals(str(o, "orderStatus"))) {
                    o.addProperty("orderStatus", "NOT_SEND");
                    o.addProperty("paymentType", "POS");
                }
            }
            issued.remove(call.param("agentId"));
        }
        return new MallBackend.Reply(200, "{}");
    }

    private MallBackend.Reply slip(MallBackend.Call call) {
        MallBackend.Merchant m = b.merchantOf(call);
        List<JsonObject> list = ordersOf(String.valueOf(call.param("orderId")), m.shopId);
        if (list.isEmpty())
            return MallBackend.error(404, "订单不存在");
        for (JsonObject o : list) {
            JsonObject slip = new JsonObject();
            for (String k : new String[] { "orderAmount", "voucherNo", "merchantName", "merchantId", "batchNo",
                    "tradeDate", "refNo", "bankName", "cardNo", "terminalNo" })
                slip.addProperty(k, call.param(k));
            o.add("cardSlip", slip);
            o.addProperty("voucherNo", call.param("voucherNo"));
        }
        return new MallBackend.Reply(200, "{}");
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", x & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
