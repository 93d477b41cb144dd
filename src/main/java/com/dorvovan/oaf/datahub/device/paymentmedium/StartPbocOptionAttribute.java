/*
 * Holds transaction settings and encodes them as tag-length-value bytes. Each setting has a
 * default and a getter/setter pair. getTlv encodes six of the settings, while getTlvV2 appends
 * eight more built through TlvUtils and returns the joined array. getTlvV1 writes into a caller's
 * buffer and returns where it stopped, and both public builders use that offset to trim a
 * 1024-byte scratch array. Nothing is cached, so a setter's change shows in the next encoding.
 */
package com.dorvovan.oaf.datahub.device.paymentmedium;

import com.dorvovan.oaf.datahub.util.ByteUtils;
import com.dorvovan.oaf.datahub.util.TlvUtils;

public class StartPbocOptionAttribute{
    private static final String TAG = StartPbocOptionAttribute.class.getSimpleName();
    private final String authTag="9F02";
    private final String authOtherTag="9F03";
    /**
     * From here the encoders read these tag fields. getTlvV1 decodes the first four into tag bytes
     * with hexString2ByteArray, and getTlvV2 passes the rest to TlvUtils.getTLVData.
     */
    private final String tradeTypeTag="9C";
    private final String customTradeTypeTag="DF7C";   //自定义交易类型
    private final String pbocProcessTag = "DF71";
    private final String compulsoryOnlineIdTag ="DF72";
    private final String callBackModeTag = "BF71";//回调模式标识
    private final String callBackTimeoutTag = "BF72";
    private final String SEQNOTAG="9F41";        //流水号
    private final String TRANSDATETAG = "9A";
    private final String TRANSTIMETAG = "9F21";
    private final String MERNAMETAG = "9F4E";
    private final String MERIDTAG = "9F16";
    private final String TERMIDTAG = "9F1C";



    /**
     * Amounts are hex-digit strings decoded two digits per byte, so these 12-digit defaults become
     * 6 value bytes each. setAccount produces 12-digit strings in this form.
     */
    private String authAccount="000000000001";
    private String authAccountOther= "000000000000";
    /**
     * tradeType through callBackMode are each sent as one value byte, so only their low eight bits
     * count. callBackTimeout is cast to short and sent as two bytes.
     */
    private int tradeType=0;
    private int customTradeType=1;
    private int pbocProcess=1;
    private int compulsoryOnlineId=0;
    private int callBackMode = 0;
    private int callBackTimeout = 60;
    /**
     * senNO, transDate and transTime are decoded as hex digits. merName, merID and termID go
     * through string2ASCIIByteArray instead.
     */
    private String senNO = "00000000";
    private String transDate = "150525";
    private String transTime = "120000";
    private String merName = "ACME";
    private String merID = "000000000000000000000000000001";
    private String termID = "0000000000000000";

    /**
     * Writes six elements starting at rightLength and returns the offset just past the last one.
     * Each element is tag bytes, a one-byte length, then the value. With the defaults it writes
     * 9+9+3+4+4+4 = 33 bytes. The buffer must have room, or ArrayIndexOutOfBoundsException is
     * thrown.
     */
    private int getTlvV1(byte[] tlvByteArr,int rightLength){
        byte[] _9F02 = ByteUtils.hexString2ByteArray("9F02");
        byte[] _9F02Value = ByteUtils.hexString2ByteArray(authAccount);
        System.arraycopy(_9F02, 0, tlvByteArr, 0+rightLength, _9F02.length);
        // There is one length byte and the mask keeps only its low eight bits, so a value must
        // stay under 256 bytes.
        tlvByteArr[_9F02.length+rightLength]=(byte)(_9F02Value.length&0xff);
        System.arraycopy(_9F02Value, 0, tlvByteArr,_9F02.length+1+rightLength, _9F02Value.length);
        // rl2 through rl7 carry the running write offset from one element to the next.
        int rl2=_9F02.length+1+_9F02Value.length+rightLength;

        byte[] _9F03 = ByteUtils.hexString2ByteArray("9F03");
        byte[] _9F03Value = ByteUtils.hexString2ByteArray(authAccountOther);
        System.arraycopy(_9F03, 0, tlvByteArr, 0+rl2, _9F03.length);
        tlvByteArr[_9F03.length+rl2]=(byte)(_9F03Value.length&0xff);
        System.arraycopy(_9F03Value, 0, tlvByteArr,_9F03.length+1+rl2, _9F03Value.length);
        int rl3=_9F03.length+1+_9F03Value.length+rl2;


        byte[] _9C = ByteUtils.hexString2ByteArray(tradeTypeTag);
        System.arraycopy(_9C, 0, tlvByteArr, rl3, _9C.length);
        int rl4=_9C.length+rl3;
        // Each one-byte setting is written as the tag, a literal length of 1, then the masked
        // value byte.
        tlvByteArr[rl4++]=(byte)(1&0xff);
        tlvByteArr[rl4++]=(byte)(tradeType&0xff);

        byte[] _DF7C = ByteUtils.hexString2ByteArray(customTradeTypeTag);
        System.arraycopy(_DF7C, 0, tlvByteArr, rl4, _DF7C.length);
        int rl5=_DF7C.length+rl4;
        tlvByteArr[rl5++]=(byte)(1&0xFF);
        System.out.println("customTradeType:"+customTradeType);
        tlvByteArr[rl5++]=(byte)(customTradeType&0xff);

        byte[] _DF71 = ByteUtils.hexString2ByteArray(pbocProcessTag);
        System.arraycopy(_DF71, 0, tlvByteArr, rl5, _DF71.length);
        int rl6=_DF71.length+rl5;
        tlvByteArr[rl6++]=(byte)(1&0xFF);
        tlvByteArr[rl6++]=(byte)(pbocProcess&0xff);

        byte[] _DF72 = ByteUtils.hexString2ByteArray(compulsoryOnlineIdTag);
        System.arraycopy(_DF72, 0, tlvByteArr, rl6, _DF72.length);
        int rl7=_DF72.length+rl6;
        tlvByteArr[rl7++]=(byte)(1&0xFF);
        tlvByteArr[rl7++]=(byte)(compulsoryOnlineId&0xff);
        return rl7;
    }

    /**
     * Encodes into a 1024-byte scratch buffer and copies out only the rrl bytes written, so no
     * trailing zeros remain. With the defaults the result is 33 bytes.
     */
    public byte[] getTlv(){
        byte[] tlvByteArrTmp = new byte[1024];
        byte[] tlvByteArr = null;
        int rrl= getTlvV1(tlvByteArrTmp,0);
        tlvByteArr = new byte[rrl];
        System.arraycopy(tlvByteArrTmp, 0, tlvByteArr, 0, rrl);
        return tlvByteArr;
    }

    /**
     * Starts with the same six elements as getTlv, then appends eight more in a fixed order: BF71,
     * BF72, 9F41, 9A, 9F21, 9F4E, 9F16, 9F1C. Each piece is also printed to standard output as
     * spaced hex.
     */
    public byte[] getTlvV2(){
        byte[] tlvByteArrTmp = new byte[1024];
        int rrl= getTlvV1(tlvByteArrTmp,0);
        byte[] tlvByteArr = new byte[rrl];
        System.arraycopy(tlvByteArrTmp, 0, tlvByteArr, 0, rrl);

        //0xBF71
        byte[] _BF71 = TlvUtils.getTLVData(callBackModeTag, new byte[]{(byte) (callBackMode & 0xFF)});
        System.out.println("_BF71:" + ByteUtils.byteArray2HexStringWithSpace(_BF71));

        //0xBF72
        byte[] _BF72 = TlvUtils.getTLVData(callBackTimeoutTag, ByteUtils.short2ByteArrayHigh((short) callBackTimeout));
        System.out.println("_BF72:" + ByteUtils.byteArray2HexStringWithSpace(_BF72));

        //0x9F41
        byte[] _9F41 = TlvUtils.getTLVData(SEQNOTAG, ByteUtils.hexString2ByteArray(senNO));
        System.out.println("_9F41:" + ByteUtils.byteArray2HexStringWithSpace(_9F41));

        //0x9A
        String tmpDate = transDate.substring(transDate.length() - 6, transDate.length());
        System.out.println("tmpDate:" + tmpDate);
        byte[] _9A = TlvUtils.getTLVData(TRANSDATETAG, ByteUtils.hexString2ByteArray(tmpDate));
        System.out.println("_9A:" + ByteUtils.byteArray2HexStringWithSpace(_9A));

        //0x9F21
        byte[] _9F21 = TlvUtils.getTLVData(TRANSTIMETAG, ByteUtils.hexString2ByteArray(transTime));
        System.out.println("_9F21:" + ByteUtils.byteArray2HexStringWithSpace(_9F21));

        //0x9F4E
        byte[] _9F4E = TlvUtils.getTLVData(MERNAMETAG, ByteUtils.string2ASCIIByteArray(merName));
        System.out.println("_9F4E:" + ByteUtils.byteArray2HexStringWithSpace(_9F4E));

        //0x9F16
        byte[] _9F16 = TlvUtils.getTLVData(MERIDTAG, ByteUtils.string2ASCIIByteArray(merID));
        System.out.println("_9F16:" + ByteUtils.byteArray2HexStringWithSpace(_9F16));

        //0x9F1C
        byte[] _9F1C = TlvUtils.getTLVData(TERMIDTAG, ByteUtils.string2ASCIIByteArray(termID));
        System.out.println("_9F1C:" + ByteUtils.byteArray2HexStringWithSpace(_9F1C));

        // The argument order here sets the order of elements in the returned array.
        byte[] mergeTlv = ByteUtils.mergeByteArray(tlvByteArr,_BF71,_BF72,_9F41,_9A,_9F21,_9F4E,_9F16,_9F1C);
        System.out.println("mergeTlv:" + ByteUtils.byteArray2HexStringWithSpace(mergeTlv));
        return mergeTlv;
    }

    public String getAuthAccount() {
        return authAccount;
    }   //授权金额

    /**
     * Stored as given, with no dot removal or zero padding.
     */
    public void setAuthAccount(String authAccount) {
        this.authAccount = authAccount;
    }

    /**
     * Normalizes an amount to the 12-digit form of authAccount. It joins the parts on either side
     * of a dot, then left-pads with zeros to 12 characters, so "12.50" yields "000000001250".
     * Inputs longer than 12 come back unpadded. In "1.2.3" the part after the second dot is
     * dropped. An input ending in a dot, such as "5.", splits into one part, so argAccount[1]
     * throws ArrayIndexOutOfBoundsException.
     */
    private String setAccount(String account)
    {
        if (account.contains("."))
        {
            String[] argAccount = account.split("\\.");
            account = argAccount[0] + argAccount[1];
        }

        if (account.length() < 12)
        {
            int d = 12 - account.length();
            for (int i = 0; i < d; i++)
            {
                account = "0" + account;
            }
        }

        return account;
    }

    public String getAuthAccountOther() {
        return authAccountOther;
    }    //其他金额

    public void setAuthAccountOther(String authAccountOther) {
        this.authAccountOther = authAccountOther;
    }

    public int getTradeType() {
        return tradeType;
    }   //普通交易类型

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public int getCustomTradeType() {
        return customTradeType;
    }   //自定义交易类型

    /**
     * Also prints the new value to standard output.
     */
    public void setCustomTradeType(int tradeType) {
        this.customTradeType = tradeType;
        System.out.println("this.customTradeType:"+customTradeType);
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

    public String getMerID() {
        return merID;
    }

    public void setMerID(String merID) {
        // Merchant ID and merchant name are sent by getTlvV2 as the bytes from
        // string2ASCIIByteArray.
        this.merID = merID;
    }

    public String getMerName() {
        return merName;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        // Decoded as hex digits by getTlvV2, two digits per byte.
        this.transTime = transTime;
    }

    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        // getTlvV2 sends only the last six characters of this value.
        this.transDate = transDate;
    }

    public String getSenNO() {
        return senNO;
    }

    public void setSenNO(String senNO) {
        // Decoded as hex digits by getTlvV2.
        this.senNO = senNO;
    }

    public int getCallBackTimeout() {
        return callBackTimeout;
    }

    public void setCallBackTimeout(int callBackTimeout) {
        // getTlvV2 sends this as a two-byte short.
        this.callBackTimeout = callBackTimeout;
    }

    public int getCallBackMode() {
        return callBackMode;
    }

    public void setCallBackMode(int callBackMode) {
        // getTlvV2 sends this as one byte.
        this.callBackMode = callBackMode;
    }

    public String getTermID() {
        return termID;
    }

    public void setTermID(String termID) {
        // getTlvV2 sends this as the bytes from string2ASCIIByteArray.
        this.termID = termID;
    }
}
