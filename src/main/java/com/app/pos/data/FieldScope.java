package com.app.pos.data;

/**
 * 字段作用域类
 */
public enum FieldScope {

	/**
	 * 规范制定,全范围
	 */
	UNIVERSAL,

	/**
	 * 应用作用域
	 */
	APPLICATION,

	/**
	 * 内容作用域
	 */
	CONTEXT_SPECIFIC,

	/**
	 * 私有作用域
	 */
	PRIVATE

	;

}
