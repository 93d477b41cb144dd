package com.sdk.api.model.device.extended;

import com.b.d.error.Handle;

/**
 * Extended device，扩展设备的标记接口。
 */
public interface ExtendedDevice extends Handle {

}
