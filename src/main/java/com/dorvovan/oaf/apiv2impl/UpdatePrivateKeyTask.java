/*
 * Hands alg, keyId and a FileBean to the adapter's updatePrivateKey on a worker thread, then posts
 * the int result, boxed to Integer, to the key handler as code 709 for onReceiveUpdatePrivateKey.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Message;

import com.dorvovan.oaf.api.MposInstructApi;
import com.dorvovan.oaf.datahub.device.mpos.FileBean;

class UpdatePrivateKeyTask implements Runnable {
    final KeyRequestImpl keyImpl;
    final int alg;
    final int keyId;
    final FileBean file;


    UpdatePrivateKeyTask(KeyRequestImpl keyImpl, int alg, int keyId, FileBean file){
        this.keyImpl=keyImpl;
        this.alg=alg;
        this.keyId=keyId;
        this.file=file;
    }

    @Override
    public void run() {
        Message msg=keyImpl.handler.obtainMessage();
        int result=MposInstructApi.getDefaultAdapter().updatePrivateKey(alg,keyId,file);
        msg.what=709;
        msg.obj=result;
        msg.sendToTarget();
    }
}
