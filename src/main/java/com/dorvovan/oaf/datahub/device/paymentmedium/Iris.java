package com.dorvovan.oaf.datahub.device.paymentmedium;

/**
 * 虹膜（扫描生物信息设备）
 * 待定义
 */

public class Iris extends CodeReader {
    /*
    * 虹膜认为是扫描生物信息设备
     */
}
