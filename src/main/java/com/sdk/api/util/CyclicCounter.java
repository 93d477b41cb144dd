/*
 * Hands out sequence numbers per tag, each tag with its own counter that starts at 1; a call
 * returns the value before adding the step and resets to 1 once the sum passes the limit.
 */
package com.sdk.api.util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 循环计数器，计数超过上限后从1重新开始。
 */
public final class CyclicCounter {
    private long limit;
    private final Map<Object, AtomicLong> counters = new HashMap<Object, AtomicLong>();

    public CyclicCounter(long limit) {
        super();
        this.limit = limit;
    }

    /**
     * The map lock only covers lookup and creation, while the lock on the counter keeps the add
     * and the reset together; with limit 3 and step 1, calls return 1, 2, 3, then 1 again.
     */
    private Long advance(Object tag, Integer step) {
        AtomicLong al;
        synchronized (counters) {
            al = counters.get(tag);
            if (al == null) {
                al = new AtomicLong(1);
                counters.put(tag, al);
            }
        }
        synchronized (al) {
            long old = al.getAndAdd(step);
            if (al.get() > limit) al.set(1);
            return old;
        }
    }

    public Long next(Object tag) {
        return advance(tag, 1);
    }

    public Long nextWithStep(Object tag, Integer step) {
        return advance(tag, step);
    }

}
