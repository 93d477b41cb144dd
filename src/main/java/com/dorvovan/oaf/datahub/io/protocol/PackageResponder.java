/*
 * Response half of a request/response exchange: it waits at the shared barrier for the request
 * side, then either marks the transaction done or collects incoming frames into it. Frames are
 * read one at a time by submitting createFrameTask() to pool 3 of the connection's executor, and
 * reading continues while each frame is a request frame. The outcome ends up as the transaction's
 * RESPOND_OK or RESPOND_FAIL state, and the same transaction is returned.
 */
package com.dorvovan.oaf.datahub.io.protocol;

import android.util.Log;

import com.dorvovan.oaf.datahub.io.ExecutorFactory;
import com.dorvovan.oaf.datahub.io.message.Message2;
import com.dorvovan.oaf.datahub.io.message.Transaction;
import com.dorvovan.oaf.datahub.util.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Package Responder
 * <p>
 * 发送响应的输入流数据
 *
 */
public abstract class PackageResponder implements Callable {

    public Transaction transaction;
    private CyclicBarrier barrier;

    @Override
    public Object call() throws Exception {
        return sendResponse();
    }

    public PackageResponder(Transaction transaction, CyclicBarrier barrier) {
        this.transaction = transaction;
        this.barrier = barrier;
    }

    /**
     * 接收并缓存数据包
     *
     * @return
     * @throws Exception
     */
    public Transaction sendResponse() throws Exception {
        Boolean isResponseOk = true;
        //等待请求线程完成
        try {
            // Returns only once the other party has also arrived, so the request state checked
            // below is final. An interrupt or a broken barrier marks the response failed.
            barrier.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            isResponseOk = false;
            e.printStackTrace();
        } catch (BrokenBarrierException e) {
            isResponseOk = false;
            e.printStackTrace();
        }
        if (!isResponseOk) {
            setResponseStatus(false);
        } else {
            // A failed request leaves the state that the request side set untouched.
            if (!transaction.isRequestOk()) {

            } else if (transaction.isCheckable()) {
                AppLogger.e("PackageRespond", "dontNeedRespond");
                setPackageStatus(true);
            } else {
                List<Message2> frames = new ArrayList<>();
                Message2 frame = null;
                // The loop stops on the first frame that is not a request, or on any failure.
                // Example: request, request, then a non-request frame collects three frames. On
                // failure the frames read so far are still added to the transaction.
                do {
                    Future<Message2> future = ExecutorFactory.getInstance()
                            .getExecutor(transaction.getConnection(), ExecutorFactory.POOL_INDEX_3).submit(createFrameTask());
                    ExecutorFactory.getInstance().setFuture(ExecutorFactory.POOL_INDEX_3, future);
                    try {
                        frame = future.get();
                        frames.add(frame);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        isResponseOk = false;
                    } catch (CancellationException ce) {
                        isResponseOk = false;
                    } catch (ExecutionException e) {
                        isResponseOk = false;
                    }
                } while (isResponseOk && frame.isRequest());

                transaction.addPackets(frames);

                setPackageStatus(isResponseOk);
                Log.e("PackageRespond", "exit");
            }
        }
        return transaction;
    }

    /**
     * 创建一个帧数据
     *
     * @return
     */
    protected abstract Callable<Message2> createFrameTask();

    /**
     * 设置发送响应信息状态
     *
     * @param isResponseOk
     */
    protected void setResponseStatus(Boolean isResponseOk) {
        transaction.setState(isResponseOk ? Transaction.State.RESPOND_OK : Transaction.State.RESPOND_FAIL);
    }

    /**
     * 设置包控制权状态
     *
     * @param isResponseOk
     */
    protected void setPackageStatus(Boolean isResponseOk) {
        // Maps to the same two states as setResponseStatus; a subclass may override either one on
        // its own.
        transaction.setState(isResponseOk ? Transaction.State.RESPOND_OK : Transaction.State.RESPOND_FAIL);
    }

}
