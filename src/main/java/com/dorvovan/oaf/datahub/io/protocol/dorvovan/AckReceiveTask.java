package com.dorvovan.oaf.datahub.io.protocol.dorvovan;

import com.dorvovan.oaf.datahub.io.message.Message2;
import com.dorvovan.oaf.datahub.io.message.Transaction;
import com.dorvovan.oaf.datahub.io.protocol.FrameReader;
import com.dorvovan.oaf.datahub.util.AppLogger;
import com.dorvovan.oaf.datahub.util.ByteUtils;

/**
 * Describe: 接受Nexgo设备返回的ACK确认收到消息
 */
public class AckReceiveTask extends FrameReader {

    /**
     * The shared transaction that parses the ACK bytes for this frame.
     */
    private Transaction codec;

    public AckReceiveTask(Transaction transaction, Message2 frame) {

        super(frame);
        codec = transaction;

    }

    /**
     * Logs the raw ACK, then hands all of it to the transaction's parseLength, whose int result
     * is passed back to the reader unchanged.
     */
    @Override
    protected int parseResponse(byte[] respondDate, int length) {

        AppLogger.d("FrameRequestACKDorvovan","\n收到的ACK数据长度是："+length+"\n收到ACK数据是："+ ByteUtils.byteArray2HexStringWithSpace(respondDate));

        return codec.parseLength(respondDate, length);
    }

}
