package com.fenretix.wyeepay.pos.tspos.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Triple DES for the merchant key the TS web service issues.
 */
public class DesThree {

    /**
     * Decrypts data (32 hex digits, two 8-byte blocks) with key (32 hex digits, a double-length
     * key used as K1 K2 K1) in ECB mode without padding and returns the clear bytes as upper-case
     * hex. Returns null when data or key is not of that form.
     */
    public static String des3DecLen32(String data, String key) {
        try {
            if (data == null || key == null || data.length() != 32 || key.length() != 32) {
                return null;
            }
            byte[] k = hexToBytes(key);
            byte[] k3 = new byte[24];
            System.arraycopy(k, 0, k3, 0, 16);
            System.arraycopy(k, 0, k3, 16, 8);
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE,
                    SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(k3)));
            return bytesToHex(cipher.doFinal(hexToBytes(data)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static byte[] hexToBytes(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not hex: " + hex);
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
