/*
 * Sends terminal parameter bytes to the default adapter's pbocSetPosTerminal on a worker thread.
 * The int result is posted as message 508, which CardMessageHandler passes to
 * onReceiveSetPosTerminal.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Message;

import com.dorvovan.oaf.api.MposInstructApi;

class SetPosTerminalTask implements Runnable {
    final byte[] data;
    final CardRequestImpl callbacks;

    SetPosTerminalTask(CardRequestImpl callbacks, byte[] data) {
        this.callbacks = callbacks;
        this.data = data;
    }

    @Override
    public void run() {
        Message msg = callbacks.handler.obtainMessage();
        int result = MposInstructApi.getDefaultAdapter().pbocSetPosTerminal(data);
        msg.what = 508;
        msg.obj = result;
        msg.sendToTarget();
    }
}
