/*
 * Powers on the IC card on a worker thread. The slot, voltage and protocol are passed to the
 * default adapter's powerOnIcc. The PowerOnICCardBean it returns is posted as message 509, which
 * CardMessageHandler delivers to onReceivePower, or null if there is none.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Message;

import com.dorvovan.oaf.api.MposInstructApi;
import com.dorvovan.oaf.datahub.device.paymentmedium.PowerOnICCardBean;

class PowerOnIccTask implements Runnable {
    final int slot;
    final int voltage;
    final int protocol;
    final CardRequestImpl callbacks;

    PowerOnIccTask(CardRequestImpl callbacks, int slot, int voltage, int protocol) {
        this.callbacks = callbacks;
        this.slot = slot;
        this.voltage = voltage;
        this.protocol = protocol;
    }

    @Override
    public void run() {
        Message msg = callbacks.handler.obtainMessage();
        PowerOnICCardBean bean = MposInstructApi.getDefaultAdapter().powerOnIcc(slot, voltage, protocol);
        msg.what = 509;
        msg.obj = bean;
        msg.sendToTarget();
    }
}
