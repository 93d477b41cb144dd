/*
 * Base class for peripheral devices; subclasses such as CashboxDorvovan and LCDMposDorvovan set
 * the public type, devName and ioChannel fields in their constructors and then send their commands
 * over ioChannel.
 */
package com.dorvovan.oaf.datahub.device;

import com.dorvovan.oaf.datahub.io.IoChannel;

/**
 * 虚拟设备
 * <p>
 * 所有外围设备类读的父类，所有外围设备类必须继承此类
 * </p>
 */

abstract public class VirtualDevice {

    /**
     * 设备类型
     */
    public VirtualDeviceType type;
    /**
     * 设备名
     */
    public String devName;

    /**
     * 设备通信通道
     */
    public IoChannel ioChannel;

    /**
     * 返回SN
     */
    public String getDevSN() {
        return "";
    }

    /**
     * 设置设备名
     */
    public void setDevName(String devName) {
        this.devName = devName;
    }
}
