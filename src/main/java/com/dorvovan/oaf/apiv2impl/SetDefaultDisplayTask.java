/*
 * Sets the device's default display from the given path on a worker thread. The int result is
 * posted as message 608, which DeviceMessageHandler passes to onReceiveSetDefaultDisplay.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Message;

import com.dorvovan.oaf.api.MposInstructApi;

class SetDefaultDisplayTask implements Runnable {
    final String path;
    final DeviceRequester device;

    SetDefaultDisplayTask(DeviceRequester device, String path) {
        this.device = device;
        this.path = path;
    }

    @Override
    public void run() {
        Message msg = device.handler.obtainMessage();
        int result = MposInstructApi.getDefaultAdapter().setDefaultDisplay(path);
        msg.what = 608;
        msg.obj = result;
        msg.sendToTarget();
    }
}
