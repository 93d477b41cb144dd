package com.app.pos.cmd.response;

import com.b.d.error.Handle;

/**
 * 返回的指令基类
 */
public interface ResponseCommandBase extends Handle{
}
