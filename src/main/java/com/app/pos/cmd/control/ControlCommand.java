package com.app.pos.cmd.control;

import com.b.d.error.Handle;

/**
 * 控制指令类
 */
public interface ControlCommand extends Handle {
}
