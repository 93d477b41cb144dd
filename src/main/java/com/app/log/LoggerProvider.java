package com.app.log;

/**
 * 日志服务
 */
public interface LoggerProvider {

    /**
     * 获取日志处理 Logger
     * @param tag         日志标签
     * @return	Logger        日志处理接口
     */
    public Logger getLogger(String tag);
}
