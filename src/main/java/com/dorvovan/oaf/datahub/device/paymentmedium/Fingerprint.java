package com.dorvovan.oaf.datahub.device.paymentmedium;

/**
 * 指纹（扫描生物信息设备）
 * 待定义
 */

public class Fingerprint extends CodeReader {
    /*
    *指纹设备认为是扫描生物信息设备
     */
}
