/*
 * Facade for PIN and amount entry. Each request starts a thread running one task, and replies are
 * posted to handler, a PeripheralHandler, which calls the static callback. Both PIN overloads
 * reply under the same code, so the callback cannot tell which overload produced a result.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Handler;

import com.dorvovan.oaf.apiv2.CallBackPeripheralInterface;
import com.dorvovan.oaf.apiv2.RequestPeripheralInterface;

public class PeripheralRequestImpl implements RequestPeripheralInterface {

    private String logTag = "PERIMETERAPI";

    /**
     * Overwritten by each getPeripheralRequest call, so replies go to whichever callback is
     * current when they arrive.
     */
    static CallBackPeripheralInterface callback=null;
    Handler handler= new PeripheralHandler(this);


    public static RequestPeripheralInterface getPeripheralRequest(CallBackPeripheralInterface callbackFun){
        callback=callbackFun;
        return PeripheralRequestImpl.PeripheralInstanceHolder.instance;
    }

    static class PeripheralInstanceHolder {
        private static PeripheralRequestImpl instance =  new PeripheralRequestImpl();
    }

    @Override
    public void requestAppointInputPIN(int timeout, int secondTimeout, int flag, int min, int max, String text) {
        new Thread(new AppointInputPinTask(this, timeout, secondTimeout,flag, min, max, text)).start();
    }

    @Override
    public void requestAppointInputPIN(int timeout, int secondTimeout, int flag, int min, int max, byte[] pan) {
        // Differs from the text overload only in the last argument, which AppointInputPinBytesTask
        // forwards to the adapter in place of the title.
        new Thread(new AppointInputPinBytesTask(this, timeout, secondTimeout,flag, min, max, pan)).start();
    }

    @Override
    public void requestAppointInputAmount(int timeout, int flag, int min, int max, int mode) {
        new Thread(new AppointInputAmountTask(this, timeout, flag, min, max, mode)).start();
    }
}
