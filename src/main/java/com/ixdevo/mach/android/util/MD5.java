package com.ixdevo.mach.android.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a string's UTF-8 bytes as 32 lower-case hex digits (the login password and the order id
 * tail sent to the reader). A null input gives "".
 */
public class MD5 {

	public static String md5(String source) {
		if (source == null)
			return "";
		try {
			MessageDigest m = MessageDigest.getInstance("MD5");
			byte[] s = m.digest(source.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : s)
				sb.append(String.format("%02x", b & 0xFF));
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return "";
		} catch (java.io.UnsupportedEncodingException e) {
			return "";
		}
	}
}
