/*
 * Drives an audio-channel card reader: each command method passes a numbered command and a payload
 * string to the Audiocommunication object held in device, and each read method then parses the hex
 * reply left in device.cardReaderWriterReturnData. Replies end in four hex characters of check
 * code, which CM_GetCRC16 recomputes from the rest of the reply before any field is trusted.
 * Parsed fields (masked card number, track 2, PIN block, IC card TLV data, serial number, device
 * version) go into inherited state that the getters return afterwards, so they reflect the most
 * recent successful parse. The download-command payloads depend on getDeviceVersionType().
 */
package com.ixdevo.android.lepos.device;

import android.os.Handler;
import android.util.Log;

import com.ixdevo.android.device.Audiocommunication;
import com.ixdevo.android.device.IxdevoReaderWriterManager;

public class IxdevoViposDevice extends IxdevoDevice{
	
	
	
	/**
	 * Every method calls through device, so a null argument here surfaces as a
	 * NullPointerException on the first command.
	 */
	public IxdevoViposDevice (Audiocommunication ad) {
		device = ad;
		
	}
	
	@Override
	public int ReadEncryptCardID() throws Exception {
		return 0;
	}

	@Override
	public int downReadEncryptCardIDComd() throws Exception {
		return 0;
	}

	@Override
	public int printData(byte[] data) throws Exception{
		String strData = new String(data, "GBK");
		return device.sendDataByIxdevoReaderWriterManagerAndReturnData(strData, 15);
	}

	@Override
	public int ReadEncryptCardPwd() throws Exception {
		// Cleared first so the IC flag from an earlier read does not survive a reply that carries
		// no flag.
		isReadICCard = false;
		
		initSystemVolume();
		int returnData = device.sendDataByIxdevoReaderWriterManagerAndReturnData("", 10);
		
		if (returnData == 0)
		{
			String readReturnData = device.cardReaderWriterReturnData;
			
			// Hex-character layout of the reply is: card length (2), card number field (20), track
			// 2 length (2), track 2, an optional status plus PIN block (2+16), optional IC TLV
			// data, and the check code (4). A reply shorter than 22 characters is an error; only
			// "00" or "01" maps to -22.
			if (readReturnData.length() < (2 + 10 + 8 + 2))
			{
				if (readReturnData.equals("00") || readReturnData.equals("01")) {
					returnData = -22;
					return returnData;
				}
				returnData = -6;
				return returnData;
			}
			
			//验证校验码
			String userData = readReturnData.substring(0, readReturnData.length() - 4);
			String readCheckCode = readReturnData.substring(readReturnData.length() - 4, readReturnData.length());
			String checkCode = CM_GetCRC16(userData);
			if (!readCheckCode.equalsIgnoreCase(checkCode)) {
				returnData = -9;
				return returnData;
			}
			
			// A reply of exactly 22 characters carries only a status byte at offset 0. Statuses
			// 04, 0b and 0d map to -15, -16 and -23, and any other status, including 00, maps to
			// -8.
			if (readReturnData.length() == (2 + 10 + 8 + 2)) {
				String status = readReturnData.substring(readReturnData.length() - (2 + 10 + 8 + 2), readReturnData.length() - (2 + 10 + 8));
				if (status.equalsIgnoreCase("00")) {
					returnData = -8;
				}else if (status.equalsIgnoreCase("04")) {
					returnData = -15;
				}else if (status.equalsIgnoreCase("0b")) {
					returnData = -16;
				} else if (status.equalsIgnoreCase("0d")) {
					returnData = -23;
				} else {
					returnData = -8;
				}
				return returnData;
			}
			
			// A 24-character reply is read the same way, with the status again at offset 0.
			if (readReturnData.length() == (2 + 10 + 8 + 2 + 2)) {
				String status = readReturnData.substring(readReturnData.length() - (2 + 10 + 8 + 2 + 2), readReturnData.length() - (2 + 10 + 8 + 2));
				if (status.equalsIgnoreCase("00")) {
					returnData = -8;
				}else if (status.equalsIgnoreCase("04")) {
					returnData = -15;
				}else if (status.equalsIgnoreCase("0b")) {
					returnData = -16;
				} else if (status.equalsIgnoreCase("0d")) {
					returnData = -23;
				} else {
					returnData = -8;
				}
				return returnData;
			}
			
			final int cardNumTlvLength = 20;
			final int cardLength = 2;
			
			// Each digit occupies two hex characters, with the digit in the second one, so c walks
			// 1, 3, 5 and so on.
			String strCardNum = readReturnData.substring(2, 2 + cardNumTlvLength);
			int cardLen = Integer.parseInt(readReturnData.substring(0, 2), 16);
			mGetCardNumData = new byte[cardLen];
			
			// digits between the first six and the last four are masked with '*'
			int c = 1;
			for(int i = 0; i < cardLen; i++) {
				if (i > 5 && i < mGetCardNumData.length - 4 ) {
					mGetCardNumData[i] = (byte)('*' - '0');
					continue;
				}
				mGetCardNumData[i] = (byte)(strCardNum.charAt(c) - '0');
				c = c + 2;
			}
			
			// At least the track 2 length byte must lie before the check code.
			if (readReturnData.length() - 4 < 2 + cardNumTlvLength + cardLength) {
				returnData = -6;
				return returnData;
			}
			
			int track2Length = Integer.parseInt(readReturnData.substring(2 + cardNumTlvLength, 2 + cardNumTlvLength + cardLength), 16);
			// The track length counts bytes, so it spans twice as many hex characters. The whole
			// track must end before the check code.
			if (2 + cardNumTlvLength + cardLength + track2Length * 2 > readReturnData.length() - 4) {
				returnData = -6;
				return returnData;
			}
			
			// The resulting array is 40 zero bytes followed by the track 2 bytes.
			String strTrack2Data = "00000000000000000000000000000000000000000000000000000000000000000000000000000000" + readReturnData.substring(2 + cardNumTlvLength + cardLength, 2 + cardNumTlvLength + cardLength + track2Length * 2);
			mGetTrack2Data = IxdevoReaderWriterManager.HexString2bytes(strTrack2Data);
			mGetTrack3Data = IxdevoReaderWriterManager.HexString2bytes("");
			
			// IC data is present only when more than the 20 characters of status, PIN block and IC
			// flag follow track 2. The flag is the two characters just before the check code.
			if ((readReturnData.length() - 4 - (2 + cardNumTlvLength + cardLength + track2Length * 2) - (2 + 8 + 8 + 2)) > 0) {
				String ICCardFlagString = readReturnData.substring(readReturnData.length() - 6, readReturnData.length() - 4);
				if(ICCardFlagString.equalsIgnoreCase(IC_CARD_DATA_FLAG))
				{
					isReadICCard = true;
				}
				else
				{
					isReadICCard = false;
				}
				
				// This slice starts after the status and PIN block and runs to the check code, so
				// the IC flag is its last two characters.
				String tlvTotalData = readReturnData.substring(2 + cardNumTlvLength + cardLength + track2Length * 2 + 2 + 8 + 8, readReturnData.length() - 4);
				if (tlvTotalData.length() < 5) {
					returnData = -6;
					return returnData;
				}
				
				int iT = Integer.parseInt(tlvTotalData.substring(0, 2), 16);
				// The slice must hold the length byte, iT bytes of tag 55 data, and a full 5F34
				// tag, length and one-byte value. For example, iT 3 needs at least 2+6+4+2+2 = 16
				// characters.
				if (tlvTotalData.length() < 2 + iT * 2 + 4 + 2 + 2) {
					returnData = -6;
					return returnData;
				}
				tlv55Data = tlvTotalData.substring(2, 2 + iT * 2);
				
				appCardSerialTagName = tlvTotalData.substring(2 + iT * 2, 2 + iT * 2 + 4);
				if (!"5F34".equalsIgnoreCase(appCardSerialTagName)) {
					returnData = -6;
					return returnData;
				}
				
				appCardSerialTagLength = tlvTotalData.substring(2 + iT * 2 + 4, 2 + iT * 2 + 4 + 2);
				
				appCardSerialTagValue = tlvTotalData.substring(2 + iT * 2 + 4 + 2, 2 + iT * 2 + 4 + 2 + 2);
			}
			
			// Runs after the IC parse, so an error status returned here still leaves the IC fields
			// set. Only status 00 stores the 8-byte PIN block.
			if ((readReturnData.length() - 4 - (2 + cardNumTlvLength + cardLength + track2Length * 2)) >= (2 + 8 + 8)) {
				
				String status = readReturnData.substring(2 + cardNumTlvLength + cardLength + track2Length * 2, 2 + cardNumTlvLength + cardLength + track2Length * 2 + 2);
				if (status.equalsIgnoreCase("00")) {
					String strPwdData = readReturnData.substring(2 + cardNumTlvLength + cardLength + track2Length * 2 + 2, 2 + cardNumTlvLength + cardLength + track2Length * 2 + 2 + 8 + 8);
					mGetCardPinData = IxdevoReaderWriterManager.HexString2bytes(strPwdData);
				}else if (status.equalsIgnoreCase("04")) {
					returnData = -15;
					return returnData;
				}else if (status.equalsIgnoreCase("0b")) {
					returnData = -16;
					return returnData;
				}else if (status.equalsIgnoreCase("0d")) {
					returnData = -23;
					return returnData;
				} else {
					returnData = -8;
					return returnData;
				}
			} else 	if ((readReturnData.length() - 4 - (2 + cardNumTlvLength + cardLength + track2Length * 2)) == 2) {
				String ICCardFlagString = readReturnData.substring(2 + cardNumTlvLength + cardLength + track2Length * 2, readReturnData.length() - 4);
				if(ICCardFlagString.equalsIgnoreCase(IC_CARD_DATA_FLAG))
				{
					isReadICCard = true;
				}
				else
				{
					isReadICCard = false;
				}
			}
			
			// Any other remainder length still counts as success, with no new PIN block stored.
			returnData = 0;
		} 
		
		return returnData;
	}

	@Override
	public int downReadEncryptCardPwdCmd() throws Exception {
		initSystemVolume();
		// The PIN length is reset before command 9 is sent, whichever payload is chosen.
		mGetCardPinLength = 0;
		int deviceType = getDeviceVersionType();
		// Types 3 and 4 append the order digest, date and time to the amount, type 2 appends only
		// the digest, and every other type sends the amount alone.
		if (deviceType == 3 || deviceType == 4) {
			return device.sendDataByIxdevoReaderWriterManagerAndReturnData(payAmountString+payOrderIdMd5 + tradeDate + tradeTime , 9);
		}else if (deviceType == 2) {
			return device.sendDataByIxdevoReaderWriterManagerAndReturnData(payAmountString+payOrderIdMd5, 9);
		}else {
			return device.sendDataByIxdevoReaderWriterManagerAndReturnData(payAmountString, 9);
		}
	}

	@Override
	public int downRevokeTransactionReadEncryptCardCmd() throws Exception {
		initSystemVolume();
		mGetCardPinLength = 0;
		// The revoke command (13) sends only the amount, whatever the device type.
		return device.sendDataByIxdevoReaderWriterManagerAndReturnData(payAmountString, 13);
	}

	@Override
	public int downCheckBalanceReadEncryptCardPwdCmd() throws Exception {
		initSystemVolume();
		mGetCardPinLength = 0;
		int deviceType = getDeviceVersionType();
		// Only types 3 and 4 send the trade date and time with command 12.
		if (deviceType == 3 || deviceType == 4) {

			return device.sendDataByIxdevoReaderWriterManagerAndReturnData(tradeDate + tradeTime , 12);
		} else {
		return device.sendDataByIxdevoReaderWriterManagerAndReturnData("", 12);
		}
	}

	@Override
	public int downCancleCmd() throws Exception {
		initSystemVolume();
		return device.sendDataByIxdevoReaderWriterManagerAndReturnData("", 11);
	}
	
	@Override
	public int downWriteICCardDataTransactionCmd() throws Exception {
		// Unlike the other commands, this one sends without calling initSystemVolume first.
		int returnData = device.sendDataByIxdevoReaderWriterManagerAndReturnData(downWriteICCardDate,16);
		
		if (returnData == 0)
		{
			String readReturnData = device.cardReaderWriterReturnData;
			
			if (readReturnData.length() < (2))
			{
				returnData = -6;
				return returnData;
			}
			
			String returnFlag = readReturnData.substring(0, 2);
			// A leading flag other than "00" gives -24 before the check code is examined.
			if(returnFlag.equals("00"))
			{
				// Eight characters is the minimum: flag, tag 55 length byte and check code.
				if (readReturnData.length() < 8) {
					returnData = -6;
					return returnData;
				}
				
				//验证校验码
				String userData = readReturnData.substring(0, readReturnData.length() - 4);
				String readCheckCode = readReturnData.substring(readReturnData.length() - 4, readReturnData.length());
				String checkCode = CM_GetCRC16(userData);
				if (readCheckCode.equalsIgnoreCase(checkCode)) {
				
					int iT = Integer.parseInt(readReturnData.substring(2, 4), 16);
					// The tag 55 data must end before the check code.
					if (4 + iT * 2 > readReturnData.length() - 4) {
						returnData = -6;
						return returnData;
					}
					tlv55ReturnData = readReturnData.substring(4, 4 + iT * 2);
					if (readReturnData.length() - 4 > 4 + iT * 2) {
						String tlvTotalData = readReturnData.substring(4 + iT * 2, readReturnData.length() - 4);
						if (tlvTotalData.length() < 8) {
							returnData = -6;
							return returnData;
						}
						
						// The first six characters are a tag and a length byte, which are skipped
						// without being checked, and the one-byte value follows them.
						appCardSerialTagValue = tlvTotalData.substring(6, 8);
					} else {
						appCardSerialTagValue = "";
					}
					returnData = 0;
				} else {
					returnData = -9;
				}
			} else {
				returnData = -24;
			}
		} 
		
		return returnData;
	}

	
	@Override
	public int[] GetEncryptTrack() {
		int[] data;
		if (mGetTrack2Data != null)
		{
			data = new int[mGetTrack2Data.length];
			for(int i = 0; i < mGetTrack2Data.length; i++){
                data[i] = (mGetTrack2Data[i]&0xff);
            }
		}
		else
			data = new int[0];
		return data;
	}

	@Override
	public byte[] GetCardNumData() {
		// Returns the stored array itself, already masked, so a caller that changes it changes the
		// stored card number.
		return mGetCardNumData;
	}
	
	@Override
	public byte[] GetCardNumShowData() {
		
		return mGetCardNumData;
	}

	@Override
	public byte[] GetTrack2Data() {
		return mGetTrack2Data;
	}
	
	@Override
	public byte[] GetTrack3Data() {
		return mGetTrack3Data;
	}

	@Override
	public int[] GetCardPinData() {
		int[] data;
		if (mGetCardPinData != null)
		{
			data = new int[mGetCardPinData.length];
			for(int i = 0; i < mGetCardPinData.length; i++){
                data[i] = (mGetCardPinData[i]&0xff);
            }
		}
		else
			data = new int[0];
		return data;
	}
	
	@Override
	public String GetProductSNData() {
		return this.mGetProductSNData;
	}

	@Override
	public int GetCardNumLength() {
		return mGetCardNumData.length;
	}
	
	@Override
	public int GetCardPinLen() {
		return this.mGetCardPinLength;
	}
	
	@Override
	public int sendCheckVersionCommand() throws Exception {
		initSystemVolume();
		return device.sendDataByIxdevoReaderWriterManagerAndReturnData("0C0d0e0f1011", 0);
	}
	
	@Override
	public int sendFastCheckVersionCommand() throws Exception {
		initSystemVolume();
		return device.sendDataByIxdevoReaderWriterManagerAndReturnData("0C0d0e0f1011", 14);
	}
	
	@Override
	public int ReadProductSN() throws Exception {
		initSystemVolume();
		int returnData = device.sendDataByIxdevoReaderWriterManagerAndReturnData("", 8);
		
		if (returnData == 0)
		{
			String readReturnData = device.cardReaderWriterReturnData;
			
			if (readReturnData.length() != (2 + 38 + 38 + 2))
			{
				returnData = -3;
				return returnData;
			}
			
			String returnFlag = readReturnData.substring(0, 6);
			String returnFlagTrue = "02b331";
			if(!returnFlag.equalsIgnoreCase(returnFlagTrue))
			{
				returnData = -7;
				return returnData;
			}
			
			returnFlag = readReturnData.substring(6, 8);
			if(returnFlag.equalsIgnoreCase("00"))
			{
				// This check code covers characters 2 to 76, leaving out the first byte, unlike
				// the other replies.
				String userData = readReturnData.substring(2, 2 + 74);
				
				//验证校验码
				String readCheckCode = readReturnData.substring(readReturnData.length() - 4, readReturnData.length());
				String checkCode = CM_GetCRC16(userData);
				if (!readCheckCode.equalsIgnoreCase(checkCode)) {
					returnData = -9;
					return returnData;
				}
				
				// This 4-character length field begins at the status byte already checked. It must
				// equal the bytes after userData's first eight characters: (74-8)/2 = 33.
				int dataTotalLength = Integer.parseInt(userData.substring(4, 8), 16);
				
				if(dataTotalLength == (userData.substring(8, userData.length()).length() / 2))
				{
					// The serial is 16 hex characters at offset 12, and the version is 4 hex
					// characters at offset 68. An unparsable version leaves deviceVersion at 0.
					mGetProductSNData = readReturnData.substring(12, 12 + 16);
					
					String strDeviceVersion = readReturnData.substring(12+56, 12 + 60);
					Log.d("LEPOS", "strDeviceVersion=" + strDeviceVersion);
					deviceVersion = 0;
					try {
						deviceVersion = Integer.parseInt(strDeviceVersion, 16);
					} catch (Exception e) {
					}
					Log.d("LEPOS", "deviceVersion=" + deviceVersion);
					returnData = 0;
				}
				else
				{
					returnData = -3;
					return returnData;
				}
			}
			else
			{
				returnData = -8;
				return returnData;
			}
		}
		
		return returnData;
	}
	
	/**********************************************
	 ** 描述 : 获取CRC校验字
	 **********************************************/
	private static final int[] g_awhalfCrc16CCITT = {
		 0x0000, 0x1021, 0x2042, 0x3063, 0x4084, 0x50a5, 0x60c6, 0x70e7,
		 0x8108, 0x9129, 0xa14a, 0xb16b, 0xc18c, 0xd1ad, 0xe1ce, 0xf1ef
	};

	/**
	 * Decodes the hex string to unsigned byte values, then folds each byte in two 4-bit steps,
	 * high nibble first, through the 16-entry table. The result is two bytes rendered as four hex
	 * characters, and empty input yields two zero bytes.
	 */
	private String CM_GetCRC16(String data) {
		int[] newstr = byteArray2intArray(IxdevoReaderWriterManager.HexString2bytes(data));
		
		int i;
		int j;
		int iLen = newstr.length;
		int iCheckCode = 0x0000;
		byte ucTmp[] = new byte[2];

		for (j=0; 0 != iLen; --iLen, ++j) 
		{
			// upper nibble of bits 8..15 of the check code, taken unsigned
			i = ((iCheckCode >> 8) & 0xff) >> 4;
			// The division yields the high nibble only because byteArray2intArray keeps values in
			// 0 to 255.
			i ^= newstr[j] / 16;
			iCheckCode = g_awhalfCrc16CCITT[i] ^ (iCheckCode << 4);
			
			i = ((iCheckCode >> 8) & 0xff) >> 4;
			i ^= (newstr[j] & 0x0f);
			iCheckCode = g_awhalfCrc16CCITT[i] ^ (iCheckCode << 4);
		}
		long lTmp = (long) iCheckCode; 
		// Repeated shifts can set the int's sign bit. Masking to an unsigned 32-bit value keeps
		// the division and modulo non-negative, and the byte casts keep bits 8 to 15 and bits 0 to
		// 7.
		long lTmpCode = lTmp&0xFFFFFFFFL;
	
		ucTmp[0] = (byte) (lTmpCode / 0x100);
		ucTmp[1] = (byte) (lTmpCode % 0x100);

		return IxdevoReaderWriterManager.bytes2HexString(ucTmp);
	}
	
	/**
	 * Masks each byte with 0xff so every value lies in 0 to 255.
	 */
	public static int[] byteArray2intArray(byte[] byteArray){
		int[] result = new int[byteArray.length];
		
		for (int i = 0; i < byteArray.length; i++) {
			result[i] = (byteArray[i]&0xff);
		}
		return result;
	}

	@Override
	public int sendDataToVipos(Handler aHandler, int what, int arg1, String data, int commandId) {
		initSystemVolume();
		return device.sendDataByIxdevoReaderWriterManager(aHandler, what, arg1, data, commandId);
	}
}
