package com.dorvovan.oaf.datahub.util;

/**
 * Frame checksum: CRC-16 with polynomial 0x8005, initial value 0, no reflection and no final xor
 * (check value FE E8 for "123456789"), high byte first.
 */
public class CRC16 {

    /** CRC over buf[start .. end), end exclusive. */
    public static byte[] Crc16CCITT(byte[] buf, int start, int end) {
        int crc = 0;
        for (int i = start; i < end; i++) {
            crc ^= (buf[i] & 0xFF) << 8;
            for (int b = 0; b < 8; b++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x8005 : crc << 1;
            }
        }
        return new byte[]{(byte) (crc >> 8), (byte) crc};
    }
}
