/*
 * Writes one frame to its connection and waits for a subclass task to confirm it, repeating the
 * write up to retryCount times. Each try writes the raw bytes and submits createTask() to pool 2
 * of the connection's executor. It then registers the future with the factory and waits at most
 * timeoutMillis for a true result.
 */
package com.dorvovan.oaf.datahub.io.protocol;

import com.dorvovan.oaf.datahub.io.ExecutorFactory;
import com.dorvovan.oaf.datahub.io.message.Message2;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Retrying Sender
 * <p>
 * 发送数据 （超时或失败可重发）
 *
 */
public abstract class RetryingSender implements Callable {

    public Message2 frame;
    private int timeoutMillis;
    private int retryCount;

    @Override
    public Object call() throws Exception {
        return send();
    }

    public RetryingSender(Message2 frame, int timeoutMillis, int retryCount) {
        this.frame = frame;
        this.timeoutMillis = timeoutMillis;
        this.retryCount = retryCount;
    }

    /**
     * 重试提交请求
     *
     * @return
     * @throws Exception
     */
    public Boolean send() throws Exception {
        Boolean isSent = false;
        // Example: with retryCount 3, the first wait times out, the second task returns false and
        // the third returns true. The frame is written three times and send returns true. With
        // retryCount 0 nothing is written and false is returned.
        for (int i = 0; i < retryCount; i++) {
            writeFrame(frame);
            Future<Boolean> future = ExecutorFactory.getInstance().getExecutor(frame.getConnection(), ExecutorFactory.POOL_INDEX_2).submit(createTask());
            ExecutorFactory.getInstance().setFuture(ExecutorFactory.POOL_INDEX_2, future);
            try {
                isSent = future.get(timeoutMillis, TimeUnit.MILLISECONDS);
                if (isSent) {
                    break;
                }
            } catch (InterruptedException ie) {
                // An interrupt ends the retries at once with isSent false and keeps the interrupt
                // flag set for the caller.
                Thread.currentThread().interrupt();
                printError(ie);
                break;
            } catch (ExecutionException ee) {
                printError(ee);
            } catch (TimeoutException toe) {
                // Cancelling with interruption stops the stale confirmation task before the frame
                // is written again.
                cancel(future);
            }
        }
        return isSent;
    }

    /**
     * 发送到socket对应的输出流中
     *
     * @param frame
     */
    protected void writeFrame(Message2 frame) {
        byte[] sendData = frame.getData();
        frame.getConnection().write(sendData);
    }

    /**
     * 发送
     *
     * @return
     */
    protected abstract Callable<Boolean> createTask();

    /**
     * 取消任务
     *
     * @param future
     */
    protected void cancel(Future<Boolean> future) {
        future.cancel(true);
    }

    /**
     * 打印错误信息
     *
     * @param exception
     */
    protected void printError(Exception exception) {
        exception.printStackTrace();
    }

}
