/*
 * Builds devices from a board source according to its connector type. At construction it asks the
 * subclass for its drivers and maps each connector type to the first driver that claims it.
 * openDevice looks up that driver and, depending on the connector, wraps it in a
 * ConnectionExecutor with the subclass's transport settings or builds a ConnectionHelper over a
 * new DefaultExecutorFactory, then hands the result to the subclass's createDevice.
 */
package com.sdk.core;

import android.content.Context;

import com.b.d.error.CompletionResult;
import com.b.d.error.Device2;
import com.b.d.error.ProcessingResult;
import com.b.d.hardware.BoardSource;
import com.b.d.hardware.ConnectorType;
import com.b.d.result.Listener;
import com.app.log.LogFactory;
import com.app.log.Logger;
import com.sdk.core.connection.ConnectionHelper;
import com.sdk.core.executor.ConnectionExecutor;
import com.sdk.core.executor.DeviceDriver;
import com.sdk.core.executor.DeviceExecutor;
import com.sdk.core.executor.TransportSettings;
import com.sdk.core.task.Channel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * 设备工厂，根据连接方式分派驱动并创建设备。
 */
public abstract class DeviceFactory implements com.b.d.error.DeviceFactory {
    private static Logger LOG = LogFactory.getLogger(DeviceFactory.class);

    private Pattern VERSION_PATTERN = Pattern.compile("^(\\d+)\\.(\\d+)\\.(\\d+)(?:\\-\\w+)?$");

    /**
     * Maps each connector type to its driver; it is filled once by registerExecutors and only read
     * by openDevice.
     */
    private Map<ConnectorType, DeviceDriver> executors;
    /**
     * Holds the distinct connector types that got a driver; the order comes from the HashSet and
     * is unspecified.
     */
    private ConnectorType[] connTypes;

    /**
     * The abstract describeExecutors is called from the base constructor, so a subclass's version
     * runs before that subclass's own fields are initialized and must not depend on them.
     */
    public DeviceFactory() {
        registerExecutors(describeExecutors());
    }

    /**
     * 注册各连接方式对应的驱动，同一连接方式以先注册的驱动为准。
     *
     * @param drivers 驱动定义
     */
    private void registerExecutors(List<DeviceDriver> drivers) {
        Set<ConnectorType> conns = new HashSet<ConnectorType>();
        executors = new HashMap<ConnectorType, DeviceDriver>();
        for (DeviceDriver driver : drivers) {
            for (ConnectorType connectionType : driver.getConnectionTypes()) {
                // Checking for an existing entry keeps the first driver: if drivers A and B both
                // list USB_V100 in that order, A serves that type and B is ignored for it.
                if (executors.get(connectionType) == null) {
                    executors.put(connectionType, driver);
                    conns.add(connectionType);
                }
            }
        }
        connTypes = conns.toArray(new ConnectorType[conns.size()]);
    }

    /**
     * 创建默认的执行工厂。
     *
     * @return 执行工厂
     */
    protected static Channel createDefaultFactory() {
        return new DefaultExecutorFactory();
    }

    /**
     * 根据设备接口创建设备。
     *
     * @param context  应用上下文
     * @param source   设备接口
     * @param listener 设备执行结果的监听
     * @return 设备对象
     * @throws Exception 异常错误处理
     */
    @Override
    public Device2 create(Context context, BoardSource source, Listener<CompletionResult> listener) throws Exception {
        // Passes no processing listener, so ConnectionExecutor receives null for it.
        return openDevice(context, source, listener, null);
    }

    /**
     * 根据设备接口创建设备。
     *
     * @param context     应用上下文
     * @param source      设备接口
     * @param listener    设备执行结果的监听
     * @param processings 设备处理过程的监听
     * @return 设备对象
     * @throws Exception 异常处理
     */
    public Device2 openDevice(Context context, BoardSource source, Listener<CompletionResult> listener, Listener<ProcessingResult> processings) throws Exception {
        // The driver must be registered before any branch is taken, so a connector handled below
        // still fails when no driver listed it.
        DeviceDriver executor = executors.get(source.getConnector());
        if (executor != null) {
            switch (source.getConnector()) {
                case BLUETOOTH_V100:
                case USB_V100:
                case AUDIOINOUT_V100:
                case IM81CONNECTOR_V100:
                    return createDevice(new ConnectionExecutor(context, executor, source, listener, processings, createExecutor(source)));
                // These two types never use the driver found above, yet it still has to exist for
                // them to get this far.
                case NSCONNECTOR_V100:
                case IM81CONNECTOR_V200:
                    return createDevice(new ConnectionHelper(context, new DefaultExecutorFactory()));
                default:
                    break;
            }
        }
        // Reached both when no driver is registered and when the type falls into the default
        // branch.
        throw new IllegalArgumentException("not support conntype:" + source.getConnector());
    }

    /**
     * 获取为设备分派的设备执行器。
     *
     * @return 驱动组
     */
    protected abstract List<DeviceDriver> describeExecutors();

    /**
     * 根据设备执行器创建设备的实现，由子类负责实例化。
     *
     * @param executor 设备执行器
     * @return 设备对象
     */
    protected abstract AbstractDevice createDevice(DeviceExecutor executor);

    /**
     * 获得设备连接的传输执行方式。
     *
     * @param source 设备接口
     * @return 传输执行方式
     */
    protected abstract TransportSettings createExecutor(BoardSource source);
}
