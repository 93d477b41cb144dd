/*
 * Sends a 0800 parameter request and loads the key data from the reply into the card reader. The
 * constructor fixes field 60, whose third part, 370 or 380, later decides whether the reply data
 * is stored as public keys or as AIDs. getMode builds the message, applies the header, sends it,
 * and then reads field 62 from the reply. A leading byte of 0x01 passes the rest of field 62 to
 * the device, with one retry. It returns 0 only when the device accepts the data, and 1 otherwise.
 */
package com.dorvovan.oaf.iso8583.formbag.each;

import com.dorvovan.oaf.api.MposInstructApi;
import com.dorvovan.oaf.iso8583.cn8583.Iso8583Message;
import com.dorvovan.oaf.iso8583.config.MerchantPara;
import com.dorvovan.oaf.iso8583.formbag.CardReader2;
import com.dorvovan.oaf.iso8583.formbag.ChannelHeader;
import com.dorvovan.oaf.iso8583.formbag.SevenFieldBag;
import com.dorvovan.oaf.iso8583.utils.HexUtil;
import com.dorvovan.oaf.iso8583.utils.LogUtil;
import com.dorvovan.oaf.network.NetResult;
import com.dorvovan.oaf.network.NetworkHelper;

/**
 * @ 该类为参数上传
 */
public class ParamUpload extends CardReader2 {
    private byte[] payload;
    private boolean isPlainMode = true;
    private int dataLength = 0;
    /**
     * Public, so a caller can change part 3 from 370 to 380 before getMode runs. loadPbocConfig
     * reads that part when it picks the device call.
     */
    public SevenFieldBag paramBag;

    public ParamUpload(byte[] payload) {
        super("0800");
        this.payload = payload;
        this.paramBag = new SevenFieldBag();
        paramBag.setPart1("00");
        paramBag.setPart2(MerchantPara.getBatchNo());
        paramBag.setPart3("370");
    }

    @Override
    public synchronized int getMode() {
        LogUtil.info("termlog", "正在上传参数.......");
        int returnValue = 1;
        NetResult netResult = null;
        Iso8583Message message = buildMessage();

        applyHeader(message);

        byte[] text = message.pack();

        LogUtil.debug("poslog", "发送的报文是：" + HexUtil.bytesToString(message.pack()));

        if (NetworkHelper.send(text).getCode() == NetResult.ResultCode.SUCCESS_SEND) {
            netResult = NetworkHelper.disconnect();
        }
        if (netResult == null||netResult.getCode()!=NetResult.ResultCode.SUCCESS_READ) {
            return returnValue;
        }

        Iso8583Message backMessage = new Iso8583Message();
        backMessage.unpack(netResult.getData(), 2, 11);
        // 取出62域
        byte[] field62 = backMessage.getField(62);
        // A reply without field 62, or with an empty one, fails with 1.
        if (field62==null||field62.length<1){
            return returnValue;
        }
        // 标识符 01：用于秘钥更新
        switch (HexUtil.byteToInt(field62[0])) {
            // Only marker 0x01 is handled: the bytes after it are passed to the device. For
            // example, a 41-byte field 62 yields 40 bytes of data. Any other marker leaves the
            // result at 1.
            case 0x01:
                dataLength = field62.length - 1;
                // 接收到密钥参数，开始写入相应的密钥
                byte[] b = new byte[dataLength];
                System.arraycopy(field62, 1, b, 0, field62.length - 1);
                returnValue = uploadParams(b);
                break;
            default:
                break;
        }
        return returnValue;
    }

    @Override
    protected void populateMessage(Iso8583Message message) {
        publicParams.setField01("0800");
        publicParams.setField60(paramBag);
        message.setFieldText(60, publicParams.getField60().toString());
        // Field 62 carries the raw payload bytes from the constructor unchanged.
        message.setFieldBytes(62, payload);
    }


    /**
     * 上传参数
     */
    private int uploadParams(byte[] params){

        int result = 0;
        // A failed load is retried exactly once, and the second result is returned whether it
        // succeeds or not.
        result = loadPbocConfig(params);
        if (result != 0){//加载失败尝试再次加载
            result = loadPbocConfig(params);
        }
        return result;
    }

    /**
     * 按参数类型写入公钥或AID
     */
    private int loadPbocConfig(byte[] params) {
        int state;
        String type = paramBag.getPart3();
        // Part 3 "370" loads public keys and "380" loads AIDs. Any other value returns 1 without
        // calling the device.
        if ("370".equals(type)) {
            state = MposInstructApi.getDefaultAdapter().pbocSetPublicKey(2, params).getState();
        } else if ("380".equals(type)) {
            state = MposInstructApi.getDefaultAdapter().pbocSetAID(2, params).getState();
        } else {
            return 1;
        }
        // Device state 0 maps to 0. Any other state maps to 1.
        if (state == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    protected void applyHeader(Iso8583Message message) {
        ChannelHeader channelHeader = new ChannelHeader();
        channelHeader.setTpdu("6000020000");

        if (isPlainMode) {//明文
            channelHeader.setHeaderByte1((byte) 0x61);
        } else {//密文
            channelHeader.setHeaderByte1((byte) 0x60);
        }
        channelHeader.setHeaderByte1((byte) 0x61);
        message.setHeader(channelHeader.toBytes(), 11);
    }
}
