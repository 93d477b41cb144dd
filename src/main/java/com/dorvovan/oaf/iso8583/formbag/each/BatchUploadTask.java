/*
 * Uploads batch state and handles the host's reply, which may arrive in several parts. getMode
 * sends the request built by buildMessage and applyHeader through NetworkHelper and reads field 62
 * of the reply. It joins the parts and passes them to parseReply, which sends each "9f06" piece
 * back as its own ParamUpload through checkReply. It returns 0 on success and 1 on any failure.
 * The part list and running length are instance state, so getMode is synchronized and resets them
 * first.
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
import com.dorvovan.oaf.network.NetworkManager;

import java.util.ArrayList;
import java.util.List;

public class BatchUploadTask extends CardReader2 {




    public BatchUploadTask(){
        super("0820");
    }
    private boolean isOnline = true;
    /**
     * Running total of payload bytes across the parts of one reply; it sets the size of the joined
     * buffer.
     */
    private int receivedLength = 0;
    /**
     * Parts with their marker byte removed, kept in arrival order.
     */
    private List<byte[]> segments = new ArrayList<>();
    @Override
    public synchronized int getMode() {
        // Clears anything left by a run that returned partway through a sequence.
        segments.clear();
        receivedLength = 0;
        // Only a continuation marker loops, and each pass resends a request built the same way.
        while (true) {
            LogUtil.info("sampleco","正在系在状态上传........");
            NetResult recResult=null;
            Iso8583Message message=buildMessage();
            applyHeader(message);

            LogUtil.debug("smp","发送的报文是："+ HexUtil.formatHex(message.pack()));

            if (NetworkHelper.send(message.pack()).getCode() == NetResult.ResultCode.SUCCESS_SEND) {
                recResult=NetworkHelper.disconnect();
            }

            // recResult stays null when the send fails, so nothing was read.
            if (recResult == null) {
                return 1;
            }

            if (recResult.getCode() != NetResult.ResultCode.SUCCESS_READ) {
                return 1;
            }

            Iso8583Message rsp = new Iso8583Message();
            rsp.unpack(recResult.getData(),2,11);
            // Field 62 is one marker byte followed by payload.
            byte[] result=rsp.getField(62);
            if (result==null||result.length<1){
                return 1;
            }
            // the first byte of field 62 tells whether more segments follow
            switch (HexUtil.toDigit(result[0])){
                case 1:
                    receivedLength = result.length-1;
                    byte[] actData = new byte[receivedLength];
                    System.arraycopy(result, 1, actData, 0, result.length - 1);
                    return parseReply(actData);
                case 2:
                    receivedLength += result.length-1;
                    byte[] act1 = new byte[result.length-1];
                    System.arraycopy(result, 1, act1, 0, result.length - 1);
                    segments.add(act1);
                    continue;
                // Last part: the stored parts are joined in order. Example: parts of 5 and 3 bytes
                // give receivedLength 8, copied at pos 0 and pos 5.
                case 3:
                    receivedLength += result.length-1;
                    byte[] lastPart = new byte[result.length-1];
                    byte[] data = new byte[receivedLength];
                    System.arraycopy(result, 1, lastPart, 0, result.length - 1);
                    segments.add(lastPart);
                    int pos = 0;
                    for (int i=0; i<segments.size(); i++){
                        System.arraycopy(segments.get(i), 0, data, pos, segments.get(i).length);
                        pos += segments.get(i).length;
                    }
                    segments.clear();
                    receivedLength = 0;
                    return parseReply(data);
            }
            // Any other marker value is a failure.
            return 1;
        }
    }

    /**
     * Field 60 carries "00", the batch number and "372", and field 62 is a fixed "100".
     */
    @Override
    protected void populateMessage(Iso8583Message msg) {
        SevenFieldBag seven=new SevenFieldBag();
        fields.setField01("0820");

        seven.setPart1("00");
        seven.setPart2(MerchantPara.getBatchNo());
        seven.setPart3("372");
        fields.setField60(seven);

        msg.setFieldText(12, fields.getField12());
        msg.setFieldText(13, fields.getField13());
        msg.setFieldText(39, fields.getField39());
        msg.setFieldText(60, fields.getField60().toString());
        msg.setFieldText(62, "100");
    }

    /**
     * Returns 1 at the first piece that checkReply rejects, so later pieces are not sent;
     * otherwise it returns 0.
     */
    private int parseReply(byte[] data){
        int result = 0;

        String ret = HexUtil.bytesToHex(data);

        // Example: hex "aa9f0601df02" splits into "aa", which is skipped, and "01df02", which
        // becomes "9f0601df02" and is cut to "9f0601".
        String[] tlvList = ret.split("9f06");

        for (int i=0+1; i< tlvList.length; i++){

            if(i%3==0)
                NetworkManager.getInstance().disconnect();

            StringBuffer sb = new StringBuffer();

            sb.append("9f06");
            sb.append(tlvList[i]);

            // Each piece is cut at its first "df". A piece without "df" is kept whole.
            int dfIndex = sb.indexOf("df");
            String tlv = sb.substring(0, dfIndex < 0 ? sb.length() : dfIndex);

            if(1 == checkReply(HexUtil.hexToBytes(tlv))){
                result = 1;
                break;
            }
        }

        return result;
    }

    /**
     * Sends one piece as a ParamUpload with bag part 3 set to "370" and returns that task's
     * getMode result.
     */
    private int checkReply(byte[] tlv){
        ParamUpload pu = new ParamUpload(tlv);
        pu.paramBag.setPart3("370");

        pu.buildMessage().setFieldText(60, pu.paramBag.toString());

        return pu.getMode();
    }
    /**
     * The header length 11 matches the value getMode passes to unpack for replies.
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
