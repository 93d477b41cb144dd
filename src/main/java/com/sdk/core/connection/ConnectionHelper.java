/*
 * DeviceExecutor that never reaches a device: bind always throws, release does nothing, and each
 * execute call returns a FAILED result with a null result and a not-connected ProtocolException.
 * The Context and codec passed in are stored but not used by these methods.
 */
package com.sdk.core.connection;

import android.content.Context;

import com.b.d.error.ProtocolException;
import com.sdk.core.AbstractDevice;
import com.sdk.core.DefaultExecutorFactory;
import com.sdk.core.executor.DeviceExecutor;
import com.sdk.core.task.ResultStatus;
import com.sdk.core.task.Task;
import com.sdk.core.task.TaskResult;

import java.util.concurrent.TimeUnit;

/**
 * 连接器直连（NS、IM81 V200）设备的执行器。本终端不提供这类连接，绑定即失败。
 */
public class ConnectionHelper implements DeviceExecutor {
    private final Context context;
    private final DefaultExecutorFactory factory;

    public ConnectionHelper(Context context, DefaultExecutorFactory factory) {
        this.context = context;
        this.factory = factory;
    }

    @Override
    public void bind(AbstractDevice device) throws Exception {
        throw new ProtocolException("no connector transport on this terminal");
    }

    @Override
    public void release() {
    }

    @Override
    public TaskResult execute(Task task) {
        // Delegates without a timeout; the timeout does not change the failed result.
        return executeWithTimeout(task, -1, null);
    }

    @Override
    public TaskResult executeWithTimeout(Task task, long timeout, TimeUnit unit) {
        // A new exception per call, held by the anonymous result below.
        final ProtocolException e = new ProtocolException("device is not connected");
        return new TaskResult() {
            @Override
            public ResultStatus getStatus() {
                return ResultStatus.FAILED;
            }

            @Override
            public Throwable getException() {
                return e;
            }

            @Override
            public Object getResult() {
                return null;
            }
        };
    }
}
