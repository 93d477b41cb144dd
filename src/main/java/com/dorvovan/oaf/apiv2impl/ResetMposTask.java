/*
 * Resets the device on a worker thread for the card side. After resetMPos returns, it posts
 * message 511, which CardMessageHandler turns into onReceiveReset.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Message;

import com.dorvovan.oaf.api.MposInstructApi;

class ResetMposTask implements Runnable {
    final CardRequestImpl callbacks;

    ResetMposTask(CardRequestImpl callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        Message msg = callbacks.handler.obtainMessage();
        MposInstructApi.getDefaultAdapter().resetMPos();
        msg.what = 511;
        msg.sendToTarget();
    }
}
