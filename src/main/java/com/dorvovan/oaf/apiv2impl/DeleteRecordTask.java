/*
 * Deletes records matching an int filter on a worker thread and posts the adapter's int result to
 * the other-requests handler as code 804, which delivers it to onReceiveDeleteRecord.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Message;

import com.dorvovan.oaf.api.MposInstructApi;

class DeleteRecordTask implements Runnable {
    final OtherRequestImpl otherImpl;
    final int filter;


    DeleteRecordTask(OtherRequestImpl otherImpl, int filter){
        this.otherImpl=otherImpl;
        this.filter=filter;
    }

    @Override
    public void run() {
        Message msg=otherImpl.handler.obtainMessage();
        int result=MposInstructApi.getDefaultAdapter().deleteRecord(filter);
        msg.what=804;
        msg.obj=result;
        msg.sendToTarget();
    }
}
