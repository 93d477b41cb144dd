package com.app.pos.data;

/**
 * 字段规格
 */
public interface FieldSpec {

	/**
	 * 获取偏移地址
	 */
	int getOffset();

	/**
	 * 获取字段格式
	 */
	FieldFormat getFormat();

	/**
	 * 获取最大长度
	 */
	int getMaxLength();

	/**
	 * 获取最小长度
	 */
	int getMinLength();

	/**
	 * 是否必填
	 */
	boolean isRequired();

	/**
	 * 获取放大比例
	 */
	int getScale();

	/**
	 * 是否需要掩码
	 */
	boolean isMasked();

}
