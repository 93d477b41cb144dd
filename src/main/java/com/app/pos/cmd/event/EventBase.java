package com.app.pos.cmd.event;

import com.b.d.error.Handle;

/**
 * 处理类
 */
public interface EventBase extends  Handle{
}
