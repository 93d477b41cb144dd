/*
 * Runs the batch settlement exchange (message type 0500): it builds a request with default totals
 * in field 48, sends it and reads the server's reply, then compares the reply's field 48 with what
 * was sent. getMode drives the exchange in order: build the message, apply the channel header,
 * send, read, unpack, split field 48 with parseField48, then compare. parseField48 fills the
 * shared expected48 bag, and getMode reads it right after. Both settlement methods are
 * synchronized, so concurrent runs do not overwrite each other's expected48.
 */
package com.dorvovan.oaf.iso8583.formbag.each;

import com.dorvovan.oaf.datahub.util.ByteUtils;
import com.dorvovan.oaf.iso8583.cn8583.Iso8583Message;
import com.dorvovan.oaf.iso8583.config.CardInfo;
import com.dorvovan.oaf.iso8583.config.MerchantPara;
import com.dorvovan.oaf.iso8583.formbag.CardReader2;
import com.dorvovan.oaf.iso8583.formbag.ChannelHeader;
import com.dorvovan.oaf.iso8583.formbag.PaddedLengthField;
import com.dorvovan.oaf.iso8583.formbag.SevenFieldBag;
import com.dorvovan.oaf.iso8583.formbag.TenFieldBag;
import com.dorvovan.oaf.iso8583.utils.HexUtil;
import com.dorvovan.oaf.iso8583.utils.LogUtil;
import com.dorvovan.oaf.network.NetResult;
import com.dorvovan.oaf.network.NetworkHelper;

/**
 * Description :批结算报文，消息类型 0500
 */
public class LogoutForm extends CardReader2 {

    //    批结算返回的code码，0：一致，1：48域第5部分不一致，2：48域第10部分不一致，3：两部分都不一致
    private static int RESULT_MATCH = 0;
    private static int RESULT_MISMATCH_B = 1;
    private static int RESULT_MISMATCH_A = 2;
    private static int RESULT_MISMATCH_BOTH = 3;
    /**
     * Only applyHeader reads this flag, and nothing in this class changes it from true.
     */
    private boolean batchFlag = true;//为true时报文头字节写0x61，否则写0x60
    /**
     * Overwritten by every successful reply and read only by getMode's comparison. Values from an
     * earlier run stay in it until the next parse.
     */
    private TenFieldBag expected48 = new TenFieldBag();    //接收到服务端报文时，将48域的信息进行分割并放入expected48到中进行判断

    /**
     * constructor.
     *
     * @param mode 未使用
     */
    public LogoutForm(String mode) {
        super("0500");
    }

    @Override
    public synchronized int getMode() {
        LogUtil.logDebug("dorvovan", "正在批结算........");
        NetResult recvResult = null;
        Iso8583Message isoMessage = buildMessage();
        applyHeader(isoMessage);
        LogUtil.logInfo("xgd", "发送的报文是：" + HexUtil.toHexString(isoMessage.pack()));
        // The same packed bytes that were just logged are sent. Reading the reply is only tried
        // after the send succeeds.
        NetResult netResult1 = NetworkHelper.send(isoMessage.pack());
        if (netResult1.getCode() == NetResult.ResultCode.SUCCESS_SEND) {
            // The reply is taken from the result of disconnect, so a failed send leaves recvResult
            // null and the method returns -1.
            recvResult = NetworkHelper.disconnect();
        }
        if (recvResult != null && recvResult.getCode() == NetResult.ResultCode.SUCCESS_READ) {
            byte[] iso8583Bytes = recvResult.getData();
            LogUtil.logError(logTag, "收到的8583包长度是：" + iso8583Bytes.length + "内容是：" + HexUtil.toHex(iso8583Bytes));
            Iso8583Message receivedMessage = new Iso8583Message();
            // These offsets skip 2 length bytes and the 11-byte header that applyHeader also uses
            // for outgoing messages.
            receivedMessage.unpack(recvResult.getData(), 2, 11);    //header的长度是2，通讯头长度是11
            String s = ByteUtils.asciiByteArray2String(receivedMessage.getField(48));
            LogUtil.logError("批结算返回的48域数据 asicc2hexString", s);
            // 62 is the total width of the ten field-48 parts. A shorter reply is counted as a
            // full mismatch rather than parsed, because substring would throw on it.
            if (s == null || s.length() < 62) {
                return RESULT_MISMATCH_BOTH;
            }
            parseField48(s);
            // Compares the reply with the field 48 stored in publicParams, which populateMessage
            // fills with "0" for both part 5 and part 10. Example: a reply part 5 of "1" and part
            // 10 of "0" reaches the RESULT_MISMATCH_B branch and returns 1.
            if (publicParams.getField48().getPart5().equals(expected48.getPart5())
                    && publicParams.getField48().getPart10().equals(expected48.getPart10())) {
                return RESULT_MATCH;
            } else {

                if (!publicParams.getField48().getPart5().equals(expected48.getPart5())
                        && !publicParams.getField48().getPart10().equals(expected48.getPart10())) {
                    return RESULT_MISMATCH_BOTH;
                } else if (!publicParams.getField48().getPart5().equals(expected48.getPart5())) {
                    return RESULT_MISMATCH_B;
                } else if (!publicParams.getField48().getPart10().equals(expected48.getPart10())) {
                    return RESULT_MISMATCH_A;
                }
            }
        } else {
            // A failed send or read is no match at all.
            return -1;
        }
        return 0;
    }

    /**
     * 把48域的数据解析出来赋值给expected48
     *
     * @param s 48域的数据
     */
    private void parseField48(String s) {

        // Fixed widths in the order 12,3,12,3,1,12,3,12,3,1, covering characters 0 to 61. Example:
        // the 31st character (index 30) becomes part 5 and the 62nd (index 61) becomes part 10.
        // Anything past index 61 is ignored.
        String part1 = s.substring(0, 12);
        String part2 = s.substring(12, 15);
        String part3 = s.substring(15, 27);
        String part4 = s.substring(27, 30);
        String part5 = s.substring(30, 31);
        String part6 = s.substring(31, 43);
        String part7 = s.substring(43, 46);
        String part8 = s.substring(46, 58);
        String part9 = s.substring(58, 61);
        String part10 = s.substring(61, 62);
        expected48.setPart1(part1);
        expected48.setPart2(part2);
        expected48.setPart3(part3);
        expected48.setPart4(part4);
        expected48.setPart1(part1);
        expected48.setPart5(part5);
        expected48.setPart6(part6);
        expected48.setPart7(part7);
        expected48.setPart8(part8);
        expected48.setPart9(part9);
        expected48.setPart6(part6);
        expected48.setPart10(part10);
    }

    @Override
    protected void populateMessage(Iso8583Message isoMessage) {
        // The default parts below add up to the same 62 characters, in the same widths that
        // parseField48 expects from the reply.
        TenFieldBag field48 = new TenFieldBag();
        SevenFieldBag field60 = new SevenFieldBag();
        PaddedLengthField field63 = new PaddedLengthField();

        publicParams.setField11("000004");
        publicParams.setField01("0500");
        field48.setPart1("000000000005");//默认值
        field48.setPart2("001");//默认值
        field48.setPart3("000000000000");//默认值
        field48.setPart4("000");//默认值
        field48.setPart5("0");//默认值
        field48.setPart6("000000000000");//默认值
        field48.setPart7("000");//默认值
        field48.setPart8("000000000000");//默认值
        field48.setPart9("000");//默认值
        field48.setPart10("0");//默认值
        publicParams.setField48(field48);
        publicParams.setField49("156");//默认值

        field60.setPart1("00");//默认值
        // Only this part of field 60 comes from configuration. The others are fixed here.
        field60.setPart2(MerchantPara.getBatchNo());//批次号
        field60.setPart3("201");//默认值是 201

        publicParams.setField60(field60);
        field63.setPaddedLength("001");

        publicParams.setField63(field63);

        // Fields 41 and 42 are copied from publicParams as they stand, because this method does
        // not set them.
        isoMessage.setFieldText(11, publicParams.getField11());
        isoMessage.setFieldText(41, publicParams.getField41());
        isoMessage.setFieldText(42, publicParams.getField42());
        isoMessage.setFieldText(48, publicParams.getField48().toString());
        isoMessage.setFieldText(49, publicParams.getField49());
        isoMessage.setFieldText(60, publicParams.getField60().toString());
        isoMessage.setFieldText(63, publicParams.getField63().toString());
    }

    @Override
    protected void applyHeader(Iso8583Message isoMessage) {
        ChannelHeader header = new ChannelHeader();
        header.setTpdu("6000020000");// tpdu
        // The byte written ends up as 0x61, because it is set again just below.
        if (batchFlag) {
            header.setHeaderByte1((byte) 0x61);
        } else {
            header.setHeaderByte1((byte) 0x60);
        }
        header.setHeaderByte1((byte) 0x61);
        // The header is registered with length 11, which matches the header length used when the
        // reply is unpacked in getMode.
        isoMessage.setHeader(header.toBytes(), 11);
    }

    @Override
    protected void fillFields() {
        // Adds no behaviour of its own and only defers to CardReader2.
        super.fillFields();
    }

    @Override
    protected synchronized CardInfo readCard(String triKeyOrPinKey, int isHaveKsn) {
        // Adds the synchronized lock around the inherited card read and returns its result
        // unchanged.
        return super.readCard(triKeyOrPinKey, isHaveKsn);
    }

}
