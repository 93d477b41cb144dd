/*
 * Field vendors, with GENERAL marked as the preset default.
 */
package com.app.pos.data;

/**
 * 字段发行商
 */
public enum FieldVendor {

	GENERAL,		// 预设
	CHINAUMS,
	LAKALA

	;

}
