/*
 * Uploads device status and handles the host's reply, which may arrive in several parts. getMode
 * sends the request from buildMessage and applyHeader and reads field 62 of each reply. It loops
 * while the host marks more parts, then joins the parts and passes them to parseReply. parseReply
 * splits the payload into pieces that start with "9f06", and checkReply sends each one as its own
 * ParamUpload. Results are 0 for success and 1 for failure, and the part list and running length
 * are instance state guarded by the synchronized getMode.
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

public class StatusUploadTask extends CardReader2{
    public StatusUploadTask(){
        super("0820");
    }

    private boolean isOnline = true;
    /**
     * Sum of payload bytes over all parts; it sets the size of the joined buffer.
     */
    private int receivedLength = 0;
    /**
     * Parts with their marker byte removed, kept in arrival order.
     */
    private List<byte[]> segments = new ArrayList<>();

    @Override
    public synchronized int getMode() {
        // Reset first so that a run which ended partway through a sequence leaves nothing behind.
        segments.clear();
        receivedLength = 0;
        while (true) {
            LogUtil.info("sampleco","正在系在状态上传........");
            NetResult recResult=null;
            Iso8583Message message=buildMessage();
            applyHeader(message);
            LogUtil.debug("smp","发送的报文是："+ HexUtil.formatHex(message.pack()));

            if (NetworkHelper.send(message.pack()).getCode() == NetResult.ResultCode.SUCCESS_SEND) {
                recResult=NetworkHelper.disconnect();
            }

            // Null means the send did not succeed and nothing was read.
            if (recResult == null) {
                return 1;
            }

            if (recResult.getCode() != NetResult.ResultCode.SUCCESS_READ) {
                return 1;
            }
            Iso8583Message rsp = new Iso8583Message();
            rsp.unpack(recResult.getData(),2,11);
            byte[] result=rsp.getField(62);
            // At least the marker byte is needed; a marker alone gives an empty payload.
            if (result==null||result.length<1){
                return 1;
            }
            // the first byte of field 62 tells whether more segments follow
            switch (HexUtil.toDigit(result[0])){
                // A single complete reply, whose payload goes straight to parseReply.
                case 1:
                    receivedLength = result.length-1;
                    byte[] actData = new byte[receivedLength];
                    System.arraycopy(result, 1, actData, 0, result.length - 1);
                    return parseReply(actData);
                // More parts follow: this payload is kept and the request is sent again on the
                // next pass.
                case 2:
                    receivedLength += result.length-1;
                    byte[] act1 = new byte[result.length-1];
                    System.arraycopy(result, 1, act1, 0, result.length - 1);
                    segments.add(act1);
                    continue;
                // Final part: the parts are joined in order. Example: parts of 4, 6 and 2 bytes
                // give receivedLength 12, copied at pos 0, 4 and 10.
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
            // Markers other than 1, 2 and 3 are failures.
            return 1;
        }
    }

    /**
     * Field 60 carries "00", the batch number and "382". Fields 12, 13 and 39 come from the
     * inherited field set, and field 62 is a fixed "100".
     */
    @Override
    protected void populateMessage(Iso8583Message msg) {
        SevenFieldBag seven=new SevenFieldBag();
        fields.setField01("0820");

        seven.setPart1("00");
        seven.setPart2(MerchantPara.getBatchNo());
        seven.setPart3("382");
        fields.setField60(seven);

        msg.setFieldText(12, fields.getField12());
        msg.setFieldText(13, fields.getField13());
        msg.setFieldText(39, fields.getField39());
        msg.setFieldText(60, fields.getField60().toString());
        msg.setFieldText(62, "100");
    }

    /**
     * Returns 1 if any piece fails, but every piece is still checked. Text before the first "9f06"
     * is skipped. Before indices 3, 6 and so on, the network is disconnected.
     */
    private int parseReply(byte[] data){
        int result = 0;


        String ret = HexUtil.bytesToHex(data);

        String[] tlvList = ret.split("9f06");

        for (int i=1; i< tlvList.length; i++){

            if(i%3==0)
            NetworkManager.getInstance().disconnect();

            StringBuffer sb = new StringBuffer();

            sb.append("9f06");
            sb.append(tlvList[i]);
            // The whole piece is converted and sent, including anything after a "df".
            if(1 == checkReply(HexUtil.hexToBytes(sb.toString()))){
                result = 1;
            }
        }

        return result;
    }

    /**
     * Sends a piece as a ParamUpload whose bag part 3 is "380"; a getMode result of 1 marks the
     * piece as failed.
     */
    private int checkReply(byte[] tlv){
        ParamUpload pu = new ParamUpload(tlv);
        pu.paramBag.setPart3("380");

        pu.buildMessage().setFieldText(60, pu.paramBag.toString());

        return pu.getMode();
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
