/*
 * Plain holder pairing a Bluetooth device with its bonded and selected flags.
 */
package com.fenretix.wyeepay.activity.bean;

import android.bluetooth.BluetoothDevice;

public class BlueToothDeviceBean {

    //蓝牙设备
    public BluetoothDevice device;
    //是否已配对
    public boolean isBonded;
    //是否选择
    public boolean isSelect;
}
