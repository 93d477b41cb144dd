/*
 * Parameter bundle for M1 card steps, which ICCard's inner commands decode from JSON with Gson.
 * Each constructor fills the subset used by one step (key authentication, block read, block write,
 * block operation) and leaves the rest at 0 or null. Because no no-argument constructor exists,
 * Gson bypasses these constructors, and fields missing from the JSON stay 0 or null.
 */
package com.dorvovan.oaf.datahub.device.paymentmedium;

public class M1CardBean {
    //寻卡
    private int cardType;
    //密钥认证
    private int keyType;
    private int blkNo;
    /**
     * Arrays are stored by reference in the constructors and setters, with no copy.
     */
    private byte[] pwd;
    private byte[] serialNo;
    //读块
    private int lenToRead;
    //写块
    private byte[] blkValue;
    //块操作
    private int operType;
    private int updBlkNo;

    public M1CardBean(int cardType, int keyType, int blkNo, byte[] pwd, byte[] serialNo) {
        this.keyType = keyType;
        this.blkNo = blkNo;
        this.pwd = pwd;
        this.cardType = cardType;
        this.serialNo = serialNo;
    }

    /**
     * The read and write constructors differ only in the type of their third argument: an int
     * length for reads, a byte array for writes.
     */
    public M1CardBean(int cardType, int blkNo, int lenToRead) {
        this.cardType = cardType;
        this.blkNo = blkNo;
        this.lenToRead = lenToRead;
    }

    public M1CardBean(int cardType, int blkNo, byte[] blkValue) {
        this.cardType = cardType;
        this.blkNo = blkNo;
        this.blkValue = blkValue;
    }

    /**
     * cardType stays 0 here. originBlok goes to blkNo, newBlok to updBlkNo and operValue to the
     * blkValue field that block writes also use.
     */
    public M1CardBean(int type, int originBlok, int newBlok, byte[] operValue) {
        this.updBlkNo = newBlok;
        this.operType = type;
        this.blkValue = operValue;
        this.blkNo = originBlok;
    }

    public int getLenToRead() {
        return lenToRead;
    }

    public void setLenToRead(int lenToRead) {
        this.lenToRead = lenToRead;
    }

    public int getKeyType() {
        return keyType;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public int getBlkNo() {
        return blkNo;
    }

    public void setBlkNo(int blkNo) {
        this.blkNo = blkNo;
    }

    public byte[] getPwd() {
        return pwd;
    }

    public void setPwd(byte[] pwd) {
        this.pwd = pwd;
    }

    public byte[] getBlkValue() {
        return blkValue;
    }

    public void setBlkValue(byte[] blkValue) {
        this.blkValue = blkValue;
    }

    public int getOperType() {
        return operType;
    }

    public void setOperType(int operType) {
        this.operType = operType;
    }

    public int getUpdBlkNo() {
        return updBlkNo;
    }

    public void setUpdBlkNo(int updBlkNo) {
        this.updBlkNo = updBlkNo;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public byte[] getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(byte[] serialNo) {
        this.serialNo = serialNo;
    }
}
