package com.dorvovan.oaf.datahub.io.message.dorvovan;

/**
 * Command codes that the requests name by purpose, and the IC/M1 card codes (E1 xx).
 * DorvovanMessage implements this, so DorvovanMessage.DEVICE_INFO and CommandCodes.DEVICE_INFO
 * are the same array. Each code sits in the family its neighbours use: F1 security and device,
 * C1 records, D1 magnetic card, B1 keypad, 1A serial port, 1D terminal settings.
 */
public interface CommandCodes {

	byte[] CMD_E1_01 = {(byte) 0xE1, (byte) 0x01};
	byte[] CMD_E1_03 = {(byte) 0xE1, (byte) 0x03};
	byte[] CMD_E1_04 = {(byte) 0xE1, (byte) 0x04};
	byte[] CMD_E1_05 = {(byte) 0xE1, (byte) 0x05};
	byte[] CMD_E1_06 = {(byte) 0xE1, (byte) 0x06};
	byte[] CMD_E1_07 = {(byte) 0xE1, (byte) 0x07};
	byte[] CMD_E1_08 = {(byte) 0xE1, (byte) 0x08};
	byte[] CMD_E1_09 = {(byte) 0xE1, (byte) 0x09};
	byte[] CMD_E1_0A = {(byte) 0xE1, (byte) 0x0A};

	byte[] DEVICE_INFO = {(byte) 0xF1, (byte) 0xD1};
	byte[] RESET_MPOS = {(byte) 0xF1, (byte) 0xD2};
	/** Set and get share the code; the tag byte of the request tells them apart. */
	byte[] SET_PK_CERTIFICATE = {(byte) 0xF1, (byte) 0xD3};
	byte[] GET_PK_CERTIFICATE = SET_PK_CERTIFICATE;
	byte[] DES_BY_TMS_KEY = {(byte) 0xF1, (byte) 0xDB};
	byte[] CMD_SET_TDK = {(byte) 0xF1, (byte) 0xDC};

	byte[] GET_RECORD_COUNT = {(byte) 0xC1, (byte) 0xD2};
	byte[] GET_RECORD = {(byte) 0xC1, (byte) 0xD3};
	byte[] DELETE_RECORD = {(byte) 0xC1, (byte) 0xD5};

	byte[] MAG_CARD_TRACK_DATA = {(byte) 0xD1, (byte) 0xD1};
	byte[] MAG_CARD_FLAG = {(byte) 0xD1, (byte) 0xD2};

	/** B1 D0-D2 are also the codes of the unsolicited PIN, key and echo frames. */
	byte[] INPUT_PIN = {(byte) 0xB1, (byte) 0xD0};
	byte[] INPUT_STRING = {(byte) 0xB1, (byte) 0xD1};
	byte[] KEYBOARD_ECHO = {(byte) 0xB1, (byte) 0xD2};
	byte[] INPUT_AMOUNT = {(byte) 0xB1, (byte) 0xD3};
	byte[] PINPAD_DISPLAY_TEXT = {(byte) 0xB1, (byte) 0xD4};
	byte[] PINPAD_SCREEN_CLEAR = {(byte) 0xB1, (byte) 0xD5};
	byte[] PINPAD_SET_EX_OR_IN = {(byte) 0xB1, (byte) 0xD6};
	byte[] SET_SUPPORT_PIN_LEN = {(byte) 0xB1, (byte) 0xD7};
	byte[] GET_EXTERNAL_PINPAD_STATE = {(byte) 0xB1, (byte) 0xD8};

	byte[] WRITE_SERIAL_PORT = {(byte) 0x1A, (byte) 0x02};
	byte[] CLEAR_SERIAL_PORT_BUFFER = {(byte) 0x1A, (byte) 0x04};

	byte[] GET_DATETIME = {(byte) 0x1D, (byte) 0x02};
	byte[] SET_DEVICE_PARAMETER = {(byte) 0x1D, (byte) 0x0A};
	byte[] GET_DEVICE_PARAMETER = {(byte) 0x1D, (byte) 0x0B};
	byte[] SET_LED = {(byte) 0x1D, (byte) 0x0C};
	byte[] BEEP = {(byte) 0x1D, (byte) 0x0D};
	byte[] UPDATE_APP_FIRMWARE = {(byte) 0x1D, (byte) 0x0E};
	byte[] DOWNLOAD_FILE = {(byte) 0x1D, (byte) 0x0F};
}
