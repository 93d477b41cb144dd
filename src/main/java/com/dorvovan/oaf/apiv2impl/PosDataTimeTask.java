/*
 * Reads the device's date and time through the default adapter on a worker thread. The DateTime is
 * posted as message 602, which DeviceMessageHandler passes to onReceivePosDataAndTime.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Message;

import com.dorvovan.oaf.api.MposInstructApi;
import com.dorvovan.oaf.datahub.device.mpos.DateTime;

class PosDataTimeTask implements Runnable {

    final DeviceRequester device;

    PosDataTimeTask(DeviceRequester device) {
        this.device = device;
    }

    @Override
    public void run() {
        Message msg = device.handler.obtainMessage();
        DateTime dataTime = MposInstructApi.getDefaultAdapter().getPosDataAndTime();
        msg.what = 602;
        msg.obj = dataTime;
        msg.sendToTarget();
    }
}
