/*
 * Goods endpoints of the mall backend stand-in (engine-api.md §2): details, delete, publish,
 * picture upload, stock, shelve up/down and the goods types, on MallBackend's shared goods and
 * image stores. Each reply is built from that state and from what the request sends.
 */
package wyeepay.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import wyeepay.stub.MallBackend.Call;
import wyeepay.stub.MallBackend.Merchant;
import wyeepay.stub.MallBackend.Reply;

public final class GoodsRoutes {

    /** The goods types G9 lists: id, code, name. */
    static final String[][] TYPES = {
            {"1", "FOOD", "食品"}, {"2", "CLOTHES", "服装"}, {"3", "DIGITAL", "数码"}, {"4", "DAILY", "日用百货"}};

    private final MallBackend b;

    private GoodsRoutes(MallBackend b) {
        this.b = b;
    }

    public static void install(MallBackend b) {
        final GoodsRoutes r = new GoodsRoutes(b);
        // G1 (minimal, i15): the goods list; helper i14 owns this endpoint, the lead keeps one
        b.route("GET", "/mallGoods", true, r::list);
        b.route("GET", "/mallGoods/{id}", true, r::details);
        b.route("DELETE", "/mallGoods/{id}", true, c -> r.change(c, "DELETE"));
        b.route("PUT", "/mallGoods", true, r::publish);
        b.route("POST", "/mallGoods/upload/{id}/{type}", true, r::upload);
        b.route("POST", "/mallGoods/inventory/{id}", true, c -> r.change(c, "STOCK"));
        b.route("POST", "/mallGoods/up/{id}", true, c -> r.change(c, "UP"));
        b.route("POST", "/mallGoods/down/{id}", true, c -> r.change(c, "DOWN"));
        b.route("GET", "/mallCommon/goodsType", true, c -> {
            JsonArray a = new JsonArray();
            for (String[] t : TYPES) {
                JsonObject o = new JsonObject();
                o.addProperty("id", t[0]);
                o.addProperty("code", t[1]);
                o.addProperty("name", t[2]);
                a.add(o);
            }
            return new Reply(200, a.toString());
        });
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** G1: page of goods, own (source=self) or all, filtered by name/code and status, sorted. */
    private Reply list(Call call) {
        Merchant m = b.merchantOf(call);
        String key = call.query.get("goodsname");
        String status = call.query.get("status");
        boolean self = !"all".equals(call.query.get("source"));
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject g : b.goods.values()) {
            if (self && !m.shopId.equals(str(g, "shopId"))) {
                continue;
            }
            if (status != null && !status.equals(str(g, "status"))) {
                continue;
            }
            if (key != null && !key.isEmpty() && !str(g, "goodsName").contains(key) && !key.equals(str(g, "goodsCode"))) {
                continue;
            }
            found.add(g);
        }
        String col = call.query.get("sortcol");
        Comparator<JsonObject> cmp = "sell".equals(col) ? Comparator.comparingDouble(g -> num(g, "sellCount"))
                : "store".equals(col) ? Comparator.comparingDouble(g -> num(g, "inventoryCount"))
                : Comparator.comparing(g -> str(g, "createDateTime"));
        found.sort("asc".equals(call.query.get("sortdir")) ? cmp : cmp.reversed());
        int page = Math.max(1, intOf(call.query.get("page"), 1));
        int size = Math.max(1, intOf(call.query.get("size"), 20));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            JsonObject g = found.get(i);
            JsonObject row = new JsonObject();
            for (String f : Arrays.asList("id", "goodsName", "goodsAmount", "inventoryCount", "sellCount",
                    "createDateTime", "lastUpdateTime", "pictureId", "address", "orderNum", "status", "shopId", "agency")) {
                if (g.has(f)) {
                    row.add(f, g.get(f));
                }
            }
            rows.add(row);
        }
        JsonObject o = new JsonObject();
        o.addProperty("results", found.size());
        o.addProperty("page", page);
        o.add("rows", rows);
        return new Reply(200, o.toString());
    }

    /** G2: one goods with its pictures. */
    private Reply details(Call call) {
        JsonObject g = b.goods.get(call.pathParams.get(0));
        if (g == null) {
            return MallBackend.error(404, "商品不存在");
        }
        JsonObject o = g.deepCopy();
        o.addProperty("createTime", str(g, "createDateTime"));
        return new Reply(200, o.toString());
    }

    /** G4: a new goods of the caller's shop, on the shelf, without pictures until G5. */
    private Reply publish(Call call) {
        Merchant m = b.merchantOf(call);
        String name = call.param("goodsName");
        String amount = call.param("goodsAmount");
        String count = call.param("inventoryCount");
        if (name == null || name.trim().isEmpty()) {
            return MallBackend.error(422, "商品名称不能为空");
        }
        double price;
        try {
            price = Double.parseDouble(amount);
            Integer.parseInt(count);
        } catch (RuntimeException e) {
            return MallBackend.error(422, "价格或库存格式不正确");
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        JsonObject g = new JsonObject();
        g.addProperty("id", id);
        g.addProperty("goodsName", name);
        g.addProperty("goodsAmount", price);
        g.addProperty("inventoryCount", count);
        g.addProperty("goodsDescribe", call.param("goodsDescribe") == null ? "" : call.param("goodsDescribe"));
        g.addProperty("goodsCode", call.param("goodsCode"));
        g.addProperty("goodsType", call.param("goodsType"));
        g.addProperty("sellCount", "0");
        g.addProperty("orderNum", "0");
        g.addProperty("shopId", m.shopId);
        g.addProperty("agency", "0");
        g.addProperty("status", "UP");
        g.addProperty("createDateTime", now());
        g.addProperty("lastUpdateTime", now());
        g.add("goodsPictures", new JsonArray());
        b.goods.put(id, g);
        JsonObject o = new JsonObject();
        o.addProperty("goodsId", id);
        return new Reply(200, o.toString());
    }

    /** G5: the multipart images become the goods' pictures, in order; the first is the cover. */
    private Reply upload(Call call) {
        JsonObject g = own(call);
        if (g == null) {
            return MallBackend.error(404, "商品不存在");
        }
        List<byte[]> parts = multipartFiles(call);
        if (parts.isEmpty()) {
            return MallBackend.error(422, "没有图片");
        }
        JsonArray pictures = new JsonArray();
        JsonArray paths = new JsonArray();
        for (byte[] img : parts) {
            String url = b.storeImage(img);
            JsonObject p = new JsonObject();
            p.addProperty("goodsId", str(g, "id"));
            p.addProperty("address", url);
            pictures.add(p);
            paths.add(url);
        }
        g.add("goodsPictures", pictures);
        g.addProperty("address", paths.get(0).getAsString());
        g.addProperty("pictureId", paths.get(0).getAsString().substring(paths.get(0).getAsString().lastIndexOf('/') + 1));
        JsonObject o = new JsonObject();
        o.addProperty("path", paths.toString());
        return new Reply(200, o.toString());
    }

    /** G3, G6, G7, G8 on a goods of the caller's shop. */
    private Reply change(Call call, String what) {
        JsonObject g = own(call);
        if (g == null) {
            return MallBackend.error(404, "商品不存在");
        }
        if ("DELETE".equals(what)) {
            b.goods.remove(str(g, "id"));
        } else if ("STOCK".equals(what)) {
            String count = call.param("inventoryCount");
            if (count == null || !count.matches("\\d+")) {
                return MallBackend.error(422, "库存格式不正确");
            }
            g.addProperty("inventoryCount", count);
        } else {
            if ("UP".equals(what) && num(g, "inventoryCount") <= 0) {
                return MallBackend.error(422, "库存为0的商品不能上架");
            }
            g.addProperty("status", what);
        }
        g.addProperty("lastUpdateTime", now());
        return new Reply(200, "{}");
    }

    /** The goods the path names if it belongs to the caller's shop, else null. */
    private JsonObject own(Call call) {
        JsonObject g = b.goods.get(call.pathParams.get(0));
        Merchant m = b.merchantOf(call);
        return g != null && m != null && m.shopId.equals(str(g, "shopId")) ? g : null;
    }

    /** The file parts of a multipart/form-data body, in order. */
    static List<byte[]> multipartFiles(Call call) {
        List<byte[]> out = new ArrayList<byte[]>();
        String type = call.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return out;
        }
        byte[] delim = ("--" + type.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] raw = call.raw;
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') {
                break;
            }
            int head = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(raw, delim, start);
            if (head < 0 || next < 0) {
                break;
            }
            String headers = new String(raw, start, head - start, StandardCharsets.ISO_8859_1);
            int end = next - 2; // the CRLF before the next delimiter
            if (headers.contains("filename=") && end > head + 4) {
                out.add(Arrays.copyOfRange(raw, head + 4, end));
            }
            pos = next;
        }
        return out;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static String str(JsonObject o, String f) {
        return o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsString() : "";
    }

    static double num(JsonObject o, String f) {
        try {
            return Double.parseDouble(str(o, f));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int intOf(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return dflt;
        }
    }
}
