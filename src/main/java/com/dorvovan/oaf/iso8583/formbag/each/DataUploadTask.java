/*
 * Sends one data upload request and reports whether a reply was read. getMode builds the request,
 * attaches the header and sends it through NetworkHelper. It returns 0 once a reply arrives with
 * code SUCCESS_READ, and it logs that reply's length, hex and field 48; the reply's content does
 * not change the result. A failed send or read returns 1.
 */
package com.dorvovan.oaf.iso8583.formbag.each;

import android.util.Log;

import com.dorvovan.oaf.datahub.util.ByteUtils;
import com.dorvovan.oaf.iso8583.cn8583.Iso8583Message;
import com.dorvovan.oaf.iso8583.config.MerchantPara;
import com.dorvovan.oaf.iso8583.formbag.CardReader2;
import com.dorvovan.oaf.iso8583.formbag.ChannelHeader;
import com.dorvovan.oaf.iso8583.formbag.OneFieldBag;
import com.dorvovan.oaf.iso8583.formbag.SevenFieldBag;
import com.dorvovan.oaf.iso8583.utils.HexUtil;
import com.dorvovan.oaf.iso8583.utils.LogUtil;
import com.dorvovan.oaf.network.NetResult;
import com.dorvovan.oaf.network.NetworkHelper;

public class DataUploadTask extends CardReader2{

    public DataUploadTask( String dataType){
        super("0320");
    }
    private boolean isOnline = true;
    /**
     * Only setDataType assigns this field, so it must be called before the request is built.
     * populateMessage calls equals on it and writes it into field 60.
     */
    private String dataType;

    @Override
    public int getMode() {
        LogUtil.info("sampleco","正在上传数据........");
        NetResult sendResult=null;
        NetResult recResult=null;
       int result=0;
        Iso8583Message message=buildMessage();
        applyHeader(message);
        LogUtil.debug("smp","发送的报文是："+ HexUtil.formatHex(message.pack()));

        sendResult = NetworkHelper.send(message.pack());
        if (sendResult.getCode() == NetResult.ResultCode.SUCCESS_SEND) {
            recResult=NetworkHelper.disconnect();
        }

        // recResult stays null when the send fails, which also gives 1.
        if (recResult != null && recResult.getCode() == NetResult.ResultCode.SUCCESS_READ) {

            byte[] revDemo = recResult.getData();


            LogUtil.info(logTag, "收到的8583包长度是：" + revDemo.length + "内容是：" + HexUtil.toHexString(revDemo));

            Iso8583Message rsp = new Iso8583Message();
            rsp.unpack(recResult.getData(), 2, 11);
            LogUtil.info("field48", ByteUtils.byteArray2HexStringWithSpace(rsp.getField(48)));

        } else {
            result = 1;
        }

        return result;
    }

    /**
     * Fills fixed values for fields 2, 4, 11, 22 and 23, and a fixed TLV string for field 55.
     * Field 60 is built from "00", the batch number and dataType, and field 62 from "36".
     */
    @Override
    protected void populateMessage(Iso8583Message msg) {
        fields.setField01("0320");
        fields.setField02("6200000000000000000");
        fields.setField04("000000000005");
        fields.setField11("000016");
        fields.setField22("0510");
        fields.setField23("0000");

         String tlvStr = "9f2608568028b8121abbfc9f2701409f10130701010360b402010a010000000000b01e7ffd9f3704413628069f36020037950500880470009a031506269c01009f02060000000000015f2a02015682027c009f1a0201569f03060000000000009f3303e0e1c89f34034203009F3501229f1e0402b002038408a0000003330101019f090200209f410400000016";
        Log.e("55Field", tlvStr);

        fields.setField55(tlvStr);

        SevenFieldBag seven=new SevenFieldBag();
        seven.setPart1("00");
        seven.setPart2(MerchantPara.getBatchNo());
        seven.setPart3(dataType);
        fields.setField60(seven);

        OneFieldBag one=new OneFieldBag();
        one.setPart1("36");
        fields.setField62(one);

        msg.setFieldText(2, fields.getField02());
        msg.setFieldText(4, fields.getField04());
        msg.setFieldText(11, fields.getField11());
        msg.setFieldText(22, fields.getField22());
        msg.setFieldText(23, fields.getField23());
        // Field 55 is sent only for data type "205"; other types carry no field 55.
        if(dataType.equals("205")){
            msg.setFieldText(55, fields.getField55());
        }
        msg.setFieldText(60, fields.getField60().toString());

        msg.setFieldText(62,fields.getField62().toString());
    }

    /**
     * The header length 11 matches the value getMode passes to unpack.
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

    /**
     * Only defers to the superclass.
     */
    @Override
    protected void fillFields() {
        super.fillFields();
    }

    /**
     * Sets the type used by the next populateMessage call.
     */
    public void setDataType(String dataType){
        this.dataType= dataType;
    }
}
