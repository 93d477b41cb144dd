package com.app.pos.printer;

/**
 * 打印模式
 * 普通和双倍
 */
public enum PrintMode {

	/**
	 * NORMAL is plain printing and DOUBLE is double size.
	 */
	NORMAL,
	DOUBLE,
	;

}
