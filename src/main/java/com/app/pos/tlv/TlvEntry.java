package com.app.pos.tlv;

/**
 * 以TLV格式描述的数据条目（节点）
 */
public interface TlvEntry extends TlvNode {

}
