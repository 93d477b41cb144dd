/*
 * Queries the IC card state on a worker thread. The returned bytes are posted as message 501,
 * which CardMessageHandler passes to onReceiveIccState.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Message;

import com.dorvovan.oaf.api.MposInstructApi;

class IccStateTask implements Runnable {
    final CardRequestImpl callbacks;

    IccStateTask(CardRequestImpl callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        Message msg = callbacks.handler.obtainMessage();
        byte[] result = MposInstructApi.getDefaultAdapter().getIccState();
        msg.what = 501;
        msg.obj = result;
        msg.sendToTarget();
    }
}
