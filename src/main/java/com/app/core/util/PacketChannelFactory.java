package com.app.core.util;

import com.sdk.api.packet.Packet;
import com.sdk.api.packet.PacketChannel;
import com.sdk.core.packet.BasicPacket;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 包通道工厂。
 */
public class PacketChannelFactory {

    /**
     * A new channel that keeps BER-TLV packets by type, in arrival order.
     */
    public static PacketChannel newChannel() {
        return new TlvChannel();
    }

    static class TlvChannel implements PacketChannel {
        private final Map<Integer, Packet> packets = new LinkedHashMap<Integer, Packet>();

        @Override
        public synchronized Enumeration elements() {
            return Collections.enumeration(packets.values());
        }

        @Override
        public synchronized void store(int key, byte[] data) {
            push(new BasicPacket(key, data));
        }

        @Override
        public synchronized void push(Packet packet) {
            packets.put(packet.getType(), packet);
        }

        /**
         * Parses data as a run of BER-TLV items; a truncated item throws IllegalArgumentException,
         * keeping the items before it.
         */
        @Override
        public synchronized void send(byte[] data) {
            int p = 0;
            while (p < data.length) {
                int tag = data[p++] & 0xFF;
                if ((tag & 0x1F) == 0x1F) {
                    int b;
                    do {
                        check(p + 1, data);
                        b = data[p++] & 0xFF;
                        tag = (tag << 8) | b;
                    } while ((b & 0x80) != 0);
                }
                check(p + 1, data);
                int len = data[p++] & 0xFF;
                if ((len & 0x80) != 0) {
                    int n = len & 0x7F;
                    check(p + n, data);
                    len = 0;
                    for (int i = 0; i < n; i++) {
                        if ((len >>> 23) != 0) {
                            throw new IllegalArgumentException("truncated TLV");
                        }
                        len = (len << 8) | (data[p++] & 0xFF);
                    }
                }
                if (len > data.length - p) {
                    throw new IllegalArgumentException("truncated TLV");
                }
                byte[] value = new byte[len];
                System.arraycopy(data, p, value, 0, len);
                p += len;
                store(tag, value);
            }
        }

        private static void check(int upTo, byte[] data) {
            if (upTo > data.length) {
                throw new IllegalArgumentException("truncated TLV");
            }
        }

        @Override
        public synchronized boolean has(int key) {
            return packets.containsKey(key);
        }

        @Override
        public synchronized byte[] drain() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (Packet packet : packets.values()) {
                byte[] bytes = packet.encode();
                out.write(bytes, 0, bytes.length);
            }
            packets.clear();
            return out.toByteArray();
        }
    }
}
