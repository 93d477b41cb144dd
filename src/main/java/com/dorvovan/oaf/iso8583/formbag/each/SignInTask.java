/*
 * Performs a sign-in exchange. getMode builds the request with the current trade number and batch
 * data, attaches the channel header and sends it through NetworkHelper. It returns 0 only when the
 * reply's field 39 starts with two bytes that read as digits 0 and 0; a failed send, a failed read
 * or any other code returns 1.
 */
package com.dorvovan.oaf.iso8583.formbag.each;

import com.dorvovan.oaf.iso8583.cn8583.Iso8583Message;
import com.dorvovan.oaf.iso8583.config.MerchantPara;
import com.dorvovan.oaf.iso8583.formbag.CardReader2;
import com.dorvovan.oaf.iso8583.formbag.ChannelHeader;
import com.dorvovan.oaf.iso8583.formbag.SevenFieldBag;
import com.dorvovan.oaf.iso8583.utils.HexUtil;
import com.dorvovan.oaf.iso8583.utils.LogUtil;
import com.dorvovan.oaf.network.NetResult;
import com.dorvovan.oaf.network.NetworkHelper;

public class SignInTask extends CardReader2 {
    public SignInTask(){
        super("0820");
    }


    private boolean isOnline = true;
    /**
     * Synchronized so that one instance runs only one exchange at a time.
     */
    @Override
    public synchronized int getMode() {
        LogUtil.info("sampleco","正在签到........");
        NetResult recResult=null;
        // Stays 1 unless the response check below returns 0 directly.
        int result=1;
        Iso8583Message message=buildMessage();
        applyHeader(message);

        LogUtil.debug("smp","发送的报文是："+ HexUtil.formatHex(message.pack()));

        if (NetworkHelper.send(message.pack()).getCode() == NetResult.ResultCode.SUCCESS_SEND) {
            recResult=NetworkHelper.disconnect();
        }

        if (recResult == null) {
            return 1;
        }

        if (recResult.getCode() == NetResult.ResultCode.SUCCESS_READ) {

            Iso8583Message rsp = new Iso8583Message();
            rsp.unpack(recResult.getData(),2,11);
          byte[] checkCode=rsp.getField(39);
            // At least two bytes are needed, so a short or missing field 39 falls through to
            // failure.
            if (checkCode!=null&&checkCode.length>=2&&HexUtil.toDigit(checkCode[0])==0&&HexUtil.toDigit(checkCode[1])==0){
               return  0;
            }
        }
        return result;
    }

    /**
     * Field 11 takes the trade number from MerchantPara, and field 60 carries "00", the batch
     * number and "002".
     */
    @Override
    protected void populateMessage(Iso8583Message msg) {

        SevenFieldBag seven=new SevenFieldBag();
        fields.setField01("0820");
        fields.setField11(MerchantPara.getTradeNo());

        seven.setPart1("00");
        seven.setPart2(MerchantPara.getBatchNo());
        seven.setPart3("002");
        fields.setField60(seven);
        msg.setFieldText(11, fields.getField11());
        msg.setFieldText(60, fields.getField60().toString());

    }

    /**
     * The header length 11 matches the value passed to unpack.
     */
    @Override
    protected void applyHeader(Iso8583Message message) {
        ChannelHeader header = new ChannelHeader();
        header.setTpdu("6000020000");
        if (isOnline){
            header.setHeaderByte1((byte)0x61);
        }else{
            header.setHeaderByte1((byte)0x60);
        }
        header.setHeaderByte1((byte)0x61);
        message.setHeader(header.toBytes(), 11);
    }

}
