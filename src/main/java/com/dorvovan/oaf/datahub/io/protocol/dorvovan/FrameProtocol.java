/*
 * Sets up one exchange for a transaction by giving the parallel base class a sending process and a
 * receiving process, with a 60-second timeout.
 */
package com.dorvovan.oaf.datahub.io.protocol.dorvovan;

import com.dorvovan.oaf.datahub.io.message.Transaction;
import com.dorvovan.oaf.datahub.io.protocol.ParallelExchange;

import java.util.concurrent.Callable;

/**
 * 数据交换协议：数据报接收、发送
 */
public class FrameProtocol extends ParallelExchange {

    private static int timeoutSeconds2 = 60;

    public FrameProtocol(Transaction transaction) {
        super(transaction, timeoutSeconds2);
    }

    @Override
    protected Callable<Transaction> createRequestTask() {
        // Each process is handed the exchange's barrier from getBarrier() along with the same
        // transaction.
        return new FrameRequestProcess(transaction, getBarrier());
    }

    @Override
    protected Callable<Transaction> createResponseTask() {
        return new FrameRespondProcess(transaction, getBarrier());
    }
}
