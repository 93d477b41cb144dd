/*
 * Sends a file to the device through the default adapter's onDownloadFile and reports the int
 * result as message 607, which ends up in onUpdateCore. The call blocks this worker thread until
 * the transfer ends.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Message;

import com.dorvovan.oaf.api.MposInstructApi;

class DownloadFileTask2 implements Runnable {
    final String path;
    final DeviceRequester device;

    DownloadFileTask2(DeviceRequester device, String path) {
        this.device = device;
        this.path = path;
    }

    @Override
    public void run() {
        Message msg = device.handler.obtainMessage();
        // The constant 208 is passed to the adapter as given. The requester serves as the progress
        // listener, so 609 messages can arrive before this call's 607.
        int result = MposInstructApi.getDefaultAdapter().onDownloadFile(208, path, device);
        msg.what = 607;
        msg.obj = result;
        msg.sendToTarget();
    }
}
