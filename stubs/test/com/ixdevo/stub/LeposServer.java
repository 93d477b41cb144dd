// Stand-in for the openpos SDK's hosts (the lepos login and transaction CGIs, the LED CGI, the
// web service of getMobileUseInfo.do and the pay socket server), which can't be had: a loopback
// HTTP server that the SDK reaches as its HTTP proxy (http.proxyHost/Port, used by Device when
// Wi-Fi is off), and a TCP server at the host and port the communication parameters name. It
// answers by the absolute URL the SDK asks for, reads the request frame as ShadowLeposDevice packs
// it, and keeps real state: devices that logged in, merchants who can log in (each login opens a
// new session), the card readers (free or bound to a merchant), the order ids handed out, their
// signatures, the cards the issuer knows and the payments taken, and the LED screens.
package com.ixdevo.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LeposServer {

	public static final String TRANSACTION_CGI = "bravo.example/cgi-bin/lepos_proxy.cgi";
	public static final String LED_CGI = "india.example/cgi-bin/o2o_business3.cgi";
	public static final String LOGIN_CGI = "bravo.example/cgi-bin/lepos_login_proxy.cgi";
	public static final String USE_INFO = "foxtrot.example/leposweb/app/getMobileUseInfo.do";
	/** Version the host announces as the newest (Device.DEVICE_VERSION: no update). */
	private static final int NEWEST_VERSION = 190000;

	private static class Merchant {
		String user;
		String passwordMd5;
		String merchantId;
		String name;
		String session;
		final List<String> leds = new ArrayList<String>();
		String connectType;
	}

	/** An order id handed out for a payment, with what was paid on it. */
	private static class Order {
		Merchant merchant;
		int amount;
		String clientOrderId;
		String signature;
		Map<String, String> payment;
	}

	private final Map<String, String> devices = new HashMap<String, String>(); // uuid -> device info
	private final Map<String, Merchant> bySession = new HashMap<String, Merchant>();
	private final Map<String, Merchant> pads = new LinkedHashMap<String, Merchant>(); // SN -> owner (null: free)
	private final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	private final Map<String, String> cards = new HashMap<String, String>(); // card number -> PIN block
	private final ServerSocket payServer;

	private final Map<String, Merchant> byUser = new HashMap<String, Merchant>();
	private final Map<String, Merchant> byId = new HashMap<String, Merchant>();
	private final HttpServer http;
	private final Gson gson = new Gson();

	public LeposServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::handle);
		http.start();
		payServer = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(this::acceptPayments, "lepos-pay-server");
		t.setDaemon(true);
		t.start();
	}

	public int payPort() {
		return payServer.getLocalPort();
	}

	/** A card reader the host knows, free for any merchant to bind. */
	public synchronized void addPad(String sn) {
		pads.put(sn, null);
	}

	public synchronized void bindPad(String merchantId, String sn) {
		pads.put(sn, byId.get(merchantId));
	}

	public synchronized boolean isBound(String merchantId, String sn) {
		return pads.get(sn) != null && pads.get(sn) == byId.get(merchantId);
	}

	/** A card the issuer knows, with its PIN. */
	public synchronized void addCard(String cardNumber, String pin) {
		cards.put(cardNumber, pin);
	}

	/** The PIN block (ISO 9564 format 0, in the clear) a pad makes of a PIN for a card, in hex. */
	public static String pinBlock(String cardNumber, String pin) {
		String pan = "0000" + cardNumber.substring(cardNumber.length() - 13, cardNumber.length() - 1);
		String p = String.format("%02d%s", pin.length(), pin);
		p = (p + "FFFFFFFFFFFFFFFF").substring(0, 16);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < 16; i++)
			b.append(Integer.toHexString(Integer.parseInt(p.substring(i, i + 1), 16) ^ (pan.charAt(i) - '0')).toUpperCase());
		return b.toString();
	}

	/**
	 * What the start command brings up: the mall merchant's card account (same user and password)
	 * with the start's pad LP1070000001 free to bind, a card the issuer knows (6222020000001234,
	 * PIN 123456), and this server as the phone's HTTP proxy.
	 */
	public LeposServer seedStart(String user, String password) {
		addMerchant(user, md5(password), "M1001", "Demo Shop");
		addPad("LP1070000001");
		addCard("6222020000001234", "123456");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
		return this;
	}

	/** The payment taken on an order id (fields of the pay request and the reply), or null. */
	public synchronized Map<String, String> payment(String orderId) {
		Order o = orders.get(orderId);
		return o == null ? null : o.payment;
	}

	public synchronized String signature(String orderId) {
		Order o = orders.get(orderId);
		return o == null ? null : o.signature;
	}

	public synchronized String connectType(String merchantId) {
		return byId.get(merchantId).connectType;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		try {
			payServer.close();
		} catch (IOException e) {
		}
	}

	public synchronized void addMerchant(String user, String passwordMd5, String merchantId, String name) {
		Merchant m = new Merchant();
		m.user = user;
		m.passwordMd5 = passwordMd5;
		m.merchantId = merchantId;
		m.name = name;
		byUser.put(user, m);
		byId.put(merchantId, m);
	}

	public synchronized void bindLed(String merchantId, String uuid) {
		byId.get(merchantId).leds.add(uuid);
	}

	private void handle(HttpExchange ex) throws IOException {
		URI uri = ex.getRequestURI();
		String target = uri.getHost() + uri.getPath();
		String reply = null;
		byte[] raw = null;
		try {
			String query = ex.getRequestMethod().equals("POST")
					? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : uri.getRawQuery();
			byte[] frame = param(query, "p");
			if (target.equals(USE_INFO))
				raw = useInfo(uri.getRawQuery()).getBytes(StandardCharsets.UTF_8);
			else if (frame != null) {
				if (target.equals(TRANSACTION_CGI))
					reply = transaction(frame);
				else if (target.equals(LED_CGI))
					reply = led(frame);
				else if (target.equals(LOGIN_CGI))
					raw = Base64.getEncoder().encode(login(frame));
			}
		} catch (RuntimeException e) {
			reply = null;
		}
		if (reply == null && raw == null) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		byte[] body = raw != null ? raw : Base64.getEncoder().encode(reply.getBytes(StandardCharsets.UTF_8));
		ex.sendResponseHeaders(200, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	private static byte[] param(String query, String name) {
		if (query == null)
			return null;
		for (String kv : query.split("&")) {
			if (kv.startsWith(name + "="))
				return Base64.getMimeDecoder().decode(URLDecoder.decode(kv.substring(name.length() + 1), StandardCharsets.UTF_8));
		}
		return null;
	}

	/** Frame: 4-byte length, the head up to and with '|', a 4-byte key or length, the body. */
	private static String[] split(byte[] frame, boolean trailingZero) {
		String all = new String(frame, 4, frame.length - 4, StandardCharsets.ISO_8859_1);
		int bar = all.indexOf('|');
		String head = all.substring(0, bar);
		int bodyStart = 4 + bar + 1 + 4;
		int bodyLen = frame.length - bodyStart - (trailingZero || frame[frame.length - 1] == 0 ? 1 : 0);
		String body = new String(frame, bodyStart, bodyLen, StandardCharsets.UTF_8);
		return new String[] { head, body };
	}

	private synchronized String transaction(byte[] frame) {
		String[] hb = split(frame, false);
		String[] f = hb[1].split("\\|", -1);
		if (hb[0].equals("F1000"))
			return userLogin(f);
		if (hb[0].equals("F2016"))
			return communicationPara();
		if (hb[0].startsWith("F2004:"))
			return newOrderId(bySession.get(hb[0].substring(6)), f);
		if (hb[0].equals("F2026"))
			return signature(f);
		if (hb[0].equals("F2022"))
			return boundPads(byId.get(f[1]));
		if (hb[0].equals("F2024"))
			return bind(byId.get(f[1]), f[2], f[3].equals("1"));
		if (hb[0].equals("F2027"))
			return padStatus(byId.get(f[0]), f[1]);
		return null;
	}

	/** checkVersion: five little-endian ints (the newest versions), then notes; login: "0|session". */
	private synchronized byte[] login(byte[] frame) {
		String all = new String(frame, 4, frame.length - 4, StandardCharsets.UTF_8);
		String head = all.substring(0, all.indexOf('|'));
		String[] f = all.substring(all.indexOf('|') + 1).split("\\|", -1);
		if (head.equals("F2")) {
			ByteBuffer b = ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN);
			b.putInt(0).putInt(0).putInt(NEWEST_VERSION).putInt(0).putInt(0);
			return b.array();
		}
		if (head.equals("F67")) {
			if (f[0].isEmpty())
				return "-2|设备标识为空".getBytes(StandardCharsets.UTF_8);
			devices.put(f[0], f.length > 1 ? f[1] : "");
			return ("0|" + UUID.randomUUID()).getBytes(StandardCharsets.UTF_8);
		}
		return "-1|未知请求".getBytes(StandardCharsets.UTF_8);
	}

	private Map<String, Object> result(String code, String msg) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("error_code", code);
		r.put("error_msg", msg);
		r.put("error_tip", "");
		return r;
	}

	private String communicationPara() {
		Map<String, Object> q = new LinkedHashMap<String, Object>();
		Map<String, String> pay = new LinkedHashMap<String, String>();
		pay.put("host", "127.0.0.1");
		pay.put("port", String.valueOf(payPort()));
		q.put("pay_config", new Object[] { pay });
		q.put("wx_polling_cycle", "5");
		Map<String, Object> r = result("0", "");
		r.put("query_result", q);
		return gson.toJson(r);
	}

	private String newOrderId(Merchant m, String[] f) {
		if (m == null)
			return gson.toJson(result("-1005", "登录已失效，请重新登录"));
		Order o = new Order();
		o.merchant = m;
		o.amount = Integer.parseInt(f[0]);
		o.clientOrderId = f[1];
		String id = String.format("%s%06d", m.merchantId, orders.size() + 1);
		orders.put(id, o);
		Map<String, Object> r = result("0", "");
		r.put("pay_order_id", id);
		return gson.toJson(r);
	}

	private String signature(String[] f) {
		Order o = orders.get(f[1]);
		if (o == null || !o.merchant.merchantId.equals(f[0]) || f[2].isEmpty())
			return gson.toJson(result("-1101", "订单不存在"));
		o.signature = f[2];
		return gson.toJson(result("0", ""));
	}

	private String boundPads(Merchant m) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map.Entry<String, Merchant> e : pads.entrySet()) {
			if (m != null && e.getValue() == m) {
				Map<String, String> item = new LinkedHashMap<String, String>();
				item.put("uuid", e.getKey());
				item.put("pinpad_id", e.getKey());
				list.add(item);
			}
		}
		Map<String, Object> r = result("0", "");
		r.put("query_result", list);
		return gson.toJson(r);
	}

	private String bind(Merchant m, String sn, boolean bind) {
		if (m == null || !pads.containsKey(sn))
			return gson.toJson(result("-2001", "刷卡器不存在"));
		Merchant owner = pads.get(sn);
		if (owner != null && owner != m)
			return gson.toJson(result("-2002", "该刷卡器已被其他商户绑定"));
		pads.put(sn, bind ? m : null);
		return gson.toJson(result("0", ""));
	}

	/** Status of each reader asked for: "0" bound to this merchant, "1" free, "2" bound elsewhere. */
	private String padStatus(Merchant m, String json) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(json).getAsJsonObject()
				.getAsJsonArray("pinpadids")) {
			String sn = e.getAsJsonObject().get("pinpadid").getAsString();
			if (!pads.containsKey(sn))
				continue;
			Merchant owner = pads.get(sn);
			Map<String, String> item = new LinkedHashMap<String, String>();
			item.put("pinpadid", sn);
			item.put("status", owner == null ? "1" : owner == m ? "0" : "2");
			item.put("pinpadsn", sn.replaceAll("\\D", ""));
			list.add(item);
		}
		Map<String, Object> r = result("0", "");
		if (!list.isEmpty())
			r.put("query_result", list);
		return gson.toJson(r);
	}

	/** getMobileUseInfo.do: the connect type a merchant's app uses, signed with the shared key. */
	private synchronized String useInfo(String query) {
		Map<String, String> q = new HashMap<String, String>();
		for (String kv : query.split("&")) {
			int eq = kv.indexOf('=');
			q.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
		}
		Merchant m = byId.get(q.get("FMerchantId"));
		String sign = md5("www.payhost.example" + q.get("userName") + q.get("FMerchantId")).toUpperCase();
		if (m == null || !sign.equals(q.get("sign")))
			return gson.toJson(result("-1", "签名错误"));
		m.connectType = q.get("applicationType");
		return gson.toJson(result("0", ""));
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
				sb.append(String.format("%02x", b & 0xFF));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- pay socket server: a frame (4-byte big-endian length, head, key, body) in, one reply out

	private void acceptPayments() {
		while (!payServer.isClosed()) {
			try (Socket s = payServer.accept()) {
				DataInputStream in = new DataInputStream(s.getInputStream());
				int n = in.readInt();
				byte[] frame = new byte[n + 4];
				ByteBuffer.wrap(frame).putInt(n);
				in.readFully(frame, 4, n);
				byte[] body = gson.toJson(pay(split(frame, false))).getBytes(StandardCharsets.UTF_8);
				ByteBuffer out = ByteBuffer.allocate(8 + body.length).order(ByteOrder.LITTLE_ENDIAN);
				out.put(new byte[] { 0x26, (byte) 0x98, 0x14, 0x37 }).putInt(body.length).put(body);
				s.getOutputStream().write(out.array());
				s.getOutputStream().flush();
			} catch (IOException | RuntimeException e) {
				// a broken request gets no reply
			}
		}
	}

	/** order|fee|terminal|track2|PIN block|longitude|latitude[|IC script|field 55] */
	private synchronized Map<String, Object> pay(String[] hb) {
		if (!hb[0].equals("F1008") && !hb[0].equals("F1020"))
			return result("-1", "未知请求");
		String[] f = hb[1].split("\\|", -1);
		Order o = orders.get(f[0]);
		if (o == null)
			return result("-1101", "订单不存在");
		if (o.payment != null)
			return result("-1103", "订单已支付");
		if (o.amount != Integer.parseInt(f[1]))
			return result("-1102", "金额与订单不符");
		String cardNo = f[3].toUpperCase().split("[D=]")[0];
		String pin = cards.get(cardNo);
		if (pin == null)
			return result("-1201", "无效卡号，请换卡交易");
		if (!f[4].toUpperCase().startsWith(pinBlock(cardNo, pin)))
			return result("-1203", "密码错误，请重新刷卡");
		Map<String, String> p = new LinkedHashMap<String, String>();
		p.put("pay_order_id", f[0]);
		p.put("transaction_amount", f[1]);
		p.put("card_id", cardNo);
		p.put("card_bank", "测试银行");
		p.put("transaction_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		p.put("reference_number", String.format("%012d", orders.size() * 1000 + 7));
		p.put("authorize_code", String.format("%06d", orders.size()));
		p.put("pinpad_uuid", f[2]);
		p.put("ic_field_55", "");
		p.put("longitude", f[5]);
		p.put("latitude", f[6]);
		o.payment = p;
		Map<String, Object> r = result("0", "");
		r.putAll(p);
		r.remove("longitude");
		r.remove("latitude");
		return r;
	}

	private String userLogin(String[] f) {
		Merchant m = f.length == 2 ? byUser.get(f[0]) : null;
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		if (m == null || !m.passwordMd5.equals(f[1])) {
			r.put("error_code", "-1001");
			r.put("error_msg", "用户名或密码错误");
			r.put("error_tip", "");
			return gson.toJson(r);
		}
		m.session = UUID.randomUUID().toString().replace("-", "");
		bySession.put(m.session, m);
		r.put("error_code", "0");
		r.put("error_msg", "");
		r.put("error_tip", "");
		r.put("user_name", m.user);
		r.put("merchant_id", m.merchantId);
		r.put("merchant_myself_name", m.name);
		r.put("session_id", m.session);
		return gson.toJson(r);
	}

	private synchronized String led(byte[] frame) {
		String[] hb = split(frame, true);
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		if (hb[0].equals("4")) { // bound LED screens of a merchant: mach_uid|eno|measureno
			Merchant m = byId.get(hb[1].split("\\|", -1)[0]);
			if (m == null) {
				r.put("error_code", "-2");
				r.put("error_msg", "商户不存在");
				return gson.toJson(r);
			}
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			for (String uuid : m.leds) {
				Map<String, String> item = new LinkedHashMap<String, String>();
				item.put("uuid", uuid);
				list.add(item);
			}
			r.put("error_code", "0");
			r.put("query_result", list);
			return gson.toJson(r);
		}
		return null;
	}
}
