package com.dorvovan.oaf.datahub.device.display;

import com.dorvovan.oaf.datahub.device.VirtualDevice;

/**
 * 显示屏接口定义类
 */

public abstract class Display extends VirtualDevice {

    /**
     * 指令列表
     */
    public enum INSTRUCTION {
        /**
         * LCDMposDorvovan.exec has a case for every constant and no default. A constant added without
         * a case there makes exec return null.
         */
        CLEAN_SCREEN,            //清除屏幕
        GET_ATTRIBUTE,           //获取屏幕属性
        SHOW_IMAGE,
        SHOW_QRCODE,
        SHOW_SINGLE_LINE,
        SHOW_MULTI_LINE,
    }

    /**
     * 执行显示命令
     *
     * @param instruction 指令
     * @param jsonParams  指令参数
     * @return 执行结果
     */
    public abstract String exec(INSTRUCTION instruction, String jsonParams);
}
