/*
 * Sends an AID and its stated length to the adapter's pbocSetAID on a worker thread, then posts
 * the Result1LLVar to the key handler as code 702 for onReceivePbocSetAID.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Message;

import com.dorvovan.oaf.api.MposInstructApi;
import com.dorvovan.oaf.datahub.io.message.Result1LLVar;

class PbocSetAidTask implements Runnable {
    final KeyRequestImpl keyImpl;
    final int aidLen;
    final byte[] aid;


    PbocSetAidTask(KeyRequestImpl keyImpl, int aidLen, byte[] aid){
        this.keyImpl=keyImpl;
        this.aidLen=aidLen;
        this.aid=aid;
    }

    @Override
    public void run() {
        Message msg=keyImpl.handler.obtainMessage();
        Result1LLVar result=MposInstructApi.getDefaultAdapter().pbocSetAID(aidLen,aid);
        msg.what=702;
        msg.obj=result;
        msg.sendToTarget();
    }
}
