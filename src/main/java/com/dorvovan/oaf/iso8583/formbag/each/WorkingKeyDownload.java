/*
 * Requests working keys from the host and hands them to MposInstructApi's default adapter. getMode
 * sends the request built by buildMessage and applyHeader. When the reply's field 39 reads as 0
 * and 0, the digit at index 10 of field 60 selects the key layout in field 62. The keys and their
 * 4-byte check values are copied into instance fields, wrapped as WorkingKeys.WorkingKey objects
 * and passed to updateWorkingKey. The result is 1 for any failure, and otherwise whatever
 * updateWorkingKey returns.
 */
package com.dorvovan.oaf.iso8583.formbag.each;

import com.dorvovan.oaf.api.MposInstructApi;
import com.dorvovan.oaf.datahub.device.mpos.WorkingKeys;
import com.dorvovan.oaf.iso8583.cn8583.Iso8583Message;
import com.dorvovan.oaf.iso8583.config.MerchantPara;
import com.dorvovan.oaf.iso8583.formbag.CardReader2;
import com.dorvovan.oaf.iso8583.formbag.ChannelHeader;
import com.dorvovan.oaf.iso8583.formbag.PaddedLengthField;
import com.dorvovan.oaf.iso8583.formbag.SevenFieldBag;
import com.dorvovan.oaf.iso8583.utils.HexUtil;
import com.dorvovan.oaf.iso8583.utils.LogUtil;
import com.dorvovan.oaf.network.NetResult;
import com.dorvovan.oaf.network.NetworkHelper;

public class WorkingKeyDownload extends CardReader2{
    public WorkingKeyDownload(){
        super("0800");
    }


    /**
     * Keys and check values are instance fields that a later getMode overwrites; the check-value
     * arrays are allocated once at 4 bytes and only copied into.
     */
    private byte[] key1;
    private boolean isOnline = true;
    private byte[] checkValue1 = new byte[4];

    private byte[] key2;
    private byte[] checkValue2 = new byte[4];

    private byte[] key3;

    private byte[] checkValue3 = new byte[4];
    /**
     * Synchronized because it writes the key and check-value fields.
     */
    @Override
    public synchronized int getMode() {

        LogUtil.info("sampleco","正在签到........");

        NetResult recResult=null;
        // Stays 1 unless updateWorkingKey runs and sets it.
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

            // Field 62 is read before the status check and holds the key material.
            byte[] one=rsp.getField(62);
            if (checkCode!=null&&checkCode.length>=2&&HexUtil.toDigit(checkCode[0])==0&&HexUtil.toDigit(checkCode[1])==0){
                //签到成功需要获取密钥
             byte[] byte60_=   rsp.getField(60);
             // Index 10 must exist, so a field 60 of fewer than 11 bytes fails.
             if (byte60_==null||byte60_.length<11){
                 return 1;
             }
                byte workingKeyLenType= HexUtil.toDigit(byte60_[10]);
                WorkingKeys.WorkingKey[] workingKeys=null;
                // If field 62 is too short, or the type is not 1, 2 or 3, workingKeys stays null
                // and result stays 1.
                switch (workingKeyLenType){
                    // Single length: two 8-byte keys at offsets 0 and 12, each followed by its
                    // 4-byte check value; this needs 24 bytes.
                    case 1:
                        if (one!=null&&one.length>=24){
                            workingKeys=new WorkingKeys.WorkingKey[2];
                            //获取单倍密钥的密钥
                            key1=new byte[8];
                            key2=new byte[8];

                            System.arraycopy(one, 0, key1, 0, 8);
                            //拷贝校验码
                            System.arraycopy(one,8,checkValue1,0,4);

                            System.arraycopy(one,12,key2,0,8);
                            System.arraycopy(one,20,checkValue2,0,4);
                        }
                        break;
                    // Double length: two 16-byte keys with their check values at offsets 0 and 20;
                    // this needs 40 bytes.
                    case 2:
                        if (one!=null&&one.length>=40){
                            workingKeys=new WorkingKeys.WorkingKey[2];
                            //获取双倍密钥的密钥
                            key1=new byte[16];
                            key2=new byte[16];

                            System.arraycopy(one, 0, key1, 0, 16);
                            //拷贝校验码
                            System.arraycopy(one,16,checkValue1,0,4);

                            System.arraycopy(one,20,key2,0,16);
                            System.arraycopy(one,36,checkValue2,0,4);
                        }
                        break;
                    // Three 16-byte keys with their check values at offsets 0, 20 and 40; this
                    // needs 60 bytes.
                    case 3:
                        if (one!=null&&one.length>=60){
                            //获取三倍密钥
                            workingKeys=new WorkingKeys.WorkingKey[3];
                            key1 = new byte[16];
                            key2 = new byte[16];
                            key3 = new byte[16];
                            System.arraycopy(one,0,key1,0,16);
                            System.arraycopy(one,16,checkValue1,0,4);

                            System.arraycopy(one,20,key2,0,16);
                            System.arraycopy(one,36,checkValue2,0,4);


                            System.arraycopy(one,40,key3,0,16);
                            System.arraycopy(one,56,checkValue3,0,4);
                        }
                        break;
                }

                // wk1 and wk2 are built in every case but used only when workingKeys was
                // allocated.
                WorkingKeys.WorkingKey wk1=new WorkingKeys.WorkingKey(1,1,key1,checkValue1);
                WorkingKeys.WorkingKey wk2=new WorkingKeys.WorkingKey(2,1,key2,checkValue2);

                if (workingKeys!=null){
                    workingKeys[0]=wk1;
                    workingKeys[1]=wk2;
                    // The count passed to updateWorkingKey equals the number of keys: 3 for the
                    // triple layout and 2 otherwise.
                    if (3==workingKeyLenType){
                        WorkingKeys.WorkingKey wk3=new WorkingKeys.WorkingKey(3,1,key3,checkValue3);
                        workingKeys[2]=wk3;
                        result=MposInstructApi.getDefaultAdapter().updateWorkingKey(0,3,workingKeys);
                    }else{
                        result=MposInstructApi.getDefaultAdapter().updateWorkingKey(0,2,workingKeys);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Field 11 uses the trade number, field 60 holds "00", the batch number and "001", and field
     * 63 wraps MerchantPara.operatorNo in a PaddedLengthField. For field 62 the lengths add up to
     * 11 + 0 + 4 = 15, formatted as "15", which is the character count of the appended
     * "K39000000013100".
     */
    @Override
    protected void populateMessage(Iso8583Message msg) {

        SevenFieldBag seven=new SevenFieldBag();
        PaddedLengthField paddedLength=new PaddedLengthField();
        fields.setField01("0800");
        fields.setField11(MerchantPara.getTradeNo());

        seven.setPart1("00");
        seven.setPart2(MerchantPara.getBatchNo());
        seven.setPart3("001");
        fields.setField60(seven);

        // two-digit length of the sequence data that follows
        String field62Str = "Sequence No" +String.format("%02d", "K3900000001".length()+0+"3100".length()) + "K39000000013100";
        paddedLength.setPaddedLength(MerchantPara.operatorNo);
        fields.setField63(paddedLength);
        msg.setFieldText(11, fields.getField11());
        msg.setFieldText(12, fields.getField12());
        msg.setFieldText(13, fields.getField13());
        msg.setFieldText(32, fields.getField32());
        msg.setFieldText(37, fields.getField37());
        msg.setFieldText(39, fields.getField39());
        msg.setFieldText(60, fields.getField60().toString());
        msg.setFieldText(62, field62Str);
        msg.setFieldText(63, fields.getField63().toString());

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
}
