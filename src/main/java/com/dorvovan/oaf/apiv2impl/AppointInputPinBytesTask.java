/*
 * Runs one PIN-entry request on a worker thread and posts the ResultInputPIN back to the
 * PeripheralRequestImpl handler under code 901. The text-title variant uses the same code, so
 * PeripheralHandler hands either reply to onReceiveAppointInputPIN, null included.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Message;

import com.dorvovan.oaf.api.MposInstructApi;
import com.dorvovan.oaf.datahub.device.pin.ResultInputPIN;

class AppointInputPinBytesTask implements Runnable {
    final PeripheralRequestImpl peripheralImpl;
    final int pinTimeout;
    final int keyboardTimeout;
    final int numberBlock;
    final int minEnterNum;
    final int maxEnterNum;
    final byte[] fillingBlockStr;


    AppointInputPinBytesTask(PeripheralRequestImpl peripheralImpl, int pinTimeout, int keyboardTimeout,int numberBlock, int minEnterNum, int maxEnterNum, byte[] pinFilledData){
        this.peripheralImpl=peripheralImpl;
        this.pinTimeout=pinTimeout;
        this.keyboardTimeout=keyboardTimeout;
        this.numberBlock=numberBlock;
        this.minEnterNum=minEnterNum;
        this.maxEnterNum=maxEnterNum;
        this.fillingBlockStr=pinFilledData;
    }

    @Override
    public void run() {
        Message msg=peripheralImpl.handler.obtainMessage();
        // If this call throws, the thread ends before the message is sent, so the callback never
        // fires for this request.
        ResultInputPIN result= MposInstructApi.getDefaultAdapter().onAppointInputPIN(pinTimeout,keyboardTimeout,numberBlock,minEnterNum,maxEnterNum, fillingBlockStr);
        msg.what=901;
        msg.obj=result;
        msg.sendToTarget();
    }
}
