package com.app.pos.cmd.query;

import com.b.d.error.Handle;

/**
 * 查询指令接口
 */
public interface QueryCommand extends Handle	{
}
