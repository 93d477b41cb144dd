/*
 * Provides one eagerly built, process-wide CyclicBarrier for two parties. Each await blocks until
 * a second thread also awaits, and then the barrier resets for reuse.
 */
package com.dorvovan.oaf.datahub.io;

import java.util.concurrent.CyclicBarrier;

public class BarrierHolder {
    private static BarrierHolder barrierHolder = new BarrierHolder();
    private CyclicBarrier barrier = new CyclicBarrier(2);

    public static BarrierHolder getInstance() {
        return barrierHolder;
    }

    private BarrierHolder() {
    }

    public CyclicBarrier getBarrier() {
        return barrier;
    }
}
