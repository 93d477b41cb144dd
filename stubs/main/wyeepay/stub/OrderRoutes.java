/*
 * Stand-in for the mall backend's order side (engine-api.md §4): orders created from goods in
 * stock, payments grouping one order per shop, the QR codes a payer scans, the payer's report that
 * marks a payment paid (as the payment service would), mall addresses, express companies and
 * shipping. State lives in MallBackend's shared goods and orders maps and in this class.
 */
package wyeepay.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import wyeepay.stub.MallBackend.Call;
import wyeepay.stub.MallBackend.Merchant;
import wyeepay.stub.MallBackend.Reply;

/**
 * Orders follow HELPERS.md's shape, plus "memberId" (the account that created them, so a merchant
 * lists the orders it took for other shops too) and "seq" (creation order). A payment (pay id)
 * groups the orders paid together; its Alipay/WeChat codes and its in-page QR lead back to it.
 * A payer reports a payment by POST /payer/pay with the scanned text in "code".
 */
public final class OrderRoutes {

    /** A payment whose total is above this asks the payer's real name and ID first. */
    public static final double REAL_NAME_ABOVE = 1000.0;

    private final MallBackend b;
    /** pay id -> {"orders":[ids], "payerName", "idNum"} */
    private final Map<String, JsonObject> payments = new ConcurrentHashMap<String, JsonObject>();
    /**
     * The card terminal the shops use, offered with each payment: "pos" (openpos reader), "tspos"
     * or "xgdpos" (the start's -Dwyeepay.cardpay, default pos).
     */
    public static final String CARD_PAYMENT = System.getProperty("wyeepay.cardpay", "pos");

    /** Alipay/WeChat code text -> {"payId", "paymentType"} */
    private final Map<String, String[]> codes = new ConcurrentHashMap<String, String[]>();
    /** member id -> last mall address it saved */
    private final Map<String, JsonObject> addresses = new ConcurrentHashMap<String, JsonObject>();
    private final JsonArray express = new JsonArray();
    private long seq;

    private OrderRoutes(MallBackend b) {
        this.b = b;
        String[][] companies = {{"SF", "顺丰速运"}, {"YTO", "圆通速递"}, {"ZTO", "中通快递"}, {"EMS", "EMS"}};
        for (int i = 0; i < companies.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(i + 1));
            o.addProperty("code", companies[i][0]);
            o.addProperty("name", companies[i][1]);
            express.add(o);
        }
    }

    public static void install(MallBackend b) {
        final OrderRoutes r = new OrderRoutes(b);
        b.route("POST", "/mallOrder", true, r::create);
        b.route("POST", "/mallOrder/pay", true, r::payInfo);
        b.route("GET", "/mallOrder", true, r::list);
        b.route("GET", "/mallOrder/{id}", true, r::details);
        b.route("GET", "/mallOrder/detail/{id}", true, r::merged);
        b.route("DELETE", "/mallOrder/{id}", true, c -> r.change(c, "DELETE"));
        b.route("POST", "/mallOrder/cancel/{id}", true, c -> r.change(c, "CANCEL"));
        b.route("GET", "/mallOrder/address/{id}", true, r::address);
        b.route("POST", "/mallOrder/updatAddress/{id}", true, r::updateAddress);
        b.route("GET", "/mallCommon/express", true, c -> new Reply(200, r.express.toString()));
        b.route("POST", "/mallOrder/send/{id}", true, c -> r.change(c, "SEND"));
        b.route("POST", "/mallOrder/nosend/{id}", true, c -> r.change(c, "NOSEND"));
        b.route("PUT", "/pos/payment/user", true, r::realName);
        b.route("POST", "/pos/payment/otherpay", true, r::otherPay);
        b.route("POST", "/payer/pay", false, r::payerPays);
    }

    /**
     * Puts goods in stock for the start command (-Dwyeepay.goods): entries "name:price:stock" for
     * the shop of the first account, or "name:price:stock:user" for that account's shop (created,
     * with password 12345678, when the backend has no such account), comma-separated.
     */
    public static void seedGoods(MallBackend b, String firstUser, String spec) {
        int n = 0;
        for (String entry : spec.split(",")) {
            String[] f = entry.trim().split(":");
            if (f.length < 3) {
                continue;
            }
            String user = f.length > 3 ? f[3] : firstUser;
            Merchant m = b.merchant(user) != null ? b.merchant(user) : b.seedMerchant(user, "12345678", "Shop " + user);
            JsonObject g = GoodsListRoutes.addGoods(b, m, f[0], Double.parseDouble(f[1]), Integer.parseInt(f[2]), 0,
                    0x2E7D32 + 0x3050 * n++); // a real picture, as the goods list serves it
            g.addProperty("goodsCode", str(g, "id").substring(0, 8));
            g.addProperty("agency", user.equals(firstUser) ? "0" : "1");
        }
    }

    // ---- orders and payments ----

    /** O1: one order per shop from goods in stock; the payAmount may not undercut other shops. */
    private Reply create(Call c) {
        Merchant m = b.merchantOf(c);
        JsonArray lines = array(c, "mallOrderDetails");
        if (lines == null || lines.size() == 0) {
            return MallBackend.error(422, "订单中没有商品");
        }
        Map<String, JsonArray> perShop = new LinkedHashMap<String, JsonArray>();
        Map<String, Double> amounts = new LinkedHashMap<String, Double>();
        Map<String, Integer> wanted = new LinkedHashMap<String, Integer>();
        synchronized (b.goods) {
            for (JsonElement e : lines) {
                JsonObject line = e.getAsJsonObject();
                JsonObject g = b.goods.get(str(line, "goodsId"));
                int count = line.has("goodsCount") ? line.get("goodsCount").getAsInt() : 0;
                if (g == null || !"UP".equals(str(g, "status"))) {
                    return MallBackend.error(422, "商品不存在或已下架");
                }
                String gid = str(g, "id");
                int total = count + wanted.getOrDefault(gid, 0);
                if (count <= 0 || total > Integer.parseInt(str(g, "inventoryCount"))) {
                    return MallBackend.error(422, "商品库存不足：" + str(g, "goodsName"));
                }
                wanted.put(gid, total);
                String shop = str(g, "shopId");
                JsonObject d = new JsonObject();
                d.addProperty("goodsId", gid);
                d.addProperty("goodsName", str(g, "goodsName"));
                d.addProperty("goodsAmount", money(g.get("goodsAmount").getAsDouble()));
                d.addProperty("goodsCount", count);
                d.addProperty("pictureAddress", str(g, "address"));
                perShop.computeIfAbsent(shop, k -> new JsonArray()).add(d);
                amounts.merge(shop, g.get("goodsAmount").getAsDouble() * count, Double::sum);
            }
            double others = 0;
            for (Map.Entry<String, Double> a : amounts.entrySet()) {
                others += a.getKey().equals(m.shopId) ? 0 : a.getValue();
            }
            double pay;
            try {
                pay = Double.parseDouble(c.param("payAmount"));
            } catch (RuntimeException ex) {
                return MallBackend.error(422, "金额不正确");
            }
            if (pay <= 0 || pay + 0.001 < others) {
                return MallBackend.error(422, "收款金额不能低于其他商铺订单的总额");
            }
            for (Map.Entry<String, Integer> w : wanted.entrySet()) {
                JsonObject g = b.goods.get(w.getKey());
                g.addProperty("inventoryCount", String.valueOf(Integer.parseInt(str(g, "inventoryCount")) - w.getValue()));
            }
            String requestId = c.param("requestTimestamp");
            JsonArray ids = new JsonArray();
            int n = 0;
            for (Map.Entry<String, JsonArray> shop : perShop.entrySet()) {
                boolean own = shop.getKey().equals(m.shopId);
                double amount = amounts.get(shop.getKey());
                JsonObject o = new JsonObject();
                o.addProperty("id", newId());
                o.addProperty("shopId", shop.getKey());
                o.addProperty("memberId", m.memberId);
                o.addProperty("requestId", (requestId == null ? String.valueOf(System.currentTimeMillis()) : requestId)
                        + String.format("%02d", ++n));
                o.addProperty("orderAmount", money(amount));
                o.addProperty("payAmount", money(own ? pay - others : amount));
                o.addProperty("orderStatus", "NOT_PAID");
                o.addProperty("createDateTime", now());
                o.addProperty("lastUpdateTime", now());
                o.addProperty("paymentType", "");
                o.addProperty("agency", own ? "0" : "1");
                o.add("details", shop.getValue());
                o.addProperty("seq", nextSeq());
                b.orders.put(str(o, "id"), o);
                ids.add(str(o, "id"));
            }
            return new Reply(200, payment(newPayment(ids)).toString());
        }
    }

    /** O2: a payment of the listed unpaid orders (merged payment). */
    private Reply payInfo(Call c) {
        JsonArray ids = array(c, "orderList");
        if (ids == null || ids.size() == 0) {
            return MallBackend.error(422, "没有订单");
        }
        for (JsonElement id : ids) {
            JsonObject o = own(c, id.getAsString());
            if (o == null || !"NOT_PAID".equals(str(o, "orderStatus"))) {
                return MallBackend.error(422, "订单不能支付");
            }
        }
        return new Reply(200, payment(newPayment(ids)).toString());
    }

    /** O4: one page of the member's orders, newest first, by status and by a searched code. */
    private Reply list(Call c) {
        String status = c.query.get("status");
        String key = c.query.get("orderName");
        String wanted = status == null || status.isEmpty() ? null
                : status.replaceAll("([a-z])([A-Z])", "$1_$2").toUpperCase();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject o : b.orders.values()) {
            if (!visible(c, o) || (wanted != null && !wanted.equals(str(o, "orderStatus")))) {
                continue;
            }
            if (key != null && !key.isEmpty() && !str(o, "requestId").contains(key) && !str(o, "id").equals(key)
                    && !o.get("details").toString().contains(key)) {
                continue;
            }
            rows.add(o);
        }
        rows.sort((x, y) -> Long.compare(seqOf(y), seqOf(x)));
        int page = Math.max(1, intParam(c, "page", 1));
        int size = Math.max(1, intParam(c, "size", 10));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            JsonObject o = rows.get(i);
            JsonObject r = new JsonObject();
            for (String k : new String[] {"id", "shopId", "requestId", "payAmount", "orderStatus",
                    "createDateTime", "paymentType", "agency"}) {
                r.addProperty(k, str(o, k));
            }
            r.addProperty("lastUpdateTime", o.has("lastUpdateTime") ? str(o, "lastUpdateTime") : str(o, "createDateTime"));
            JsonObject addr = o.has("mallAddress") ? o.getAsJsonObject("mallAddress") : null;
            r.addProperty("receiverName", addr == null ? "" : str(addr, "receiverName"));
            int count = 0;
            for (JsonElement d : o.getAsJsonArray("details")) {
                count += d.getAsJsonObject().get("goodsCount").getAsInt();
            }
            r.addProperty("goodsCount", String.valueOf(count));
            JsonArray details = o.getAsJsonArray("details");
            r.addProperty("pictureAddress", details.size() > 0 ? str(details.get(0).getAsJsonObject(), "pictureAddress") : "");
            if (o.has("voucherNo")) {
                r.addProperty("voucherNo", str(o, "voucherNo"));
            }
            out.add(r);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("results", rows.size());
        reply.addProperty("page", page);
        reply.add("rows", out);
        return new Reply(200, reply.toString());
    }

    /** O5: one order with its goods, address and express. */
    private Reply details(Call c) {
        JsonObject o = own(c, c.pathParams.get(0));
        if (o == null) {
            return MallBackend.error(404, "订单不存在");
        }
        Merchant m = b.merchantOf(c);
        JsonObject r = new JsonObject();
        r.addProperty("agency", str(o, "agency"));
        r.addProperty("supplierName", str(o, "shopId").equals(m.shopId) ? m.shopName : "");
        r.addProperty("receiverMemebr", "");
        r.addProperty("paymentType", str(o, "paymentType"));
        JsonObject mo = new JsonObject();
        mo.addProperty("createDateTime", str(o, "createDateTime"));
        mo.addProperty("orderAmount", str(o, "orderAmount"));
        mo.addProperty("payAmount", str(o, "payAmount"));
        mo.addProperty("privilegeAmount", money(Double.parseDouble(str(o, "orderAmount")) - Double.parseDouble(str(o, "payAmount"))));
        mo.addProperty("requestId", str(o, "requestId"));
        mo.addProperty("status", str(o, "orderStatus"));
        mo.add("mallOrderDetails", o.get("details"));
        r.add("mallOrder", mo);
        if (o.has("mallAddress")) {
            r.add("mallAddress", o.get("mallAddress"));
        }
        if (o.has("mallExpress")) {
            r.add("mallExpress", o.get("mallExpress"));
        }
        return new Reply(200, r.toString());
    }

    /** O6: a payment (or a single order) with its orders' goods and the pick-up code. */
    private Reply merged(Call c) {
        String id = c.pathParams.get(0);
        JsonArray ids = payments.containsKey(id) ? payments.get(id).getAsJsonArray("orders") : null;
        if (ids == null && own(c, id) != null) {
            ids = new JsonArray();
            ids.add(id);
        }
        if (ids == null) {
            return MallBackend.error(404, "订单不存在");
        }
        double pay = 0;
        JsonArray list = new JsonArray();
        for (JsonElement e : ids) {
            JsonObject o = b.orders.get(e.getAsString());
            if (o == null) {
                continue;
            }
            JsonObject r = new JsonObject();
            for (String k : new String[] {"id", "orderAmount", "payAmount", "requestId", "agency"}) {
                r.addProperty(k, str(o, k));
            }
            r.add("detail", o.get("details"));
            list.add(r);
            pay += Double.parseDouble(str(o, "payAmount"));
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("payAmount", money(pay));
        r.addProperty("addressUrl", b.baseUrl() + "/pickup/" + id);
        r.add("orderList", list);
        return new Reply(200, r.toString());
    }

    /** O7, O8, O12, O13: delete, cancel (restores stock), ship by express or without shipping. */
    private Reply change(Call c, String what) {
        String id = c.pathParams.get(0);
        JsonObject o = own(c, id);
        if (o == null) {
            return MallBackend.error(404, "订单不存在");
        }
        synchronized (b.goods) {
            String status = str(o, "orderStatus");
            switch (what) {
                case "DELETE":
                    if (!"CANCEL".equals(status) && !"SUCCESS".equals(status) && !"NOT_PAID".equals(status)) {
                        return MallBackend.error(422, "订单不能删除");
                    }
                    if ("NOT_PAID".equals(status)) {
                        restock(o);
                    }
                    b.orders.remove(id);
                    return new Reply(200, "{}");
                case "CANCEL":
                    if (!"NOT_PAID".equals(status)) {
                        return MallBackend.error(422, "订单不能取消");
                    }
                    restock(o);
                    break;
                default:
                    if (!"NOT_SEND".equals(status)) {
                        return MallBackend.error(422, "订单不能发货");
                    }
                    if ("SEND".equals(what)) {
                        String code = c.param("expressCode");
                        String company = c.param("expressCompany");
                        if (code == null || code.trim().isEmpty() || company == null || company.isEmpty()) {
                            return MallBackend.error(422, "请填写快递公司和快递单号");
                        }
                        JsonObject e = new JsonObject();
                        e.addProperty("createDateTime", now());
                        e.addProperty("expressCompany", company);
                        e.addProperty("expressCode", code.trim());
                        o.add("mallExpress", e);
                    }
                    what = "SEND";
            }
            o.addProperty("orderStatus", what);
            o.addProperty("lastUpdateTime", now());
            return new Reply(200, "{}");
        }
    }

    /** O9: the order's mall address, else the last one the member saved (empty when none). */
    private Reply address(Call c) {
        JsonObject o = own(c, c.pathParams.get(0));
        if (o == null) {
            return MallBackend.error(404, "订单不存在");
        }
        JsonObject a = o.has("mallAddress") ? o.getAsJsonObject("mallAddress")
                : addresses.get(b.merchantOf(c).memberId);
        return new Reply(200, a == null ? "{}" : a.toString());
    }

    /** O10: saves the order's mall address and remembers it as the member's. */
    private Reply updateAddress(Call c) {
        JsonObject o = own(c, c.pathParams.get(0));
        if (o == null) {
            return MallBackend.error(404, "订单不存在");
        }
        JsonObject a = new JsonObject();
        for (String k : new String[] {"receiverName", "receiverTel", "province", "city", "region", "detail", "postcode"}) {
            String v = c.param(k);
            if (v == null || (v.trim().isEmpty() && !"postcode".equals(k))) {
                return MallBackend.error(422, "地址信息不完整：" + k);
            }
            a.addProperty(k, v.trim());
        }
        if (!a.get("receiverTel").getAsString().matches("1\\d{10}|[0-9\\-]{7,20}")) {
            return MallBackend.error(422, "手机号码不正确");
        }
        a.addProperty("createDateTime", now());
        o.add("mallAddress", a);
        addresses.put(b.merchantOf(c).memberId, a);
        return new Reply(200, "{}");
    }

    /** O16: the payer's real name and ID number for a payment. */
    private Reply realName(Call c) {
        JsonObject p = payments.get(String.valueOf(c.param("orderId")));
        String name = c.param("name");
        String idNo = c.param("idNo");
        if (p == null) {
            return MallBackend.error(404, "订单不存在");
        }
        if (name == null || name.trim().isEmpty() || idNo == null || !idNo.matches("\\d{15}|\\d{17}[\\dXx]")) {
            return MallBackend.error(422, "姓名或身份证号不正确");
        }
        for (JsonObject holder : holders(p)) {
            holder.addProperty("payerName", name.trim());
            holder.addProperty("idNum", idNo);
        }
        return new Reply(200, "{}");
    }

    /** O18: a new Alipay or WeChat code for a payment (asked again every 5 minutes). */
    private Reply otherPay(Call c) {
        String payId = String.valueOf(c.param("orderId"));
        String type = c.param("paymentType");
        if (!payments.containsKey(payId) || !unpaid(payId)) {
            return MallBackend.error(422, "订单不能支付");
        }
        if (!"ALIPAY".equals(type) && !"WEIXIN".equals(type)) {
            return MallBackend.error(422, "不支持的支付方式");
        }
        String code = ("WEIXIN".equals(type) ? "weixin://wxpay/bizpayurl?pr=" : "https://qr.alipay.com/") + newId();
        codes.put(code, new String[] {payId, type});
        JsonObject r = new JsonObject();
        r.addProperty("tdcode", code);
        return new Reply(200, r.toString());
    }

    /**
     * The payer's side: reports the payment of the scanned text (an Alipay/WeChat code, or the
     * in-page QR / order URL of a payment), as the payment service tells the mall. Replies with the
     * paid payment's id, which the payment notice carries to the merchant's device.
     */
    private Reply payerPays(Call c) {
        String code = c.param("code");
        String[] hit = code == null ? null : codes.get(code);
        if (hit == null && code != null) {
            String tail = code.substring(code.lastIndexOf('/') + 1);
            hit = payments.containsKey(tail) ? new String[] {tail, "QRCODE"} : null;
        }
        if (hit == null || !unpaid(hit[0])) {
            return MallBackend.error(422, "二维码无效或订单已支付");
        }
        markPaid(hit[0], hit[1]);
        JsonObject r = new JsonObject();
        r.addProperty("orderId", hit[0]);
        return new Reply(200, r.toString());
    }

    // ---- helpers ----

    private String newPayment(JsonArray ids) {
        // a payment of one order goes by the order's id, which the card payment routes look up
        String payId = ids.size() == 1 ? ids.get(0).getAsString() : newId();
        JsonObject p = new JsonObject();
        p.add("orders", ids);
        p.addProperty("payerName", "");
        p.addProperty("idNum", "");
        payments.put(payId, p);
        for (JsonElement id : ids) { // the card pay info (O20, LsPayRoutes) finds them by it
            JsonObject o = b.orders.get(id.getAsString());
            if (o != null) {
                o.addProperty("payId", payId);
            }
        }
        return payId;
    }

    /** PayOrderInfos of a payment (O1, O2). */
    private JsonObject payment(String payId) {
        JsonObject p = payments.get(payId);
        JsonObject r = new JsonObject();
        r.addProperty("id", payId);
        r.addProperty("orderUrl", b.baseUrl() + "/qr/payment/" + payId);
        r.addProperty("aliLimit", 5000);
        r.addProperty("wxLimit", 5000);
        r.addProperty("posLimit", 50000);
        r.addProperty("payerName", str(p, "payerName"));
        r.addProperty("idNum", str(p, "idNum"));
        JsonArray types = new JsonArray();
        for (String t : new String[] {"qrcode", CARD_PAYMENT, "alipay", "weixin"}) {
            types.add(t);
        }
        r.add("paymentType", types);
        double total = 0;
        JsonArray list = new JsonArray();
        for (JsonElement id : p.getAsJsonArray("orders")) {
            JsonObject o = b.orders.get(id.getAsString());
            JsonObject row = new JsonObject();
            for (String k : new String[] {"id", "requestId", "payAmount", "orderAmount", "agency"}) {
                row.addProperty(k, str(o, k));
            }
            int count = 0;
            JsonArray pictures = new JsonArray();
            for (JsonElement d : o.getAsJsonArray("details")) {
                count += d.getAsJsonObject().get("goodsCount").getAsInt();
                pictures.add(str(d.getAsJsonObject(), "pictureAddress"));
            }
            row.addProperty("goodsCount", String.valueOf(count));
            row.add("pictureList", pictures);
            list.add(row);
            total += Double.parseDouble(str(o, "payAmount"));
        }
        r.addProperty("isRealName", total > REAL_NAME_ABOVE);
        r.add("orderList", list);
        return r;
    }

    /** The payment and each of its orders (the real name is kept on all of them). */
    private List<JsonObject> holders(JsonObject p) {
        List<JsonObject> all = new ArrayList<JsonObject>();
        all.add(p);
        for (JsonElement id : p.getAsJsonArray("orders")) {
            all.add(b.orders.get(id.getAsString()));
        }
        return all;
    }

    private boolean unpaid(String payId) {
        for (JsonElement id : payments.get(payId).getAsJsonArray("orders")) {
            JsonObject o = b.orders.get(id.getAsString());
            if (o == null || !"NOT_PAID".equals(str(o, "orderStatus"))) {
                return false;
            }
        }
        return true;
    }

    private void markPaid(String payId, String type) {
        for (JsonElement id : payments.get(payId).getAsJsonArray("orders")) {
            JsonObject o = b.orders.get(id.getAsString());
            o.addProperty("orderStatus", "NOT_SEND");
            o.addProperty("paymentType", type);
            o.addProperty("lastUpdateTime", now());
        }
    }

    private void restock(JsonObject o) {
        for (JsonElement e : o.getAsJsonArray("details")) {
            JsonObject g = b.goods.get(str(e.getAsJsonObject(), "goodsId"));
            if (g != null) {
                g.addProperty("inventoryCount", String.valueOf(Integer.parseInt(str(g, "inventoryCount"))
                        + e.getAsJsonObject().get("goodsCount").getAsInt()));
            }
        }
    }

    /** An order of the caller's shop or one the caller created, else null. */
    private JsonObject own(Call c, String id) {
        JsonObject o = id == null ? null : b.orders.get(id);
        return o != null && visible(c, o) ? o : null;
    }

    private boolean visible(Call c, JsonObject o) {
        Merchant m = b.merchantOf(c);
        return m.shopId.equals(str(o, "shopId")) || m.memberId.equals(str(o, "memberId"));
    }

    /** A JSON array body field, also when a form body carries it as text. */
    private static JsonArray array(Call c, String name) {
        JsonElement e = c.body.get(name);
        if (e != null && e.isJsonArray()) {
            return e.getAsJsonArray();
        }
        String text = c.param(name);
        try {
            return text == null ? null : JsonParser.parseString(text).getAsJsonArray();
        } catch (RuntimeException ex) {
            return null;
        }
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int intParam(Call c, String k, int dflt) {
        try {
            return Integer.parseInt(c.query.get(k));
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static long seqOf(JsonObject o) {
        return o.has("seq") ? o.get("seq").getAsLong() : 0;
    }

    private synchronized long nextSeq() {
        return ++seq;
    }

    static String money(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
