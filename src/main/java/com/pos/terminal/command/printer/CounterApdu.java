/*
 * Command whose only field, counter, holds 48.
 */
package com.pos.terminal.command.printer;

import com.pos.driver.core.CommandBase;

public class CounterApdu extends CommandBase {
	private int counter = 48;

	public CounterApdu() {
		this.counter = 48;
	}
}
