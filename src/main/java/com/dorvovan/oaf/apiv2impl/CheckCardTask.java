/*
 * Detects a card on a worker thread. The card type, timeout, mode and flags are passed to the
 * default adapter's checkCard, which blocks until it returns. The CheckCardBean it returns is
 * posted as message 503, and CardMessageHandler logs it and calls onReceiveCheckCard.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Message;

import com.dorvovan.oaf.api.MposInstructApi;
import com.dorvovan.oaf.datahub.device.paymentmedium.CheckCardBean;
import com.dorvovan.oaf.datahub.util.AppLogger;

class CheckCardTask implements Runnable {
    final int cardType;
    final int timeout;
    final int mode;
    final int flags;
    final CardRequestImpl callbacks;

    CheckCardTask(CardRequestImpl callbacks, int cardType, int timeout, int mode, int flags) {
        this.callbacks = callbacks;
        this.cardType = cardType;
        this.timeout = timeout;
        this.mode = mode;
        this.flags = flags;
    }

    @Override
    public void run() {
        Message msg = callbacks.handler.obtainMessage();
        CheckCardBean bean = MposInstructApi.getDefaultAdapter().checkCard(cardType, timeout, mode, flags);
        // This log is written after checkCard returns, so it marks the end of the wait and not the
        // start of the request.
        AppLogger.d("CardAPI", "request get CheckCardBean");
        msg.what = 503;
        msg.obj = bean;
        msg.sendToTarget();
    }
}
