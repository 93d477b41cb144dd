/*
 * Command holding code 'B' and a density; any value above 15 makes the constructor throw
 * IllegalArgumentException.
 */
package com.pos.terminal.command.printer;

import com.pos.driver.core.CommandBase;

public class DensityApdu extends CommandBase {
	private byte commandCode = 'B';
	private int density;

	public DensityApdu(int density) {
		if (density > 15) {
			throw new IllegalArgumentException("density should below to 0x0F!");
		}
		this.density = density;
	}
}
