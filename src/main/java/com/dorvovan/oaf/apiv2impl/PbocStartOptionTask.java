/*
 * Starts the PBOC process on a worker thread. The StartPbocOptionAttribute is handed to the
 * default adapter. The returned bytes are posted as message 505 to CardRequestImpl's handler,
 * which calls onReceivePbocStartOption with them, or with null.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Message;

import com.dorvovan.oaf.api.MposInstructApi;
import com.dorvovan.oaf.datahub.device.paymentmedium.StartPbocOptionAttribute;

class PbocStartOptionTask implements Runnable {
    final StartPbocOptionAttribute attribute;
    final CardRequestImpl callbacks;

    PbocStartOptionTask(CardRequestImpl callbacks, StartPbocOptionAttribute attribute) {
        this.callbacks = callbacks;
        this.attribute = attribute;
    }

    @Override
    public void run() {
        Message msg = callbacks.handler.obtainMessage();
        byte[] result = MposInstructApi.getDefaultAdapter().pbocStartOption(attribute);
        msg.what = 505;
        msg.obj = result;
        msg.sendToTarget();
    }
}
