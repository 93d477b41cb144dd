/*
 * Fetches the record count on a worker thread and posts the ResultRecordCount to the
 * other-requests handler as code 801. OtherHandler passes it, or null, to onReceiveGetRecordCount.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Message;

import com.dorvovan.oaf.api.MposInstructApi;
import com.dorvovan.oaf.datahub.device.mpos.ResultRecordCount;

class GetRecordCountTask implements Runnable {
    final OtherRequestImpl otherImpl;

    GetRecordCountTask(OtherRequestImpl otherImpl){
        this.otherImpl=otherImpl;
    }

    @Override
    public void run() {
        Message msg=otherImpl.handler.obtainMessage();
        ResultRecordCount result=MposInstructApi.getDefaultAdapter().getRecordCount();
        msg.what=801;
        msg.obj=result;
        msg.sendToTarget();
    }
}
