/*
 * Provides PosProvider for a device type whose overrides have empty bodies. Calling init,
 * connectDevice, swipingCard, postPay or close has no effect, and the connection check reports
 * false.
 */
package com.fenretix.wyeepay.pos.tspos;

import android.bluetooth.BluetoothDevice;

import com.fenretix.wyeepay.engine.data.order.bean.TSCardPayInfoBean;
import com.fenretix.wyeepay.pos.PosProvider;
import com.fenretix.wyeepay.pos.tspos.device.MiniPosG1;

public class TSPosProvider extends PosProvider {

    /**
     * MiniPosG1对象
     */
    public static MiniPosG1 mMiniPosG1;


    @Override
    public void init(TSCardPayInfoBean tsCardPayInfoBean) {
    }

    @Override
    public boolean verifyBuletoothConnectStatus() {
        // Returns false on every call, whatever the device state.
        return false;
    }

    @Override
    public void connectDevice(BluetoothDevice device) {
    }

    @Override
    public void swipingCard() {
    }

    @Override
    public void postPay() {
    }

    @Override
    public void close() {
    }
}
