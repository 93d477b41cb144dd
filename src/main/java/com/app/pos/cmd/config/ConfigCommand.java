package com.app.pos.cmd.config;

/**
 * 配置指令类
 */
public interface ConfigCommand extends ConfigSource{
}
