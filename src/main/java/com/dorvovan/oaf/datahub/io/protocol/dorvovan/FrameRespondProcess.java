/*
 * The receiving side of the exchange, which gives the base responder a FrameRespondTask for the
 * transaction; the barrier it gets from FrameProtocol is also given to the sending side.
 */
package com.dorvovan.oaf.datahub.io.protocol.dorvovan;

import com.dorvovan.oaf.datahub.io.message.Message2;
import com.dorvovan.oaf.datahub.io.message.Transaction;
import com.dorvovan.oaf.datahub.io.protocol.PackageResponder;

import java.util.concurrent.Callable;
import java.util.concurrent.CyclicBarrier;

/**
 * 数据报接收进程
 */
public class FrameRespondProcess extends PackageResponder {

    FrameRespondProcess(Transaction transaction, CyclicBarrier barrier) {
        super(transaction, barrier);
    }

    @Override
    protected Callable<Message2> createFrameTask() {
        return new FrameRespondTask(transaction);
    }

}
