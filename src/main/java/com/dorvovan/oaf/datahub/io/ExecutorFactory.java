/*
 * Lazily creates one process-wide instance that keeps two things: for each IoChannel, a list of
 * five single-thread pools, and one shared array of Future slots used for cancellation.
 * getExecutor builds all five pools the first time a channel is seen, and InstructionExecutor
 * always uses slot 0. setFuture records futures by slot number, independent of channel. cancelAll
 * interrupts every recorded future and logs its state. All instance methods synchronize on the
 * singleton.
 */
package com.dorvovan.oaf.datahub.io;

import com.dorvovan.oaf.datahub.util.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

public class ExecutorFactory {
    private static ExecutorFactory sharedInstance;
    /**
     * Indices 0 to 4 match the five pools that getExecutor builds. POOL_SIZE is only the list's
     * initial capacity.
     */
    public static  int POOL_INDEX_0 = 0;
    public static int POOL_INDEX_1 = 1;
    public static int POOL_INDEX_2 = 2;
    public static int POOL_INDEX_3 = 3;
    public static int POOL_INDEX_4 = 4;
    public static int POOL_SIZE = 5;
    public static int POOL_LIMIT = 5;
    public static int TASK_TYPE_6 = 6;
    /**
     * The futures array is sized from this value when the singleton is built, so setFuture accepts
     * slots 0 to 6; changing the value afterwards does not resize the array.
     */
    public static int FUTURE_SLOTS = 7;
    /**
     * Channels are looked up through their equals and hashCode, so a channel object without
     * overrides gets its own pools by identity.
     */
    private HashMap<IoChannel, ArrayList<ThreadPoolExecutor>> executorsByType = new HashMap<>();
    private Future[] futures = new Future[FUTURE_SLOTS];

    private ExecutorFactory() {

    }

    public static synchronized ExecutorFactory getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new ExecutorFactory();
        }

        return sharedInstance;
    }

    public synchronized ThreadPoolExecutor getExecutor(IoChannel ioChannel, int slot) {
        ArrayList<ThreadPoolExecutor> poolArray = executorsByType.get(ioChannel);
        if (poolArray == null) {
            poolArray = new ArrayList<ThreadPoolExecutor>(POOL_SIZE);
            // Each pool has one thread, so tasks submitted to a given slot of a channel run
            // strictly one after another in submission order.
            poolArray.add((ThreadPoolExecutor) Executors.newFixedThreadPool(1));
            poolArray.add((ThreadPoolExecutor) Executors.newFixedThreadPool(1));
            poolArray.add((ThreadPoolExecutor) Executors.newFixedThreadPool(1));
            poolArray.add((ThreadPoolExecutor) Executors.newFixedThreadPool(1));
            poolArray.add((ThreadPoolExecutor) Executors.newFixedThreadPool(1));
            executorsByType.put(ioChannel, poolArray);
        }
        // A slot outside 0 to 4 makes ArrayList.get throw IndexOutOfBoundsException.
        ThreadPoolExecutor pool = poolArray.get(slot);
        return pool;
    }

    /**
     * A later call for the same slot replaces the earlier Future without cancelling it.
     */
    public synchronized void setFuture(int slot, Future future) {
        futures[slot] = future;
    }


    /**
     * cancel(true) interrupts a running task and has no effect on one already finished. Entries
     * stay in the array afterwards, so a second call visits them again.
     */
    public synchronized void cancelAll() {
        for (Future future : futures) {
            if(future != null){
                future.cancel(true);
            }
        }
        // count rises only for non-null entries, so the logged index is a position among recorded
        // futures, not the slot number.
        int count = 0;
        for (Future future : futures) {
            if(future != null){
                AppLogger.e("ExecutorFactory", count + "isCancelled:" + future.isCancelled() + " isDone:" + future.isDone());
                count ++;
            }
        }
    }
}
