/*
 * Device link: send blocks until a reply frame is decoded, close ends it.
 */
package com.pos.driver.core;

import com.pos.driver.packet.ResponseBase;

/**
 * 到设备的连接：发送指令并等待应答。
 */
public interface Connection {
    /**
     * 发送指令，在timeout毫秒内等待应答。
     */
    ResponseBase send(CommandBase command, long timeout) throws Exception;

    void close();
}
