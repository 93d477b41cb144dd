package com.ixdevo.android.lepos;

/**
 * Base64 with the standard alphabet for the request frames and replies: encode gives one line
 * without breaks, decode skips line breaks and other characters outside the alphabet, so a reply
 * read line by line and joined again decodes as a whole.
 */
public class Base64 {

	public static String encode(byte[] data, int off, int len) {
		byte[] part = new byte[len];
		System.arraycopy(data, off, part, 0, len);
		return java.util.Base64.getEncoder().encodeToString(part);
	}

	public static byte[] decode(String data) {
		return java.util.Base64.getMimeDecoder().decode(data);
	}
}
