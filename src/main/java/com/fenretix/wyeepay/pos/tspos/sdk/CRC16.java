package com.fenretix.wyeepay.pos.tspos.sdk;

/**
 * CRC-16/BUYPASS (polynomial 0x8005, initial value 0, not reflected, no final xor) over the
 * frames of the TS reader. Each short carries one byte; only its low 8 bits count.
 */
public class CRC16 {

    private final short[] table = new short[256];

    /**
     * Builds the lookup table; call once before calculate_crc16_Buypass.
     */
    public void init_all_tab() {
        for (int i = 0; i < 256; i++) {
            int crc = i << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x8005 : crc << 1;
            }
            table[i] = (short) crc;
        }
    }

    /**
     * The CRC of the first len entries of data.
     */
    public short calculate_crc16_Buypass(short[] data, int len) {
        int crc = 0;
        for (int i = 0; i < len; i++) {
            crc = ((crc << 8) ^ (table[((crc >> 8) ^ data[i]) & 0xFF] & 0xFFFF)) & 0xFFFF;
        }
        return (short) crc;
    }
}
