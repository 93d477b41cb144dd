/*
 * Keeps two handler maps for a device, one keyed by DeviceType and one by string. The constructor
 * calls the abstract initHandlers so a subclass can fill them, and connect simply looks a type up.
 */
package com.pos.terminal;

import com.b.d.error.DeviceInfo2;
import com.b.d.error.DeviceType;
import com.b.d.error.Handle;
import com.app.log.LogFactory;
import com.app.log.Logger;
import com.app.pos.cmd.config.ConfigSource;
import com.sdk.core.AbstractDevice;
import com.sdk.core.executor.DeviceExecutor;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseTerminal extends AbstractDevice {
	private Logger logger = LogFactory.getLogger(getClass().getName());
	protected final Map<DeviceType, Handle> handlers = new HashMap<DeviceType, Handle>();

	protected final Map<String, Handle> specialHandlers = new HashMap<String, Handle>();

	public BaseTerminal(DeviceExecutor executor) {
		super(executor);
		// Runs before any subclass field initializers, so an override can rely only on the maps
		// declared here.
		initHandlers();
	}

	@Override
	public Handle connect(DeviceType type) {
		// A type with no entry yields null, as HashMap.get gives.
		return handlers.get(type);
	}

	protected abstract void initHandlers();

	@Override
	public DeviceInfo2 getHardwareInfo() {
		// Any other handler class under COMMON_SECURITY makes this cast throw ClassCastException.
		ConfigSource info = (ConfigSource) this.handlers.get(DeviceType.COMMON_SECURITY);
		if (info == null) {
			throw new UnsupportedOperationException("not support this method!");
		}
		return info.getConfigSource();
	}

}
