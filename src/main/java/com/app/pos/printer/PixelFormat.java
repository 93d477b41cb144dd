package com.app.pos.printer;

/**
 * 像素格式
 * 24位 和 16位
 */
public enum PixelFormat {

	/**
	 * 24位输出格式
	 */
	PIX_24,
	/**
	 * 16位输出格式
	 */
	PIX_16,

	/**
	 * PIX_24 is the 24-bit output format and PIX_16 the 16-bit one.
	 */
	;

}
