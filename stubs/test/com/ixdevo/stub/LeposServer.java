// Stand-in for the openpos SDK's hosts (the lepos transaction CGI and the LED CGI), which can't
// be had: a loopback HTTP server that the SDK reaches as its HTTP proxy (http.proxyHost/Port,
// used by Device when Wi-Fi is off). It answers by the absolute URL the SDK asks for, reads the
// request frame as ShadowLeposDevice packs it, and keeps real state: merchants who can log in
// (each login opens a new session) and the LED screens bound to each merchant.
package com.ixdevo.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LeposServer {

	public static final String TRANSACTION_CGI = "bravo.example/cgi-bin/lepos_proxy.cgi";
	public static final String LED_CGI = "india.example/cgi-bin/o2o_business3.cgi";

	private static class Merchant {
		String user;
		String passwordMd5;
		String merchantId;
		String name;
		String session;
		final List<String> leds = new ArrayList<String>();
	}

	private final Map<String, Merchant> byUser = new HashMap<String, Merchant>();
	private final Map<String, Merchant> byId = new HashMap<String, Merchant>();
	private final HttpServer http;
	private final Gson gson = new Gson();

	public LeposServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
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
		try {
			byte[] frame = param(uri.getRawQuery(), "p");
			if (frame != null) {
				if (target.equals(TRANSACTION_CGI))
					reply = transaction(frame);
				else if (target.equals(LED_CGI))
					reply = led(frame);
			}
		} catch (RuntimeException e) {
			reply = null;
		}
		if (reply == null) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		byte[] body = Base64.getEncoder().encode(reply.getBytes(StandardCharsets.UTF_8));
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
		int bodyLen = frame.length - bodyStart - (trailingZero ? 1 : 0);
		String body = new String(frame, bodyStart, bodyLen, StandardCharsets.UTF_8);
		return new String[] { head, body };
	}

	private synchronized String transaction(byte[] frame) {
		String[] hb = split(frame, false);
		if (hb[0].equals("F1000"))
			return userLogin(hb[1].split("\\|", -1));
		return null;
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
