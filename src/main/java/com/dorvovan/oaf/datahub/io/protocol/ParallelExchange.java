/*
 * Runs a request task and a response task at the same time on their own thread pool, bounded by
 * one overall timeout, and reports whether the shared transaction finished in RESPOND_OK. Both
 * tasks come from subclass factories and coordinate through a two-party CyclicBarrier created here
 * and exposed by getBarrier. The result goes to the onResult hook, which does nothing unless
 * overridden, and the transaction is returned.
 */
package com.dorvovan.oaf.datahub.io.protocol;

import com.dorvovan.oaf.datahub.io.ExecutorFactory;
import com.dorvovan.oaf.datahub.io.message.Transaction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Parallel Exchange
 * <p>
 * 异步任务类
 *
 */
public abstract class ParallelExchange implements Callable {

    public Transaction transaction;
    private int timeoutSeconds;
    private CyclicBarrier barrier;

    @Override
    public Object call() throws Exception {
        return execute();
    }

    public ParallelExchange(Transaction transaction, int timeoutSeconds) {
        this.transaction = transaction;
        this.timeoutSeconds = timeoutSeconds;
        // Two parties: RequestSender and PackageResponder each take a CyclicBarrier and await it
        // once, so together they trip it.
        barrier = new CyclicBarrier(2);
    }

    public CyclicBarrier getBarrier() {
        return barrier;
    }

    //同时执行请求与响应任务
    // 1. 如果被中断或任一任务缺失，则取消两者
    // 2. 否则查看结果
    public Transaction execute() throws Exception {
        Transaction result = null;
        Boolean isInterrupt = false;
        // A new cached pool is made per call and shut down right after invokeAll; shutdown lets
        // running tasks finish but accepts no new ones.
        ExecutorService es = Executors.newCachedThreadPool();
        List<Callable<Transaction>> callers = new ArrayList<>();
        callers.add(createRequestTask());
        callers.add(createResponseTask());

        List<Future<Transaction>> futures = null;

        try {
            // invokeAll blocks until both tasks end or timeoutSeconds pass, cancelling whatever is
            // still running at the deadline. A cancelled future then throws CancellationException
            // on get below, which cancels everything in ExecutorFactory.
            futures = es.invokeAll(callers, timeoutSeconds, TimeUnit.SECONDS);
        } catch (InterruptedException ie) {
            printError(ie);
            isInterrupt = true;
        }

        es.shutdown();

        Future<Transaction> requestFuture =
                (futures != null && futures.get(0) != null) ? futures.get(0) : null;
        Future<Transaction> responseFuture =
                (futures != null && futures.get(1) != null) ? futures.get(1) : null;

        // On interrupt, futures stays null, so both futures are null here; the transaction is
        // returned unchanged and onResult is not called.
        if (isInterrupt || requestFuture == null || responseFuture == null) {
            if (requestFuture != null) {
                requestFuture.cancel(true);
            }
            if (responseFuture != null) {
                responseFuture.cancel(true);
            }
            result = transaction;
        } else {

            Transaction requestResult = null;
            try {
                // The request result is read first; it serves only as a non-null check in the
                // success test.
                requestResult = requestFuture.get();
                result = responseFuture.get();
            } catch (InterruptedException ie) {
                ExecutorFactory.getInstance().cancelAll();
                printError(ie);
            } catch (CancellationException ce) {
                ExecutorFactory.getInstance().cancelAll();
                printError(ce);
            } catch (ExecutionException ee) {
                printError(ee);
            }

            // Both tasks return the one shared transaction, whose state the response task sets
            // last: success is both tasks finishing with RESPOND_OK in it. Any exception above
            // leaves a null and gives false.
            Boolean isResultOk = !isInterrupt
                    && requestResult != null
                    && result != null && result.getState() == Transaction.State.RESPOND_OK;
            onResult(isResultOk);
        }
        return result;
    }

    protected abstract Callable<Transaction> createRequestTask();
    protected abstract Callable<Transaction> createResponseTask();
    protected void printError(Exception exception) {
        exception.printStackTrace();
    }

    //异步回调
    protected void onResult(boolean isOk) {

    }
}
