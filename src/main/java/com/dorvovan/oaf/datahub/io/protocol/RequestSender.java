/*
 * Request half of the exchange: it sends the transaction's messages in order unless the
 * transaction is async, records REQUEST_OK or REQUEST_FAIL, then waits at the shared barrier for
 * the response side. Each message is sent by submitting createRequestTask(frame) to pool 1 of the
 * connection's executor and blocking until that task finishes.
 */
package com.dorvovan.oaf.datahub.io.protocol;

import com.dorvovan.oaf.datahub.io.ExecutorFactory;
import com.dorvovan.oaf.datahub.io.message.Message2;
import com.dorvovan.oaf.datahub.io.message.Transaction;

import java.util.List;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.Callable;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Request Sender
 * <p>
 * 提交请求
 *
 */
public abstract class RequestSender implements Callable {

    public Transaction transaction;
    private CyclicBarrier barrier;

    @Override
    public Object call() throws Exception {
        return sendRequests();
    }

    public RequestSender(Transaction transaction, CyclicBarrier barrier) {
        this.transaction = transaction;
        this.barrier = barrier;
    }

    /**
     * 发送请求
     *
     * @return
     * @throws Exception
     */
    public Transaction sendRequests() throws Exception {
        Boolean isRequestOk = true;
        // An async transaction sends nothing here and is marked REQUEST_OK.
        if (!transaction.isAsync()) {
            List<Message2> frames = transaction.getMessages();
            for (int i = 0; i < frames.size(); i++) {
                Message2 frame = frames.get(i);
                Future<Boolean> future = ExecutorFactory.getInstance().getExecutor(transaction.getConnection(), ExecutorFactory.POOL_INDEX_1).submit(createRequestTask(frame));
                try {
                    isRequestOk = future.get();
                    setFrameStatus(frame.getCode(), isRequestOk);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    isRequestOk = false;
                    setFrameStatus(frame.getCode(), false);
                } catch (ExecutionException ee) {
                    isRequestOk = false;
                    setFrameStatus(frame.getCode(), false);
                }
                // Stops at the first failed frame. With three frames where the second fails, the
                // third is never submitted and the state ends as REQUEST_FAIL.
                if (!isRequestOk) break;
            }
        }
        // The state is set before awaiting, so the response side, which checks isRequestOk() after
        // its own await, sees the final request outcome.
        setRequestStatus(isRequestOk);
        //计数＋1 等待响应线程完成
        try {
            // Exceptions here are only printed; the transaction is still returned.
            barrier.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            e.printStackTrace();
        } catch (BrokenBarrierException e) {
            e.printStackTrace();
        }

        return transaction;
    }


    /**
     * 发送每一帧数据
     *
     * @param frame
     * @return
     */
    protected abstract Callable<Boolean> createRequestTask(Message2 frame);

    /**
     * 设置发送请求状态
     *
     * @param isRequestOk
     */
    protected void setRequestStatus(Boolean isRequestOk) {

        transaction.setState(isRequestOk ? Transaction.State.REQUEST_OK : Transaction.State.REQUEST_FAIL);
    }

    /**
     * 设置帧发送状态
     *
     * @param id
     * @param isRequestOk
     */
    protected void setFrameStatus(int id, Boolean isRequestOk) {
        // Each call overwrites the whole transaction state, which setRequestStatus then overwrites
        // again.
        transaction.setState(isRequestOk ? Transaction.State.REQUEST_OK : Transaction.State.REQUEST_FAIL);
    }

}
