/*
 * Carries an instruction byte, a payload and MAC settings read from MacParams, and ApduSpec pairs
 * it with X99MacResponse, which exposes a PrintResult through getMac. Mode handling runs in the
 * constructor before the payload is assigned, so a bad mode fails construction at once.
 */
package com.pos.terminal.command.security.mac;

import com.app.pos.printer.MacParams;
import com.app.pos.printer.MacType;
import com.app.pos.printer.PrintResult;
import com.pos.driver.core.CommandBase;
import com.pos.driver.packet.ApduSpec;
import com.pos.driver.packet.ResponseBase;
import com.pos.driver.packet.ResponseMarker;

import java.util.Arrays;

@ApduSpec(codes = { 27, 80 }, responseClass = X99MacCommand.X99MacResponse.class)
public class X99MacCommand extends CommandBase {
	private byte macFlag;
	private int macTag;
	private byte[] macValue;
	private byte[] macKey;
	private byte instruction;
	private byte[] payload;

	public X99MacCommand(byte instruction, MacParams macParams, byte[] payload) {
		this.instruction = instruction;
		this.configureMac(macParams);
		this.payload = payload;
	}

	// MAC_NONE and MAC_X99 are the two modes handled; a null macParams fails with
	// NullPointerException on getMode, and any other mode throws UnsupportedOperationException.
	private void configureMac(MacParams macParams) {
		if (macParams.getMode() == MacType.MAC_NONE) {
			// no MAC: an all-0xFF key and an empty value
			this.macFlag = -1;
			this.macKey = new byte[8];
			Arrays.fill(this.macKey, (byte) -1);
			this.macTag = 0;
			this.macValue = new byte[0];
		} else if (macParams.getMode() == MacType.MAC_X99) {
			this.macFlag = 0;
			this.macKey = macParams.getKey();
			this.macTag = macParams.getTlv().getTag();
			this.macValue = macParams.getTlv().getValue();
		} else {
			throw new UnsupportedOperationException("not support mac algorithm:" + macParams.getMode());
		}
	}

	@ResponseMarker
	public static class X99MacResponse extends ResponseBase {
		private PrintResult mac;

		public PrintResult getMac() {
			return this.mac;
		}
	}
}
