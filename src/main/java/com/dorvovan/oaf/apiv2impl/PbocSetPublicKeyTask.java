/*
 * Loads public-key data at a key index through pbocSetPublicKey on a worker thread, then posts the
 * Result1LLVar to the key handler as code 701 for onReceivePbocSetPublicKey.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Message;

import com.dorvovan.oaf.api.MposInstructApi;
import com.dorvovan.oaf.datahub.io.message.Result1LLVar;

class PbocSetPublicKeyTask implements Runnable {
    final KeyRequestImpl keyImpl;
    final int keyIndex;
    final byte[] keyInfo;


    /**
     * keyIndex receives the keyID argument of requestPbocSetPublicKey.
     */
    PbocSetPublicKeyTask(KeyRequestImpl keyImpl, int keyIndex, byte[] keyInfo){
        this.keyImpl=keyImpl;
        this.keyIndex=keyIndex;
        this.keyInfo=keyInfo;
    }

    @Override
    public void run() {
        Message msg=keyImpl.handler.obtainMessage();
        Result1LLVar result=MposInstructApi.getDefaultAdapter().pbocSetPublicKey(keyIndex,keyInfo);
        msg.what=701;
        msg.obj=result;
        msg.sendToTarget();
    }
}
