/*
 * Reads bytes and 32-bit integers from a byte array, either at a given index or one after another
 * from an internal cursor that starts at 0.
 */
package com.ixdevo.mach.android.util;

public class ByteArrayReader {
	private int point = 0;
	private byte[] buf = null;
	
	public ByteArrayReader(byte[] buf) {
		this.buf = buf;
	}
	public int readInt(int p) {
		return (((((((buf[p++] & 0xff) << 8) | (buf[p++] & 0xff)) << 8) | (buf[p++] & 0xff)) << 8) | (buf[p++] & 0xff));
	}

	public byte readByte(int index) {
		return buf[index];
	}

	/**
	 * Big-endian read that moves the cursor by four. Bytes 01 02 03 04 give 0x01020304, while
	 * readIntLowByteFirst gives 0x04030201 for the same bytes.
	 */
	public int readIntHighByteFirst() {
		return ((((((buf[point++] & 0xff) << 8) | (buf[point++] & 0xff)) << 8) | (buf[point++] & 0xff)) << 8)
				| (buf[point++] & 0xff);
	}

	public int readIntLowByteFirst() {
		return ((buf[point++] & 0xff) | ((buf[point++] << 8) & 0xff00))
				| (((buf[point++] << 16) & 0xff0000) | ((buf[point++] << 24) & 0xff000000));
	}

	public byte readByte() {
		return readByte(point++);
	}

}
