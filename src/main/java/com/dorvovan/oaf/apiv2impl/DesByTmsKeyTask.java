/*
 * Passes an EncryptionDecrypt request to the adapter's desByTmsKey on a worker thread and posts
 * the returned byte array to the key handler as code 711. A null array reaches
 * onReceiveDesByTmsKey as null.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Message;

import com.dorvovan.oaf.api.MposInstructApi;
import com.dorvovan.oaf.datahub.device.mpos.EncryptionDecrypt;

class DesByTmsKeyTask implements Runnable {
    final KeyRequestImpl keyImpl;
    final EncryptionDecrypt request;


    DesByTmsKeyTask(KeyRequestImpl keyImpl, EncryptionDecrypt request){
        this.keyImpl=keyImpl;
        this.request=request;
    }

    @Override
    public void run() {
        Message msg=keyImpl.handler.obtainMessage();
        byte[] result= MposInstructApi.getDefaultAdapter().desByTmsKey(request);
        msg.what=711;
        msg.obj=result;
        msg.sendToTarget();
    }
}
