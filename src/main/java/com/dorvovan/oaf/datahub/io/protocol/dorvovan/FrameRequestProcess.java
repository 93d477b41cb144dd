/*
 * The sending side of the exchange, which supplies the base sender with a new FrameRequestTask for
 * each request message, built from the transaction and barrier it was given.
 */
package com.dorvovan.oaf.datahub.io.protocol.dorvovan;

import com.dorvovan.oaf.datahub.io.message.Message2;
import com.dorvovan.oaf.datahub.io.message.Transaction;
import com.dorvovan.oaf.datahub.io.protocol.RequestSender;

import java.util.concurrent.Callable;
import java.util.concurrent.CyclicBarrier;

/**
 * 数据报发送进程
 */
public class FrameRequestProcess extends RequestSender {

    public FrameRequestProcess(Transaction transaction, CyclicBarrier barrier) {
        super(transaction, barrier);
    }

    @Override
    protected Callable<Boolean> createRequestTask(Message2 request) {
        return new FrameRequestTask(transaction, request);
    }

}
