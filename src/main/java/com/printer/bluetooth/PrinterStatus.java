/*
 * Holds the values ReceiptPrintManager unpacks from a status reply; every field is public and set
 * directly.
 */
package com.printer.bluetooth;

public class PrinterStatus {

	/**
	 * 参数长度 ，低字节在前，高字节在后
	 */
	public int length;

	public int status;

	public int mode;

	public int flag;

	public int state;

	/***
	 * 最大包长，低字节在前，高字节在后
	 */
	public int maxPacketSize;

	public String message;
}
