/*
 * Empty KposListener implementation: device info, state codes and MAC results from KposOpen's
 * handler are all received and ignored.
 */
package com.fenretix.wyeepay.pos.kpos;

import com.fenretix.wyeepay.pos.kpos.listnener.KposListener;
import com.dorvovan.oaf.datahub.device.mpos.DeviceInfo;

import java.util.Map;

public class KposListenerImpl implements KposListener {
    @Override
    public void deviceInfoCallBack(DeviceInfo deviceInfo) {
    }

    @Override
    public void stateCallBack(int action, int state) {
    }

    @Override
    public void MACCallBack(int action, Map<String, String> transMap) {
    }
}
