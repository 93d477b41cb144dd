/*
 * Sends an APDU to the card on a worker thread. The channel, the APDU bytes and the length are
 * passed to the default adapter's sendApdu. The Result1LLVar reply is posted as message 502, and
 * CardMessageHandler delivers it to onReceiveSendApdu.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Message;

import com.dorvovan.oaf.api.MposInstructApi;
import com.dorvovan.oaf.datahub.io.message.Result1LLVar;

class SendApduTask implements Runnable {
    final int channel;
    final byte[] apdu;
    final CardRequestImpl callbacks;
    final int apduLength;

    SendApduTask(CardRequestImpl callbacks, int channel, byte[] apdu, int apduLength) {
        this.callbacks = callbacks;
        this.channel = channel;
        this.apdu = apdu;
        this.apduLength = apduLength;
    }

    @Override
    public void run() {
        Message msg = callbacks.handler.obtainMessage();
        // The apdu array is held by reference. If the caller changes it before this thread runs,
        // the changed bytes are sent.
        Result1LLVar result = MposInstructApi.getDefaultAdapter().sendApdu(channel, apdu, apduLength);
        msg.what = 502;
        msg.obj = result;
        msg.sendToTarget();
    }
}
