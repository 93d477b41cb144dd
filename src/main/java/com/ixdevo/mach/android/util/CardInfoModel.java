/*
 * Holds one card's data as strings: the card number in three parallel forms, track 2 and track 3
 * data as hex, PIN data, and TLV and script values read and written through plain accessors. The
 * card number arrives either as a digit string or as a byte array from the reader. The string path
 * turns each character into a byte and then goes through the same parser.
 */
package com.ixdevo.mach.android.util;

import com.ixdevo.android.device.IxdevoReaderWriterManager;

public class CardInfoModel {
	String cardNum = null;
	String secureCardNum = null;
	String formatSecureCardNum = null;
	String track2Info = null;
	String track3Info = null;
	String cardPin = null;
	String appCardSerialTagValue = null;
	String tlv55Data = null;
	String cardScript;
	String cardScriptReturnData;
	String tlv55ReturnData;

	public static final String FAIL_CARD_SCRIPT = "910A00000000000000003033";

	/**
	 * @function 将卡号字符串解析为字节数组并交给setCardNumData
	 * @param cardNum
	 * */
	public void setCardNumInfo(String cardNum) {
		// Each character becomes one byte holding its digit value, so "6225" becomes {6,2,2,5}.
		// Any character that is not a digit makes Integer.parseInt throw NumberFormatException.
		byte[] cardNumData = new byte[cardNum.length()];
		for (int i = 0; i < cardNum.length(); i++) {
			cardNumData[i] = (byte) Integer.parseInt("" + cardNum.charAt(i));
		}
		setCardNumData(cardNumData);
	}

	/**
	 * @function 解析卡号字节数据
	 * @param cardNumData
	 *            读卡机返回的卡号字节数据
	 * */
	public void setCardNumData(byte[] cardNumData) {
		// 为空时不做处理
		if (cardNumData == null) {
			return;
		}
		// All three strings are rebuilt on each call and end up identical. A null array returns
		// early and leaves the earlier values in place.
		cardNum = "";
		secureCardNum = "";
		formatSecureCardNum = "";
		for (int i = 0; i <= cardNumData.length - 1; i++) {
			// For {6,2,-1,5} the result is "62*5". A value above 9 appends its full decimal text,
			// so 12 adds two characters.
			if (cardNumData[i] >= 0) {
				// 非负值按数字追加，负值以*代替
				cardNum += cardNumData[i];
				secureCardNum += cardNumData[i];
				formatSecureCardNum += cardNumData[i];
			} else {
				cardNum += "*";
				secureCardNum += "*";
				formatSecureCardNum += "*";
			}
		}

	}

	public String getCardNum() {
		return cardNum;
	}

	public String getSecureCardNum() {
		return secureCardNum;
	}

	public String getFormatSecureCardNum() {
		return formatSecureCardNum;
	}

	public void setTrack2Data(int[] track2Data) {
		if (track2Data != null) {
			// A null array leaves the previous track 2 value unchanged, whereas setTrack2Info
			// stores null exactly as given.
			this.track2Info = IxdevoReaderWriterManager
					.int2HexString(track2Data);
		}
	}

	public void setTrack2Info(String track2Data) {
		this.track2Info = track2Data;
	}

	public String getTrack2Info() {
		return this.track2Info;
	}

	public void setTrack3Data(byte[] track3Data) {
		if (track3Data != null) {
			this.track3Info = IxdevoReaderWriterManager.bytes2HexString(track3Data);
		}
	}

	public void setTrack3Info(String track3Data) {
		this.track3Info = track3Data;
	}

	public String getTrack3Info() {
		return track3Info;
	}

	public void setCardPinData(int[] cardPinData) {
		// This setter has no null check, unlike the track setters, so a null array is passed
		// straight to int2HexString.
		this.cardPin = IxdevoReaderWriterManager.int2HexString(cardPinData);
	}

	public void setCardPin(String cardPinData) {
		this.cardPin = cardPinData;
	}

	public String getCardPin() {
		return this.cardPin;
	}

	public String getAppCardSerialTagValue() {
		return appCardSerialTagValue;
	}

	public void setAppCardSerialTagValue(String appCardSerialTagValue) {
		this.appCardSerialTagValue = appCardSerialTagValue;
	}

	public String getTlv55Data() {
		return tlv55Data;
	}

	public void setTlv55Data(String tlv55Data) {
		this.tlv55Data = tlv55Data;
	}

	public String getCardScript() {
		return cardScript;
	}

	public void setCardScript(String cardScript) {
		this.cardScript = cardScript;
	}

	public String getCardScriptReturnData() {
		return cardScriptReturnData;
	}

	public void setCardScriptReturnData(String cardScriptReturnData) {
		this.cardScriptReturnData = cardScriptReturnData;
	}

	public String getTlv55ReturnData() {
		return tlv55ReturnData;
	}

	public void setTlv55ReturnData(String tlv55ReturnData) {
		this.tlv55ReturnData = tlv55ReturnData;
	}

}
