package com.app.pos.printer;

/**
 * 打印方向
 * 横向 纵向
 */
public enum PrintDirection {
	
	/**
	 * WIDTH is the horizontal direction and HEIGHT the vertical one.
	 */
	WIDTH,
	HEIGHT,
	
	;

}
