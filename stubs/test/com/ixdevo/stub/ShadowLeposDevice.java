// Stand-in for liblepos.so, the native half of com.ixdevo.android.lepos.Device (not shipped):
// a Robolectric shadow of the natives the reached requests call. Its packing is plain so the
// stand-in servers can read it: a head builder nativeFunctionN gives "F<N>|", a body builder its
// arguments joined with "|", and the framers 59/60/61 a 4-byte big-endian total length and then
// the parts one after another.
package com.ixdevo.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

@Implements(className = "com.ixdevo.android.lepos.Device", isInAndroidSdk = false)
public class ShadowLeposDevice {

	private static final AtomicInteger handles = new AtomicInteger(1);
	private static final Map<Integer, String> sessions = new ConcurrentHashMap<Integer, String>();

	static byte[] text(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	static byte[] frame(byte[]... parts) {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (byte[] p : parts)
			if (p != null)
				body.write(p, 0, p.length);
		int n = body.size();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(n >>> 24);
		out.write(n >>> 16);
		out.write(n >>> 8);
		out.write(n);
		out.write(body.toByteArray(), 0, n);
		return out.toByteArray();
	}

	@Implementation
	protected static int nativeFunction00000() {
		return handles.getAndAdd(2);
	}

	@Implementation
	protected static int nativeFunction0(int shareAppData) {
		return shareAppData + 1;
	}

	@Implementation
	protected static int nativeFunction66(int device) {
		return 0;
	}

	// userLogin
	@Implementation
	protected static byte[] nativeFunction1000(int device) {
		return text("F1000|");
	}

	@Implementation
	protected static byte[] nativeFunction1001(int device, String user, String password) {
		return text(user + "|" + password);
	}

	static byte[] join(Object... fields) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < fields.length; i++)
			sb.append(i == 0 ? "" : "|").append(fields[i] == null ? "" : fields[i]);
		return text(sb.toString());
	}

	// checkVersion and login (login host)
	@Implementation
	protected static byte[] nativeFunction2(int device) {
		return text("F2|");
	}

	@Implementation
	protected static byte[] nativeFunction3(int device, String uuid, int version) {
		return join(uuid, version);
	}

	@Implementation
	protected static byte[] nativeFunction67(int device) {
		return text("F67|");
	}

	@Implementation
	protected static byte[] nativeFunction68(int device, String uuid, String deviceInfo, Object app) {
		return join(uuid, deviceInfo);
	}

	/** The login host's reply: "0|session" when it took the device in, "code|message" else. */
	@Implementation
	protected static int nativeFunction103(int device, byte[] reply) {
		String r = reply == null ? "" : new String(reply, StandardCharsets.UTF_8);
		try {
			return Integer.parseInt(r.substring(0, r.indexOf('|')));
		} catch (RuntimeException e) {
			return -1;
		}
	}

	// transaction host: communication parameters, order id, signature, readers
	@Implementation
	protected static byte[] nativeFunction2016(int device) {
		return text("F2016|");
	}

	@Implementation
	protected static byte[] nativeFunction2017(int device, String model, String deviceId) {
		return join(model, deviceId);
	}

	/** The session login gave the device; the order-id head carries it to the host. */
	@Implementation
	protected static void nativeFunction106(int device, String session) {
		sessions.put(device, session);
	}

	@Implementation
	protected static byte[] nativeFunction2004(int device) {
		return text("F2004:" + sessions.get(device) + "|");
	}

	@Implementation
	protected static byte[] nativeFunction2029(int device, int amount, String clientOrderId, String extra) {
		return join(amount, clientOrderId, extra);
	}

	@Implementation
	protected static byte[] nativeFunction2026(int device) {
		return text("F2026|");
	}

	@Implementation
	protected static byte[] nativeFunction2013(int device, String merchantId, String orderId, String sign) {
		return join(merchantId, orderId, sign);
	}

	@Implementation
	protected static byte[] nativeFunction2022(int device) {
		return text("F2022|");
	}

	@Implementation
	protected static byte[] nativeFunction2023(int device, String user, String merchantId) {
		return join(user, merchantId);
	}

	@Implementation
	protected static byte[] nativeFunction2024(int device) {
		return text("F2024|");
	}

	@Implementation
	protected static byte[] nativeFunction2025(int device, String user, String merchantId, String pinpadId, int bind) {
		return join(user, merchantId, pinpadId, bind);
	}

	@Implementation
	protected static byte[] nativeFunction2027(int device) {
		return text("F2027|");
	}

	@Implementation
	protected static byte[] nativeFunction2028(int device, String merchantId, String pinpadIds) {
		return join(merchantId, pinpadIds);
	}

	// pay socket: payRequest, newPayRequest, ICCardPayRequest
	@Implementation
	protected static byte[] nativeFunction1008(int device) {
		return text("F1008|");
	}

	@Implementation
	protected static byte[] nativeFunction1009(int device, String order, int fee, String channel, String track2,
			String pin, String x, String y) {
		return join(order, fee, channel, track2, pin, x, y);
	}

	@Implementation
	protected static byte[] nativeFunction1020(int device) {
		return text("F1020|");
	}

	@Implementation
	protected static byte[] nativeFunction1021(int device, String order, int fee, String channel, String track2,
			String pin, String x, String y) {
		return join(order, fee, channel, track2, pin, x, y);
	}

	@Implementation
	protected static byte[] nativeFunction1023(int device, String order, int fee, String channel, String track2,
			String pin, String x, String y, String script, String tlv55) {
		return join(order, fee, channel, track2, pin, x, y, script, tlv55);
	}

	@Implementation
	protected static byte[] nativeFunction59(int device, byte[] head, byte[] body) {
		return frame(head, body);
	}

	@Implementation
	protected static byte[] nativeFunction60(int device, byte[] head, byte[] key, byte[] body) {
		return frame(head, key, body);
	}

	@Implementation
	protected static byte[] nativeFunction61(int device, byte[] head, byte[] len, byte[] body, byte[] end) {
		return frame(head, len, body, end);
	}
}
