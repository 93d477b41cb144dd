package com.app.pos.cmd.notify;

import com.b.d.error.Handle;

/**
 * 通知发送指令类
 */
public interface NotifyCommand extends Handle{
}
