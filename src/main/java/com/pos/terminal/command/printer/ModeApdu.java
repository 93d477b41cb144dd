/*
 * Command holding code 'E' and an integer mode, stored without a range check.
 */
package com.pos.terminal.command.printer;

import com.pos.driver.core.CommandBase;

public class ModeApdu extends CommandBase {
	private byte commandCode = 'E';
	private int mode;

	public ModeApdu(int mode) {
		this.mode = mode;
	}
}
