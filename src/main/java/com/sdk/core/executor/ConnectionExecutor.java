/*
 * Drives a device through a Connection opened by a DeviceDriver: bind connects and probes with
 * TransportSettings.scan, retrying until a type comes back, and posts the outcome to the listeners
 * on the main thread. executeWithTimeout sends the task as a CommandBase and turns a null reply, a
 * non-zero status or an exception into a failed result. A read timeout sets pending, and the next
 * release() sends a cancel before the following command. Until bind succeeds, each task fails as
 * not connected.
 */
package com.sdk.core.executor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.app.log.LogFactory;
import com.app.log.Logger;
import com.b.d.error.CompletionResult;
import com.b.d.error.DeviceRuntimeException;
import com.b.d.error.ProcessingResult;
import com.b.d.error.ProtocolException;
import com.b.d.hardware.BoardSource;
import com.b.d.result.Describable;
import com.b.d.result.Listener;
import com.pos.driver.core.CommandBase;
import com.pos.driver.core.Connection;
import com.pos.driver.packet.ResponseBase;
import com.sdk.core.AbstractDevice;
import com.sdk.core.task.Task;
import com.sdk.core.task.TaskResult;
import com.velraria.io.channel.exception.ReadTimeoutException;

import java.util.concurrent.TimeUnit;

/**
 * 基于驱动连接的设备执行器：绑定时打开连接并探测设备，任务以指令形式经连接发送。
 */
public class ConnectionExecutor implements DeviceExecutor {
    private static Logger LOG = LogFactory.getLogger(ConnectionExecutor.class);

    private final Context context;
    private final DeviceDriver driver;
    private final BoardSource source;
    private final Listener<CompletionResult> listener;
    private final Listener<ProcessingResult> processings;
    private final TransportSettings settings;

    private AbstractDevice device;
    private Connection connection;
    /**
     * Stays -1 until a scan returns a non-negative type and is never reset, so a later bind on
     * this instance skips probing.
     */
    private int deviceType = -1;
    /**
     * Set when a command timed out: the device may still be busy with it.
     */
    private volatile boolean pending;

    public ConnectionExecutor(Context context, DeviceDriver driver, BoardSource source, Listener<CompletionResult> listener,
                              Listener<ProcessingResult> processings, TransportSettings settings) {
        this.context = context;
        this.driver = driver;
        this.source = source;
        this.listener = listener;
        this.processings = processings;
        this.settings = settings;
    }

    @Override
    public void bind(AbstractDevice device) throws Exception {
        this.device = device;
        Exception cause = null;
        try {
            connection = driver.connect(context, source);
            // At most getRetryCount probes; with a count of 0 no probe runs and bind fails.
            for (int i = 0; i < settings.getRetryCount() && deviceType < 0; i++) {
                try {
                    deviceType = settings.scan(connection);
                } catch (Exception e) {
                    // Only the latest probe exception is kept as the cause.
                    cause = e;
                }
                if (deviceType < 0) {
                    // Sleeps after every probe without a type, including the last one.
                    Thread.sleep(settings.getPollInterval());
                }
            }
        } catch (Exception e) {
            // Also catches connect failures and an interrupted sleep.
            cause = e;
        }
        if (deviceType < 0) {
            // Closed and cleared so execute reports not connected instead of using a half-open
            // link.
            if (connection != null) {
                connection.close();
                connection = null;
            }
            notify(listener, new CompletionResult(device, "device not found on " + source.getConnector(), cause));
            // Rethrows the last connect or probe error; with none, every probe only returned a
            // negative type.
            throw cause != null ? cause : new ProtocolException("device does not answer the probe");
        }
        LOG.info("device type " + deviceType + " on " + source.getConnector());
        // Posted before the connected event, and main-looper posts run in order, so listeners see
        // the type first.
        notify(processings, new ProcessingResult(device, "device type " + deviceType, deviceType));
        notify(listener, new CompletionResult(device, "device connected"));
    }

    /**
     * Events reach the listener on the main thread, after the device is fully built.
     */
    private <T extends Describable> void notify(final Listener<T> target, final T result) {
        if (target == null) {
            return;
        }
        // Posting rather than calling keeps listener code out of bind, which runs while the device
        // is still being built.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.onEvent(result, handler);
            }
        });
    }

    @Override
    public void release() {
        // A command that timed out may still run on the device: cancel it before the next one.
        if (pending && connection != null) {
            // Cleared before cancelling so a failing cancel is not retried on every release.
            pending = false;
            try {
                settings.cancel(connection);
            } catch (Exception e) {
                LOG.warn("cancel failed: " + e.getMessage());
            }
        }
    }

    @Override
    public TaskResult execute(Task task) {
        return executeWithTimeout(task, settings.getTimeout(), TimeUnit.MILLISECONDS);
    }

    @Override
    public TaskResult executeWithTimeout(Task task, long timeout, TimeUnit unit) {
        if (connection == null) {
            return ExecutionResult.failed(new ProtocolException("device is not connected"));
        }
        // A null unit means timeout is already in milliseconds; the result is raised to
        // getMinTimeout, so with a minimum of 500 a 100 ms request waits 500 ms.
        long millis = Math.max(unit == null ? timeout : unit.toMillis(timeout), settings.getMinTimeout());
        try {
            // A task that is not a CommandBase makes the cast throw, which the catch below turns
            // into a failed result.
            ResponseBase response = connection.send((CommandBase) task, millis);
            if (response == null) {
                return ExecutionResult.failed(new ProtocolException("no response to " + task.getClass().getSimpleName()));
            }
            if (!response.isSuccess()) {
                return ExecutionResult.failed(new DeviceRuntimeException(response.getStatusCode(),
                        "device refused " + task.getClass().getSimpleName() + ", status " + response.getStatusCode()));
            }
            return ExecutionResult.success(response);
        } catch (ReadTimeoutException e) {
            // Only a read timeout marks the device busy; other errors leave pending unchanged.
            pending = true;
            return ExecutionResult.failed(e);
        } catch (Exception e) {
            return ExecutionResult.failed(e);
        }
    }
}
