/*
 * Reads incoming frames from the transaction's connection and parses them through the transaction.
 * For each frame the base responder gets a FrameAckRespondTask that writes the ACK back.
 */
package com.dorvovan.oaf.datahub.io.protocol.dorvovan;

import com.dorvovan.oaf.datahub.io.message.Message2;
import com.dorvovan.oaf.datahub.io.message.Transaction;
import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanFrame;
import com.dorvovan.oaf.datahub.io.protocol.FrameResponder;
import com.dorvovan.oaf.datahub.util.AppLogger;
import com.dorvovan.oaf.datahub.util.ByteUtils;

import java.util.concurrent.Callable;

/**
 * 接收数据报， 并发送收到确认报文
 */
public class FrameRespondTask extends FrameResponder {

    FrameRespondTask(Transaction transaction) {

        super(transaction, 15, 1, 3);

    }

    @Override
    protected Callable<Boolean> createRespondTask(Message2 frame) {
        return new FrameAckRespondTask(transaction, frame);
    }

    @Override
    protected Message2 nextFrame() {

        Message2 frame;
        // The buffer is sized by the transaction's expected response length; read fills it and
        // returns the byte count.
        byte[] temp = new byte[transaction.getRespondLength()];
        int length = transaction.getConnection().read(temp);
        // A read result of -1000 is handled apart from the rest, so it is never used as an array
        // length and turns into an empty frame instead.
        if (length == -1000) {
            // 读取返回-1000时，返回空帧
            AppLogger.d("FrameRespond   Dorvovan", "-1000，return");
            frame = new DorvovanFrame(null, new byte[]{}, false, false);
        } else {
            // Trims the buffer to the bytes actually read, so a 1024-byte buffer with 20 bytes
            // read passes only a 20-byte array to parseRespond.
            byte[] respondData = new byte[length];
            System.arraycopy(temp, 0, respondData, 0, length);
            AppLogger.d("FrameRespond   Dorvovan","\n接收的数据长度是："+length+"\n接收的数据是："+ ByteUtils.byteArray2HexStringWithSpace(respondData));

            frame = transaction.parseRespond(respondData, length);
        }

        return frame;
    }

}
