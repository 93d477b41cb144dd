/*
 * Runs a purchase of a given amount. The constructor turns the amount into 12-digit cents and
 * reads the card with it. For card type 4, getMode decides from tag 9F27 in the card's field 55
 * alone, without going online. For other card types it builds a 0200 request, MACs it on the
 * device, adds the header, sends it, and accepts only a field 39 of "00". populateMessage sets
 * needsSignature by card branch, and applyHeader reads it to choose the header byte. getMode
 * returns 0 on success and 1 on any failure.
 */
package com.dorvovan.oaf.iso8583.formbag.each;

import com.dorvovan.oaf.api.MposInstructApi;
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

/**
 * @描述： 消费
 */
public class Purchase extends CardReader2 {
    /**
     * Decides the header byte in applyHeader: 0x61 when true, 0x60 when false. It becomes false
     * only for card types 0x01 and 0x21.
     */
    private boolean needsSignature = true;

    private CardInfo cardInfo = null;
    /**
     * The amount in cents, zero-padded to 12 digits. It is given both to readCard and to field 4.
     */
    private String amountField = "";

    /**
     * For example, 19.99 * 100 evaluates to slightly below 1999. Rounding still gives 1999, so the
     * field becomes "000000001999".
     */
    public Purchase(double amount) {
        super("0200");
        // 金额按分四舍五入，避免浮点误差少算一分
        amountField = String.format("%012d", Math.round(amount * 100));
        cardInfo = readCard(amountField, 0);
    }

    @Override
    public int getMode() {
        int returnValue = 0;

        if (cardInfo == null) {
            LogUtil.error("poslog", "磁卡信息为空");
            return 1;
        }

        // Type 4 skips the host exchange and is settled from the chip data in the else branch.
        if (cardInfo.getCardType() != 4) {
            LogUtil.info("termlog", "正在消费........");
            NetResult netResult = null;
            Iso8583Message message = buildMessage();
            byte[] text = message.pack();
            LogUtil.debug(logTag, "缺少报文头与64域的报文长度是：" + text.length);

            // The MAC covers the first pack minus its first two bytes. That pack is made before
            // the header and field 64 are set.
            byte[] textTemp = new byte[text.length - 2];
            System.arraycopy(text, 2, textTemp, 0, text.length - 2);
            ResultCalculationMAC mac = MposInstructApi.getDefaultAdapter().calculationMAC(0, 3, 0, textTemp);

            // A non-zero device state aborts with 1, before anything is sent.
            if (mac.getState() == 0) {
                byte[] dataMac = mac.getMac();
                String ss = HexUtil.bytesToHex(dataMac, 0, dataMac.length);
                publicParams.setField64(ss);
                LogUtil.info(logTag, "Mac值为：" + publicParams.getField64());
            } else {
                return 1;//64域计算失败
            }

            message.setFieldText(0x40, publicParams.getField64());
            applyHeader(message);
            text = message.pack();
            LogUtil.debug(logTag, "发送的报文长度是：" + text.length);
            // The reply comes from NetworkHelper.disconnect, and only after a successful send. Any
            // failure returns 1.
            if (NetworkHelper.send(text).getCode() == NetResult.ResultCode.SUCCESS_SEND) {
                netResult = NetworkHelper.disconnect();
            }
            // 判断返回报文是否有误
            if (netResult == null||netResult.getCode()!=NetResult.ResultCode.SUCCESS_READ) {
                return 1;
            }

            byte[] b = netResult.getData();
            LogUtil.info(logTag, "收到的8583包长度是：" + b.length + "内容是：" + HexUtil.toHex(b));
            Iso8583Message backMessage = new Iso8583Message();
            backMessage.unpack(netResult.getData(), 2, 11);
            // 取出39域
            byte[] field39 = backMessage.getField(39);
            LogUtil.info(logTag, "返回的39域值是：" + HexUtil.bytesToHex(field39, 0, field39.length));
            // Field 39 must be ASCII "00" (0x30 0x30) for the purchase to succeed.
            if (field39[0] != 0x30 || field39[1] != 0x30) {
                return 1;
            }
        } else {
            String field55 = cardInfo.getField55();
            // 取出IC卡55域中TAG 9F27的值
            try {
                String strPboc;
                // 9F27 is the EMV cryptogram information data tag. If field 55 is missing or the
                // tag cannot be parsed, the catch returns 1.
                strPboc = HexUtil.getTagValue(field55, "9f27");

                LogUtil.info(logTag, "TAG 9f27的值为：" + strPboc);

                // Only "40" gives success. "80" and every other value give 1.
                switch (strPboc) {
                    case "40":
                        return returnValue;
                    case "80":
                        return 1;
                    default:
                        return 1;
                }
            } catch (Exception ex) {
                return 1;
            }
        }

        return returnValue;
    }

    @Override
    protected void populateMessage(Iso8583Message message) {
        SevenFieldBag sevenFieldBag = new SevenFieldBag();
        // Unlike the balance query's "01", field 60 part 1 here is "22", followed by the batch
        // number.
        sevenFieldBag.setPart1("22");//消费原因代码
        sevenFieldBag.setPart2(MerchantPara.getBatchNo());//批次号
        // 主账号
        publicParams.setField02(cardInfo.getMainAccount());
        // 交易处理码
        publicParams.setField03("000000");
        // 交易金额
        publicParams.setField04(amountField);
        // pos流水
        publicParams.setField11(MerchantPara.getTradeNo());
        // 服务点条件码
        publicParams.setField25("00");
        // 服务点PIN获取码
        publicParams.setField26("12");
        // 第二磁道数据
        publicParams.setField35(cardInfo.getCardTrack2());

        publicParams.setField49("156");
        // 终端PIN数据
        publicParams.setField52(cardInfo.getCardPin());
        // 格式化密码键盘
        publicParams.setField53("2000000000000000");
        // 服务点输入方式码
        switch (cardInfo.getCardType()) {
            // Magnetic-stripe types use entry mode 021 and add track 3. Chip type 0x02 uses 051,
            // adds field 55, and extends field 60 with parts "000", "6", "0" and "1".
            case 0x01:
            case 0x21:
                needsSignature = false;
                publicParams.setField22("021");
                publicParams.setField36(cardInfo.getCardTrack3());//第三磁道
                publicParams.setField60(sevenFieldBag);
                break;
            case 0x02:
                needsSignature = true;
                // 服务点输入方式码
                publicParams.setField22("051");
                // 带有50-91个域需返回的IC卡资料
                publicParams.setField55(cardInfo.getField55());
                sevenFieldBag.setPart3("000");
                sevenFieldBag.setPart4("6");
                sevenFieldBag.setPart5("0");
                sevenFieldBag.setPart6("1");
                publicParams.setField60(sevenFieldBag);
                break;
            default:
                break;
        }
        //主账号
        message.setFieldText(2, publicParams.getField02());
        //交易处理码
        message.setFieldText(3, publicParams.getField03());
        //交易金额
        message.setFieldText(4, publicParams.getField04());
        //钞票跟踪号
        message.setFieldText(11, publicParams.getField11());
        //服务点输入方式码
        message.setFieldText(22, publicParams.getField22());
        //服务点条件码
        message.setFieldText(25, publicParams.getField25());
        //服务点PIN获取码
        message.setFieldText(26, publicParams.getField26());
        //二磁
        message.setFieldText(35, publicParams.getField35());
        // Field 55 below follows the same rule: a field is sent only when its stored value is
        // non-empty.
        if (!"".equals(publicParams.getField36())) {//不等于""表示送了第三磁
            //三磁
            message.setFieldText(36, publicParams.getField36());
        }
        //交易货币代码
        message.setFieldText(49, publicParams.getField49());
        //pin
        message.setFieldText(52, publicParams.getField52());
        //格式化密码键盘
        message.setFieldText(53, publicParams.getField53());
        if (!"".equals(publicParams.getField55())) {
            message.setFieldText(55, publicParams.getField55());//IC卡
        }
        //自定义域
        message.setFieldText(60, publicParams.getField60().toString());

    }

    @Override
    protected void applyHeader(Iso8583Message message) {
        ChannelHeader channelHeader = new ChannelHeader();
        channelHeader.setTpdu("6000020000");
        // Relies on populateMessage having run for this card, since that is where needsSignature
        // gets its value.
        if (needsSignature) {
            channelHeader.setHeaderByte1((byte) (0x61));
        } else {
            channelHeader.setHeaderByte1((byte) (0x60));
        }
        channelHeader.setLowNibble((byte) (0x0));
        // The 11-byte header length matches the offset used to unpack the reply.
        message.setHeader(channelHeader.toBytes(), 11);
    }
}
