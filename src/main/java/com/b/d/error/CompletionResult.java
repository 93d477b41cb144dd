/*
 * Result whose status depends on the constructor used. Without a cause it is SUCCESS with a null
 * cause; with a cause it is FAILED.
 */
package com.b.d.error;

import com.b.d.result.StatusResult;
import com.b.d.result.StatusResult.Status;

/**
 * 处理结果．
 */

public class CompletionResult extends StatusResult {

    public CompletionResult(Device2 device, String description) {
        super(device, description, Status.SUCCESS, null);
    }

    public CompletionResult(Device2 device, String description, Throwable cause) {
        super(device, description, Status.FAILED, cause);
    }
}
