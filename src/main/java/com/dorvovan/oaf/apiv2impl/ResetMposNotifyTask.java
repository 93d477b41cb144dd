/*
 * Resets the device on a worker thread for DeviceRequester. After resetMPos returns, it posts
 * message 603 with no payload.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Message;

import com.dorvovan.oaf.api.MposInstructApi;

class ResetMposNotifyTask implements Runnable {

    final DeviceRequester device;

    ResetMposNotifyTask(DeviceRequester device) {
        this.device = device;
    }

    @Override
    public void run() {
        Message msg = device.handler.obtainMessage();
        MposInstructApi.getDefaultAdapter().resetMPos();
        msg.what = 603;
        msg.sendToTarget();
    }
}
