/*
 * Printer states, each with a Chinese description that toString returns in place of the constant
 * name.
 */
package com.app.pos.printer;

/**
 * 打印机状态
 */
public enum PrinterStatus {
	
	/**
	 * 打印机正常
	 */
	NORMAL("正常"),
	
	/**
	 * 打印机缺纸故障
	 */
	OUTOF_PAPER("缺纸"),
	
	/**
	 * 打印机超温故障
	 */
	HEAT_LIMITED("超温"),
	
	/**
	 * 打印机内部错误
	 * 	Flash读写故障
	 */
	FLASH_READWRITE_ERROR("闪存读写错误"),
	
	/**
	 * 打印机忙
	 */
	BUSY("打印机忙"),
	
	;
	
	private String text;

	private PrinterStatus(String text) {
		this.text = text;
	}
	
	/**
	 * name() still returns the constant's identifier.
	 */
	@Override
	public String toString() {
		return this.text;
	}		
}
