/*
 * Asks the adapter to download the file at filePath with the given flag on a worker thread, then
 * posts the int result to the other-requests handler as code 805 for onReceiveDownloadFile.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Message;

import com.dorvovan.oaf.api.MposInstructApi;

class DownloadFileTask implements Runnable {
    final OtherRequestImpl otherImpl;
    final int flag;
    final String filePath;


    DownloadFileTask(OtherRequestImpl otherImpl, int flag, String filePath){
        this.otherImpl=otherImpl;
        this.flag=flag;
        this.filePath=filePath;
    }

    @Override
    public void run() {
        Message msg=otherImpl.handler.obtainMessage();
        int result=MposInstructApi.getDefaultAdapter().onDownloadFile(flag, filePath);
        msg.what=805;
        msg.obj=result;
        msg.sendToTarget();
    }
}
