/*
 * Runs a balance inquiry. The card is read when the object is built. getMode then builds a 0200
 * request with the inherited buildMessage, MACs it on the device, adds the channel header, sends
 * it and parses the reply. populateMessage records in isCard2 which card branch it took, and
 * applyHeader reads that flag to pick the header byte, so the header is applied only after the
 * fields are set. On an approved reply, the amount after the C in field 54 is shown on the device
 * and passed to MposTradeApi.setResult. getMode returns 0 on success, 2 when sending or reading
 * fails, and 1 for the other failures.
 */
package com.dorvovan.oaf.iso8583.formbag.each;

import com.dorvovan.oaf.api.MposInstructApi;
import com.dorvovan.oaf.api.MposTradeApi;
import com.dorvovan.oaf.datahub.device.display.MultiLineAttributes;
import com.dorvovan.oaf.datahub.device.mpos.ResultCalculationMAC;
import com.dorvovan.oaf.iso8583.cn8583.Iso8583Message;
import com.dorvovan.oaf.iso8583.config.CardInfo;
import com.dorvovan.oaf.iso8583.config.MerchantPara;
import com.dorvovan.oaf.iso8583.formbag.CardReader2;
import com.dorvovan.oaf.iso8583.formbag.ChannelHeader;
import com.dorvovan.oaf.iso8583.formbag.SevenFieldBag;
import com.dorvovan.oaf.iso8583.utils.HexUtil;
import com.dorvovan.oaf.iso8583.utils.LogUtil;
import com.dorvovan.oaf.network.NetResult;
import com.dorvovan.oaf.network.NetworkHelper;

import java.io.UnsupportedEncodingException;

/**
 * @描述： 余额查询
 */

public class BalanceQuery extends CardReader2 {
    /**
     * Selects header byte 0x61 when true and 0x60 when false. populateMessage sets it to false for
     * card types 0x01 and 0x21 and to true for 0x02. Any other type leaves the default true.
     */
    private boolean isCard2 = true;
    /**
     * Null when no card was read. getMode checks for that before any field is built from it.
     */
    private CardInfo cardInfo;

    public BalanceQuery() {
        super("0200");
        // The card is read in the constructor with a twelve-zero amount, because a balance query
        // carries no amount.
        cardInfo = readCard("000000000000", 0x31);
    }

    @Override
    public int getMode() {
        int returnValue = 1;
        // A missing card and card type 4 are both refused with 1, before anything is packed or
        // sent.
        if (cardInfo == null || cardInfo.getCardType() == 4) {
            LogUtil.error("poslog", "磁卡信息为空");
            return returnValue;
        }

        LogUtil.info("termlog", "正在签到........");
        NetResult netResult = null;
        Iso8583Message message = buildMessage();
        byte[] text = message.pack();
        LogUtil.debug(logTag, "缺少报文头与64域的报文长度是：" + text.length);
        // The first pack runs before the header and field 64 are set. The MAC is taken over the
        // packed bytes minus their first two, e.g. a 120-byte pack gives a 118-byte MAC input.
        byte[] textTemp = new byte[text.length - 2];
        System.arraycopy(text, 2, textTemp, 0, text.length - 2);
        // A null result from the device stops the query with 1, so no request ever goes out
        // without field 64.
        ResultCalculationMAC mac = MposInstructApi.getDefaultAdapter().calculationMAC(0, 3, 0, textTemp);
        if (mac != null) {
            byte[] dataMac = mac.getMac();
            publicParams.setField64(HexUtil.bytesToHex(dataMac, 0, dataMac.length));
            LogUtil.info(logTag, "Mac值为：" + publicParams.getField64());
        } else {
            return returnValue;
        }
        // 0x40 is field 64. The message is packed again after the MAC and header are added, so the
        // bytes sent differ from the bytes that were MACed.
        message.setFieldText(0x40, publicParams.getField64());
        applyHeader(message);
        text = message.pack();
        LogUtil.debug(logTag, "发送的报文长度是：" + text.length);

        // The reply is taken from the result of NetworkHelper.disconnect, and only when send
        // reports SUCCESS_SEND. Otherwise netResult stays null.
        if (NetworkHelper.send(text).getCode() == NetResult.ResultCode.SUCCESS_SEND) {
            netResult = NetworkHelper.disconnect();
        }
        // 判断返回报文是否有误
        if (netResult == null||netResult.getCode()!=NetResult.ResultCode.SUCCESS_READ) {
            // Network failures return 2, which lets callers tell them apart from a refused or
            // malformed reply (1).
            return 2;
        }
        byte[] b = netResult.getData();
        LogUtil.info(logTag, "收到的8583包长度是：" + b.length + "内容是：" + HexUtil.toHexString(b));
        Iso8583Message backMessage = new Iso8583Message();
        // Skips 2 leading bytes and an 11-byte header. This matches the header length that
        // applyHeader sets.
        backMessage.unpack(netResult.getData(), 2, 11);
        // 取出39域
        byte[] field39 = backMessage.getField(39);
        LogUtil.info(logTag, "返回的39域值是：" + HexUtil.bytesToHex(field39, 0, field39.length));

        // 0x30 0x30 is ASCII "00", the ISO 8583 approval code in field 39. Any other code returns
        // 1.
        if (field39[0] != 0x30 || field39[1] != 0x30) return returnValue;
        byte[] field54 = backMessage.getField(54);
        String strField54, ascii;
        Double balance = 0d;
        try {
            ascii = new String(field54, "ASCII");
            // Everything after the first C is read as an amount in cents. For example,
            // "1002156C000000012345" gives 12345 * 0.01 = 123.45, formatted as "123.45".
            if (ascii.contains("C")) {
                strField54 = ascii.substring(ascii.indexOf("C") + 1, ascii.length());
                balance = Double.parseDouble(strField54) * 0.01;
                strField54 = String.format("%.2f", balance);
                MposTradeApi.setResult(strField54);
                MultiLineAttributes multiLine = new MultiLineAttributes(60,
                        new MultiLineAttributes.MultiLineAttribute[]{
                                new MultiLineAttributes.MultiLineAttribute(1, 1, 2, "余额查询成功"),
                                new MultiLineAttributes.MultiLineAttribute(2, 1, 2, "余额：" + strField54)});
                MposInstructApi.getDefaultAdapter().onShowMultiLine(multiLine);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return returnValue;
        }
        LogUtil.info(logTag, "查询到的余额为：" + HexUtil.bytesToString(field54));
        LogUtil.info(logTag, "查询到的余额为：" + ascii);
        LogUtil.info(logTag, "查询到的余额为：" + balance);

        // Also reached when field 54 has no C. In that case 0 is returned without setting a result
        // or showing the balance.
        return 0;
    }

    @Override
    protected void populateMessage(Iso8583Message message) {
        SevenFieldBag sevenFieldBag = new SevenFieldBag();
        sevenFieldBag.setPart1("01");
        sevenFieldBag.setPart2(MerchantPara.getBatchNo());//批次号
        // 主账号
        publicParams.setField02(cardInfo.getMainAccount());
        // 交易处理码
        publicParams.setField03("310000");
        // pos流水
        publicParams.setField11(MerchantPara.getTradeNo());
        // 服务点条件码
        publicParams.setField25("00");
        // 服务点PIN获取码
        publicParams.setField26("12");
        // 第二磁道数据
        publicParams.setField35(cardInfo.getCardTrack2());

        // 156 is the ISO 4217 numeric code for Chinese yuan.
        publicParams.setField49("156");
        // 终端PIN数据
        publicParams.setField52(cardInfo.getCardPin());
        // 格式化密码键盘
        publicParams.setField53("2000000000000000");
        // 服务点输入方式码
        switch (cardInfo.getCardType()) {
            // Magnetic-stripe types send entry mode 021 and track 3. The chip type sends 051,
            // field 55 and extra field 60 parts. Any other type sets neither and does not set
            // field 60 here.
            case 0x01:
            case 0x21:
                isCard2 = false;
                publicParams.setField22("021");
                publicParams.setField36(cardInfo.getCardTrack3());//第三磁道
                publicParams.setField60(sevenFieldBag);
                break;
            case 0x02:
                isCard2 = true;
                // 服务点输入方式码
                publicParams.setField22("051");
                // 带有50-91个域需返回的IC卡资料
                publicParams.setField55(cardInfo.getField55());
                sevenFieldBag.setPart3("000");
                sevenFieldBag.setPart4("5");
                sevenFieldBag.setPart5("0");
                publicParams.setField60(sevenFieldBag);
                break;
            default:
                break;
        }
        message.setFieldText(2, publicParams.getField02());//主账号
        message.setFieldText(3, publicParams.getField03());//交易处理码
        message.setFieldText(4, publicParams.getField04());//交易金额
        message.setFieldText(11, publicParams.getField11());//钞票跟踪号
        message.setFieldText(22, publicParams.getField22());//服务点输入方式码
        message.setFieldText(25, publicParams.getField25());//服务点条件码
        message.setFieldText(26, publicParams.getField26());//服务点PIN获取码
        //二磁
        message.setFieldText(35, publicParams.getField35());
        // Fields 36 and 55 are added only when their stored value is non-empty. This keeps an
        // absent track 3 or absent chip data out of the message.
        if (!"".equals(publicParams.getField36())) {
            //三磁
            message.setFieldText(36, publicParams.getField36());
        }
        message.setFieldText(49, publicParams.getField49());//交易货币代码
        //PIN
        message.setFieldText(52, publicParams.getField52());//终端PIN数据
        message.setFieldText(53, publicParams.getField53());//格式化密码键盘
        if (!"".equals(publicParams.getField55())) {
            message.setFieldText(55, publicParams.getField55());
        }

        // Field 60 is sent as the text form of the SevenFieldBag chosen in the switch above.
        message.setFieldText(60, publicParams.getField60().toString());//自定义域
    }

    @Override
    protected void applyHeader(Iso8583Message message) {
        ChannelHeader channelHeader = new ChannelHeader();
        channelHeader.setTpdu("6000020000");
        // Relies on populateMessage having already set isCard2 for this card.
        if (isCard2) {
            channelHeader.setHeaderByte1((byte) 0x61);
        } else {
            channelHeader.setHeaderByte1((byte) 0x60);
        }
        channelHeader.setLowNibble((byte) 0x0);
        // The 11 here is the same header length that replies are unpacked with.
        message.setHeader(channelHeader.toBytes(), 11);
    }
}
