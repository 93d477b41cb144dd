/*
 * Shop endpoints of the mall backend stand-in (engine-api.md §3 and A8/A9): shop info update,
 * logo upload, daily sales statistics and the member QR code, on MallBackend's merchants, orders
 * and images. Daily sales are kept per shop; paid orders of that shop add to them, and they make up
 * the earnings the shop index gives.
 */
package wyeepay.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import wyeepay.stub.MallBackend.Call;
import wyeepay.stub.MallBackend.Merchant;
import wyeepay.stub.MallBackend.Reply;

public final class ShopRoutes {

    private static final Map<MallBackend, ShopRoutes> INSTALLED = new WeakHashMap<MallBackend, ShopRoutes>();

    private final MallBackend b;
    /** shopId -> day (yyyy-MM-dd) -> {own amount, own count, distributed amount, distributed count} */
    private final Map<String, Map<String, double[]>> sales = new ConcurrentHashMap<String, Map<String, double[]>>();
    /** Member ids whose QR code was sent (A9). */
    public final List<String> sentQrCodes = new java.util.concurrent.CopyOnWriteArrayList<String>();

    private ShopRoutes(MallBackend b) {
        this.b = b;
    }

    public static void install(MallBackend b) {
        ShopRoutes r = new ShopRoutes(b);
        synchronized (INSTALLED) {
            INSTALLED.put(b, r);
        }
        b.route("POST", "/mallShop/update", true, r::update);
        b.route("POST", "/mallShop/upload", true, r::upload);
        b.route("GET", "/mallShop/sales", true, r::sales);
        b.route("GET", "/qr/getMeberQrCode", true, c -> {
            JsonObject o = new JsonObject();
            o.addProperty("qrCode", r.memberLink(b.merchantOf(c)));
            return new Reply(200, o.toString());
        });
        b.route("POST", "/qr/sendMeberQrCode", true, c -> {
            r.sentQrCodes.add(b.merchantOf(c).memberId);
            return new Reply(200, "{}");
        });
    }

    /** The shop routes of a backend. */
    public static ShopRoutes of(MallBackend b) {
        synchronized (INSTALLED) {
            return INSTALLED.get(b);
        }
    }

    /** The member page a shop's QR code leads to. */
    public String memberLink(Merchant m) {
        return b.baseUrl() + "/member/" + m.memberId;
    }

    /** Records a day's sales of a shop (distributed: sold for another shop as its agent). */
    public void addSale(String shopId, String day, double amount, int count, boolean distributed) {
        Map<String, double[]> days = sales.computeIfAbsent(shopId, k -> new ConcurrentHashMap<String, double[]>());
        synchronized (days) {
            double[] d = days.computeIfAbsent(day, k -> new double[4]);
            d[distributed ? 2 : 0] += amount;
            d[distributed ? 3 : 1] += count;
        }
    }

    /** S2: the shop's name, description, logo, position and address. */
    private Reply update(Call call) {
        Merchant m = b.merchantOf(call);
        String name = call.param("shopName");
        if (name == null || name.trim().isEmpty()) {
            return MallBackend.error(422, "店铺名称不能为空");
        }
        double lng;
        double lat;
        try {
            lng = Double.parseDouble(call.param("lng"));
            lat = Double.parseDouble(call.param("lat"));
        } catch (RuntimeException e) {
            return MallBackend.error(422, "位置不正确");
        }
        m.shopName = name.trim();
        m.shopDescribe = call.param("shopDescribe") == null ? "" : call.param("shopDescribe");
        if (call.param("shopLogoAddress") != null) {
            m.shopLogo = call.param("shopLogoAddress");
        }
        m.lng = lng;
        m.lat = lat;
        m.mapAddress = call.param("mapAddress") == null ? "" : call.param("mapAddress");
        return new Reply(200, "{}");
    }

    /** S3: the uploaded logo, kept and served; the reply gives its address. */
    private Reply upload(Call call) {
        List<byte[]> files = GoodsRoutes.multipartFiles(call);
        if (files.isEmpty()) {
            return MallBackend.error(422, "没有图片");
        }
        JsonObject o = new JsonObject();
        o.addProperty("path", b.storeImage(files.get(0)));
        return new Reply(200, o.toString());
    }

    /**
     * The shop's sales as /mallShop/index gives them: today's, all of them, and the balance they
     * add up to (nothing withdraws from it).
     */
    public void addEarnings(Merchant m, JsonObject shop) {
        Map<String, double[]> days = days(m);
        String key = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new java.util.Date());
        double[] today = days.getOrDefault(key, new double[4]);
        double all = 0;
        for (double[] d : days.values()) {
            all += d[0] + d[2];
        }
        shop.addProperty("sellAmount", String.format(Locale.US, "%.2f", today[0] + today[2]));
        shop.addProperty("totalAmount", String.format(Locale.US, "%.2f", all));
        shop.addProperty("balance", String.format(Locale.US, "%.2f", all));
    }

    /** The shop's recorded sales plus its paid orders, by day as {@link #sales} keeps them. */
    private Map<String, double[]> days(Merchant m) {
        Map<String, double[]> days = new java.util.HashMap<String, double[]>();
        Map<String, double[]> recorded = sales.get(m.shopId);
        if (recorded != null) {
            synchronized (recorded) {
                for (Map.Entry<String, double[]> e : recorded.entrySet()) {
                    days.put(e.getKey(), e.getValue().clone());
                }
            }
        }
        for (JsonObject order : b.orders.values()) {
            String status = GoodsRoutes.str(order, "orderStatus");
            String time = GoodsRoutes.str(order, "createDateTime");
            if (!m.shopId.equals(GoodsRoutes.str(order, "shopId")) || status.isEmpty() || "NOT_PAID".equals(status)
                    || "CANCEL".equals(status) || time.length() < 10) {
                continue;
            }
            boolean dis = "1".equals(GoodsRoutes.str(order, "agency"));
            double[] d = days.computeIfAbsent(time.substring(0, 10), k -> new double[4]);
            d[dis ? 2 : 0] += GoodsRoutes.num(order, "payAmount");
            d[dis ? 3 : 1] += 1;
        }
        return days;
    }

    /** S4: the last `number` days (today first) of recorded sales plus the shop's paid orders. */
    private Reply sales(Call call) {
        Merchant m = b.merchantOf(call);
        int number = Math.max(1, GoodsRoutes.intOf(call.query.get("number"), 7));
        Map<String, double[]> days = days(m);
        JsonArray amount = new JsonArray();
        JsonArray disAmount = new JsonArray();
        JsonArray count = new JsonArray();
        JsonArray disCount = new JsonArray();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar day = Calendar.getInstance();
        double[] today = new double[4];
        double[] yesterday = new double[4];
        for (int i = 0; i < number; i++) {
            String key = fmt.format(day.getTime());
            double[] d = days.containsKey(key) ? days.get(key) : new double[4];
            amount.add(point(key, d[0] + d[2]));
            count.add(point(key, (long) (d[1] + d[3])));
            disAmount.add(point(key, d[2]));
            disCount.add(point(key, (long) d[3]));
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        Calendar c = Calendar.getInstance();
        today = days.getOrDefault(fmt.format(c.getTime()), today);
        c.add(Calendar.DAY_OF_MONTH, -1);
        yesterday = days.getOrDefault(fmt.format(c.getTime()), yesterday);
        JsonObject o = new JsonObject();
        o.add("amount", amount);
        o.add("disAmount", disAmount);
        o.add("count", count);
        o.add("disCount", disCount);
        o.addProperty("now_amount", String.format(Locale.US, "%.2f", today[0] + today[2]));
        o.addProperty("yes_amount", String.format(Locale.US, "%.2f", yesterday[0] + yesterday[2]));
        o.addProperty("now_count", String.valueOf((long) (today[1] + today[3])));
        o.addProperty("yes_count", String.valueOf((long) (yesterday[1] + yesterday[3])));
        return new Reply(200, o.toString());
    }

    private static JsonObject point(String time, Number value) {
        JsonObject p = new JsonObject();
        p.addProperty("time", time);
        p.addProperty("value", value);
        return p;
    }
}
