/*
 * Base for payment-medium (card reader) devices, extending VirtualDevice; each instance gets its
 * own MediumData for subclasses to use.
 */
package com.dorvovan.oaf.datahub.device.paymentmedium;

import com.dorvovan.oaf.datahub.device.VirtualDevice;

/**
 * @description 支付媒体设备(读卡器)基类
 */
public class PaymentMedium extends VirtualDevice {

    protected MediumData mediumData = new MediumData();

    /**
     * 获取卡信息
     *
     * @return - 卡信息
     */
    public MediumData getData() {
        return null;
    }


}
