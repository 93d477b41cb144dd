/*
 * Unit types that a device can connect, as passed to Device2.connect. Each constant carries a
 * Chinese description string that toString returns in place of the constant's name.
 */
package com.b.d.error;

/**
 * 设备类型．
 * <p>
 * 表示活动业务单元中可操作的单元类型．
 */

public enum DeviceType {
    /**
     * 通用液晶设备
     */
    COMMON_LCD("通用液晶设备"),
    /**
     * 通用键盘输入设备
     */
    COMMON_KEYBOARD("通用键盘输入设备"),
    /**
     * 通用PIN输入设备
     */
    COMMON_PININPUT("通用PIN输入设备"),
    /**
     * 通用存储模块
     */
    COMMON_STORAGE("通用存储模块"),
    /**
     * 通用刷卡模块
     */
    COMMON_SWIPER("通用刷卡模块"),
    /**
     * 通用IC卡读卡器模块
     */
    COMMON_ICCARDREADER("通用IC卡读卡器模块"),
    /**
     * 通用非接卡读卡器模块
     */
    COMMON_RFCARDREADER("通用非接卡读卡器模块"),
    /**
     * 通用设备外部安全认证模块
     */
    COMMON_SECURITY("通用设备外部安全认证模块"),
    /**
     * 通用打印机
     */
    COMMON_PRINTER("通用打印机"),
    /**
     * 通用EMV流程处理
     */
    COMMON_EMV("通用EMV流程处理"),
    /**
     * QPBOC流程处理
     */
    COMMON_QPBOC("QPBOC流程处理"),
    /**
     * 通用扫描头
     */
    COMMON_BARCODESCANNER("通用扫描头"),
    /**
     * 通用蜂鸣器
     */
    COMMON_BUZZER("通用蜂鸣器"),
    /**
     * 通用指示灯
     */
    COMMON_INDICATOR_LIGHT("通用指示灯"),
    /**
     * 通用读卡设备
     */
    COMMON_CARDREADER("通用读卡设备"),
    /**
     * 外部PIN输入设备
     */
    EXTERNAL_PININPUT("外部PIN输入设备");

    private String description;

    DeviceType(String description) {
        this.description = description;
    }

    /**
     * Because toString is overridden, string concatenation and logging print the description, not
     * the identifier. Use name() where the identifier is needed, for example with valueOf, since
     * valueOf will not accept the description text.
     */
    @Override
    public String toString() {
        return description;
    }
}
