/*
 * Starts the QPBOC process on a worker thread. The PbocQPBOCProcessAttribute is passed to the
 * default adapter. The returned bytes are posted as message 507, which CardMessageHandler passes
 * to onReceivePbocStartQPBOCOption, or null if nothing was returned.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Message;

import com.dorvovan.oaf.api.MposInstructApi;
import com.dorvovan.oaf.datahub.device.paymentmedium.PbocQPBOCProcessAttribute;

class PbocQpbocOptionTask implements Runnable {
    final PbocQPBOCProcessAttribute attribute;
    final CardRequestImpl callbacks;

    PbocQpbocOptionTask(CardRequestImpl callbacks, PbocQPBOCProcessAttribute attribute) {
        this.callbacks = callbacks;
        this.attribute = attribute;
    }

    @Override
    public void run() {
        Message msg = callbacks.handler.obtainMessage();
        byte[] result = MposInstructApi.getDefaultAdapter().pbocStartQPBOCOption(attribute);
        msg.what = 507;
        msg.obj = result;
        msg.sendToTarget();
    }
}
