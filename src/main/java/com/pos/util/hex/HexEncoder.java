/*
 * Turns bytes into upper-case hex text through two 256-entry lookup tables, one per nibble, built
 * once when the class loads. toHex returns an empty string for null or empty input.
 */
package com.pos.util.hex;

public class HexEncoder {
	private static final byte[] loNibbleTable;
	private static final byte[] hiNibbleTable;
	static {
		byte[] temp = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

		hiNibbleTable = new byte[256];
		loNibbleTable = new byte[256];

		// A short counter is used because a byte cannot reach 256. For s = 0xAB, s >>> 4 = 10
		// gives 'A', and s & 0xF = 11 gives 'B'.
		for (short s = 0; s < 256; s++) {
			hiNibbleTable[s] = ((byte) temp[(s >>> 4)]);
			loNibbleTable[s] = ((byte) temp[(s & 0xF)]);
		}
	}

	public static String toHex(byte[] b) {
		if ((b == null) || (b.length == 0)) {
			return "";
		}
		return toHexRange(b, 0, b.length);
	}

	public static String toHexRange(byte[] b, int offset, int showlen) {
		if ((b == null) || (b.length == 0)) {
			return "empty";
		}

		if (offset >= b.length) {
			return "out of length,totallen:" + b.length + ",offset:" + offset;
		}
		StringBuffer out = new StringBuffer();

		int codePoint = b[offset] & 0xFF;
		out.append((char) hiNibbleTable[codePoint]);
		out.append((char) loNibbleTable[codePoint]);
		// The first byte is always written, so showlen 0 still gives one pair; with b = {1,2,3},
		// offset 1 and showlen 5, the loop stops at the array end and gives "02 03".
		for (int i = offset + 1; (i < b.length) && (i - offset < showlen); i++) {
			out.append(' ');
			codePoint = b[i] & 0xFF;
			out.append((char) hiNibbleTable[codePoint]);
			out.append((char) loNibbleTable[codePoint]);
		}
		return out.toString();
	}

}
