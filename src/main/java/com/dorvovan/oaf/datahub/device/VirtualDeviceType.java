package com.dorvovan.oaf.datahub.device;

/**
 * 虚拟设备类型
 */
public enum VirtualDeviceType {
    /**
     * Declaration order fixes ordinal(). Add new types at the end so existing ordinals stay the
     * same.
     */
    MAG_CARD,       //磁条卡
    IC_CARD,        //IC卡
    FINGERPRINT,    //指纹识别
    IRIS,           //虹膜
    FACIAL,         //人脸识别
    SPEECH,         //语音支付
    BARCODE,        //条形码
    QRCODE,         //二维码
    NFC,            //近场支付
    PINPAD,         //输密键盘
    POS_LCD,        //POS屏
    PAD_LCD,        //PAD屏
    POS_PRINTER,    //POS打印机
    MPOS_XGD,       //mpos
    CASHBOX,        //收银箱
}
