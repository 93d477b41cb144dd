/*
 * Runtime type annotation giving the code bytes written before a command's fields and the response
 * class decoding builds; subclasses inherit it.
 */
package com.pos.core.spec;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 指令码及其应答类型；子类沿用。
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface InstructionSpec {
    byte[] code();

    Class<?> response();
}
