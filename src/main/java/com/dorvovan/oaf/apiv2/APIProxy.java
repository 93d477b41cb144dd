/*
 * Static entry point that passes the device's streams to the default MposInstructApi and hands out
 * request objects for card, device, key, peripheral and other operations. Each getter delegates to
 * a static factory in the apiv2impl package and passes along the caller's callback interface, so
 * results come back through that callback rather than as return values.
 */
package com.dorvovan.oaf.apiv2;

import android.util.Log;

import com.dorvovan.oaf.api.MposInstructApi;
import com.dorvovan.oaf.apiv2impl.CardRequestImpl;
import com.dorvovan.oaf.apiv2impl.KeyRequestImpl;
import com.dorvovan.oaf.apiv2impl.OtherRequestImpl;
import com.dorvovan.oaf.apiv2impl.PeripheralRequestImpl;
import com.dorvovan.oaf.apiv2impl.DeviceRequester;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Description: 对象工厂户
 */
public class APIProxy {

    /**
     * Passes the baud rate and both streams to the adapter from
     * MposInstructApi.getDefaultAdapter() and keeps no reference to them here.
     */
    public static void registIO(int buadRate, InputStream inputStream, OutputStream outputStream) {
        MposInstructApi mposInstructApi = MposInstructApi.getDefaultAdapter();
        mposInstructApi.mposRegistIO(buadRate, inputStream, outputStream);
    }

    public static RequestCardInterface getCard(CallBackCardInterface cardInterface) {
        // Only the card getter writes a debug log line before delegating.
        Log.d("CardApi", "==>>getInstance(cardInterface)");
        return CardRequestImpl.getCardRequest(cardInterface);
    }

    public static RequestDeviceInterface getDevice(CallBackDeviceInterface deviceInterface) {
        return DeviceRequester.getInstance(deviceInterface);
    }

    public static RequestKeyInterface getKey(CallBackKeyInterface keyInterface) {
        return KeyRequestImpl.getKeyRequest(keyInterface);
    }

    public static RequestPeripheralInterface getPeripheral(CallBackPeripheralInterface peripheralInterface) {
        return PeripheralRequestImpl.getPeripheralRequest(peripheralInterface);
    }

    public static RequestOhterInterface getOther(CallBackOtherInterface otherInterface) {
        return OtherRequestImpl.getOtherRequest(otherInterface);
    }
}
