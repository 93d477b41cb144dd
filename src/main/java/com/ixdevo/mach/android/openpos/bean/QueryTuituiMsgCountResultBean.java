/*
 * Extends BaseBean with msg_count kept as a string, so callers must parse it.
 */
package com.ixdevo.mach.android.openpos.bean;

public class QueryTuituiMsgCountResultBean extends BaseBean{
	private String msg_count;

	public String getMsg_count() {
		return msg_count;
	}

	public void setMsg_count(String msg_count) {
		this.msg_count = msg_count;
	}
}
