package com.app.pos.data;

import com.b.d.error.Handle;

/**
 * 字段操作接口
 */
public interface FieldHandler extends Handle {

}
