/*
 * Part of the mall backend stand-in (MallBackend): card payment of an order on the XGD Bluetooth
 * reader, the acquiring side. It hands out an order's payment info, keeps the signed sales slip,
 * takes the card data with its MAC (checked with the MAC key the K686 gateway issued to that
 * reader, standin.k686.K686Gateway.ISSUED_MAC_KEYS), marks the order paid, answers the result
 * query and gives the receipt (sales slip) of a card-paid order.
 */
package wyeepay.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import standin.k686.K686Gateway;

public final class XgdRoutes {

    /** While set, a submit is carried out but answered 501 (the acquirer's answer is late). */
    public static volatile boolean acquirerLate;

    private static final AtomicInteger VOUCHER = new AtomicInteger();

    private XgdRoutes() {
    }

    public static void install(final MallBackend b) {
        b.route("GET", "/pos/trade/payment/info/{orderId}", true, call -> {
            JsonObject order = order(b, call, call.pathParams.get(0));
            if (order == null) {
                return MallBackend.error(404, "no such order");
            }
            JsonObject o = new JsonObject();
            o.addProperty("orderId", str(order, "id"));
            o.addProperty("requestId", str(order, "requestId"));
            o.addProperty("expenseType", "common");
            o.addProperty("paymentId", "XGD" + str(order, "id"));
            o.addProperty("merchantId", b.merchantOf(call).shopId);
            o.addProperty("userName", b.merchantOf(call).userName);
            o.addProperty("amount", new BigDecimal(str(order, "payAmount")));
            return new MallBackend.Reply(200, o.toString());
        });
        b.route("POST", "/pos/trade/upload/sign", true, call -> {
            JsonObject order = order(b, call, call.param("orderId"));
            if (order == null) {
                return MallBackend.error(404, "no such order");
            }
            String file = call.param("signFile");
            if (file != null) {
                order.addProperty("signFileUrl", b.storeImage(Base64.getMimeDecoder().decode(file)));
            }
            order.addProperty("implementSerialNumber", call.param("implementSerialNumber"));
            return new MallBackend.Reply(200, "{}");
        });
        b.route("POST", "/pos/trade/submit", true, call -> submit(b, call));
        b.route("GET", "/pos/trade/query/{orderId}", true, call -> {
            JsonObject order = order(b, call, call.pathParams.get(0));
            if (order == null) {
                return MallBackend.error(404, "no such order");
            }
            JsonObject o = new JsonObject();
            o.addProperty("orderId", str(order, "id"));
            o.addProperty("status", order.has("receipt") ? "SUCCESS" : "INIT");
            return new MallBackend.Reply(200, o.toString());
        });
        b.route("GET", "/pos/ts/payment/detail/{orderId}", true, call -> {
            JsonObject order = order(b, call, call.pathParams.get(0));
            if (order == null || !order.has("receipt")) {
                return MallBackend.error(404, "no card payment for this order");
            }
            return new MallBackend.Reply(200, order.get("receipt").toString());
        });
    }

    private static MallBackend.Reply submit(MallBackend b, MallBackend.Call call) {
        JsonObject order = order(b, call, call.param("orderId"));
        if (order == null) {
            return MallBackend.error(404, "no such order");
        }
        if (!"NOT_PAID".equals(str(order, "orderStatus"))) {
            return MallBackend.error(400, "订单已支付");
        }
        String serial = call.param("implementSerialNumber");
        byte[] macKey = serial == null ? null : K686Gateway.ISSUED_MAC_KEYS.get(serial);
        if (macKey == null) {
            return MallBackend.error(400, "刷卡器未签到");
        }
        JsonObject data;
        try {
            data = JsonParser.parseString(call.param("data")).getAsJsonObject();
        } catch (RuntimeException e) {
            return MallBackend.error(400, "交易数据有误");
        }
        BigDecimal amount = new BigDecimal(call.param("amount"));
        if (amount.compareTo(new BigDecimal(str(order, "payAmount"))) != 0
                || amount.compareTo(new BigDecimal(str(data, "amount"))) != 0) {
            return MallBackend.error(400, "交易金额有误");
        }
        try {
            if (!hex(x919(macKey, macText(data))).equalsIgnoreCase(call.param("mac"))) {
                return MallBackend.error(400, "MAC校验失败");
            }
        } catch (GeneralSecurityException e) {
            return MallBackend.error(500, "MAC校验失败");
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        String card = str(data, "cardNo");
        JsonObject r = new JsonObject();
        r.addProperty("voucherNo", String.format(Locale.US, "%06d", VOUCHER.incrementAndGet()));
        r.addProperty("merchantId", b.merchantOf(call).shopId);
        r.addProperty("merchantName", b.merchantOf(call).shopName);
        r.addProperty("terminalNo", serial);
        r.addProperty("cardNo", card.length() > 10 ? card.substring(0, 6) + "******" + card.substring(card.length() - 4) : card);
        r.addProperty("tradeType", "消费");
        r.addProperty("orderAmount", str(order, "payAmount"));
        r.addProperty("batchNo", "000001");
        r.addProperty("refNo", now.replaceAll("[^0-9]", "").substring(2));
        r.addProperty("authCode", "");
        r.addProperty("tradeDate", now);
        r.addProperty("signFileUrl", str(order, "signFileUrl"));
        order.add("receipt", r);
        order.addProperty("voucherNo", str(r, "voucherNo"));
        order.addProperty("orderStatus", "NOT_SEND");
        return acquirerLate ? MallBackend.error(501, "交易结果未知") : new MallBackend.Reply(200, "{}");
    }

    /**
     * The text the reader MACs: card number, card type, the PIN block with the card number, the
     * all-zero-account PIN block, track 2, PIN mode, for chip cards the card sequence number,
     * expiry and field 55, and the amount in fen; upper case, padded with 'A' to whole blocks.
     */
    static byte[] macText(JsonObject d) {
        StringBuilder s = new StringBuilder();
        for (String k : new String[]{"cardNo", "cardType", "pinWithCardNO", "defaultPin", "track2", "sourcePinMode"}) {
            s.append(str(d, k));
        }
        if ("01".equals(str(d, "cardType"))) {
            s.append(str(d, "IcNumber")).append(str(d, "Expire")).append(str(d, "DcData"));
        }
        s.append(new BigDecimal(str(d, "amount")).multiply(BigDecimal.valueOf(100)).intValue());
        String t = s.toString().toUpperCase(Locale.US);
        while (t.length() % 8 != 0) {
            t += "A";
        }
        return t.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    }

    /** ANSI X9.19 retail MAC: DES-CBC with the left key half, then the right half's decipher and the left's encipher. */
    static byte[] x919(byte[] key, byte[] text) throws GeneralSecurityException {
        byte[] v = new byte[8];
        for (int i = 0; i < text.length; i += 8) {
            for (int j = 0; j < 8 && i + j < text.length; j++) {
                v[j] ^= text[i + j];
            }
            v = des(Cipher.ENCRYPT_MODE, Arrays.copyOf(key, 8), v);
        }
        v = des(Cipher.DECRYPT_MODE, Arrays.copyOfRange(key, 8, 16), v);
        return des(Cipher.ENCRYPT_MODE, Arrays.copyOf(key, 8), v);
    }

    private static byte[] des(int mode, byte[] key, byte[] block) throws GeneralSecurityException {
        Cipher c = Cipher.getInstance("DES/ECB/NoPadding");
        c.init(mode, new SecretKeySpec(key, "DES"));
        return c.doFinal(block);
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02X", x & 0xFF));
        }
        return s.toString();
    }

    /** The caller's own order with this id, or null. */
    private static JsonObject order(MallBackend b, MallBackend.Call call, String id) {
        JsonObject o = id == null ? null : b.orders.get(id);
        MallBackend.Merchant m = b.merchantOf(call);
        return o != null && m != null && m.shopId.equals(str(o, "shopId")) ? o : null;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }
}
