/*
 * Sends one frame and waits for its acknowledgement. The retrying base class writes the frame,
 * then runs the task from createTask, and that task parses the reply as an ACK through the
 * transaction.
 */
package com.dorvovan.oaf.datahub.io.protocol.dorvovan;

import com.dorvovan.oaf.datahub.io.message.Message2;
import com.dorvovan.oaf.datahub.io.message.Transaction;
import com.dorvovan.oaf.datahub.io.protocol.RetryingSender;
import com.dorvovan.oaf.datahub.util.AppLogger;
import com.dorvovan.oaf.datahub.util.ByteUtils;

import java.util.concurrent.Callable;

/**
 * 发送数据报，等待确认
 */
public class FrameRequestTask extends RetryingSender {

    private Transaction codec;

    public FrameRequestTask(Transaction transaction, Message2 frame) {
        super(frame, 1000, 3);
        codec = transaction;
    }

    @Override
    protected void writeFrame(Message2 frame) {
        // Logging comes after the base write, so only frames that have been handed to the base
        // writer are logged.
        super.writeFrame(frame);
        AppLogger.d("FrameRequest   Dorvovan","\n发送数据长度为："+frame.getData().length+ "\n发送数据是："+ ByteUtils.byteArray2HexStringWithSpace(frame.getData()));
    }

    @Override
    protected Callable<Boolean> createTask() {
        // A new AckReceiveTask is built on each call, bound to this frame and codec.
        return new AckReceiveTask(codec, frame);
    }
}
