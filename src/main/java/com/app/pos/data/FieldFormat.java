package com.app.pos.data;

/**
 * 字段格式
 * 二进制 压缩 数字 文字
 */
public enum FieldFormat {

	/**
	 * Renaming a constant breaks any lookup by its name.
	 */
	BINARY, COMPRESSED_NUMBERIC, NUMERIC, TEXT;

}
