/*
 * Stores a certificate at the given index through setPKCertificate on a worker thread. It posts
 * the Result1LLVar to the key handler as code 708, which delivers it, null included, to
 * onReceiveSetPKCertificate.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Message;

import com.dorvovan.oaf.api.MposInstructApi;
import com.dorvovan.oaf.datahub.io.message.Result1LLVar;

class SetPkCertificateTask implements Runnable {
    final KeyRequestImpl keyImpl;
    final int index;
    final byte[] cert;


    SetPkCertificateTask(KeyRequestImpl keyImpl, int index, byte[] cert){
        this.keyImpl=keyImpl;
        this.index=index;
        this.cert=cert;
    }

    @Override
    public void run() {
        Message msg=keyImpl.handler.obtainMessage();
        Result1LLVar result=MposInstructApi.getDefaultAdapter().setPKCertificate(index,cert);
        msg.what=708;
        msg.obj=result;
        msg.sendToTarget();
    }
}
