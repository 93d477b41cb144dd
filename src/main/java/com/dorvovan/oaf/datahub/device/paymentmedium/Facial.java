package com.dorvovan.oaf.datahub.device.paymentmedium;

/**
 * 人脸（刷脸设备）
 * 待定义
 */

public class Facial extends CodeReader {
    /*
    *刷脸设备被认为是扫描生物信息设备
     */
}
