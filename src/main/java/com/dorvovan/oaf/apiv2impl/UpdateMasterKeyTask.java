/*
 * Passes alg, keyId and keyInfo to the adapter's updateMasterKey on a worker thread, then posts
 * the int result, boxed to Integer, to the key handler as code 705 for onReceiveUpdateMasterKey.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Message;

import com.dorvovan.oaf.api.MposInstructApi;

class UpdateMasterKeyTask implements Runnable {
    final KeyRequestImpl keyImpl;
    final int alg;
    final int keyId;
    final byte[] keyInfo;


    UpdateMasterKeyTask(KeyRequestImpl keyImpl, int alg, int keyId, byte[] keyInfo){
        this.keyImpl=keyImpl;
        this.alg=alg;
        this.keyId=keyId;
        this.keyInfo=keyInfo;
    }

    @Override
    public void run() {
        Message msg=keyImpl.handler.obtainMessage();
        int result=MposInstructApi.getDefaultAdapter().updateMasterKey(alg,keyId,keyInfo);
        msg.what=705;
        msg.obj=result;
        msg.sendToTarget();
    }
}
