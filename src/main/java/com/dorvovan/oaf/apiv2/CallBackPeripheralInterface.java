package com.dorvovan.oaf.apiv2;

import com.dorvovan.oaf.datahub.device.pin.ResultInputAmount;
import com.dorvovan.oaf.datahub.device.pin.ResultInputPIN;

/**
 * Description: 输入组件相关类型回调接口
 */
public interface CallBackPeripheralInterface {
    /**
     * 通知输入PIN接口执行结果:1、直接调用此接口后，结果通知将会在这里回调。
     *
     * @param result
     */
    void onReceiveAppointInputPIN(ResultInputPIN result);

    /**
     * 通知输入金额接口执行结果:1、直接调用此接口后，结果通知将会在这里回调。
     *
     * @param result
     */
    void onReceiveAppointInputAmount(ResultInputAmount result);
}
