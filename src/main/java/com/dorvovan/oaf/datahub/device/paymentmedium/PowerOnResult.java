/*
 * Parses a power-on reply eagerly in the constructor. It reads the state byte, then an ATR whose
 * length byte is converted through ByteUtils.bcdByteArray2Int with a zero high byte, then the
 * card-type byte right after the ATR.
 */
package com.dorvovan.oaf.datahub.device.paymentmedium;

import com.dorvovan.oaf.datahub.util.ByteUtils;

public class PowerOnResult {
	private int state;
	private byte[] atr;
	private int cardType;

	
	public PowerOnResult(byte[] result){
		this.state = result[0];
		int len = ByteUtils.bcdByteArray2Int((byte)0x00, result[1]);
		// The length must leave room for the state, length and card-type bytes; a 5-byte reply
		// allows at most 2. Otherwise IllegalArgumentException is thrown before anything is
		// copied.
		if (len < 0 || len > result.length - 3) {
			throw new IllegalArgumentException("Invalid ATR length: " + len);
		}
		atr = new byte[len];
		System.arraycopy(result, 2, atr, 0, len);
		cardType = result[2+len];
	}

	public int getState() {
		return state;
	}

	public byte[] getAtr() {
		return atr;
	}

	public int getCardType() {
		return cardType;
	}
	
	
}
