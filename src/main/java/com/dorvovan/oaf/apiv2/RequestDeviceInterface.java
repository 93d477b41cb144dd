package com.dorvovan.oaf.apiv2;

import com.dorvovan.oaf.datahub.device.display.MultiLineAttributes;

/**
 * Description: 设备参数相关类型请求接口
 */
public interface RequestDeviceInterface {

    /**
     * 更新planc(app与firmware):此接口单独线程调用见demo
     *
     * @param packget
     */
    void onUpdatePosAppAndFirmware(String packget);


    /**
     * 显示多行:
     *
     * @param attrib
     */
    void onShowMultiLine(MultiLineAttributes attrib);


    /**
     * 更新planc(Kernel core)
     *
     * @param veresion
     */
    void onUpdateCore(String veresion);


    /**
     * 获取机具信息:
     */
    void requestDeviceInfo();

    /**
     * 更新终端显示内容:必须是安装了父系统才能设置成功(此接口单独线程调用见demo),其他条件不满足 此接口直接返回错误.
     *
     * @param path 父系统的apk路径路径
     */
    void onRequestSetDefaultDisplay(String path);


    /**
     * 重置机器
     */
    void requestResetMPos();


    /**
     * 获取POS机时间
     */
    void requestPosDataAndTime();


    /**
     * 清除屏幕
     */
    void requestCleanScreen();
}
