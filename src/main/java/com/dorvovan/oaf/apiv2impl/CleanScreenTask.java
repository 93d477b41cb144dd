/*
 * Clears the device screen on a worker thread. It then posts message 604 to DeviceRequester's
 * handler with no payload, which DeviceMessageHandler has no case for.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Message;

import com.dorvovan.oaf.api.MposInstructApi;

class CleanScreenTask implements Runnable {
    final DeviceRequester device;

    CleanScreenTask(DeviceRequester device) {
        this.device = device;
    }

    @Override
    public void run() {
        Message msg = device.handler.obtainMessage();
        MposInstructApi.getDefaultAdapter().onCleanScreen();
        msg.what = 604;
        msg.sendToTarget();
    }
}
