/*
 * Opens a Connection for a board source; ConnectionExecutor calls connect on each bind.
 */
package com.sdk.core.executor;

import android.content.Context;

import com.b.d.hardware.BoardSource;
import com.b.d.hardware.ConnectorType;
import com.pos.driver.core.Connection;

/**
 * 设备驱动：按连接方式打开到设备的连接。
 */
public interface DeviceDriver {
    Connection connect(Context context, BoardSource source) throws Exception;

    ConnectorType[] getConnectionTypes();
}
