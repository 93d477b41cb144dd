package com.b.d.hardware;

/**
 * 板卡信息．
 */
public interface BoardSource {

    /**
     * 获取连接通道类型标识符．
     *
     * @return 返回连接通道类型标识符．
     */
    ConnectorType getConnector();

    /**
     * 获取用户自定属性．
     *
     * @param key 属性关键字．
     * @return 返回指定属性关键字的属性值．
     */
    String getProperty(String key);

}
