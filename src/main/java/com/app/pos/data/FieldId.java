/*
 * Runtime annotation on fields that carries a field number; FieldSet.getFieldIds collects these
 * numbers through reflection.
 */
package com.app.pos.data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段ID
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface FieldId {

	int fieldNumber();

}
