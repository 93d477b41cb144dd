package com.app.pos.printer;

/**
 * MAC 类型
 * X99 模式
 */
public enum MacType {

	/**
	 * MAC_NONE means no MAC is computed, as returned by empty().
	 */
	MAC_NONE,
	MAC_X99,

	;

}
