/*
 * Turns one progress value into message 609 on DeviceRequester's handler. DeviceRequester runs
 * these tasks one at a time on its single-thread executor.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Message;

import com.dorvovan.oaf.apiv2impl.entity.UpdateProgress;

class ProgressNotifyTask implements Runnable {
    final UpdateProgress progress;
    final DeviceRequester device;

    ProgressNotifyTask(DeviceRequester device, UpdateProgress progress) {
        this.device = device;
        this.progress = progress;
    }

    @Override
    public void run() {
        Message msg = device.handler.obtainMessage();
        // The adapter's thread does no posting itself and only queues this task.
        msg.what = 609;
        msg.obj = progress;
        msg.sendToTarget();
    }
}
