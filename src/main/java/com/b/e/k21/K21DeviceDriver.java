/*
 * Opens the connection for the only supported connector, IM81CONNECTOR_V100, from the Android
 * system service "k21_service". Baud rate and config come from BoardSource properties. The service
 * is checked through its a() result before setup. The result is a K21Connection bound to the
 * channel given at construction.
 */
package com.b.e.k21;

import android.a.a_2;
import android.content.Context;

import com.b.d.error.DeviceOpenException;
import com.b.d.error.ProtocolException;
import com.b.d.hardware.BoardSource;
import com.b.d.hardware.ConnectorType;
import com.app.log.LogFactory;
import com.app.log.Logger;
import com.velraria.io.channel.Channel;
import com.velraria.io.driver.Connection;
import com.velraria.io.driver.DeviceDriver;

import java.io.IOException;

public class K21DeviceDriver implements DeviceDriver {

	private Logger log = LogFactory.getLogger(K21DeviceDriver.class);
	private Channel channel;

	public K21DeviceDriver(Channel channel) {
		this.channel = channel;
	}

	private Connection openDevice(Context context, BoardSource boardSource) throws ClassNotFoundException,
	        IllegalArgumentException, InstantiationException, IOException {
		// Integer.parseInt throws NumberFormatException if the property is absent or not numeric,
		// before the service is looked up.
		int frame = Integer.parseInt(boardSource.getProperty("PARAM_K21_BAUDRATE"));
		String config = boardSource.getProperty("PARAM_K21_CONFIG");

		// 获取K21系统服务
		a_2 device = (a_2) context.getSystemService("k21_service");

		if (log.isEnabled()) {
			log.debug("{isValid}" + device.a());
		}
		// Setup runs only when a() returns true. Otherwise the failure is logged and
		// ProtocolException is thrown, so no connection is built.
		if (device.a()) {
			device.a(frame, 0, config.getBytes());
		} else {
			log.error("Failed to open device!");
			throw new ProtocolException("k21 can not connected");
		}
		return new K21Connection(channel, device);
	}

	@Override
	public Connection connect(Context context, BoardSource source) throws Exception {
		// Any connector other than IM81CONNECTOR_V100 is rejected with DeviceOpenException.
		switch (source.getConnector()) {
		case IM81CONNECTOR_V100:
			return openDevice(context, source);
		default:
			throw new DeviceOpenException(source.getConnector(),"not support : " + source.getConnector());
		}
	}

	@Override
	public ConnectorType[] supportedTypes() {
		// Must stay in step with the case handled in connect.
		return new ConnectorType[] { ConnectorType.IM81CONNECTOR_V100 };
	}
}
