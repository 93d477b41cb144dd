/*
 * Answers a received frame by encoding it through the transaction and writing the resulting ACK
 * bytes back on that frame's own connection.
 */
package com.dorvovan.oaf.datahub.io.protocol.dorvovan;

import com.dorvovan.oaf.datahub.io.message.Message2;
import com.dorvovan.oaf.datahub.io.message.Transaction;
import com.dorvovan.oaf.datahub.io.protocol.MessageCheck;
import com.dorvovan.oaf.datahub.util.AppLogger;
import com.dorvovan.oaf.datahub.util.ByteUtils;

/**
 * Describe:接受Nexgo设备发送的数据后回复确认收到ACK给Nexgo设备
 */
public class FrameAckRespondTask extends MessageCheck {

    private Transaction codec;

    FrameAckRespondTask(Transaction transaction, Message2 frame) {

        super(frame);
        codec = transaction;

    }

    @Override
    protected Boolean check() {
        // The ACK is built from the frame just received and written before logging, so the logged
        // length and bytes are what went out; check then returns true, with no failure path in
        // this code.
        byte[] request = codec.encode(frame);
        frame.getConnection().write(request);
        AppLogger.d("FrameRespondACKDorvovan","\n发送的ACK长度是："+request.length+"\n发送的ACK数据是："+ ByteUtils.byteArray2HexStringWithSpace(request));

        return true;
    }

}
