/*
 * Enumerates the two field categories, primitive and constructed.
 */
package com.app.pos.data;

/**
 * 字段种类类
 * 构造字段和原始字段
 */
public enum FieldCategory {

	PRIMITIVE, CONSTRUCTED,

}
