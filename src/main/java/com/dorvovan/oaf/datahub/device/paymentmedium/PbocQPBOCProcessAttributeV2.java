/*
 * Serializes transaction parameters into one TLV byte block in fixed order. 9F02 comes from a hex
 * string. 9C and DF7C are one byte each. DF35 wraps the respond-tag list through TlvUtils. BF71 is
 * one byte, BF72 is a two-byte timeout, and DF72 is one byte. There is no 9F03 entry here. Setters
 * adjust the fields, and each getTlv call rebuilds the block into a 1024-byte buffer, prints the
 * tag list to standard output, and returns only the bytes written.
 */
package com.dorvovan.oaf.datahub.device.paymentmedium;

import com.dorvovan.oaf.datahub.util.ByteUtils;
import com.dorvovan.oaf.datahub.util.TlvUtils;

public class PbocQPBOCProcessAttributeV2 {


    private static final String TAG = "PbocQPBOCProcessAttributeV2";
    private final String authTag = "9F02";
    private final String tradeTypeTag = "9C";
    private final String customTradeTypeTag = "DF7C";
    private final String respondTagListTag = "DF35";
    private final String callBackModeTag = "BF71";
    private final String callBackTimeoutTag = "BF72";
    private final String compulsoryOnlineIdTag = "DF72";


    private String authAccount = "000000000001";
    private int tradeType = 0;
    /**
     * Default written as the single DF7C value byte; like the other int fields, only its low 8
     * bits are encoded.
     */
    private int customTradeType = 11;
    /**
     * Raw list of tags, here the single two-byte tag 9F79; it is wrapped under DF35 when getTlv
     * runs, and its length feeds that entry.
     */
    private byte[] respondTagList = new byte[]{(byte) 0x9F,(byte) 0x79}  ;
    private int callBackMode = 0;
    /**
     * Timeout written under BF72 as two bytes after a cast to short, so values above 32767 wrap.
     */
    private int callBackTimeout = 60;

    private int compulsoryOnlineId = 0;


    public byte[] getTlv() {

        // A fixed-size scratch buffer: a long hex string or respond-tag list that overruns 1024
        // bytes makes arraycopy throw ArrayIndexOutOfBoundsException.
        byte[] tlv = new byte[1024];


        byte[] authTagbyte = ByteUtils.hexString2ByteArray(authTag);
        byte[] authAccountbyte = ByteUtils.hexString2ByteArray(authAccount);

        // Write position shared by all entries; each block advances it past its tag, length and
        // value so entries follow one another.
        int index = 0;
        System.arraycopy(authTagbyte, 0, tlv, index, authTagbyte.length);
        index += authTagbyte.length;

        // One-byte length taken from the converted 9F02 value's size.
        tlv[index++] = (byte) authAccountbyte.length;
        System.arraycopy(authAccountbyte, 0, tlv, index, authAccountbyte.length);
        index += authAccountbyte.length;

        /////////////////////////////////////////////////// 9C
        byte[] tradeTypeTagbyte = ByteUtils.hexString2ByteArray(tradeTypeTag);
        System.arraycopy(tradeTypeTagbyte, 0, tlv, index, tradeTypeTagbyte.length);
        index += tradeTypeTagbyte.length;

        // Fixed length 1 and the low byte of tradeType; the default 0 gives 9C 01 00.
        tlv[index++] = (byte) 1;
        tlv[index++] = (byte) tradeType;

        /////////////////////////////////////////////////// DF7C
        byte[] customTradeTypeTagbyte = ByteUtils.hexString2ByteArray(customTradeTypeTag);
        System.arraycopy(customTradeTypeTagbyte, 0, tlv, index, customTradeTypeTagbyte.length);
        index += customTradeTypeTagbyte.length;

        tlv[index++] = (byte) 1;
        tlv[index++] = (byte) customTradeType;
        /////////////////////////////////////////////////// DF35
        System.out.println("respondTagList:"+ ByteUtils.byteArray2HexStringWithSpace(respondTagList));
        // Unlike the other entries, no tag or length byte is written here; the whole array
        // returned for DF35 and the list is copied in as one entry, with its length advancing
        // index.
        byte[] respondTagListTagbyte = TlvUtils.getTLVData(respondTagListTag,respondTagList.length,respondTagList);

        System.arraycopy(respondTagListTagbyte, 0, tlv, index, respondTagListTagbyte.length);
        index += respondTagListTagbyte.length;

        ///////////////////////////////////////////////////BF71
        byte[] callBackModeTagbyte = ByteUtils.hexString2ByteArray(callBackModeTag);
        System.arraycopy(callBackModeTagbyte, 0, tlv, index, customTradeTypeTagbyte.length);
        index += callBackModeTagbyte.length;

        // Length 1 and the low byte of callBackMode; the default 0 encodes as 01 00 after the tag.
        tlv[index++] = (byte) 1;
        tlv[index++] = (byte) callBackMode;

        ///////////////////////////////////////////////////BF72
        byte[] callBackTimeoutbyte = ByteUtils.hexString2ByteArray(callBackTimeoutTag);
        System.arraycopy(callBackTimeoutbyte, 0, tlv, index, callBackTimeoutbyte.length);
        index += callBackTimeoutbyte.length;

        // Length 2 for the timeout; the two bytes follow in the order short2ByteArrayHigh returns
        // them. For the default 60, one byte is 60 and the other 0.
        tlv[index++] = (byte) 2;
        byte time[] = ByteUtils.short2ByteArrayHigh((short) callBackTimeout);
        tlv[index++] = time[0];
        tlv[index++] = time[1];

        ///////////////////////////////////////////////////DF72
        byte[] compulsoryOnlineIdTagbyte = ByteUtils.hexString2ByteArray(compulsoryOnlineIdTag);

        System.arraycopy(compulsoryOnlineIdTagbyte, 0, tlv, index, compulsoryOnlineIdTagbyte.length);
        index += compulsoryOnlineIdTagbyte.length;

        tlv[index++] = (byte) 1;
        tlv[index++] = (byte) compulsoryOnlineId;

        // Copies exactly index bytes, so the caller never sees the unused tail of the scratch
        // buffer.
        byte[] tlv1 = new byte[index];
        System.arraycopy(tlv, 0, tlv1, 0, index);

        return tlv1;

    }

    public int getCallBackTimeout() {
        return callBackTimeout;
    }

    public void setCallBackTimeout(int callBackTimeout) {
        this.callBackTimeout = callBackTimeout;
    }

    public int getCallBackMode() {
        return callBackMode;
    }

    public void setCallBackMode(int callBackMode) {
        this.callBackMode = callBackMode;
    }

    public String getAuthAccount() {
        return authAccount;
    }

    public void setAuthAccount(String authAccount) {
        this.authAccount = authAccount;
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


    public int getCompulsoryOnlineId() {
        return compulsoryOnlineId;
    }

    public void setCompulsoryOnlineId(int compulsoryOnlineId) {
        this.compulsoryOnlineId = compulsoryOnlineId;
    }

    public byte[] getRespondTagList() {
        return respondTagList;
    }

    public void setRespondTagList(byte[] respondTagList) {
        // The array is kept by reference, so later changes by the caller alter the next getTlv
        // output.
        this.respondTagList = respondTagList;
    }
}
