/*
 * Fetches one record by index and GetRecord filter on a worker thread, then posts the ResultRecord
 * to the other-requests handler as code 802 for onReceiveGetRecord.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Message;

import com.dorvovan.oaf.api.MposInstructApi;
import com.dorvovan.oaf.datahub.device.mpos.GetRecord;
import com.dorvovan.oaf.datahub.device.mpos.ResultRecord;

class GetRecordTask implements Runnable {
    final OtherRequestImpl otherImpl;
    final int index;
    final GetRecord filter;


    /**
     * OtherRequestImpl.requestGetRecord passes its type argument in as index.
     */
    GetRecordTask(OtherRequestImpl otherImpl, int index,GetRecord filter){
        this.otherImpl=otherImpl;
        this.index=index;
        this.filter=filter;
    }

    @Override
    public void run() {
        Message msg=otherImpl.handler.obtainMessage();
        ResultRecord result=MposInstructApi.getDefaultAdapter().getRecord(index, filter);
        msg.what=802;
        msg.obj=result;
        msg.sendToTarget();
    }
}
