/*
 * Hands all conversion to HexEncoder.toHex and adds no formatting itself.
 */
package com.pos.api.util;

import com.pos.util.hex.HexEncoder;

/**
 * 十六进制转储，如 "0A FF"。
 */
public class HexDump {
    public static String dump(byte[] data) {
        return HexEncoder.toHex(data);
    }
}
