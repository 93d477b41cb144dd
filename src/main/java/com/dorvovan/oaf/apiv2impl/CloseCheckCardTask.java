/*
 * Closes card detection for the given handle on a worker thread. The int result is posted as
 * message 504 to CardRequestImpl's handler, which calls onReceiveCloseCheckCard.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Message;

import com.dorvovan.oaf.api.MposInstructApi;

class CloseCheckCardTask implements Runnable {
    final int handle;
    final CardRequestImpl callbacks;

    CloseCheckCardTask(CardRequestImpl callbacks, int handle) {
        this.callbacks = callbacks;
        this.handle = handle;
    }

    @Override
    public void run() {
        Message msg = callbacks.handler.obtainMessage();
        int result = MposInstructApi.getDefaultAdapter().closeCheckCard(handle);
        msg.what = 504;
        // Autoboxing makes the payload a non-null Integer, so the handler takes its unboxing
        // branch.
        msg.obj = result;
        msg.sendToTarget();
    }
}
