/*
 * Computes a MAC on a worker thread. The mode, key index, length and data are passed to the
 * default adapter. The ResultCalculationMAC is posted as message 510 to CardRequestImpl's handler,
 * and CardMessageHandler turns it into onReceiveCalculationMAC.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Message;

import com.dorvovan.oaf.api.MposInstructApi;
import com.dorvovan.oaf.datahub.device.mpos.ResultCalculationMAC;

class CalculationMacTask implements Runnable {
    final int mode;
    final int index;
    final int length;
    final byte[] data;
    final CardRequestImpl callbacks;

    CalculationMacTask(CardRequestImpl callbacks, int mode, int index, int length, byte[] data) {
        this.callbacks = callbacks;
        this.index = index;
        this.mode = mode;
        this.length = length;
        this.data = data;
    }

    @Override
    public void run() {
        Message msg = callbacks.handler.obtainMessage();
        // The adapter call blocks this worker thread only. The result goes into the message
        // unchecked, and the handler deals with a null.
        ResultCalculationMAC result = MposInstructApi.getDefaultAdapter().calculationMAC(mode, index, length, data);
        msg.what = 510;
        msg.obj = result;
        msg.sendToTarget();
    }
}
