package com.b.d.error;

import android.content.Context;

import com.b.d.hardware.BoardSource;
import com.b.d.result.Listener;

/**
 * A Factory to create business device.
 */
public interface DeviceFactory {
    /**
     * Creation may fail with any checked exception, which callers must handle.
     */
    Device2 create(Context context, BoardSource boardSource, Listener<CompletionResult> listener) throws Exception;
}
