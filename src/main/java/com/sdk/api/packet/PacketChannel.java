package com.sdk.api.packet;

import java.util.Enumeration;

/**
 * 包通道,提供包数据的缓存及发送接口。
 */
public interface PacketChannel {
    /**
     * 遍历缓存的包数据。
     *
     * @return 缓存数据
     */
    Enumeration elements();

    /**
     * 通过键来缓存包。
     *
     * @param key  key
     * @param data Packet data
     */
    void store(int key, byte[] data);

    /**
     * 推送当前包。
     *
     * @param packet Packet data
     */
    void push(Packet packet);

    /**
     * 发送当前包。
     *
     * @param data 要发送的数据
     */
    void send(byte[] data);

    /**
     * 判断缓存中是否存有数据。
     *
     * @param key key
     * @return 存或不存
     */
    boolean has(int key);

    /**
     * 清空缓存。
     *
     * @return 清空的缓存数据
     */
    byte[] drain();
}
