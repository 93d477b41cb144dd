package com.sdk.api.util;

/**
 * 字节工具。
 */
public class ByteUtil {
    /**
     * A sign-extended byte (-128..-1) becomes its unsigned value, so (byte) 0x9F gives 0x9F;
     * other values are kept.
     */
    public static int normalize(int value) {
        return value < 0 && value >= Byte.MIN_VALUE ? value & 0xFF : value;
    }

    /**
     * "9f06" gives {0x9F, 0x06}; an odd length is read with a leading zero, so "abc" gives {0x0A, 0xBC}.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex.length() % 2 != 0) {
            hex = "0" + hex;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
