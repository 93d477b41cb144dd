/*
 * Waits for an incoming frame and, when it is a response-type frame, sends a reply to it, retrying
 * each step up to retryCount times. run() first polls nextFrame() until it returns non-null.
 * respond() then submits the task from createRespondTask to pool 4 of the connection's executor
 * and waits at most timeoutSeconds per attempt. The polled frame is returned whether or not the
 * reply succeeded, so callers learn what arrived but not how the reply went.
 */
package com.dorvovan.oaf.datahub.io.protocol;

import android.util.Log;

import com.dorvovan.oaf.datahub.io.ExecutorFactory;
import com.dorvovan.oaf.datahub.io.message.Message2;
import com.dorvovan.oaf.datahub.io.message.Transaction;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Frame Responder
 * <p>
 * 读取输入流
 *
 */
public abstract class FrameResponder implements Callable {

    public Transaction transaction;
    private int timeoutSeconds;
    private int interval;
    private int retryCount;

    @Override
    public Object call() throws Exception {
        return run();
    }

    public FrameResponder(Transaction transaction, int interval, int timeoutSeconds, int retryCount) {
        this.transaction = transaction;
        this.interval = interval;
        this.timeoutSeconds = timeoutSeconds;
        this.retryCount = retryCount;
    }

    /**
     * 抽象方法，获取返回断的帧数据
     *
     * @return
     */
    protected abstract Message2 nextFrame();

    /**
     * 重试轮询数据包
     *
     * @return
     */
    private Message2 pollFrame() {
        Message2 frame = null;
        // With retryCount 0 or less no poll runs and null is returned; otherwise the result is the
        // last poll, which is null if every poll came back empty.
        for (int i = 0; i < retryCount; i++) {
            frame = nextFrame();
            if (frame != null) {
                break;
            }
        }
        return frame;
    }

    /**
     * 对根据输出流，发送结果
     *
     * @param frame
     * @return
     */
    private Boolean respond(Message2 frame) {
        Boolean isRespondOk = false;
        // A fresh task is submitted on each try. A timeout cancels it with interruption and tries
        // again, an execution failure is printed and retried, and an interrupt restores the
        // thread's flag and stops retrying.
        for (int i = 0; i < retryCount; i++) {
            Future<Boolean> future = ExecutorFactory.getInstance().getExecutor(transaction.getConnection(), ExecutorFactory.POOL_INDEX_4).submit(createRespondTask(frame));
            try {
                isRespondOk = future.get(timeoutSeconds, TimeUnit.SECONDS);
                if (isRespondOk) {
                    break;
                }
            } catch (InterruptedException ie) {
                printError(ie);
                Thread.currentThread().interrupt();
                break;
            } catch (ExecutionException ee) {
                printError(ee);
            } catch (TimeoutException toe) {
                cancel(future);
            }
        }
        return isRespondOk;
    }

    /**
     * 异步任务回调
     *
     * @param frame
     * @return
     */
    protected abstract Callable<Boolean> createRespondTask(Message2 frame);

    /**
     * 执行推送任务
     *
     * @return
     * @throws Exception
     */
    public Message2 run() throws Exception {
        Message2 frame = pollFrame();
        if (frame != null && frame.isResponse()) {
            // The boolean reply result is dropped here.
            respond(frame);
        }

        Log.e("FrameRespond", "exit");
        return frame;
    }

    /**
     * 取消异步任务
     *
     * @param future
     */
    protected void cancel(Future<Boolean> future) {
        future.cancel(true);
    }

    /**
     * 打印异常信息
     *
     * @param exception
     */
    protected void printError(Exception exception) {
        exception.printStackTrace();
    }

}
