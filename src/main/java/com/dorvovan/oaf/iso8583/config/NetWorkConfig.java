package com.dorvovan.oaf.iso8583.config;

/**
 * Text shown to the user while connecting and on errors. The fields are static and not final, so
 * any code can replace a message at run time.
 */
public class NetWorkConfig {
    public static String NETWORK_CONNECTING = "正在连接…";  // Connecting

    public static String NETWORK_RECVING = "已连接银联中心，接收返回…";  // Connected to China UnionPay Center. Receiving the reply

    public static String ERROR_NETWORK_CHECK_SETTING = "请检查系统网络设置";  // Please check your system's network settings.
    public static String ERROR_NETWORK_CONNECT = "连接失败";  // Connection failed
    public static String ERROR_NETWORK_RECV_TIMEOUT = "接收超时"; // Reception timed out
    public static String ERROR_SAVE_RECORD = "数据存储出错";  // Failed to store the data
    public static String ERROR_NETWORK_UNKNOW = "未知错误";  // Unknown error

    public static String PROCESSING = "正在处理中…";  // Being processed
    public static String CONFIRM = "确认";  // Confirm
}
