/*
 * Converts between ASCII hex digits and packed bytes that hold two 4-bit nibbles each.
 * hexDigitValue maps one digit to 0–15, and packHexBytes and copyPackedHex use it to pack digit
 * arrays. unpackToHex and bytesToHex expand bytes back into uppercase digits, and hexToBytes
 * parses a String.
 */
package com.dorvovan.oaf.network.utils;

public final class HexUtils
{
    static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Maps '0'–'9', 'A'–'F' and 'a'–'f' to 0–15, so 'c' becomes 12. Any other byte just has '0'
     * subtracted.
     */
    public static byte hexDigitValue(byte hexDigit)
    {
        if ((hexDigit >= '0') && (hexDigit <= '9'))
        {
            hexDigit -= '0';
        }
        else
        {
            if ((hexDigit >= 'A') && (hexDigit <= 'F'))
            {
                hexDigit -= 'A';
                hexDigit += 10;
            }
            else
            {
                if ((hexDigit >= 'a') && (hexDigit <= 'f'))
                {
                    hexDigit -= 'a';
                    hexDigit += 10;
                }
                else
                {
                    hexDigit -= '0';
                }
            }
        }
        return hexDigit;
    }

    /**
     * Copies exactly (size + 1) / 2 packed bytes, so dest needs that much room from destOffset
     * onward.
     */
    public static void copyPackedHex(byte[] dest, int destOffset,
            byte[] unpacked, int offset, int size, boolean skipOddNibble)
    {
        byte[] packedBytesWithPadding = packHexBytes(unpacked, offset, size,
                skipOddNibble);
        System.arraycopy(packedBytesWithPadding, 0, dest, destOffset,
                (size + 1) / 2);
    }

    /**
     * Packs size digits two per byte, high nibble first. With an odd size, skipOddNibble puts the
     * first digit alone in a low nibble, so "ABC" gives 0x0A 0xBC. Without it the last digit fills
     * a high nibble, giving 0xAB 0xC0.
     */
    public static byte[] packHexBytes(byte[] unpacked, int offset, int size,
            boolean skipOddNibble)
    {
        byte[] result = new byte[(size + 1) / 2];

        int i = 0;
        int end = offset + size;
        if ((size % 2 == 1) && skipOddNibble)
        {
            result[0] = hexDigitValue(unpacked[offset]);
            offset++;
            i = 1;
        }
        for (; i < (size + 1) / 2; i++)
        {
            result[i] = hexDigitValue(unpacked[offset++]);
            // A trailing single digit is shifted into the high nibble, and its low nibble stays 0.
            if (offset >= end)
            {
                result[i] = (byte) (result[i] << 4);

                continue;
            }
            result[i] = (byte) (result[i] << 4);
            result[i] = (byte) (result[i] + hexDigitValue(unpacked[offset++]));
        }

        return result;
    }

    /**
     * Writes 2 × size uppercase ASCII digits from destOffset, high nibble first, so 0x3F becomes
     * '3' then 'F'.
     */
    public static void unpackToHex(byte[] dest, int destOffset, byte[] packed,
            int offset, int size)
    {
        for (int i = 0; i < size; i++)
        {
            byte b = (byte) ((packed[i + offset] & 0xF0) >> 4 & 0xF);
            dest[(i * 2 + destOffset)] = (b > 9 ? (byte) ('A' + (b - 10))
                    : (byte) ('0' + b));

            b = (byte) (packed[i + offset] & 0xF);
            dest[(i * 2 + destOffset + 1)] = (b > 9 ? (byte) ('A' + (b - 10))
                    : (byte) ('0' + b));
        }
    }

    /**
     * Does the same conversion as unpackToHex but builds a String. '\t' and '\n' are the char
     * values 9 and 10, so nibbles above 9 map to 'A'–'F'.
     */
    public static String bytesToHex(byte[] bytes, int offset, int size)
    {
        char[] ret = new char[size * 2];

        for (int i = 0; i < size; i++)
        {
            char b = (char) ((bytes[i + offset] & 0xF0) >> 4 & 0xF);
            ret[(i * 2)] = (b > '\t' ? (char) ('A' + (b - '\n'))
                    : (char) ('0' + b));

            b = (char) (bytes[i + offset] & 0xF);
            ret[(i * 2 + 1)] = (b > '\t' ? (char) ('A' + (b - '\n'))
                    : (char) ('0' + b));
        }

        return new String(ret);
    }

    /**
     * Strings of one or two characters go through Integer.parseInt. Longer ones are decoded by
     * hand, two digits per byte.
     */
    public static byte[] hexToBytes(String hex)
    {
        if ((hex == null) || (hex.length() == 0))
        {
            return new byte[0];
        }

        if (hex.length() < 3)
        {
            return new byte[] { (byte) (Integer.parseInt(hex, 16) & 0xFF) };
        }

        int len = hex.length();
        // An odd-length string starts with a low nibble
        boolean highByte = true;
        if (len % 2 != 0)
        {
            // Odd lengths are rounded up: "ABC" gives 2 bytes, where 'A' alone forms 0x0A and then
            // "BC" forms 0xBC.
            len++;
            highByte = false;
        }
        byte[] ret = new byte[len / 2];

        int j = 0;
        int b = 0;
        for (int i = 0; i < ret.length; i++)
        {
            for (int k = 0; (k < 2) && (j < hex.length()); k++)
            {
                char c = hex.charAt(j++);
                if ((c >= 'A') && (c <= 'F'))
                {
                    c = (char) (c - 'A' + '\n');
                }
                else if ((c >= '0') && (c <= '9'))
                {
                    c = (char) (c - '0');
                }
                else if ((c >= 'a') && (c <= 'f'))
                    c = (char) (c - 'a' + '\n');
                if (highByte)
                {
                    // '\004' is the char value 4, so this moves the digit into the high nibble and
                    // drops the previous value of b.
                    b = c << '\004';
                }
                else
                {
                    b = b | c;
                    // A byte is stored only after its low nibble has been read.
                    ret[i] = (byte) b;
                }
                highByte = !highByte;
            }
        }
        return ret;
    }
}
