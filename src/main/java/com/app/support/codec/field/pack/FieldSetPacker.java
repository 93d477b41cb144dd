package com.app.support.codec.field.pack;

import com.app.pos.data.FieldId;
import com.app.pos.data.FieldSet;
import com.sdk.api.util.HexUtil;
import com.sdk.core.packet.BasicPacket;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

/**
 * 把字段集中带 {@link FieldId} 的字段打包成 TLV。
 */
public class FieldSetPacker {

    /**
     * Each non-null @FieldId field becomes one TLV item whose tag is the field number: byte[] as
     * is, String as UTF-8, Integer/int as compact big-endian bytes. Other types throw.
     */
    public byte[] pack(FieldSet set) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Class<?> type = set.getClass(); type != FieldSet.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                FieldId id = field.getAnnotation(FieldId.class);
                if (id == null) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(set);
                if (value == null) {
                    continue;
                }
                byte[] bytes;
                if (value instanceof byte[]) {
                    bytes = (byte[]) value;
                } else if (value instanceof String) {
                    bytes = ((String) value).getBytes(StandardCharsets.UTF_8);
                } else if (value instanceof Integer) {
                    bytes = HexUtil.toBytes((Integer) value, true);
                } else {
                    throw new IllegalArgumentException("can not pack field " + field.getName() + " of " + value.getClass());
                }
                out.write(new BasicPacket(id.fieldNumber(), bytes).encode());
            }
        }
        return out.toByteArray();
    }
}
