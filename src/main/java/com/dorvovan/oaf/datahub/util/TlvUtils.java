package com.dorvovan.oaf.datahub.util;

/**
 * Builds one BER-TLV element: tag bytes, length (one byte up to 127, else 81 xx or 82 xx xx),
 * value.
 */
public class TlvUtils {

    public static byte[] getTLVData(String tag, byte[] value) {
        return getTLVData(tag, value == null ? 0 : value.length, value);
    }

    /** Element with the given length; the value is cut or zero-padded to it. */
    public static byte[] getTLVData(String tag, int len, byte[] value) {
        byte[] t = ByteUtils.hexString2ByteArray(tag);
        byte[] l;
        if (len < 0x80) {
            l = new byte[]{(byte) len};
        } else if (len <= 0xFF) {
            l = new byte[]{(byte) 0x81, (byte) len};
        } else {
            l = new byte[]{(byte) 0x82, (byte) (len >> 8), (byte) len};
        }
        byte[] v = new byte[len];
        if (value != null) {
            System.arraycopy(value, 0, v, 0, Math.min(len, value.length));
        }
        return ByteUtils.mergeByteArray(t, l, v);
    }
}
