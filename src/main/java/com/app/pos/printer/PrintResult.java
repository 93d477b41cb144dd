/*
 * Print outcomes, each carrying a Chinese description that toString returns in place of the
 * constant name.
 */
package com.app.pos.printer;

/**
 * 打印结果
 */
public enum PrintResult {
	
	/**
	 * 打印成功
	 */
	SUCCESS("打印成功"),
	
	/**
	 * 数据错误
	 */
	DATA_ERROR("打印数据解析错误"),
	
	/**
	 * 通用错误
	 */
	GENERAL_ERROR("通用错误"),
	
	/**
	 * 打印机缺纸
	 */
	OUTOF_PAPER("缺纸"),
	
	/**
	 * 打印机超温
	 */
	HEAT_LIMITED("超温"),
	
	/**
	 * 闪存读写错误
	 */
	FLASH_READWRITE_ERROR("闪存读写错误"),
	
	/**
	 * 打印机繁忙
	 */
	BUSY("打印机忙"),
	
	/**
	 * MAC校验错误
	 */
	MAC_ERROR(" MAC校验错误"),
	
	/**
	 * 错误的算法标识
	 */
	ALGORITHM_ERROR("错误算法标识"),
	
	/**
	 * 错误的密钥
	 */
	KEY_ERROR("错误密钥ID"),
	
	/**
	 * 错误的密钥长度
	 */
	KEY_LENGTH_ERROR("错误工作密钥长度"),
	
	;
		
	private String text;

	private PrintResult(String text) {
		this.text = text;
	}
	
	/**
	 * Concatenation and logging show the description, not SUCCESS or BUSY; name() still gives the
	 * constant.
	 */
	public String toString() {
		return this.text;
	}


}
