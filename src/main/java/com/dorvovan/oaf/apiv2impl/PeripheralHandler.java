package com.dorvovan.oaf.apiv2impl;

import android.os.Handler;
import android.os.Message;

import com.dorvovan.oaf.datahub.device.pin.ResultInputAmount;
import com.dorvovan.oaf.datahub.device.pin.ResultInputPIN;

class PeripheralHandler extends Handler {
    final PeripheralRequestImpl peripheralImpl;

    PeripheralHandler(PeripheralRequestImpl peripheralImpl) {
        super();
        this.peripheralImpl = peripheralImpl;
    }

    @Override
    public void handleMessage(Message msg) {
        // A null result for any other message is dropped here; PIN and amount replies still
        // reach their callback with null, so a caller waiting on that reply gets one.
        if (msg.obj==null && msg.what!=901 && msg.what!=902){
            return;
        }
        switch (msg.what) {
            // Both PIN tasks send 901, the String form and the byte[] form alike.
            case 901:
                if(msg.obj==null){
                    PeripheralRequestImpl.callback.onReceiveAppointInputPIN(null);
                }
                else{
                    PeripheralRequestImpl.callback.onReceiveAppointInputPIN((ResultInputPIN)msg.obj);
                }
                break;
            case 902:
                if(msg.obj==null){
                    PeripheralRequestImpl.callback.onReceiveAppointInputAmount(null);
                }
                else{
                    PeripheralRequestImpl.callback.onReceiveAppointInputAmount((ResultInputAmount)msg.obj);
                }
                break;

        }
    }
}
