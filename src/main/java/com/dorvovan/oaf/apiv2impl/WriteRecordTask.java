/*
 * Writes one WriteRecord through the adapter on a worker thread and posts the int result to the
 * other-requests handler as code 803, which OtherHandler passes to onReceiveWriteRecord.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Message;

import com.dorvovan.oaf.api.MposInstructApi;
import com.dorvovan.oaf.datahub.device.mpos.WriteRecord;

class WriteRecordTask implements Runnable {
    final OtherRequestImpl otherImpl;
    final WriteRecord record;


    WriteRecordTask(OtherRequestImpl otherImpl, WriteRecord record){
        this.otherImpl=otherImpl;
        this.record=record;
    }

    @Override
    public void run() {
        Message msg=otherImpl.handler.obtainMessage();
        int result=MposInstructApi.getDefaultAdapter().writeRecord(record);
        msg.what=803;
        msg.obj=result;
        msg.sendToTarget();
    }
}
