package com.dorvovan.oaf.apiv2;

import com.dorvovan.oaf.apiv2impl.entity.UpdateProgress;
import com.dorvovan.oaf.datahub.device.mpos.DateTime;
import com.dorvovan.oaf.datahub.device.mpos.DeviceInfo;

/**
 * Description: 设备参数相关类型回调接口
 */
public interface CallBackDeviceInterface {
    /**
     * 通知更新app接口执行结果:1>0 表示成功 2<0 表示的是错误码。
     *
     * @param result
     */
    void onReceiveUpdatePosAppAndFirmware(int result);

    /**
     * 通知更新底层内核接口执行结果:1>0 表示成功 2<0 表示的是错误码。
     *
     * @param result
     */
    void onReceiveUpdateCore(int result);

    /**
     * 通知更新APP与firmware进度如何显示进度条:1、直接调用此接口后，结果通知将会在这里回调。
     *
     * @param result
     */
    void onReceiveProcess(UpdateProgress result);


    /**
     * 通知获取机具信息接口执行结果:1、直接调用此接口后，结果通知将会在这里回调。
     *
     * @param result
     */
    void onReceiveDeviceInfo(DeviceInfo result);

    /**
     * 显示多行结果 flag true表示显示多行成功，false表示显示失败:1、直接调用此接口后，结果通知将会在这里回调。
     *
     * @param result
     */
    void onReceiveShowMultiLine(boolean result);

    /**
     * 通知设置默认显示执行结果:1、直接调用此接口后，结果通知将会在这里回调。
     *
     * @param result
     */
    void onReceiveSetDefaultDisplay(int result);


    /**
     * 通知获取时间日期:1、直接调用此接口后，结果通知将会在这里回调。
     *
     * @param dateTime
     */
    void onReceivePosDataAndTime(DateTime dateTime);
}
