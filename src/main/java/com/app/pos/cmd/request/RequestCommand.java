package com.app.pos.cmd.request;

import com.b.d.error.Handle;

/**
 * 请求指令
 */
public interface RequestCommand extends Handle{
}
