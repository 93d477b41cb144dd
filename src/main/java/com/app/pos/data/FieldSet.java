/*
 * Base for field sets. Each instance owns a packet channel store, and subclasses tag their fields
 * with FieldId. getFieldIds gathers those annotation numbers from a class's own declared fields.
 * toString packs the set with FieldSetPacker, feeds the bytes into a fresh channel and lists each
 * packet's type and payload in hex. It then does the same for the store's packets and writes a
 * failure note in place of throwing.
 */
package com.app.pos.data;

import com.sdk.api.packet.Packet;
import com.sdk.api.packet.PacketChannel;
import com.sdk.api.util.HexUtil;
import com.app.core.util.PacketChannelFactory;
import com.app.support.codec.field.pack.FieldSetPacker;

import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

/**
 * 字段集抽象类
 */
public abstract class FieldSet {

	private PacketChannel store = PacketChannelFactory
			.newChannel();

	/**
	 * 获取字段ID的集合
	 * @param provider	字段集类
	 * @return	字段ID集合
	 */
	public static Set<Integer> getFieldIds(Class<? extends FieldSet> provider) {
		// getDeclaredFields leaves out inherited fields, so annotated fields of a superclass are
		// not counted.
		Field[] fields = provider.getDeclaredFields();

		// The set drops repeated field numbers.
		Set<Integer> ids = new HashSet<Integer>();

		for (Field field : fields) {

			FieldId id = field
					.getAnnotation(FieldId.class);

			if (id != null) {

				ids.add(id.fieldNumber());

			}
		}

		return ids;

	}

	/**
	 * 获取数据通道
	 * @return	数据通道
	 */
	public PacketChannel getStore() {

		return store;

	}

	/**
	 * 列出各字段内容
	 */
	@Override
	public String toString() {

		StringBuilder builder = new StringBuilder();

		FieldSetPacker packer = new FieldSetPacker();

		byte[] bytes = null;

		try {

			// If packing throws, bytes stays null and only the store section is listed.
			bytes = packer.pack(this);

		} catch (Exception e) {

			builder.append("failed to packup " + getClass() + ",");

		}

		if (bytes != null) {

			PacketChannel channel = PacketChannelFactory
					.newChannel();

			try {

				// Even when send throws, the loop below still lists whatever the channel yields.
				channel.send(bytes);

			} catch (Exception e) {

				builder.append("failed to unpack bytes: "
						+ HexUtil.toHexString(bytes) + ",");

			}

			Enumeration pi = channel.elements();

			while (pi.hasMoreElements()) {

				Packet p = (Packet) pi.nextElement();

				try {

					// Integer.toHexString prints type 31 as 1f.
					builder.append(Integer.toHexString(p.getType())
							+ ":"
							+ HexUtil.toHexString(p.getPayload()) + ",");

				} catch (Exception e) {

					// On this path the type is printed in decimal, unlike the hex used on success.
					builder.append("failed at " + p.getType() + ":"
							+ e.getMessage() + ",");

				}
			}
		}

		if (store != null) {

			Enumeration pi = store.elements();

			while (pi.hasMoreElements()) {

				Packet p = (Packet) pi.nextElement();

				try {

					builder.append(Integer.toHexString(p.getType())
							+ ":" + HexUtil.toHexString(p.getPayload())
							+ ",");

				} catch (Exception e) {

					builder.append("failed at " + p.getType() + ":"
							+ e.getMessage() + ",");

				}

			}
		}

		return builder.toString();
	}
}
