/*
 * Carries a key to download: an ALGORITHM_* code for RSA or DSA, a KEY_* code saying public (0) or
 * secret (1), and the key bytes, all fixed at construction.
 */
package com.dorvovan.oaf.datahub.device.mpos;

public class DownloadPKSK {

    public static final int ALGORITHM_RSA = 0X01;
    public static final int ALGORITHM_DSA = 0X02;
    public static final int KEY_PK = 0X00;
    public static final int KEY_SK = 0X01;

    private int algorithmType;
    private int keyType;
    private byte[] text;

    public DownloadPKSK(int algorithmType, int keyType, byte[] text) {
        this.algorithmType = algorithmType;
        this.keyType = keyType;
        this.text = text;
    }

    public int getAlgorithmType() {
        return algorithmType;
    }

    public int getKeyType() {
        return keyType;
    }

    public byte[] getText() {
        return text;
    }

}
