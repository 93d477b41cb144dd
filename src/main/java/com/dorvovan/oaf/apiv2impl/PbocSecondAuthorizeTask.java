/*
 * Sends the second-authorization data to the default adapter on a worker thread. The returned
 * bytes are posted as message 506, which CardMessageHandler delivers to
 * onReceivePbocSecondAuthorize.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Message;

import com.dorvovan.oaf.api.MposInstructApi;

class PbocSecondAuthorizeTask implements Runnable {
    final byte[] data;
    final CardRequestImpl callbacks;

    PbocSecondAuthorizeTask(CardRequestImpl callbacks, byte[] data) {
        this.callbacks = callbacks;
        this.data = data;
    }

    @Override
    public void run() {
        Message msg = callbacks.handler.obtainMessage();
        byte[] result = MposInstructApi.getDefaultAdapter().pbocSecondAuthorize(data);
        msg.what = 506;
        msg.obj = result;
        msg.sendToTarget();
    }
}
