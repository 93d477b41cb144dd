/*
 * Runs one PIN-entry request, prompted by a text title, on a worker thread and then posts the
 * ResultInputPIN to the PeripheralRequestImpl handler as code 901.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Message;

import com.dorvovan.oaf.api.MposInstructApi;
import com.dorvovan.oaf.datahub.device.pin.ResultInputPIN;

class AppointInputPinTask implements Runnable {
    final PeripheralRequestImpl peripheralImpl;
    final int pinTimeout;
    final int keyboardTimeout;
    final int numberBlock;
    final int minEnterNum;
    final int maxEnterNum;
    final String textTitle;


    AppointInputPinTask(PeripheralRequestImpl peripheralImpl, int pinTimeout, int keyboardTimeout,int numberBlock, int minEnterNum, int maxEnterNum, String textTitle){
        this.peripheralImpl=peripheralImpl;
        this.pinTimeout=pinTimeout;
        this.keyboardTimeout=keyboardTimeout;
        this.numberBlock=numberBlock;
        this.minEnterNum=minEnterNum;
        this.maxEnterNum=maxEnterNum;
        this.textTitle=textTitle;
    }

    @Override
    public void run() {
        // The message is obtained from the handler, so sendToTarget delivers it on the thread
        // whose Looper that handler was bound to, not on this worker thread.
        Message msg=peripheralImpl.handler.obtainMessage();
        ResultInputPIN result= MposInstructApi.getDefaultAdapter().onAppointInputPIN(pinTimeout,keyboardTimeout,numberBlock,minEnterNum,maxEnterNum, textTitle);
        msg.what=901;
        msg.obj=result;
        msg.sendToTarget();
    }
}
