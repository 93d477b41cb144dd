/*
 * Lists the three field kinds: FIXED, SCOPE and VAR.
 */
package com.app.pos.data;

/**
 * 字段种类
 */
public enum FieldKind {

	FIXED, SCOPE, VAR

	;

}
