package com.app.pos.cmd.event;

/**
 *
 *	事件指令
 */
public interface EventCommand extends EventBase{
}
