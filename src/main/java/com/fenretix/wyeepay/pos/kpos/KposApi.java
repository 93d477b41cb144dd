/*
 * Runs one card payment on a reader by sending requests through the request interfaces from
 * APIProxy and receiving their replies as the matching callback interfaces. Each reply is passed
 * to a CallPos as an android Message whose what code names the step: 0 device info, 1 working-key
 * update, 2 card check, 3 PIN, 4 PBOC, 5 MAC. Card data gathered across steps is kept in instance
 * fields. requestCheckCard records amount and serial number, the card-check, PIN and PBOC replies
 * fill card and PIN data and build the request body and MAC input, and the MAC reply bundles them.
 * So a trade's steps must run in that order on the shared instance.
 */
package com.fenretix.wyeepay.pos.kpos;

import android.os.Message;

import com.fenretix.wyeepay.pos.kpos.listnener.CallPos;
import com.fenretix.wyeepay.pos.kpos.util.MathUtil;
import com.fenretix.wyeepay.pos.kpos.util.PosUtil;
import com.dorvovan.oaf.api.MposInstructApi;
import com.dorvovan.oaf.apiv2.APIProxy;
import com.dorvovan.oaf.apiv2.CallBackCardInterface;
import com.dorvovan.oaf.apiv2.CallBackDeviceInterface;
import com.dorvovan.oaf.apiv2.CallBackKeyInterface;
import com.dorvovan.oaf.apiv2.CallBackPeripheralInterface;
import com.dorvovan.oaf.apiv2.RequestCardInterface;
import com.dorvovan.oaf.apiv2.RequestDeviceInterface;
import com.dorvovan.oaf.apiv2.RequestKeyInterface;
import com.dorvovan.oaf.apiv2.RequestPeripheralInterface;
import com.dorvovan.oaf.apiv2impl.entity.UpdateProgress;
import com.dorvovan.oaf.datahub.device.display.MultiLineAttributes;
import com.dorvovan.oaf.datahub.device.mpos.DateTime;
import com.dorvovan.oaf.datahub.device.mpos.DeviceInfo;
import com.dorvovan.oaf.datahub.device.mpos.ResultCalculationMAC;
import com.dorvovan.oaf.datahub.device.mpos.WorkingKeys;
import com.dorvovan.oaf.datahub.device.paymentmedium.CheckCardBean;
import com.dorvovan.oaf.datahub.device.paymentmedium.PowerOnICCardBean;
import com.dorvovan.oaf.datahub.device.paymentmedium.StartPbocOptionAttribute;
import com.dorvovan.oaf.datahub.device.pin.ResultInputAmount;
import com.dorvovan.oaf.datahub.device.pin.ResultInputPIN;
import com.dorvovan.oaf.datahub.io.message.Result1LLVar;
import com.dorvovan.oaf.datahub.util.ByteUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object is the callback for all four request interfaces obtained in the constructor, so every
 * reader reply for any of them lands in this class.
 */
class KposApi implements CallBackCardInterface, CallBackDeviceInterface, CallBackKeyInterface, CallBackPeripheralInterface {
    /**
     * Created on the first getInstance call and reused afterwards, so the per-trade fields below
     * keep their values between trades until they are overwritten.
     */
    private static KposApi instance = null;

    private RequestPeripheralInterface periInterface;
    private RequestDeviceInterface deviceInterface;
    private RequestCardInterface cardInterface;
    private RequestKeyInterface keyInterface;

    /**
     * Receives every reply as a Message. It must be set through setHandler before any request is
     * sent, because the callbacks call it without a null check.
     */
    private CallPos mHandler;

    /**
     * For magnetic or contactless cards these come from the card-check reply, and for IC cards
     * from the PBOC reply. They are read when the PIN or PBOC reply builds the request body.
     */
    private String track2;
    private String cardNumber;
    /**
     * Filled from the PIN reply or from the PBOC EMV data; both start as empty strings rather than
     * null.
     */
    private String default_pin = "";
    private String pin_card_no = "";
    /**
     * macStr is the text whose ASCII bytes requestCalculationMAC sends for the MAC, and baowen is
     * the JSON body returned next to that MAC. The PIN or PBOC reply builds both together.
     */
    private String macStr;
    private String baowen;
    /**
     * Stored by requestCheckCard and reused by requestPbocStartOption, by both MAC-input builders
     * and by the final MAC result map.
     */
    private String amount;
    private String snNo;

    /**
     * Passing this as the callback when obtaining each interface registers the object for all of
     * their replies.
     */
    private KposApi() {
        periInterface = APIProxy.getPeripheral(this);
        deviceInterface = APIProxy.getDevice(this);
        cardInterface = APIProxy.getCard(this);
        keyInterface = APIProxy.getKey(this);
    }

    public static KposApi getInstance() {
        if (instance == null)
            instance = new KposApi();
        return instance;
    }

    public void setHandler(CallPos handler) {
        mHandler = handler;
    }

    /**
     * MPOS注册IO流
     */
    public void registerIO(InputStream in, OutputStream out) {
        // KposOpen calls this when the link reports 10000, handing the reader's streams to the
        // vendor adapter.
        MposInstructApi.getDefaultAdapter().mposRegistIO(0, in, out);    // 注册IO
    }

    protected void requestDeviceInfo() {
        PosUtil.sleep(400);
        deviceInterface.requestDeviceInfo();
    }

    /**
     * The DeviceInfo object is passed through unchanged as msg.obj under code 0.
     */
    @Override
    public void onReceiveDeviceInfo(DeviceInfo deviceInfo) {
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = deviceInfo;
        mHandler.callMessage(msg);
    }

    protected void requestUpdateWorkingKey(WorkingKeys.WorkingKey[] workingKeys) {
        PosUtil.sleep(400);
        keyInterface.requestUpdateWorkingKey(0, 2, workingKeys);
    }

    /**
     * The reader's raw result goes in arg1 under code 1. KposOpen also sends code 1 for sign-in
     * network failures, with -1 or -2.
     */
    @Override
    public void onReceiveUpdateWorkingKey(int result) {
        Message msg = Message.obtain();
        msg.what = 1;
        msg.arg1 = result;
        mHandler.callMessage(msg);
    }

    /**
     * Records amount and serial number for the later steps, shows the four-line prompt that
     * includes the amount, then asks the reader to detect a card. The reply arrives in
     * onReceiveCheckCard.
     */
    protected void requestCheckCard(String amount, String snNo) {
        this.amount = amount;
        this.snNo = snNo;

        PosUtil.sleep(400);
        String msgs[] = new String[]{"消费", "交易金额", amount + "元", "请插入IC卡或刷卡"};
        int modes[] = new int[]{1, 2, 3, 4};
        int indents[] = new int[]{2, 3, 1, 2};
        posShow(30, msgs, modes, indents);

        PosUtil.sleep(200);
        cardInterface.requestCheckCard(7, 30, 0, 0x03);
    }

    @Override
    public void onReceiveCheckCard(CheckCardBean cardBean) {
        Message msg = Message.obtain();
        msg.what = 2;
        // A null bean maps to -1, which matches no case, so arg1 keeps the 0 that Message.obtain
        // gives. A null bean and any unlisted card type are therefore reported the same as an
        // unknown card.
        switch (cardBean == null ? -1 : cardBean.getCardType()) {
            case 0:// 未知类型卡
                msg.arg1 = 0;
                break;
            case 1:// 磁卡
                // The track2 value is converted from hex text into bytes, which are then read as
                // ASCII text.
                track2 = ByteUtils.asciiByteArray2String(ByteUtils.hexString2ByteArray(cardBean.getTrack2()));
                cardNumber = cardBean.getCardNumber();
                msg.arg1 = 1;
                break;
            case 2:// IC卡
                msg.arg1 = 2;
                break;
            // Contactless cards take the same data and are reported as 1, so they follow the
            // magnetic-card path into PIN entry.
            case 33:// 非接触卡
                track2 = ByteUtils.asciiByteArray2String(ByteUtils.hexString2ByteArray(cardBean.getTrack2()));
                cardNumber = cardBean.getCardNumber();
                msg.arg1 = 1;// 按磁卡处理
                break;
        }
        mHandler.callMessage(msg);
    }

    /**
     * Shows the PIN prompt and asks the reader for a PIN tied to the card number. cardNumber must
     * already be set by a magnetic or contactless card check, or getBytes throws a
     * NullPointerException.
     */
    protected void requestAppointInputPIN() {
        PosUtil.sleep(500);
        String msgs[] = new String[]{"请持卡人输入密码：", "确认键继续..."};
        int modes[] = new int[]{2, 5};
        int indents[] = new int[]{3, 1};
        posShow(30, msgs, modes, indents);
        byte[] accountNum = cardNumber.getBytes();

        PosUtil.sleep(100);
        periInterface.requestAppointInputPIN(29,
                0x03, 0, 1, 1, accountNum);
    }

    /**
     * Starts the reader's PBOC process for an IC card, passing the stored amount multiplied by 100
     * through MathUtil.mul2 and then PosUtil.getAmountFen. amount must already be set by
     * requestCheckCard, and the reply arrives in onReceivePbocStartOption.
     */
    protected void requestPbocStartOption() {
        StartPbocOptionAttribute attr = new StartPbocOptionAttribute();
        attr.setPbocProcess(0x06);
        attr.setCompulsoryOnlineId(1);
        attr.setAuthAccount(PosUtil.getAmountFen("" + MathUtil.mul2(amount, "100")));
        attr.setCustomTradeType(0);
        PosUtil.sleep(400);
        cardInterface.requestPbocStartOption(attr);
    }

    /**
     * Under code 3, arg1 is 0 when PIN data was parsed and the MAC input built, 1 when the reader
     * returned 1, and -1 for other results or a JSON error. KposOpen computes the MAC on 0 and
     * resets the reader otherwise.
     */
    @Override
    public void onReceiveAppointInputPIN(ResultInputPIN resultInputPIN) {
        Message msg = Message.obtain();
        msg.what = 3;
        if (resultInputPIN == null) {
            // the reader gave no PIN reply: the trade is cancelled, as for any other failed entry
            msg.arg1 = -1;
            mHandler.callMessage(msg);
            return;
        }
        try {
            byte[] pinData = resultInputPIN.getData();
            // getResult is read as a status rather than a length: 0 means PIN data is present, 1
            // and any other value end the trade.
            int pinLen = resultInputPIN.getResult();
            System.out.println("---PIN----->" + pinLen);
            if (pinLen == 0) {
                String pinResult = ByteUtils.byteArray2HexString(pinData).toUpperCase();

                // The hex text is split after 16 characters (8 bytes). For example, a 16-byte
                // reply gives 32 hex characters, the first 16 going to pin_card_no and the last 16
                // to default_pin. A reply of 16 characters or fewer goes entirely to pin_card_no.
                if (pinResult.length() > 16) {
                    pin_card_no = pinResult.substring(0, 16);
                    default_pin = pinResult.substring(16, pinResult.length());
                } else {
                    pin_card_no = pinResult;
                    default_pin = "";
                }
                // cardType 00 marks the body built on this magnetic/contactless path; the PBOC
                // path writes 01.
                JSONObject jb = new JSONObject();
                jb.put("cardNo", cardNumber);
                jb.put("cardType", "00");
                jb.put("defaultPin", default_pin);
                jb.put("pinWithCardNO", pin_card_no);
                jb.put("track2", track2);
                jb.put("sourcePinMode", "01");
                jb.put("amount", amount);

                baowen = jb.toString();
                // The MAC input is built from the same fields as the JSON body, except that the
                // amount is passed as MathUtil.mul2(amount, "100") rather than as given.
                macStr = PosUtil.dowithRequestStr(cardNumber, "00", pin_card_no, default_pin, track2,
                        "01", "" + MathUtil.mul2(amount, "100"));
                msg.arg1 = 0;
            } else if (pinLen == 1) {
                //返回长度为1，不进行交易--不输入密码
                msg.arg1 = 1;
            } else {
                //其他结果，取消交易
                msg.arg1 = -1;
            }
            mHandler.callMessage(msg);
        } catch (JSONException es) {
            es.printStackTrace();
            System.out.println(es.getMessage());
            msg.arg1 = -1;
            mHandler.callMessage(msg);
        }
    }

    /**
     * Parses the reply as two length bytes read by bcdByteArray2Int, that many ASCII track2 bytes,
     * then two more length bytes and that many EMV bytes. Under code 4, arg1 is 0 once the body
     * and MAC input are built, 1 for a reply of eight bytes or fewer, and -1 for null,
     * out-of-range lengths or a JSON error.
     */
    @Override
    public void onReceivePbocStartOption(byte[] responseData) {
        Message msg = Message.obtain();
        msg.what = 4;
        try {
            if (responseData != null && responseData.length > 8) {
                int lenPack = ByteUtils.bcdByteArray2Int(responseData[0], responseData[1]);
                // Capping lenPack at length minus 4 keeps both bytes of the second length header
                // inside the array. With a 60-byte reply, lenPack is at most 56, so nIndex + 1 is
                // at most 59.
                if (lenPack < 0 || lenPack > responseData.length - 4) {
                    msg.arg1 = -1;
                    mHandler.callMessage(msg);
                    return;
                }
                byte[] pack = new byte[lenPack];
                System.arraycopy(responseData, 2, pack, 0, lenPack);
                track2 = ByteUtils.asciiByteArray2String(pack).toUpperCase();

                //----getEmvData
                int nIndex = 2 + lenPack;
                int lenPack1 = ByteUtils.bcdByteArray2Int(responseData[nIndex], responseData[nIndex + 1]);
                // The EMV length is capped at what remains after the second header. For example,
                // 60 bytes with lenPack 37 gives nIndex 39 and at most 19 EMV bytes, starting at
                // index 41.
                if (lenPack1 < 0 || lenPack1 > responseData.length - nIndex - 2) {
                    msg.arg1 = -1;
                    mHandler.callMessage(msg);
                    return;
                }
                byte[] pack1 = new byte[lenPack1];
                System.arraycopy(responseData, nIndex + 2, pack1, 0, lenPack1);

                String emvData = ByteUtils.byteArray2HexString(pack1).toUpperCase();
                System.out.println("---55域数据长度----->" + emvData.length());
                // Tag 5A gives the card number, and letters are stripped so that hex padding such
                // as a trailing F does not reach the body.
                cardNumber = ByteUtils.decodingTLV(emvData, "5A");
                cardNumber = cardNumber.replaceAll("[a-zA-Z]", "");
                //IC有效期
                String Expire = ByteUtils.decodingTLV(emvData, "5F24");

                //加密pin值
                pin_card_no = ByteUtils.decodingTLV(emvData, "DF36");

                //全0加密pin值
                default_pin = ByteUtils.decodingTLV(emvData, "BF36");

                //主账号序列号
                String IcNumber = ByteUtils.decodingTLV(emvData, "5F34");
                System.out.println("---主账号序列号---->" + IcNumber);

                //拼接的55域
                StringBuffer sbf = new StringBuffer();
                // Each listed tag is taken from the EMV data by PosUtil.spellData with a two-digit
                // length string and appended in this fixed order. The result goes into DcData and
                // into the MAC input, so changing the list or its order changes both.
                sbf.append(PosUtil.spellData(emvData, "9F26", "08"))
                        .append(PosUtil.spellData(emvData, "9F27", "01"))
                        .append(PosUtil.spellData(emvData, "9F10", "13"))
                        .append(PosUtil.spellData(emvData, "9F36", "02"))
                        .append(PosUtil.spellData(emvData, "9F37", "04"))
                        .append(PosUtil.spellData(emvData, "95", "05"))
                        .append(PosUtil.spellData(emvData, "9A", "03"))
                        .append(PosUtil.spellData(emvData, "9C", "01"))
                        .append(PosUtil.spellData(emvData, "9F02", "06"))
                        .append(PosUtil.spellData(emvData, "5F2A", "02"))
                        .append(PosUtil.spellData(emvData, "9F1A", "02"))
                        .append(PosUtil.spellData(emvData, "9F03", "06"))
                        .append(PosUtil.spellData(emvData, "82", "02"))
                        .append(PosUtil.spellData(emvData, "9F33", "03"));
                String dc_data = sbf.toString();
                System.out.println("---拼接的55域----->" + dc_data);

                JSONObject jb = new JSONObject();
                jb.put("cardNo", cardNumber);
                jb.put("cardType", "01");
                jb.put("defaultPin", default_pin);
                jb.put("pinWithCardNO", pin_card_no);
                jb.put("track2", track2);
                jb.put("sourcePinMode", "01");
                jb.put("IcNumber", IcNumber);
                jb.put("Expire", Expire);
                jb.put("DcData", dc_data);
                jb.put("amount", amount);

                // Pairs the body and MAC input as the PIN path does, with cardType 01 and the IC
                // fields added to both.
                baowen = jb.toString();
                macStr = PosUtil.dowithRequestStr(cardNumber, "01", pin_card_no, default_pin, track2,
                        "01", IcNumber, Expire, dc_data, "" + MathUtil.mul2(amount, "100"));
                msg.arg1 = 0;

            } else if (responseData != null && responseData.length <= 8) {
                //用户不进行交易
                msg.arg1 = 1;
            } else {
                msg.arg1 = -1;
            }
            mHandler.callMessage(msg);
        } catch (JSONException es) {
            es.printStackTrace();
            System.out.println(es.getMessage());
            msg.arg1 = -1;
            mHandler.callMessage(msg);
        }
    }

    /**
     * Sends the ASCII bytes of macStr to the reader. A PIN or PBOC reply with arg1 0 must come
     * first, since only those set macStr.
     */
    protected void requestCalculationMAC() {
        byte[] data = ByteUtils.string2ASCIIByteArray(macStr);
        PosUtil.sleep(400);
        cardInterface.requestCalculationMAC(
                0,
                0x02,
                0,
                data);
    }

    @Override
    public void onReceiveCalculationMAC(ResultCalculationMAC resultCalculationMAC) {
        // A null result is reported as state -1. Under code 5, arg1 carries the state and obj is
        // set only when the state is 0; for any other state, MACCallBack receives a null map.
        int state = resultCalculationMAC == null ? -1 : resultCalculationMAC.getState();
        Message msg = Message.obtain();
        msg.what = 5;
        msg.arg1 = state;
        if (state == 0) {
            byte[] macbyte = resultCalculationMAC.getMac();
            String macResult = ByteUtils.byteArray2HexString(macbyte).toUpperCase();
            // Pairs the serial number and amount from requestCheckCard with the JSON body built
            // alongside macStr, and adds the MAC as uppercase hex.
            Map<String, String> transMap = new HashMap<String, String>();
            transMap.put("implementSerialNumber", snNo);
            transMap.put("amount", amount);
            transMap.put("data", baowen);
            transMap.put("mac", macResult);
            msg.obj = transMap;
        }
        mHandler.callMessage(msg);
    }

    /**
     * Shows one line with mode 3 and indent 2. The int argument goes to PosUtil.posShow in the
     * position where the other overload passes titleLen, and KposOpen passes 2.
     */
    protected void posShow(String msg, int mode) {
        String msgs[] = new String[]{msg};
        int modes[] = new int[]{3};
        int indents[] = new int[]{2};
        MultiLineAttributes attributes = PosUtil.posShow(mode, msgs, modes, indents);
        deviceInterface.onShowMultiLine(attributes);
    }

    /**
     * Builds the display attributes with PosUtil.posShow and sends them to the reader. Callers
     * here pass arrays of equal length, one entry per displayed line.
     */
    protected void posShow(int titleLen, String[] msgs, int[] modes, int[] indents) {
        MultiLineAttributes attributes = PosUtil.posShow(titleLen, msgs, modes, indents);
        deviceInterface.onShowMultiLine(attributes);
    }

    /**
     * KposOpen calls this after an unknown card or a failed or declined PIN/PBOC step.
     * onReceiveReset below is empty, so no Message follows a reset.
     */
    protected void reset() {
        PosUtil.sleep(400);
        deviceInterface.requestResetMPos();
    }

    /**
     * This and the callbacks below are empty, so their replies are dropped and nothing reaches the
     * CallPos.
     */
    @Override
    public void onReceiveReset() {
    }

    @Override
    public void onReceiveShowMultiLine(boolean b) {
    }

    @Override
    public void onReceiveSetDefaultDisplay(int i) {
    }

    @Override
    public void onReceiveCheckMAC(int mac) {
    }

    @Override
    public void onReceivePosDataAndTime(DateTime dataTime) {
    }

    @Override
    public void onReceiveProcess(UpdateProgress updateProgress) {
    }

    @Override
    public void onReceivePower(PowerOnICCardBean power) {
    }

    @Override
    public void onReceiveSendApdu(Result1LLVar send) {
    }

    @Override
    public void onReceiveCloseCheckCard(int checkCard) {
    }

    @Override
    public void onReceiveIccState(byte[] iccState) {
    }

    @Override
    public void onReceiveSetPosTerminal(int posTerminal) {
    }

    /**
     * QPBOC and second-authorization replies are ignored as well; the flow in this class ends with
     * the first PBOC reply and the MAC.
     */
    @Override
    public void onReceivePbocStartQPBOCOption(byte[] pboc) {
    }

    @Override
    public void onReceivePbocSecondAuthorize(byte[] pboc) {
    }

    @Override
    public void onReceivePbocSetAID(Result1LLVar pboc) {
    }

    @Override
    public void onReceivePbocSetPublicKey(Result1LLVar pboc) {
    }

    @Override
    public void onReceiveAppointInputAmount(ResultInputAmount resultInputAmount) {
    }

    @Override
    public void onReceiveDataEncryptionAndDecrypt(Result1LLVar dataEncrypt) {
    }

    @Override
    public void onReceiveDesByTmsKey(byte[] tmsKey) {
    }

    @Override
    public void onReceiveLoadEncryptMKey(int encrypt) {
    }

    @Override
    public void onReceiveSetPKCertificate(Result1LLVar setPK) {
    }

    @Override
    public void onReceiveUpdateCore(int updata) {
    }

    @Override
    public void onReceiveUpdateMasterKey(int master) {
    }

    @Override
    public void onReceiveUpdatePosAppAndFirmware(int appFirm) {
    }

    @Override
    public void onReceiveUpdatePrivateKey(int privateKey) {
    }
}
