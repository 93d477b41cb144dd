package com.app.pos.data;

import com.b.d.error.Handle;

/**
 * 字段定义
 */
public interface FieldDefinition extends Handle {
}
