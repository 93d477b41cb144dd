package com.pos.util.hex;

import android.util.Log;

public class HexConvert {
	/**
	 * len counts nibbles, so data needs (len + 1) / 2 bytes; len 3 over {0x01, 0x23} gives "123".
	 */
	public static String toHexString(byte[] data, int len) {
		StringBuilder sb = new StringBuilder(len);
		// an odd length starts at the low nibble of the first byte
		for (int i = len & 1; i < len + (len & 1); i++) {
			int bit = (i & 1) == 1 ? 0 : 4;
			char as = Character.forDigit((data[(i >> 1)] >> bit) & 0xF, 16);
			// forDigit yields lowercase, so only nibble 0xD becomes '='.
			if (as == 'd')
				as = '=';
			sb.append(as);
		}
		return sb.toString();
	}

	public static int parseHexInt(byte[] data, int len) {
		String intStr = toHexString(data, len);
		Log.e("", "{intStr}" + intStr);
		// The digits are parsed as decimal; any nibble from 0xA to 0xF makes this throw
		// NumberFormatException.
		return Integer.parseInt(intStr);
	}

}
