/*
 * Implements the device Channel by reflection: encode writes a command's code and codable fields
 * into a body and wraps it with frame(); a reader takes headerLength() bytes, asks remaining() how
 * many more to read, and passes the whole frame to decode. decode checks the end marker, the LRC
 * and the echoed code, then builds the response class named by the command's annotation and fills
 * its fields through the same field list that encode walks. codeOf and responseClassOf use the
 * same annotation lookup order, and readValue mirrors writeValue type by type.
 */
package com.sdk.core;

import com.b.d.error.ProtocolException;
import com.pos.core.spec.InstructionSpec;
import com.pos.driver.core.CommandBase;
import com.pos.driver.packet.ApduSpec;
import com.pos.driver.packet.ResponseBase;
import com.sdk.core.task.Channel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 默认的指令编解码通道。
 * <p>
 * 帧格式：STX(02) | 长度(2字节，大端，报文体长度) | 报文体 | ETX(03) | LRC（长度至ETX逐字节异或）。
 * 请求报文体：指令码(2) | 字段；应答报文体：指令码(2) | 状态(1，00为成功) | 字段。
 * 字段按类中声明的顺序（父类在前）编码：byte/boolean 1字节，short 2字节，int 4字节（大端）；
 * Integer 为1字节存在标志加4字节；byte[] 与 String(UTF-8) 为2字节长度加内容，长度FFFF表示null；
 * 枚举为1字节序号，FF表示null。其他类型的字段、static 字段与 final 字段不参与编码。
 * <p>
 * 指令码取自 {@link ApduSpec#codes()} 或 {@link InstructionSpec#code()}；都没有时为 ESC 加
 * commandCode 字段，再没有时为 ESC 00。
 */
public class DefaultExecutorFactory implements Channel {
    /**
     * Frame markers: remaining() rejects a header not starting with STX, and decode needs ETX
     * right before the LRC.
     */
    public static final byte STX = 0x02;
    public static final byte ETX = 0x03;
    /**
     * First code byte for commands with neither code annotation.
     */
    public static final byte ESC = 0x1B;

    @Override
    public byte[] encode(CommandBase command) throws Exception {
        // The body holds the code and then the fields; frame() adds STX, length, ETX and LRC
        // around it.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(codeOf(command));
        // Only fields declared below CommandBase, ancestors first, and only types codable()
        // accepts.
        for (Field field : fieldsOf(command.getClass(), CommandBase.class)) {
            writeValue(body, field.getType(), field.get(command));
        }
        return frame(body.toByteArray());
    }

    @Override
    public int headerLength() {
        // STX plus the two length bytes, exactly what remaining() reads.
        return 3;
    }

    @Override
    public int remaining(byte[] header) throws IOException {
        if (header[0] != STX) {
            throw new ProtocolException("bad frame start: " + (header[0] & 0xFF));
        }
        // Body length plus ETX and LRC: header 02 00 05 returns 7, so the whole frame is 10 bytes.
        return (((header[1] & 0xFF) << 8) | (header[2] & 0xFF)) + 2;
    }

    @Override
    public ResponseBase decode(CommandBase command, byte[] frame) throws Exception {
        int len = ((frame[1] & 0xFF) << 8) | (frame[2] & 0xFF);
        // A body of len bytes makes a len + 5 byte frame, with ETX at index len + 3 and the LRC at
        // len + 4.
        if (frame.length != len + 5 || frame[len + 3] != ETX) {
            throw new ProtocolException("bad frame end");
        }
        // The LRC spans indexes 1 to len + 3 (length bytes, body and ETX), the same range frame()
        // uses.
        if (lrc(frame, 1, len + 3) != frame[len + 4]) {
            throw new ProtocolException("frame check failed");
        }
        byte[] code = codeOf(command);
        // The body must hold two code bytes and a status byte, and its first two bytes must equal
        // the command's first two code bytes.
        if (len < 3 || frame[3] != code[0] || frame[4] != code[1]) {
            throw new ProtocolException("response does not answer " + command.getClass().getSimpleName());
        }
        // Needs a no-argument constructor of any visibility, and the annotated class must extend
        // ResponseBase or the cast throws.
        ResponseBase response = newInstance(responseClassOf(command));
        // Read unsigned, so a status byte FF becomes 255, not -1.
        response.setStatusCode(frame[5] & 0xFF);
        // One-element array so each readValue call moves the shared read position forward.
        int[] pos = {6};
        // end is the ETX index; need() keeps every field read before ETX and the LRC.
        int end = len + 3;
        // With a non-zero status only the status is set; fields keep their constructor values.
        if (response.isSuccess()) {
            for (Field field : fieldsOf(response.getClass(), ResponseBase.class)) {
                field.set(response, readValue(frame, pos, end, field.getType()));
            }
        }
        return response;
    }

    /**
     * Wraps a frame body with STX, length, ETX and LRC.
     */
    public static byte[] frame(byte[] body) {
        // Length is two bytes big-endian: a 300-byte body gives 01 2C.
        byte[] frame = new byte[body.length + 5];
        frame[0] = STX;
        frame[1] = (byte) (body.length >> 8);
        frame[2] = (byte) body.length;
        System.arraycopy(body, 0, frame, 3, body.length);
        frame[body.length + 3] = ETX;
        // Computed after ETX is placed, so ETX is part of the LRC.
        frame[body.length + 4] = lrc(frame, 1, body.length + 3);
        return frame;
    }

    /**
     * XOR of data[from] through data[to], both ends included.
     */
    private static byte lrc(byte[] data, int from, int to) {
        byte lrc = 0;
        for (int i = from; i <= to; i++) {
            lrc ^= data[i];
        }
        return lrc;
    }

    private static byte[] codeOf(CommandBase command) throws IllegalAccessException {
        Class<?> type = command.getClass();
        // ApduSpec wins over InstructionSpec; since only InstructionSpec is @Inherited, ApduSpec
        // counts only on the concrete class.
        ApduSpec apdu = type.getAnnotation(ApduSpec.class);
        if (apdu != null) {
            return apdu.codes();
        }
        InstructionSpec instruction = type.getAnnotation(InstructionSpec.class);
        if (instruction != null) {
            return instruction.code();
        }
        // Fallback: a byte field named commandCode gives ESC and its value, and that field is
        // still encoded again among the fields.
        for (Field field : fieldsOf(type, CommandBase.class)) {
            if (field.getName().equals("commandCode") && field.getType() == byte.class) {
                return new byte[]{ESC, field.getByte(command)};
            }
        }
        return new byte[]{ESC, 0};
    }

    private static Class<?> responseClassOf(CommandBase command) {
        Class<?> type = command.getClass();
        ApduSpec apdu = type.getAnnotation(ApduSpec.class);
        if (apdu != null) {
            return apdu.responseClass();
        }
        InstructionSpec instruction = type.getAnnotation(InstructionSpec.class);
        if (instruction != null) {
            return instruction.response();
        }
        // Without an annotation the response is a plain ResponseBase carrying only the status.
        return ResponseBase.class;
    }

    private static ResponseBase newInstance(Class<?> type) throws Exception {
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return (ResponseBase) constructor.newInstance();
    }

    /**
     * Recursion adds ancestor fields first, then each class's own fields in getDeclaredFields
     * order; root and Object end the walk.
     */
    private static List<Field> fieldsOf(Class<?> type, Class<?> root) {
        List<Field> fields = new ArrayList<Field>();
        if (type == null || type == root || type == Object.class) {
            return fields;
        }
        fields.addAll(fieldsOf(type.getSuperclass(), root));
        for (Field field : type.getDeclaredFields()) {
            int mod = field.getModifiers();
            // Encode and decode filter fields the same way, so both see the same list for a class.
            if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || field.isSynthetic() || !codable(field.getType())) {
                continue;
            }
            // Lets get and set reach private fields.
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }

    private static boolean codable(Class<?> type) {
        return type == byte.class || type == Byte.class || type == boolean.class || type == short.class
                || type == int.class || type == Integer.class || type == byte[].class || type == String.class
                || type.isEnum();
    }

    private static void writeValue(ByteArrayOutputStream out, Class<?> type, Object value) throws IOException {
        if (type == byte.class || type == Byte.class) {
            // A null Byte is sent as 0.
            out.write(value == null ? 0 : (Byte) value);
        } else if (type == boolean.class) {
            out.write((Boolean) value ? 1 : 0);
        } else if (type == short.class) {
            // write() keeps only the low 8 bits, so 0x1234 goes out as 12 34.
            short v = (Short) value;
            out.write(v >> 8);
            out.write(v);
        } else if (type == int.class) {
            writeInt(out, (Integer) value);
        } else if (type == Integer.class) {
            // Presence byte 1 or 0, then four value bytes, all zero when null.
            out.write(value == null ? 0 : 1);
            writeInt(out, value == null ? 0 : (Integer) value);
        } else if (type == byte[].class || type == String.class) {
            byte[] bytes = type == String.class && value != null
                    ? ((String) value).getBytes(StandardCharsets.UTF_8) : (byte[]) value;
            // Null goes out as length FFFF with no content; an empty value as 00 00.
            int len = bytes == null ? 0xFFFF : bytes.length;
            out.write(len >> 8);
            out.write(len);
            if (bytes != null) {
                out.write(bytes);
            }
        } else {
            // Ordinal in one byte; null as FF, which decode reads back as null.
            out.write(value == null ? 0xFF : ((Enum<?>) value).ordinal());
        }
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >> 24);
        out.write(v >> 16);
        out.write(v >> 8);
        out.write(v);
    }

    /**
     * Reads one field at pos[0], checks it ends at or before end, and stores the new position only
     * after a complete read.
     */
    private static Object readValue(byte[] in, int[] pos, int end, Class<?> type) {
        int p = pos[0];
        Object value;
        if (type == byte.class || type == Byte.class) {
            need(p + 1, end);
            // The byte stays signed and is boxed for both byte and Byte fields.
            value = in[p++];
        } else if (type == boolean.class) {
            need(p + 1, end);
            value = in[p++] != 0;
        } else if (type == short.class) {
            need(p + 2, end);
            value = (short) (((in[p] & 0xFF) << 8) | (in[p + 1] & 0xFF));
            p += 2;
        } else if (type == int.class) {
            need(p + 4, end);
            value = readInt(in, p);
            p += 4;
        } else if (type == Integer.class) {
            need(p + 5, end);
            // Presence byte 0 gives null; the four value bytes are skipped either way.
            value = in[p] == 0 ? null : (Object) readInt(in, p + 1);
            p += 5;
        } else if (type == byte[].class || type == String.class) {
            need(p + 2, end);
            int len = ((in[p] & 0xFF) << 8) | (in[p + 1] & 0xFF);
            p += 2;
            if (len == 0xFFFF) {
                value = null;
            } else {
                need(p + len, end);
                byte[] bytes = new byte[len];
                System.arraycopy(in, p, bytes, 0, len);
                p += len;
                value = type == String.class ? new String(bytes, StandardCharsets.UTF_8) : bytes;
            }
        } else {
            need(p + 1, end);
            // Unsigned: FF means null, and any ordinal at or above the enum's constant count is
            // rejected.
            int ordinal = in[p++] & 0xFF;
            Object[] constants = type.getEnumConstants();
            if (ordinal == 0xFF) {
                value = null;
            } else if (ordinal < constants.length) {
                value = constants[ordinal];
            } else {
                throw new ProtocolException("unknown " + type.getSimpleName() + " value " + ordinal);
            }
        }
        pos[0] = p;
        return value;
    }

    private static int readInt(byte[] in, int p) {
        // Big-endian: 00 00 01 2C gives 300.
        return ((in[p] & 0xFF) << 24) | ((in[p + 1] & 0xFF) << 16) | ((in[p + 2] & 0xFF) << 8) | (in[p + 3] & 0xFF);
    }

    /**
     * upTo is the field's exclusive end, so it may equal end.
     */
    private static void need(int upTo, int end) {
        if (upTo > end) {
            throw new ProtocolException("response too short");
        }
    }
}
