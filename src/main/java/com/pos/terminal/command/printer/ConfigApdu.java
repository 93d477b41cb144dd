/*
 * Command holding command code 'D' and the pixel format passed at construction, stored as given.
 */
package com.pos.terminal.command.printer;

import com.app.pos.printer.PixelFormat;
import com.pos.driver.core.CommandBase;

public class ConfigApdu extends CommandBase {
	private byte commandCode = 'D';
	private PixelFormat pixelFormat;

	public ConfigApdu(PixelFormat pixelFormat) {
		this.pixelFormat = pixelFormat;
	}
}
