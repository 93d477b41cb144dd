/*
 * Formats bytes as space-separated uppercase hex pairs using two 256-entry lookup tables built
 * once in the static block, turns an int into big-endian bytes, and hands out one shared marker
 * instance.
 */
package com.sdk.api.util;

import com.b.e.g.a.marker.Marker2;

/**
 * <p>Title: HexUtil</p>
 * <p> android Hex工具包</p>
 */
public class HexUtil {
    // 字节高四位、低四位对应的16进制字符表
    private static final byte[] hiNibbleTable;
    private static final byte[] loNibbleTable;

    static {
        // Indexing by the unsigned byte value gives both digits directly: 0xA7 (167) maps to 'A'
        // in the high table and '7' in the low table.
        byte[] digits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        byte[] hiTable = new byte[256];
        byte[] loTable = new byte[256];
        for (int i = 0; i < 256; i++) {
            hiTable[i] = digits[i >>> 4];                  // unsigned shift
            loTable[i] = digits[i & 0xf];                  // mask
        }
        hiNibbleTable = hiTable;
        loNibbleTable = loTable;
    }

    /**
     * 将字节数组字节转换为字符串形式
     *
     * @param data 原字节数组
     * @return 转换后的字符串，如 "0A 1B 2C"
     */
    public static String toHexString(byte[] data) {
        return toHexString(data, 0, data == null ? 0 : data.length);
    }

    /**
     * Null or empty data gives "empty" and an offset past the end gives a message instead of
     * throwing; otherwise at most len bytes from offset are written, cut off at the array end. The
     * first byte is written even when len is zero or less, so {0x0A,0x1B,0x2C} with offset 1 and
     * len 0 gives "1B".
     */
    public static String toHexString(byte[] data, int offset, int len) {
        if (data == null || data.length == 0) {
            return "empty";
        } else if (offset >= data.length) {
            return "out of length,totallen:" + data.length + ",offset:" + offset;
        } else {
            StringBuffer str = new StringBuffer();
            int a = data[offset] & 0xff;
            str.append((char) hiNibbleTable[a]);
            str.append((char) (loNibbleTable[a]));
            for (int i = offset + 1; i < data.length && i - offset < len; i++) {
                str.append(' ');
                a = data[i] & 0xff;
                str.append((char) hiNibbleTable[a]);
                str.append((char) (loNibbleTable[a]));
            }
            return str.toString();
        }
    }

    /**
     * A single anonymous instance, so every caller of getMarker gets the same object.
     */
    private static final Marker2 MARKER = new Marker2() {
    };

    /**
     * 模块共用的标记。
     */
    public static Marker2 getMarker() {
        return MARKER;
    }

    /**
     * Big-endian bytes of value: compact drops leading zero bytes (0x9F06 gives 9F 06, 0x95 gives
     * 95, 0 gives 00), otherwise four bytes.
     */
    public static byte[] toBytes(int value, boolean compact) {
        int len = 4;
        // Negative values always keep four bytes, because the unsigned shift leaves their top byte
        // nonzero.
        while (compact && len > 1 && (value >>> ((len - 1) * 8)) == 0) {
            len--;
        }
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            // Bytes are filled from the most significant end: for 0x9F06 with len 2, i=0 shifts by
            // 8 and i=1 shifts by 0.
            bytes[i] = (byte) (value >>> ((len - 1 - i) * 8));
        }
        return bytes;
    }
}
