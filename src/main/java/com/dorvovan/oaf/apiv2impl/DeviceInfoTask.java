/*
 * Reads device information through the default adapter on a worker thread. The DeviceInfo is
 * posted as message 601, which DeviceMessageHandler delivers to onReceiveDeviceInfo.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Message;

import com.dorvovan.oaf.api.MposInstructApi;
import com.dorvovan.oaf.datahub.device.mpos.DeviceInfo;

class DeviceInfoTask implements Runnable {

    final DeviceRequester device;

    DeviceInfoTask(DeviceRequester device) {
        this.device = device;
    }

    @Override
    public void run() {
        Message msg = device.handler.obtainMessage();
        DeviceInfo deviceInfo = MposInstructApi.getDefaultAdapter().getDeviceInfo();
        msg.what = 601;
        msg.obj = deviceInfo;
        msg.sendToTarget();
    }
}
