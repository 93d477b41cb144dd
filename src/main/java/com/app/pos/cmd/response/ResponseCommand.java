package com.app.pos.cmd.response;

/**
 * 返回的相关指令
 */
public interface ResponseCommand extends ResponseCommandBase{
}
