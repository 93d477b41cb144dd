package wyeepay.stub;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import standin.ts.PospHost;

/**
 * The mall backend's TS card-payment endpoints: what the reader needs to take an order's payment
 * (GET /pos/ts/payment/info/{orderId}: ids, amount, the merchant's user), the signed sales slip's fields
 * (POST /pos/ts/upload/param, kept on the order as "tsSlip"), the card payment's result as the
 * POSP host stand-in settled it (GET /pos/ts/callback/{orderId}/{voucherNo}: tranStatus "1" when
 * the host approved that voucher number), and the app's report of it (POST /pos/ts/payment/result),
 * which marks the order paid when the status is SUCCESS, the host approved the voucher and signId
 * is the MD5 of the order's requestId, id and paymentId.
 */
public final class TsPosRoutes {

    private TsPosRoutes() {
    }

    public static void install(final MallBackend b) {
        b.route("GET", "/pos/ts/payment/info/{orderId}", false, call -> {
            JsonObject order = b.orders.get(call.pathParams.get(0));
            if (order == null) {
                return MallBackend.error(404, "no order");
            }
            if (!order.has("paymentId")) {
                order.addProperty("paymentId", "TS" + System.nanoTime());
            }
            JsonObject info = new JsonObject();
            info.addProperty("orderId", str(order, "id"));
            info.addProperty("requestId", str(order, "requestId"));
            info.addProperty("paymentId", str(order, "paymentId"));
            info.addProperty("expenseType", "common");
            info.addProperty("username", str(order, "userName"));
            info.addProperty("amount", Double.parseDouble(str(order, "payAmount")));
            return new MallBackend.Reply(200, info.toString());
        });
        b.route("POST", "/pos/ts/upload/param", false, call -> {
            JsonObject order = b.orders.get(String.valueOf(call.param("orderId")));
            if (order == null) {
                return MallBackend.error(404, "no order");
            }
            JsonObject slip = call.body.deepCopy();
            slip.remove("signFile");
            order.add("tsSlip", slip);
            return new MallBackend.Reply(200, "{}");
        });
        b.route("GET", "/pos/ts/callback/{orderId}/{voucherNo}", false, call -> {
            PospHost posp = PospHost.running();
            String code = posp == null ? null : posp.result(call.pathParams.get(1));
            return new MallBackend.Reply(200, "{\"tranStatus\":\"" + ("00".equals(code) ? "1" : "0") + "\"}");
        });
        b.route("POST", "/pos/ts/payment/result", false, call -> {
            String id = String.valueOf(call.param("orderId"));
            JsonObject order = b.orders.get(id);
            if (order == null) {
                return MallBackend.error(404, "no order");
            }
            PospHost posp = PospHost.running();
            String sign = md5(str(order, "requestId") + id + str(order, "paymentId"));
            if ("SUCCESS".equals(call.param("status")) && sign.equals(call.param("signId"))
                    && posp != null && "00".equals(posp.result(String.valueOf(call.param("voucherNo"))))) {
                order.addProperty("orderStatus", "NOT_SEND");
                order.addProperty("paymentType", "TSPOS");
                order.addProperty("voucherNo", call.param("voucherNo"));
            }
            return new MallBackend.Reply(200, "{}");
        });
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsString() : "";
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
