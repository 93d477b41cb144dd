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
import java.util.concurrent.atomic.AtomicInteger;

@Implements(className = "com.ixdevo.android.lepos.Device", isInAndroidSdk = false)
public class ShadowLeposDevice {

	private static final AtomicInteger handles = new AtomicInteger(1);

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
