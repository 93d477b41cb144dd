/*
 * Wraps a subclass-defined boolean check of one frame as a Callable so it can be submitted to an
 * executor; call() returns run(), which returns check().
 */
package com.dorvovan.oaf.datahub.io.protocol;

import com.dorvovan.oaf.datahub.io.message.Message2;

import java.util.concurrent.Callable;

/**
 * Message Check
 *
 */
public abstract class MessageCheck implements Callable {


    public Message2 frame;

    @Override
    public Object call() throws Exception {
        return run();
    }

    public MessageCheck(Message2 frame) {
        this.frame = frame;
    }

    /**
     * 执行
     *
     * @return
     * @throws Exception
     */
    public Boolean run() throws Exception {
        return check();
    }

    /**
     * 检查
     *
     * @return
     */
    protected abstract Boolean check();

}
