/*
 * Runs amount entry off the calling thread. The default adapter is asked to take an amount using
 * the given input type, length bounds, timeout and flags. The ResultInputAmount it returns is
 * posted as message 902 to the owner's handler, so the reply is handled on that handler's thread.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Message;

import com.dorvovan.oaf.api.MposInstructApi;
import com.dorvovan.oaf.datahub.device.pin.ResultInputAmount;

class AppointInputAmountTask implements Runnable {
    final int inputType;
    final int minLength;
    final int maxLength;
    final int timeout;
    final int flags;
    final PeripheralRequestImpl owner;

    AppointInputAmountTask(PeripheralRequestImpl owner, int inputType, int minLength, int maxLength, int timeout, int flags) {
        this.owner = owner;
        this.inputType = inputType;
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.timeout = timeout;
        this.flags = flags;
    }

    @Override
    public void run() {
        // The message is taken from the handler's pool before the blocking call, and it is filled
        // in only once the adapter returns.
        Message msg = owner.handler.obtainMessage();
        ResultInputAmount result = MposInstructApi.getDefaultAdapter().onAppointInputAmount(inputType, minLength, maxLength, timeout, flags);
        msg.what = 902;
        msg.obj = result;
        msg.sendToTarget();
    }
}
