/*
 * Builds an ISO 8583 message whose layout a subclass supplies, and reads a card through the MPOS
 * device adapter. The constructor sets the MTI on one message object and shares one
 * PublicFieldParam under two names. buildMessage writes fields 41 and 42 from that object and then
 * hands the same message to populateMessage. readCard shows a prompt and waits for a card.
 * Depending on the card type it collects tracks and a PIN, runs the contact PBOC flow, or runs the
 * contactless QPBOC flow, and returns a filled CardInfo or null.
 */
package com.dorvovan.oaf.iso8583.formbag;

import com.dorvovan.oaf.api.MposInstructApi;
import com.dorvovan.oaf.datahub.device.display.MultiLineAttributes;
import com.dorvovan.oaf.datahub.device.paymentmedium.CheckCardBean;
import com.dorvovan.oaf.datahub.device.paymentmedium.PbocQPBOCProcessAttribute;
import com.dorvovan.oaf.datahub.device.paymentmedium.StartPbocOptionAttribute;
import com.dorvovan.oaf.datahub.device.pin.ResultInputPIN;
import com.dorvovan.oaf.iso8583.cn8583.Iso8583Message;
import com.dorvovan.oaf.iso8583.config.CardInfo;
import com.dorvovan.oaf.iso8583.config.PublicFieldParam;
import com.dorvovan.oaf.iso8583.utils.HexUtil;
import com.dorvovan.oaf.iso8583.utils.LogUtil;
import com.dorvovan.oaf.network.NetworkManager;

/**
 * 读卡器基类<br>
 * 所有的读卡器均需继承此类<br>
 */

public abstract class CardReader2 {

    public String logTag = "xgd";

    private NetworkManager network = NetworkManager.getInstance();
    /**
     * 报文对象
     */
    private Iso8583Message isoMessage = new Iso8583Message();

    /**
     * 公共域参数
     */
    public PublicFieldParam publicParams;

    /**
     * The same object as publicParams, under the name the sign-in and upload forms use.
     */
    protected PublicFieldParam fields;


    /**
     * publicParams and fields point to the same object, so a value set through either name is what
     * fillFields reads.
     */
    public CardReader2(String mti) {
        isoMessage.setMti(mti);
        publicParams = new PublicFieldParam();
        fields = publicParams;
    }


    /**
     * 组成报文
     *
     * @return 创建好的IsoMessage对象
     */
    public Iso8583Message buildMessage() {
        // Fields 41 and 42 are written before populateMessage runs. Each call fills and returns
        // the one message created with this reader rather than a new one.
        fillFields();
        populateMessage(isoMessage);
        return isoMessage;
    }

    /**
     * 表述ISO8583报文
     */
    protected abstract void populateMessage(Iso8583Message isoMessage);

    /**
     * 组成报文头
     */
    protected void applyHeader(Iso8583Message isoMessage) {
        // Builds a header with TPDU "6000020000" and first header byte 0x61 in place of
        // ChannelHeader's defaults. 11 is the length of that header's byte array.
        ChannelHeader channelHeader = new ChannelHeader();
        channelHeader.setTpdu("6000020000");
        channelHeader.setHeaderByte1((byte) 0x61);
        isoMessage.setHeader(channelHeader.toBytes(), 11);
    }

    /**
     * 填充公共域Field
     */
    protected void fillFields() {
        isoMessage.setFieldText(41, publicParams.getField41());
        isoMessage.setFieldText(42, publicParams.getField42());
    }

    /**
     * 获得模式
     */
    public abstract int getMode();

    /**
     * 日志中只输出敏感数据的长度
     */
    private static String mask(String value) {
        // Example: a 19-character card number becomes "****(19)" and null becomes "null", so logs
        // show only lengths.
        return value == null ? "null" : "****(" + value.length() + ")";
    }

    /**
     * 插卡处理接口方法
     */
    protected synchronized CardInfo readCard(String requirePin, int authAmtMax) {
        // synchronized allows one card read per reader at a time. Every path that cannot produce
        // card data returns null, so callers must check the result.
        CardInfo cardInfo = new CardInfo();
        MultiLineAttributes multiLineAttributes = new MultiLineAttributes((byte) 60,
                new MultiLineAttributes.MultiLineAttribute[]{new MultiLineAttributes.MultiLineAttribute(
                        1, (byte) 1, (byte) 2, "中国银联MPOS"), new
                MultiLineAttributes.MultiLineAttribute(2, (byte) 1, (byte) 2, "请刷卡：")});
        MposInstructApi.getDefaultAdapter().onShowMultiLine(multiLineAttributes);
        /**
         * 读卡
         */
        CheckCardBean checkCardBean = MposInstructApi.getDefaultAdapter().checkCard(7, 60, 0, 1);
        cardInfo.setCardType(checkCardBean.getCardType());
        if (cardInfo.getCardType() == 1 || cardInfo.getCardType() == 33) {//刷卡
            cardInfo.setMainAccount(checkCardBean.getCardNumber());
            cardInfo.setCardTrack1(checkCardBean.getTrack1());
            cardInfo.setCardTrack2(checkCardBean.getTrack2());
            cardInfo.setCardTrack3(checkCardBean.getTrack3());
            LogUtil.log("xgd", "卡号为：" + mask(cardInfo.getMainAccount()));
            LogUtil.log("xgd", "磁道二数据为：" + mask(cardInfo.getCardTrack2()));
            LogUtil.log("xgd", "磁道三数据为：" + mask(cardInfo.getCardTrack3()));
            //输入密码
            multiLineAttributes = new MultiLineAttributes((byte) 60,
                    new MultiLineAttributes.MultiLineAttribute[]{new MultiLineAttributes.MultiLineAttribute(
                            1, (byte) 1, (byte) 2, "中国银联MPOS"), new
                    MultiLineAttributes.MultiLineAttribute(2, (byte) 1, (byte) 2, "请输入密码：")});
            MposInstructApi.getDefaultAdapter().onShowMultiLine(multiLineAttributes);
            ResultInputPIN resultInputPIN = MposInstructApi.getDefaultAdapter().onAppointInputPIN(60, 2, 0, 1, 2, cardInfo.getMainAccount());
            // Result 0 stores the PIN block as hex. A result whose low byte is 0xFF (for example
            // -1 or 255) stores an empty PIN and continues. Any other result ends the read with
            // null.
            if (resultInputPIN.getResult() == 0) {
                cardInfo.setCardPin(HexUtil.toHexString(resultInputPIN.getData(), 0, resultInputPIN.getData().length));
            } else if ((byte) resultInputPIN.getResult() == -1) {
                cardInfo.setCardPin("");
            } else {
                return null;
            }
            LogUtil.log("xgd", "输入密码密文为：" + mask(cardInfo.getCardPin()));
        } else if (cardInfo.getCardType() == 2) {//IC卡
            StartPbocOptionAttribute startPbocOptionAttribute = new StartPbocOptionAttribute();
            startPbocOptionAttribute.setTradeType(authAmtMax);
            startPbocOptionAttribute.setPbocProcess(6);
            startPbocOptionAttribute.setAuthAccount(requirePin);
            byte[] pbocResult = MposInstructApi.getDefaultAdapter().pbocStartOption(startPbocOptionAttribute);
            LogUtil.log(logTag, "IC卡返回的pboc数据为：" + mask(HexUtil.toHexString(pbocResult, 0, pbocResult.length)));
            // The reply is read as a two-byte length, the track 2 bytes, another two-byte length
            // and the field 55 bytes. An empty reply returns null.
            if (pbocResult.length < 1) {
                return null;
            }
            int curIndex = 0;
            // Example: if the first two bytes give 19, bytes 2 to 20 are track 2, the field 55
            // length sits at 21 and 22, and field 55 starts at 23.
            int track2Len = HexUtil.toLength(pbocResult[curIndex], pbocResult[curIndex + 1]);
            byte[] track2Bytes;
            if (track2Len > 0) {
                track2Bytes = new byte[track2Len];
                System.arraycopy(pbocResult, curIndex + 2, track2Bytes, 0, track2Len);
                String track2 = HexUtil.toHexString(track2Bytes);
                // The account is the hex text before the first "d" in track 2, which this line
                // expects to be present.
                String account = track2.substring(0, track2.indexOf("d"));
                LogUtil.log("xgd", "IC卡二磁道数据为：" + mask(track2));
                LogUtil.log("xgd", "IC卡号为：" + mask(account));
                cardInfo.setMainAccount(account);
                cardInfo.setCardTrack2(track2);
            }

            // Skips the length prefix even when track 2 is absent, so the field 55 length is then
            // read at index 2.
            curIndex += 2 + track2Len;
            int field55Len = HexUtil.toLength(pbocResult[curIndex], pbocResult[curIndex + 1]);
            byte[] field55Bytes;
            if (field55Len > 0) {
                field55Bytes = new byte[field55Len];
                curIndex += 2;
                System.arraycopy(pbocResult, curIndex, field55Bytes, 0, field55Len);
                String field55 = HexUtil.toHexString(field55Bytes, 0, field55Bytes.length);
                // The PIN ciphertext is the value of tag df36 inside field 55; if it is absent or
                // empty the read returns null. With a zero field 55 length this block is skipped
                // and the card info is returned without a PIN or field 55.
                String pin = HexUtil.findTag(field55, "df36");
                LogUtil.log("xgd", "55域数据为：" + mask(field55));
                LogUtil.log("xgd", "密码密文为：" + mask(pin));
                if (pin == null || pin.equals("")) {
                    return null;
                }
                cardInfo.setCardPin(pin);
                cardInfo.setField55(field55);
            }
        } else if (cardInfo.getCardType() == 4) {//NFC卡
            PbocQPBOCProcessAttribute pbocQPBOCProcessAttribute = new PbocQPBOCProcessAttribute();
            pbocQPBOCProcessAttribute.setTradeType(authAmtMax);
            pbocQPBOCProcessAttribute.setCustomTradeType(11);
            pbocQPBOCProcessAttribute.setPbocProcess(6);
            pbocQPBOCProcessAttribute.setAuthAccount(requirePin);
            // The whole contactless reply is kept as field 55; no account, track or PIN is set on
            // this path.
            byte[] field55data = MposInstructApi.getDefaultAdapter().pbocStartQPBOCOption(pbocQPBOCProcessAttribute);
            cardInfo.setField55(HexUtil.toHexString(field55data, 0, field55data.length));
            LogUtil.log(logTag, "IC卡返回的pboc数据为：" + mask(HexUtil.toHexString(field55data, 0, field55data.length)));
        } else {//卡不正确
            // Any card type other than 1, 33, 2 or 4 returns null.
            return null;
        }
        return cardInfo;
    }

}
