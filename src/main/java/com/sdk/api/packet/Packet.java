package com.sdk.api.packet;

/**
 * Application protocol packet.
 */
public interface Packet {
    /**
     * Get packet type.
     *
     * @return Packet type
     */
    int getType();

    /**
     * Get the payload data.
     *
     * @return Payload data
     */
    byte[] getPayload();

    /**
     * Translate current packet object into byte array.
     *
     * @return Packet expressed in byte array format
     */
    byte[] encode();
}
