package com.app.pos.printer;

/**
 * 打印字符集
 * 中文/符号字符集
 * 西文/符号字符集
 */
public enum PrintCharset {

	/**
	 * 中文/符号 字符集
	 */
	CHINESE,
	
	/**
	 * 西文/符号 字符集
	 */
	WESTERN,	
	
	/**
	 * Chinese or western character set, each with symbols.
	 */
	;

	
}
