/*
 * Passes the replies of DeviceRequester's tasks to the shared device callback on the Looper thread
 * this handler was created on. Codes 601 and 602 carry objects, and a missing one is passed on as
 * null. Codes 605 to 608 carry int results, and a missing one is reported as 0. Code 609 carries
 * update progress values, which are forwarded without a check.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Handler;
import android.os.Message;

import com.dorvovan.oaf.apiv2impl.entity.UpdateProgress;
import com.dorvovan.oaf.datahub.device.mpos.DateTime;
import com.dorvovan.oaf.datahub.device.mpos.DeviceInfo;

class DeviceMessageHandler extends Handler {
    final DeviceRequester device;

    DeviceMessageHandler(DeviceRequester device) {
        this.device = device;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 601:
                if (msg.obj == null) {
                    // The callback is the static field in DeviceRequester. It holds whichever
                    // callback was passed to the most recent getInstance call.
                    DeviceRequester.callback.onReceiveDeviceInfo(null);
                } else {
                    DeviceRequester.callback.onReceiveDeviceInfo((DeviceInfo) msg.obj);
                }
                break;
            case 602:
                if (msg.obj == null) {
                    DeviceRequester.callback.onReceivePosDataAndTime(null);
                } else {
                    DeviceRequester.callback.onReceivePosDataAndTime((DateTime) msg.obj);
                }
                break;
            // the multi-line display result is reported through the update callback as well
            case 605:
            case 606:
                if (msg.obj == null) {
                    // ShowMultiLineTask sends 605 with no payload, so a multi-line display request
                    // always reports 0 here.
                    DeviceRequester.callback.onReceiveUpdatePosAppAndFirmware(0);
                } else {
                    DeviceRequester.callback.onReceiveUpdatePosAppAndFirmware((int) msg.obj);
                }
                break;
            case 607:
                if (msg.obj == null) {
                    DeviceRequester.callback.onReceiveUpdateCore(0);
                } else {
                    DeviceRequester.callback.onReceiveUpdateCore((int) msg.obj);
                }
                break;
            case 608:
                if (msg.obj == null) {
                    DeviceRequester.callback.onReceiveSetDefaultDisplay(0);
                } else {
                    DeviceRequester.callback.onReceiveSetDefaultDisplay((int) msg.obj);
                }
                break;
            case 609:
                // No null test is needed here because the cast does not unbox, so a null progress
                // value is forwarded as null.
                DeviceRequester.callback.onReceiveProcess((UpdateProgress) msg.obj);
                break;
            default:
                // Any other code, such as 603 or 604, is ignored.
                break;
        }
    }
}
