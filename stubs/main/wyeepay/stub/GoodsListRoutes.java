/*
 * Stand-in part of the mall backend: the goods list (GET /mallGoods, engine-api G1) over the
 * backend's shared goods map, and goods pictures as real PNG images generated here and served
 * from the backend's image store.
 */
package wyeepay.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;


public final class GoodsListRoutes {

    private static final AtomicLong CLOCK = new AtomicLong();

    private GoodsListRoutes() {
    }

    public static void install(final MallBackend b) {
        b.route("GET", "/mallGoods", true, new MallBackend.Handler() {
            public MallBackend.Reply handle(MallBackend.Call call) {
                return list(b, call);
            }
        });
    }

    /**
     * G1: one page of goods. source=self keeps the caller's shop's goods, any other source all
     * shops'; status keeps UP or DOWN goods; goodsname keeps goods whose name contains it or whose
     * code is it; sortcol time|sell|store with sortdir asc|desc orders them (newest first by
     * default); page (1-based) and size cut the page. results is the count before cutting.
     */
    static MallBackend.Reply list(MallBackend b, MallBackend.Call call) {
        MallBackend.Merchant m = b.merchantOf(call);
        int page;
        int size;
        try {
            page = Integer.parseInt(call.query.getOrDefault("page", "1"));
            size = Integer.parseInt(call.query.getOrDefault("size", "20"));
        } catch (NumberFormatException e) {
            return MallBackend.error(422, "page和size须为数字");
        }
        if (page < 1 || size < 1) {
            return MallBackend.error(422, "page和size须大于0");
        }
        String source = call.query.get("source");
        String status = call.query.get("status");
        String name = call.query.get("goodsname");
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject g : b.goods.values()) {
            if ("self".equals(source) && !m.shopId.equals(str(g, "shopId"))) {
                continue;
            }
            if (status != null && !status.isEmpty() && !status.equals(str(g, "status"))) {
                continue;
            }
            if (name != null && !name.isEmpty() && !str(g, "goodsName").contains(name)
                    && !name.equals(str(g, "goodsCode"))) {
                continue;
            }
            found.add(g);
        }
        String col = call.query.getOrDefault("sortcol", "time");
        Comparator<JsonObject> order;
        if ("sell".equals(col)) {
            order = Comparator.comparingLong(g -> num(g, "sellCount"));
        } else if ("store".equals(col)) {
            order = Comparator.comparingLong(g -> num(g, "inventoryCount"));
        } else {
            order = Comparator.comparing(g -> str(g, "createDateTime"));
        }
        order = order.thenComparing(g -> str(g, "id"));
        found.sort("asc".equals(call.query.get("sortdir")) ? order : order.reversed());

        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            rows.add(row(found.get(i)));
        }
        JsonObject o = new JsonObject();
        o.addProperty("results", found.size());
        o.addProperty("page", page);
        o.add("rows", rows);
        return new MallBackend.Reply(200, o.toString());
    }

    /** A list row (G1's Row) from a stored goods. */
    private static JsonObject row(JsonObject g) {
        JsonObject r = new JsonObject();
        for (String k : new String[] {"id", "goodsName", "inventoryCount", "sellCount", "createDateTime",
                "lastUpdateTime", "address", "orderNum", "status", "shopId"}) {
            r.addProperty(k, str(g, k));
        }
        r.add("goodsAmount", g.get("goodsAmount"));
        r.addProperty("agency", g.has("agency") ? str(g, "agency") : "0");
        JsonElement pics = g.get("goodsPictures");
        if (pics != null && pics.isJsonArray() && pics.getAsJsonArray().size() > 0) {
            String cover = str(pics.getAsJsonArray().get(0).getAsJsonObject(), "address");
            r.addProperty("pictureId", cover.substring(cover.lastIndexOf('/') + 1));
        }
        return r;
    }

    /**
     * Puts a goods of the merchant's shop, up for sale, into the backend's goods map, with one
     * generated picture (a PNG of the given colour) as its cover; returns the stored goods.
     */
    public static JsonObject addGoods(MallBackend b, MallBackend.Merchant m, String name, double amount,
                                      int stock, int sold, int rgb) {
        String id = UUID.randomUUID().toString().replace("-", "");
        // one millisecond apart at least, so "time" orders goods as they were added
        long t = CLOCK.updateAndGet(last -> Math.max(System.currentTimeMillis(), last + 1));
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(t));
        String address = b.storeImage(png(rgb));
        JsonObject g = new JsonObject();
        g.addProperty("id", id);
        g.addProperty("goodsName", name);
        g.addProperty("goodsAmount", amount);
        g.addProperty("inventoryCount", String.valueOf(stock));
        g.addProperty("sellCount", String.valueOf(sold));
        g.addProperty("orderNum", String.valueOf(sold));
        g.addProperty("goodsDescribe", "");
        g.addProperty("goodsCode", "");
        g.addProperty("goodsType", "");
        g.addProperty("shopId", m.shopId);
        g.addProperty("agency", "0");
        g.addProperty("status", "UP");
        g.addProperty("createTime", now);
        g.addProperty("createDateTime", now);
        g.addProperty("lastUpdateTime", now);
        g.addProperty("address", address);
        JsonArray pics = new JsonArray();
        JsonObject p = new JsonObject();
        p.addProperty("goodsId", id);
        p.addProperty("address", address);
        pics.add(p);
        g.add("goodsPictures", pics);
        b.goods.put(id, g);
        return g;
    }

    /** A 200x200 PNG: a filled circle of the colour on white. */
    public static byte[] png(int rgb) {
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 200, 200);
        g.setColor(new Color(rgb));
        g.fillOval(20, 20, 160, 160);
        g.dispose();
        return MallBackend.png(img);
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long num(JsonObject o, String k) {
        try {
            return Long.parseLong(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
