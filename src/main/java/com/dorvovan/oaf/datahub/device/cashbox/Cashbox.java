package com.dorvovan.oaf.datahub.device.cashbox;

import com.dorvovan.oaf.datahub.device.VirtualDevice;

/**
 * 收银箱接口定义类
 */

public class Cashbox extends VirtualDevice {

    /**
     * The base versions do nothing and return null. CashboxDorvovan overrides both methods.
     */
    public String onOpenCasebox() {
        return null;
    }

    public String getCashboxState() {
        return null;
    }
}
