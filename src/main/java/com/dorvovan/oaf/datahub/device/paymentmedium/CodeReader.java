/*
 * Scan-based payment medium whose open returns null and whose readNumber does nothing.
 */
package com.dorvovan.oaf.datahub.device.paymentmedium;

import com.dorvovan.oaf.datahub.device.VirtualDeviceType;

/**
 * 扫描（条码/二维码）
 */
public class CodeReader extends PaymentMedium {
    public VirtualDeviceType open(){//打开设备
        return null;
    }
    public void readNumber(){//扫描设备读取卡片信息

    }

}
