/*
 * Command that stores a print charset, direction and mode exactly as passed, with no checks, so
 * null arguments are kept as they are.
 */
package com.pos.terminal.command.printer;

import com.app.pos.printer.PrintCharset;
import com.app.pos.printer.PrintDirection;
import com.app.pos.printer.PrintMode;
import com.pos.driver.core.CommandBase;

public class KeyInfoApdu extends CommandBase {
	private PrintCharset charset;
	private PrintDirection direction;
	private PrintMode mode;

	public KeyInfoApdu(PrintCharset charset, PrintDirection direction, PrintMode mode) {
		this.charset = charset;
		this.direction = direction;
		this.mode = mode;
	}
}
