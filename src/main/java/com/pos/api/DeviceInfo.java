/*
 * Read-only view of a reader, adding getters for identity strings, versions, capabilities and key
 * state on top of DeviceInfo2; implementations supply every value.
 */
package com.pos.api;

import com.b.d.error.DeviceInfo2;

/**
 * 设备信息的完整视图。
 */
public interface DeviceInfo extends DeviceInfo2 {
    String getSn();

    boolean isFactoryModel();

    String getUdid();

    String getFirmwareVer();

    String getAppVer();

    String getCsn();

    String getKsn();

    String getVid();

    String getCustomSn();

    /**
     * Each capability and key query answers only yes or no, with no further detail.
     */
    boolean isSupportAudio();

    boolean isSupportBluetooth();

    boolean isSupportUsb();

    boolean isSupportMagCard();

    boolean isSupportIcCard();

    boolean isSupportQuickPass();

    boolean isSupportPrint();

    boolean isSupportLcd();

    boolean isMainkeyLoaded();

    boolean isWorkingkeyLoaded();

    boolean isDukptKeyLoaded();
}
