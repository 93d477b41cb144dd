/*
 * Facade for record and file operations. Each request starts a new thread running one task, which
 * calls the adapter and posts the outcome to handler, an OtherHandler, which forwards it to the
 * static callback.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Handler;

import com.dorvovan.oaf.apiv2.CallBackOtherInterface;
import com.dorvovan.oaf.apiv2.RequestOhterInterface;
import com.dorvovan.oaf.datahub.device.mpos.GetRecord;
import com.dorvovan.oaf.datahub.device.mpos.WriteRecord;

public class OtherRequestImpl implements RequestOhterInterface {
    /**
     * Replaced on every getOtherRequest call, so only the latest callback gets replies.
     */
    static CallBackOtherInterface callback=null;
    /**
     * Bound to the Looper of the thread that first calls getOtherRequest, so that thread must have
     * one.
     */
    Handler handler= new OtherHandler(this);


    public static RequestOhterInterface getOtherRequest(CallBackOtherInterface callbackFun){
        callback=callbackFun;
        return OtherRequestImpl.OtherInstanceHolder.instance;
    }

    static class OtherInstanceHolder{
        private static OtherRequestImpl instance =  new OtherRequestImpl();
    }

    @Override
    public void requestGetRecordCount() {
        new Thread(new GetRecordCountTask(this)).start();
    }

    @Override
    public void requestGetRecord(int type, GetRecord filter) {
        new Thread(new GetRecordTask(this, type, filter)).start();
    }

    @Override
    public void requestWriteRecord(WriteRecord record) {
        new Thread(new WriteRecordTask(this, record)).start();
    }

    @Override
    public void requestDeleteRecord(int filter) {
        new Thread(new DeleteRecordTask(this, filter)).start();
    }

    @Override
    public void requestDownloadFile(int flag, String filePath) {
        new Thread(new DownloadFileTask(this, flag, filePath)).start();
    }
}
