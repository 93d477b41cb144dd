/*
 * Request holding command code 'S'; ApduSpec ties it to StatusApduResponse, whose getStatus
 * returns the status field, which no code in this class assigns.
 */
package com.pos.terminal.command.printer;

import com.app.pos.printer.PrinterStatus;
import com.pos.driver.core.CommandBase;
import com.pos.driver.packet.ApduSpec;
import com.pos.driver.packet.ResponseBase;
import com.pos.driver.packet.ResponseMarker;

@ApduSpec(codes = { 27, 71 }, responseClass = StatusApdu.StatusApduResponse.class)
public class StatusApdu extends CommandBase {
	private byte commandCode = 'S';

	@ResponseMarker
	public static class StatusApduResponse extends ResponseBase {
		private PrinterStatus status;

		public PrinterStatus getStatus() {
			return this.status;
		}
	}
}
