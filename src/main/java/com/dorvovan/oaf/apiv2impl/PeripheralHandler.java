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
        // A null result is dropped here, so the callback is never called when the device returns
        // nothing. A caller waiting on that reply gets none.
        if (msg.obj==null){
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
