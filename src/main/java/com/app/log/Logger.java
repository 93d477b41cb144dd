package com.app.log;

/**
 * 日志功能接口
 */
public interface Logger {

    /**
     * 记录错误信息
     * @param message	错误内容
     */
    public void error(String message);

    /**
     * 记录错误信息
     * @param message	错误内容
     * @param throwable	异常内容
     */
    public void error(String message, Throwable throwable);

    /**
     * 查询该日志功能接口是否可用.
     * @return	若为true,表示可用, 否则为false
     */
    public boolean isEnabled();

    /**
     * 记录警告信息.
     * @param message	警告内容.
     */
    public void warn(String message);

    /**
     * 记录警告信息.
     * @param message	警告内容.
     * @param throwable 异常内容.
     */
    public void warn(String message, Throwable throwable);

    /**
     * 记录普通信息.
     * @param message	普通信息.
     */
    public void info(String message);

    /**
     * 记录普通信息.
     * @param message	步骤信息.
     * @param throwable	异常信息.
     */
    public void info(String message, Throwable throwable);

    /**
     * 记录运行信息.
     * @param message	步骤信息.
     */
    public void debug(String message);
    /**
     * 记录运行信息.
     * @param message	步骤信息.
     * @param throwable	异常信息.
     */
    public void debug(String message, Throwable throwable);
}
