package com.velraria.io.channel;

import com.pos.driver.core.CommandBase;
import com.pos.driver.packet.ResponseBase;

import java.io.IOException;

/**
 * 指令的成帧与编解码。
 */
public interface Channel {
    /**
     * 把指令编码成完整的一帧。
     */
    byte[] encode(CommandBase command) throws Exception;

    /**
     * 帧头的长度，读到帧头后可知其余部分的长度。
     */
    int headerLength();

    /**
     * 根据帧头给出帧的其余长度。
     */
    int remaining(byte[] header) throws IOException;

    /**
     * 把应答帧解码成指令的应答。
     */
    ResponseBase decode(CommandBase command, byte[] frame) throws Exception;
}
