/*
 * Abstract base for card-reading payment media. Subclasses must implement exec, which dispatches
 * one INSTRUCTION with a string parameter. Every other operation here has a default body that
 * returns null, so a reader that does not override it gives the caller null. The parameter lists
 * fix only argument positions, and an overriding class may read them with other meanings, as
 * ICCard does.
 */
package com.dorvovan.oaf.datahub.device.paymentmedium;

public abstract class CardReader extends PaymentMedium {
    /**
     * Selectors for exec, grouped by the inline comments into PBOC/AID steps, M1 block steps and
     * PBOC-PED data steps, plus ON_ constants, some of which ICCard answers with one-byte or empty
     * request bodies.
     */
    public enum INSTRUCTION {
        //AID
        SET_PUBLIC_KEY,//设置密钥
        SET_AID,//设置AID
        SET_ATTRIBUTE,//设置属性
        START_PBOC_OPTION,//开始pboc操作
        SECOND_AUTHORIZE,  //第2次授权
        END_PBOC_OPTION, //结束PBOC流程
        START_PBOC_OPTION_V2,//开始（PBOC）的V2版本
        START_QPBOC_OPTION,

        //M1
        M1_AUTHORITY,
        M1_READBLOCK,
        M1_WRITEBLOCK,
        M1_OPERATION,
        //PBOC-PED
        SETTLV,
        CLEARLOG,
        GETPBOCDATA,

        ON_CONFIRM_CARDNO_RESPONSE,
        ON_SEL_APP_RESPONSE,
        ON_SET_CERTVERIFY_RESPONSE,
        ON_SET_ONLINEPROC_RESPONSE,
        ON_SET_AIDPARAMETER_RESPONSE,
        ON_SET_CAPUBKEY_RESPONSE,
        ON_SET_TRISKMANAGE_RESPONSE,
        ON_CONFIRM_INPUT_PIN,
        START_QPBOC_OPTIONV2
    }

    public String checkCard(int type, int timeout, int mode, int pinTimeout) {
        return null;
    }

    public String closeCheckCard(int timeout) {
        return null;
    }

    public String getIccState() {
        return null;
    }

    /**
     * The only abstract member. A subclass returns whatever text its reply formatting yields, or
     * null for selectors it has no branch for.
     */
    public abstract String exec(INSTRUCTION instruction, String param);

    public String powerOnIcc(int slot, int version, byte[] atrData) {
        return null;
    }

    public String powerOnIccV2(int timeout, int slot, byte[] vol) {
        return null;
    }

    public String powerOffIcc(int slot) {
        return null;
    }

    public String impowerCard(int AtrLen, int timeout, int len, byte[] Atr, byte[] Data) {
        return null;
    }

    public String readCardData(int mode, int senc, int ctimeout) {
        return null;
    }

    public String writeCardData(int filelen, int num, byte[] Data) {
        return null;
    }

    public String updateCardPassword(int Count, byte[] Data, byte[] NewData) {
        return null;
    }

    public String sendApdu(int APDULen, byte[] ReqAPDU, int ResLen) {
        return null;
    }

    public String test(byte[] Atr, byte[] ReqAPDU) {
        return null;
    }
}
