/*
 * Part of the mall backend stand-in (MallBackend): the order details replies built from the shared
 * orders map: one order (GET /mallOrder/{id}) for the order details screen and its printing, and a
 * payment's orders (GET /mallOrder/detail/{id}, the payment id being the order's own) for the paid
 * screen. Kept apart so that the full order routes can take its place.
 */
package wyeepay.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class OrderDetailsRoute {

    private OrderDetailsRoute() {
    }

    public static void install(final MallBackend b) {
        b.route("GET", "/mallOrder/{id}", true, new MallBackend.Handler() {
            public MallBackend.Reply handle(MallBackend.Call call) {
                JsonObject order = b.orders.get(call.pathParams.get(0));
                MallBackend.Merchant m = b.merchantOf(call);
                if (order == null || m == null || !m.shopId.equals(order.get("shopId").getAsString())) {
                    return MallBackend.error(404, "no such order");
                }
                return new MallBackend.Reply(200, details(order).toString());
            }
        });
        b.route("GET", "/mallOrder/detail/{id}", true, new MallBackend.Handler() {
            public MallBackend.Reply handle(MallBackend.Call call) {
                JsonObject order = b.orders.get(call.pathParams.get(0));
                MallBackend.Merchant m = b.merchantOf(call);
                if (order == null || m == null || !m.shopId.equals(order.get("shopId").getAsString())) {
                    return MallBackend.error(404, "no such payment");
                }
                return new MallBackend.Reply(200, payment(order).toString());
            }
        });
    }

    /** A payment of one order: the order with its goods under "orderList". */
    static JsonObject payment(JsonObject order) {
        JsonObject one = new JsonObject();
        for (String k : new String[]{"id", "orderAmount", "payAmount", "requestId", "agency"}) {
            copy(order, k, one, k);
        }
        copy(order, "details", one, "detail");
        JsonArray list = new JsonArray();
        list.add(one);
        JsonObject o = new JsonObject();
        copy(order, "id", o, "id");
        copy(order, "payAmount", o, "payAmount");
        copy(order, "requestId", o, "addressUrl");
        o.add("orderList", list);
        return o;
    }

    /** The order in the shape of the details reply: order facts under "mallOrder". */
    static JsonObject details(JsonObject order) {
        JsonObject mallOrder = new JsonObject();
        for (String k : new String[]{"createDateTime", "orderAmount", "payAmount", "requestId"}) {
            copy(order, k, mallOrder, k);
        }
        copy(order, "orderStatus", mallOrder, "status");
        JsonArray goods = new JsonArray();
        if (order.has("details")) {
            for (JsonElement e : order.getAsJsonArray("details")) {
                goods.add(e.deepCopy());
            }
        }
        mallOrder.add("mallOrderDetails", goods);
        JsonObject o = new JsonObject();
        o.add("mallOrder", mallOrder);
        for (String k : new String[]{"agency", "paymentType", "mallAddress", "mallExpress"}) {
            copy(order, k, o, k);
        }
        return o;
    }

    private static void copy(JsonObject from, String key, JsonObject to, String as) {
        if (from.has(key) && !from.get(key).isJsonNull()) {
            to.add(as, from.get(key).deepCopy());
        }
    }
}
