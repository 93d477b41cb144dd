package com.app.pos.printer;

import com.app.pos.tlv.TlvItem;

/**
 * 计算 Mac 参数
 */
public class MacParams {
	
	private MacType mode;		// MAC 模式

	private TlvItem tlv;		// TLV 条目

	private byte[] key;			// 密钥

	// 定义
	public MacParams(MacType mode, TlvItem tlv, byte[] key) {

		this.tlv = tlv;

		this.mode = mode;

		// The key array is kept as passed in, not copied.
		this.key = key;

	}

	// 不计算 MAC 的参数
	public static final MacParams empty() {

		// Both TLV and key are null, so callers must check the mode before using them.
		return new MacParams(MacType.MAC_NONE, null, null);

	}

	// 获取一个 TLV 条目
	public TlvItem getTlv() {

		return tlv;

	}

	// 获取 MAC 的模式
	public MacType getMode() {

		return mode;

	}

	// 获取 密钥
	public byte[] getKey() {

		return key;

	}

}
