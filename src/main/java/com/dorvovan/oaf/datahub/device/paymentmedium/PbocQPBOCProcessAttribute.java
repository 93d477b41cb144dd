/*
 * Serializes transaction parameters into one TLV byte block in fixed order. Tags 9F02 and 9F03
 * take values converted from hex strings; 9C, DF7C, DF71 and DF72 take one-byte values. Setters
 * change the fields, and each getTlv call rebuilds the block from the current values. The block is
 * built in a 1024-byte scratch buffer and returned as a copy trimmed to the bytes written.
 */
package com.dorvovan.oaf.datahub.device.paymentmedium;

import com.dorvovan.oaf.datahub.util.ByteUtils;

public class PbocQPBOCProcessAttribute {

    private final String authTag = "9F02";
    private final String authOtherTag = "9F03";
    private final String tradeTypeTag = "9C";
    private final String customTradeTypeTag = "DF7C";
    private final String pbocProcessTag = "DF71";
    private final String compulsoryOnlineIdTag = "DF72";


    /**
     * Hex text converted with hexString2ByteArray; the resulting byte count becomes the 9F02
     * length byte, so changing the digit count changes the encoded length.
     */
    private String authAccount = "000000000001";
    private String authAccountOther ="000000000000";
    /**
     * The int fields below are each written as a single byte, so only the low 8 bits survive; for
     * example, 256 is encoded as 0.
     */
    private int tradeType = 0;
    private int customTradeType = 1;

    private int pbocProcess = 1;
    private int compulsoryOnlineId = 0;


    public byte[] getTlv(){

        // A fixed-size scratch buffer: hex strings long enough to overrun 1024 bytes make
        // arraycopy throw ArrayIndexOutOfBoundsException.
        byte[] tlv = new byte[1024];


        byte[] authTagbyte = ByteUtils.hexString2ByteArray(authTag);
        byte[] authAccountbyte = ByteUtils.hexString2ByteArray(authAccount);

        // Write position, advanced past each tag, length and value so that entries sit back to
        // back with no gaps.
        int index = 0;
        System.arraycopy(authTagbyte,0 ,tlv ,index,authTagbyte.length);
        index += authTagbyte.length;

        // One-byte length field taken from the converted value's size, followed by the value
        // itself.
        tlv[index++] = (byte) authAccountbyte.length;
        System.arraycopy(authAccountbyte,0 ,tlv ,index,authAccountbyte.length);
        index += authAccountbyte.length;
        ///////////////////////////////////////////////// 9F03
        byte[] authOtherTagbyte = ByteUtils.hexString2ByteArray(authOtherTag);
        byte[] authAccountOtherbyte = ByteUtils.hexString2ByteArray(authAccountOther);
        System.arraycopy(authOtherTagbyte,0 ,tlv ,index,authOtherTagbyte.length);
        index += authOtherTagbyte.length;
        tlv[index++] = (byte) authAccountOtherbyte.length;
        System.arraycopy(authAccountOtherbyte,0 ,tlv ,index,authAccountOtherbyte.length);
        index += authAccountOtherbyte.length;


        /////////////////////////////////////////////////// 9C
        byte[] tradeTypeTagbyte = ByteUtils.hexString2ByteArray(tradeTypeTag);
        System.arraycopy(tradeTypeTagbyte,0 ,tlv ,index,tradeTypeTagbyte.length);
        index += tradeTypeTagbyte.length;

        // Fixed length 1 followed by the value's low byte; with the default tradeType of 0 this
        // gives 9C 01 00.
        tlv[index++] = (byte)1;
        tlv[index++] = (byte)tradeType;

        /////////////////////////////////////////////////// DF7C
        byte[] customTradeTypeTagbyte = ByteUtils.hexString2ByteArray(customTradeTypeTag);
        System.arraycopy(customTradeTypeTagbyte,0 ,tlv ,index,customTradeTypeTagbyte.length);
        index += customTradeTypeTagbyte.length;

        tlv[index++] = (byte)1;
        tlv[index++] = (byte)customTradeType;
        /////////////////////////////////////////////////// DF71
        byte[] pbocProcessTagbyte = ByteUtils.hexString2ByteArray(pbocProcessTag);
        System.arraycopy(pbocProcessTagbyte,0 ,tlv ,index,pbocProcessTagbyte.length);
        index += pbocProcessTagbyte.length;

        tlv[index++] = (byte)1;
        tlv[index++] = (byte)pbocProcess;

        ///////////////////////////////////////////////////DF72
        byte[] compulsoryOnlineIdTagbyte = ByteUtils.hexString2ByteArray(compulsoryOnlineIdTag);
        System.arraycopy(compulsoryOnlineIdTagbyte,0 ,tlv ,index,compulsoryOnlineIdTagbyte.length);
        index += compulsoryOnlineIdTagbyte.length;

        tlv[index++] = (byte)1;
        tlv[index++] = (byte)compulsoryOnlineId;

        // Only the index bytes actually written are returned. If each 12-digit default converts to
        // six bytes, the block is 9 + 9 + 3 + 4 + 4 + 4 = 33 bytes.
        byte[] tlv1 = new byte[index];
        System.arraycopy(tlv,0,tlv1,0,index);

        return tlv1;

    }

    public String getAuthAccount() {
        return authAccount;
    }

    /**
     * Takes effect on the next getTlv call; the string must be valid hex for the conversion.
     */
    public void setAuthAccount(String authAccount) {
        this.authAccount = authAccount;
    }

    public String getAuthAccountOther() {
        return authAccountOther;
    }

    public void setAuthAccountOther(String authAccountOther) {
        this.authAccountOther = authAccountOther;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public int getCustomTradeType() {
        return customTradeType;
    }

    public void setCustomTradeType(int customTradeType) {
        this.customTradeType = customTradeType;
    }

    public int getPbocProcess() {
        return pbocProcess;
    }

    public void setPbocProcess(int pbocProcess) {
        this.pbocProcess = pbocProcess;
    }

    public int getCompulsoryOnlineId() {
        return compulsoryOnlineId;
    }

    public void setCompulsoryOnlineId(int compulsoryOnlineId) {
        this.compulsoryOnlineId = compulsoryOnlineId;
    }

}
