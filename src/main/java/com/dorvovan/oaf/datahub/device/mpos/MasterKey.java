/*
 * Carries a master key to load: the owner and the key bytes, plus either an algorithm ID or the
 * index and owner details used to decrypt it, depending on which constructor ran.
 */
package com.dorvovan.oaf.datahub.device.mpos;

public class MasterKey {

    public static final int TDES = 0;
    public static final int DES = 1;

    private int owner;
    private int algorithmID;
    private byte[] text;
    private int decMKeyIdx;
    private int ownerDes;
    private int decMKeyDes;

    /**
     * Leaves decMKeyIdx, ownerDes and decMKeyDes at 0.
     */
    public MasterKey(int owner, int algorithmID, byte[] text) {
        this.owner = owner;
        this.algorithmID = algorithmID;
        this.text = text;
    }

    /**
     * Leaves algorithmID at 0, which equals TDES here.
     */
    public MasterKey(int owner, byte[] text, int decMKeyIdx, int ownerDes, int decMKeyDes) {
        this.owner = owner;
        this.text = text;
        this.decMKeyIdx = decMKeyIdx;
        this.ownerDes = ownerDes;
        this.decMKeyDes = decMKeyDes;
    }

    public int getOwner() {
        return owner;
    }

    public int getAlgorithmID() {
        return algorithmID;
    }

    public byte[] getText() {
        return text;
    }

    public int getDecMKeyIdx() {
        return decMKeyIdx;
    }

    public int getOwnerDes() {
        return ownerDes;
    }

    public int getDecMKeyDes() {
        return decMKeyDes;
    }
}
