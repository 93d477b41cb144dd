package com.app.pos.tlv;

/**
 * TLV 条目
 */
public class TlvItem {

	// 标记
	private int tag;

	// 值
	private byte[] value;

	// 获取 tag
	public int getTag() {
		return tag;
	}

	// 获取值
	public byte[] getValue() {
		// Returns the stored array itself, so caller changes affect this item.
		return value;
	}

}
