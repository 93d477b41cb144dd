package com.b.d.hardware;

/**
 * Returned by BoardSource.getConnector and kept by DeviceOpenException.
 */
public enum ConnectorType {
    // 连接通道：耳机连接通道
    AUDIOINOUT_V100,
    // 连接通道：蓝牙，通道
    BLUETOOTH_V100,
    // 连接通道：USB传输线(TTy)
    USB_V100,
    // 连接通道：IM81拔插连接器
    IM81CONNECTOR_V100,
    // 连接通道：IM81拔插连接器(V200)
    IM81CONNECTOR_V200,
    // 连接通道：NS
    NSCONNECTOR_V100
}
