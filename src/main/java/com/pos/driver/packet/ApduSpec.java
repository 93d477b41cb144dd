/*
 * Per-class command code and response class; checked before InstructionSpec, and not inherited by
 * subclasses.
 */
package com.pos.driver.packet;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 指令码及其应答类型。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ApduSpec {
    byte[] codes();

    Class<?> responseClass();
}
