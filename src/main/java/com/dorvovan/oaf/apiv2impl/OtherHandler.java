/*
 * Runs on the other-requests handler's Looper and maps each record or file message code to the
 * matching method on OtherRequestImpl's static callback. Record-count and record replies pass null
 * through, while write, delete and download replies turn a null obj into -1. Codes without a case
 * fall through the switch and are dropped.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Handler;
import android.os.Message;

import com.dorvovan.oaf.datahub.device.mpos.ResultRecord;
import com.dorvovan.oaf.datahub.device.mpos.ResultRecordCount;

class OtherHandler extends Handler {
    final OtherRequestImpl otherImpl;

    OtherHandler(OtherRequestImpl otherImpl) {
        super();
        this.otherImpl = otherImpl;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every case calls the static callback without a check, so it must be set before any reply
        // is delivered. The callback current at delivery time is the one used.
        switch (msg.what) {
            case 801:
                if(msg.obj==null){
                    OtherRequestImpl.callback.onReceiveGetRecordCount(null);
                }
                else{
                    OtherRequestImpl.callback.onReceiveGetRecordCount((ResultRecordCount)msg.obj);
                }
                break;
            case 802:
                if(msg.obj==null){
                    OtherRequestImpl.callback.onReceiveGetRecord(null);
                }
                else{
                    OtherRequestImpl.callback.onReceiveGetRecord((ResultRecord)msg.obj);
                }
                break;
            case 803:
                if(msg.obj==null){
                    OtherRequestImpl.callback.onReceiveWriteRecord(-1);
                }
                else{
                    // Casts back the Integer that WriteRecordTask boxed from the adapter's int.
                    OtherRequestImpl.callback.onReceiveWriteRecord((Integer)msg.obj);
                }
                break;
            case 804:
                if(msg.obj==null){
                    OtherRequestImpl.callback.onReceiveDeleteRecord(-1);
                }else{
                    OtherRequestImpl.callback.onReceiveDeleteRecord((Integer) msg.obj);
                }
                break;
            case 805:
                if(msg.obj==null){
                    OtherRequestImpl.callback.onReceiveDownloadFile(-1);
                }else{
                    OtherRequestImpl.callback.onReceiveDownloadFile((Integer)msg.obj);
                }
                break;
        }
    }
}
