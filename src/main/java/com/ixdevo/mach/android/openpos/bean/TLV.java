package com.ixdevo.mach.android.openpos.bean;

/**
 * One tag-length-value item of the register server's protocol: a 4-byte tag, a 4-byte length of
 * the value and the value, both numbers big-endian. Subclasses set the tag t.
 */
public class TLV {

	protected int t;
	private byte[] v = new byte[0];

	public void setV(byte[] v) {
		this.v = v == null ? new byte[0] : v;
	}

	/**
	 * Length of the value alone; the packed item is 8 bytes longer.
	 */
	public int getL() {
		return v.length;
	}

	public byte[] toTLVBytes() {
		byte[] out = new byte[8 + v.length];
		System.arraycopy(intToBytes2(t), 0, out, 0, 4);
		System.arraycopy(intToBytes2(v.length), 0, out, 4, 4);
		System.arraycopy(v, 0, out, 8, v.length);
		return out;
	}

	public byte[] intToBytes2(int value) {
		byte[] src = new byte[4];
		src[0] = (byte) ((value >> 24) & 0xFF);
		src[1] = (byte) ((value >> 16) & 0xFF);
		src[2] = (byte) ((value >> 8) & 0xFF);
		src[3] = (byte) (value & 0xFF);
		return src;
	}
}
