package com.app.pos.tlv;

import com.b.d.error.Handle;

/**
 * TLV编码数据信息
 */
public interface TlvNode extends Handle {

}
