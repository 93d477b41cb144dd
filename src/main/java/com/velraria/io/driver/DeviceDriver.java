/*
 * Narrows connect to this package's Connection and maps getConnectionTypes onto supportedTypes, so
 * implementations supply only supportedTypes.
 */
package com.velraria.io.driver;

import android.content.Context;

import com.b.d.hardware.BoardSource;
import com.b.d.hardware.ConnectorType;

/**
 * 设备驱动。
 */
public interface DeviceDriver extends com.sdk.core.executor.DeviceDriver {
    @Override
    Connection connect(Context context, BoardSource source) throws Exception;

    ConnectorType[] supportedTypes();

    @Override
    default ConnectorType[] getConnectionTypes() {
        return supportedTypes();
    }
}
