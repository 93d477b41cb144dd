/*
 * Carries one encrypt or decrypt request: an OP_* operation, an ALGORITHM_* code, a KEY_* type, a
 * key owner, an optional initialization vector and the data. Values are fixed at construction and
 * read back through getters.
 */
package com.dorvovan.oaf.datahub.device.mpos;

public class EncryptionDecrypt {

    public static final int OP_ENCRYPTION = 0X00;
    public static final int OP_DECRYPT = 0X01;
    public static final int ALGORITHM_3DES = 0X00;
    public static final int ALGORITHM_DES = 0X01;
    public static final int ALGORITHM_SM4 = 0X02;
    public static final int ALGORITHM_RSA = 0X03;
    public static final int ALGORITHM_SM2 = 0X04;
    /**
     * ALGORITHM_DEFAULT (255) and KEY_PRIVATE (208) sit outside the small sequential ranges but
     * still fit in one unsigned byte.
     */
    public static final int ALGORITHM_DEFAULT = 255;
    public static final int KEY_PIK = 0X01;
    public static final int KEY_TMK = 0X02;
    public static final int KEY_TDK = 0X03;
    public static final int KEY_PRIVATE = 208;

    private int op;
    private int algorithmType;
    private int keyType;
    private int keyOwner;
    private byte[] initVector;
    private byte[] text;

    public EncryptionDecrypt(int op, int algorithmType, int keyType, int keyOwner, byte[] initVector, byte[] text) {
        this.op = op;
        this.algorithmType = algorithmType;
        this.keyType = keyType;
        this.keyOwner = keyOwner;
        this.initVector = initVector;
        this.text = text;
    }

    /**
     * This form leaves keyType at 0, which matches no KEY_* constant, and leaves initVector null,
     * so readers of getInitVector must handle null.
     */
    public EncryptionDecrypt(int op, int algorithmType, int keyOwner, byte[] text) {
        this.op = op;
        this.algorithmType = algorithmType;
        this.keyOwner = keyOwner;
        this.text = text;
    }

    public int getOp() {
        return op;
    }

    public int getAlgorithmType() {
        return algorithmType;
    }

    public int getKeyType() {
        return keyType;
    }

    public int getKeyOwner() {
        return keyOwner;
    }

    public byte[] getInitVector() {
        return initVector;
    }

    public byte[] getText() {
        return text;
    }

}
