/*
 * Passes an array of WorkingKeys.WorkingKey entries, with alg and keyId, to updateWorkingKey on a
 * worker thread, then posts the int result to the key handler as code 706 for
 * onReceiveUpdateWorkingKey.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Message;

import com.dorvovan.oaf.api.MposInstructApi;
import com.dorvovan.oaf.datahub.device.mpos.WorkingKeys;

class UpdateWorkingKeyTask implements Runnable {
    final KeyRequestImpl keyImpl;
    final int alg;
    final int keyId;
    /**
     * The array is stored as given, not copied, so changes the caller makes before run() executes
     * reach the adapter.
     */
    final WorkingKeys.WorkingKey[] keyInfo;


    UpdateWorkingKeyTask(KeyRequestImpl keyImpl, int alg, int keyId, WorkingKeys.WorkingKey[] keyInfo){
        this.keyImpl=keyImpl;
        this.alg=alg;
        this.keyId=keyId;
        this.keyInfo=keyInfo;
    }

    @Override
    public void run() {
        Message msg=keyImpl.handler.obtainMessage();
        int result=MposInstructApi.getDefaultAdapter().updateWorkingKey(alg,keyId,keyInfo);
        msg.what=706;
        msg.obj=result;
        msg.sendToTarget();
    }
}
