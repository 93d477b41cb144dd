package com.pos.impl.apdu.info;

import com.pos.impl.instruction.info.DeviceInfo2;

/**
 * 读取设备信息的指令（F1 01），应答为 {@link DeviceInfo2.DeviceInfoData}。
 */
public class DeviceInfoCommand extends DeviceInfo2 {
}
