/*
 * Adapts the a_2 handle to the read, write and drain operations of AbstractChannel. Reads must
 * fill the caller's whole buffer or fail, and closing discards up to 256 pending bytes. The handle
 * is stored before initialize runs.
 */
package com.b.e.k21;

import android.a.a_2;

import com.app.log.LogFactory;
import com.app.log.Logger;
import com.sdk.api.util.HexUtil;
import com.velraria.io.channel.Channel;
import com.velraria.io.channel.exception.ReadTimeoutException;
import com.velraria.io.driver.AbstractChannel;

import java.io.IOException;

public class K21Connection extends AbstractChannel {
	private Logger readLog = LogFactory.getLogger(K21Connection.class);
	private Logger closeLog = LogFactory.getLogger(K21Connection.class);
	private a_2 device;

	public K21Connection(Channel channel, a_2 device) {
		super(channel);
		this.device = device;
		initialize();
	}

	@Override
	public int read(byte[] buffer) throws ReadTimeoutException, IOException {
		int actual = device.a(buffer, buffer.length, 1);
		readLog.debug("{" + actual + "}" + HexUtil.toHexString(buffer));
		// A short count is not returned as a partial read. For example, 12 of 16 bytes raises
		// ReadTimeoutException.
		if (actual != buffer.length) {
			throw new ReadTimeoutException("read buffer timeout, expect len : " + buffer.length + ",but actual len : "
			        + actual);
		}
		return actual;
	}

	@Override
	public void drain(int limit) throws IOException {
		byte[] buffer = new byte[limit];
		device.a(buffer, buffer.length, 1);
	}

	@Override
	public void write(byte[] data) throws IOException {
		device.b(data, data.length, 0);
	}

	@Override
	protected void onClose() {
		if (closeLog.isEnabled()) {
			closeLog.debug("NlManager service has no close operation");
		}
		try {
			// An IOException here is swallowed, so closing finishes even if the drain fails.
			drain(256);
		} catch (IOException e) {

		}
	}
}
