/*
 * Shows the given multi-line content through the default adapter on a worker thread. It then posts
 * message 605 with no payload, and DeviceMessageHandler reports that through
 * onReceiveUpdatePosAppAndFirmware with the value 0.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Message;

import com.dorvovan.oaf.api.MposInstructApi;
import com.dorvovan.oaf.datahub.device.display.MultiLineAttributes;

class ShowMultiLineTask implements Runnable {
    final MultiLineAttributes attributes;
    final DeviceRequester device;

    ShowMultiLineTask(DeviceRequester device, MultiLineAttributes attributes) {
        this.device = device;
        this.attributes = attributes;
    }

    @Override
    public void run() {
        Message msg = device.handler.obtainMessage();
        MposInstructApi.getDefaultAdapter().onShowMultiLine(attributes);
        msg.what = 605;
        msg.sendToTarget();
    }
}
