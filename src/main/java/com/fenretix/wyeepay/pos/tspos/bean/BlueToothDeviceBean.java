/*
 * Pairs a Bluetooth device with bonded and selected flags, all held in public fields.
 */
package com.fenretix.wyeepay.pos.tspos.bean;

import android.bluetooth.BluetoothDevice;

public class BlueToothDeviceBean {
    public boolean isBonded;
    public boolean isSelect;
    public BluetoothDevice device;
}
