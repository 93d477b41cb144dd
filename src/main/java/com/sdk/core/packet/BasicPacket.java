/*
 * Holds a type and a payload and encodes them as the type bytes, a length field, then the payload.
 * The type is normalized through ByteUtil whenever it is set, and its bytes come from its hex
 * text. encodeLength builds only the length field, and encode joins the three parts, leaving the
 * payload out when it is null.
 */
package com.sdk.core.packet;

import com.sdk.api.packet.Packet;
import com.sdk.api.util.ByteUtil;

/**
 * <p>
 * 由类型、长度、数据组成的应用报文
 * </p>
 */
public class BasicPacket implements Packet {

    private int  type;
    protected byte[] payload;

    public BasicPacket() {

    }

    public BasicPacket(int type, byte[] payload) {
        this.setType(type);
        this.payload = payload;
    }

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = ByteUtil.normalize(type);
    }

    @Override
    public byte[] getPayload() {
        return payload;
    }

    @Override
    public byte[] encode() {
        byte[] typeBytes = ByteUtil.hexToBytes(Integer.toHexString(this.type));
        byte[] lengthBytes = encodeLength();
        if (payload != null) {
            byte[] packet = new byte[typeBytes.length + lengthBytes.length + payload.length];
            System.arraycopy(typeBytes, 0, packet, 0, typeBytes.length);
            System.arraycopy(lengthBytes, 0, packet, typeBytes.length, lengthBytes.length);
            System.arraycopy(payload, 0, packet, typeBytes.length + lengthBytes.length, payload.length);
            return packet;
        } else {
            byte[] packet = new byte[typeBytes.length + lengthBytes.length];
            System.arraycopy(typeBytes, 0, packet, 0, typeBytes.length);
            System.arraycopy(lengthBytes, 0, packet, typeBytes.length, lengthBytes.length);
            return packet;
        }
    }

    public byte[] encodeLength() {
        // A null payload still gives one zero length byte, which encode puts after the type.
        if (payload == null) {
            return new byte[1];
        }
        // Counts the bytes needed to hold the payload length; this is zero for an empty payload.
        int bytelen = 0;
        int len = payload.length;
        while (len != 0) {
            len >>= 8;
            bytelen++;
        }
        // Lengths up to 127 fit in one byte as they are, so 5 gives 05; from 128 the long form is
        // used, so 200 gives 81 C8 and 300 gives 82 01 2C.
        if (bytelen > 1 || payload.length > 127) {
            // 长格式：首字节为 0x80|长度字节数，随后按大端序写入长度
            byte[] lenBytes = new byte[bytelen + 1];
            lenBytes[0] = (byte) (0x80 | bytelen);
            len = payload.length;
            for (int i = bytelen; i > 0; i--) {
                lenBytes[i] = (byte) (len & 0xff);
                len = len >> 8;
            }
            return lenBytes;
        } else {
            // 空数据也占用一个长度字节
            byte[] lenBytes = new byte[bytelen == 0 ? 1 : bytelen];
            lenBytes[0] = (byte) payload.length;
            return lenBytes;
        }
    }

}
