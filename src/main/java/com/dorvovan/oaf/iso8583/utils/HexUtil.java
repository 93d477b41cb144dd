package com.dorvovan.oaf.iso8583.utils;

import com.dorvovan.oaf.datahub.util.ByteUtils;
import com.dorvovan.oaf.network.utils.HexUtils;

import java.nio.charset.StandardCharsets;

/**
 * Hex helpers of the ISO 8583 forms. The packing ones are those of network.utils.HexUtils.
 */
public class HexUtil {

    public static byte[] hexToBytes(String hex) {
        return HexUtils.hexToBytes(hex);
    }

    /** Upper-case hex of size bytes from offset. */
    public static String bytesToHex(byte[] bytes, int offset, int size) {
        return HexUtils.bytesToHex(bytes, offset, size);
    }

    /** Lower-case hex: the parameter lists are split at "9f06" and cut at "df". */
    public static String bytesToHex(byte[] bytes) {
        return toHexString(bytes);
    }

    public static void packBytes(byte[] dest, int destOffset, byte[] unpacked, int offset, int size,
                                 boolean skipOddNibble) {
        HexUtils.copyPackedHex(dest, destOffset, unpacked, offset, size, skipOddNibble);
    }

    /** The value of one hex digit character: '0' gives 0, 'A' gives 10. */
    public static byte toDigit(byte hexDigit) {
        return HexUtils.hexDigitValue(hexDigit);
    }

    /** Lower-case hex, no spaces; track 2's separator reads "d". */
    public static String toHexString(byte[] bytes) {
        return bytes == null ? "" : toHexString(bytes, 0, bytes.length);
    }

    public static String toHexString(byte[] bytes, int offset, int size) {
        return HexUtils.bytesToHex(bytes, offset, size).toLowerCase();
    }

    /** Upper-case hex for logs. */
    public static String toHex(byte[] bytes) {
        return bytes == null ? "" : bytesToHex(bytes);
    }

    /** Spaced upper-case hex for logs. */
    public static String formatHex(byte[] bytes) {
        return ByteUtils.byteArray2HexStringWithSpace(bytes);
    }

    /** Bytes as text (GBK, the field 54 text of the host). */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        try {
            return new String(bytes, "GBK");
        } catch (java.io.UnsupportedEncodingException e) {
            return new String(bytes, StandardCharsets.US_ASCII);
        }
    }

    public static int byteToInt(byte b) {
        return b & 0xFF;
    }

    /** A two-byte BCD length, as the reader sends it: 00 19 gives 19. */
    public static int toLength(byte high, byte low) {
        return ByteUtils.bcdByteArray2Int(high, low);
    }

    /** The value (upper-case hex) of tag, in either case, in a TLV hex string; "" when absent. */
    public static String findTag(String tlv, String tag) {
        return ByteUtils.decodingTLV(tlv, tag);
    }

    /** As findTag (the tag may be given in either case). */
    public static String getTagValue(String tlv, String tag) {
        return findTag(tlv, tag);
    }
}
