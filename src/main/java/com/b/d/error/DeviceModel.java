/*
 * Enumerates hardware model identifiers. SpecialVersionClient checks for N900.
 */
package com.b.d.error;

/**
 * 硬件机型．
 * <p>
 * 一种硬件型号标识符类型，列出一些主要的机型标识符．
 */

public enum  DeviceModel {
    ME30,
    ME31,
    ME11,
    IM81,
    ME30S,
    ME30C,
    ME31_NEW,
    ME15,
    N900,
    UNKNOWN
}
