/*
 * Callback surface for a card reader: a state code with a device code, a DeviceInfo object, and
 * results given as an int code with a string map.
 */
package com.fenretix.wyeepay.pos.kpos.listnener;

import com.dorvovan.oaf.datahub.device.mpos.DeviceInfo;

import java.util.Map;

public interface KposListener {
    void stateCallBack(int state, int device);
    void deviceInfoCallBack(DeviceInfo deviceInfo);
    void MACCallBack(int msg, Map<String, String> info);
}
