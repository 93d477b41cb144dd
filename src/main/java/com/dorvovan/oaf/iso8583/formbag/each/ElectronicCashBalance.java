/*
 * Reads the electronic cash balance straight from a contactless card, without any host message. It
 * prompts the user on the device and checks for a card of type 4. It then runs the device's QPBOC
 * flow and takes tag 9F79 from the returned TLV data as the balance in cents, giving it to
 * MposTradeApi.setResult. It returns 0 on success and 1 when the card type differs or the tag
 * cannot be read.
 */
package com.dorvovan.oaf.iso8583.formbag.each;

import com.dorvovan.oaf.api.MposInstructApi;
import com.dorvovan.oaf.api.MposTradeApi;
import com.dorvovan.oaf.datahub.device.display.MultiLineAttributes;
import com.dorvovan.oaf.datahub.device.paymentmedium.PbocQPBOCProcessAttribute;
import com.dorvovan.oaf.iso8583.cn8583.Iso8583Message;
import com.dorvovan.oaf.iso8583.formbag.CardReader2;
import com.dorvovan.oaf.iso8583.utils.HexUtil;
import com.dorvovan.oaf.iso8583.utils.LogUtil;

/**
 * @描述： 银联电子现金查询
 */

public class ElectronicCashBalance extends CardReader2 {
    public ElectronicCashBalance() {
        super("0200");
    }

    @Override
    public int getMode() {
        int returnValue = 0;

        MultiLineAttributes multiLine = new MultiLineAttributes(60,
                new MultiLineAttributes.MultiLineAttribute[]{
                        new MultiLineAttributes.MultiLineAttribute(1, 1, 2, "中国银联MPOS"),
                        new MultiLineAttributes.MultiLineAttribute(2, 1, 2, "请挥卡：")});
        MposInstructApi.getDefaultAdapter().onShowMultiLine(multiLine);
        // Any card type other than 4 returns 1 at once, before the QPBOC flow starts.
        int cardType = MposInstructApi.getDefaultAdapter().checkCard(4, 60, 0, 1).getCardType();

        if (cardType != 4) {//卡类型不是4时直接返回失败
            return 1;
        }
        //流程进行到此表示成功读到IC卡信息，进行电子现金交易；
        //配置交易数据
        PbocQPBOCProcessAttribute qpbocData = new PbocQPBOCProcessAttribute();
        qpbocData.setTradeType(41 + 8);

        //调用电子现金流程
        qpbocData.setCustomTradeType(0x25);
        // The returned bytes are hex-encoded so the tag can be looked up by its hex name.
        byte[] data = MposInstructApi.getDefaultAdapter().pbocStartQPBOCOption(qpbocData);

        String PBOC_result = HexUtil.bytesToHex(data, 0, data.length);

        LogUtil.info(logTag,"查询电子现金余额返回的数据是："+PBOC_result);

        //解析返回数据
        //解析余额
        try {

            // The 9F79 value is parsed as a decimal number of cents. For example, "000000010050"
            // becomes 100.50. A missing tag or a non-numeric value lands in the catch and returns
            // 1.
            MposTradeApi.setResult(String.format("%.2f", Double.parseDouble(HexUtil.getTagValue(PBOC_result, "9f79")) * 0.01));

        } catch (Exception ex) {
            LogUtil.info(logTag,"获取余额TAG 9F79错误");
            return 1;
        }
        return returnValue;
    }

    /**
     * Left empty because this flow sends no ISO 8583 message.
     */
    @Override
    protected void populateMessage(Iso8583Message message) {

    }
}
