package com.dorvovan.oaf.apiv2impl;

import android.os.Message;

import com.dorvovan.oaf.api.MposInstructApi;

/**
 * Updates the device application and firmware from the given path on a worker thread. The int
 * result is posted as message 606, which DeviceMessageHandler passes to
 * onReceiveUpdatePosAppAndFirmware.
 */
class UpdatePosAppTask implements Runnable {
    final String path;
    final DeviceRequester device;

    UpdatePosAppTask(DeviceRequester device, String path) {
        this.device = device;
        this.path = path;
    }

    @Override
    public void run() {
        Message msg = device.handler.obtainMessage();
        // The requester serves as the progress listener, so progress values come through as 609
        // messages while this call blocks.
        int result = MposInstructApi.getDefaultAdapter().updatePosAppAndFirmware(path, device);
        msg.what = 606;
        msg.obj = result;
        msg.sendToTarget();
    }
}
