/*
 * Bean of four String fields, each with a getter and a setter and nothing else.
 */
package com.ixdevo.mach.android.openpos.bean;

public class CardTranBankSettleTimeItem {
	private String b;
	private String bv;
	/**
	 * Kept as a String rather than a boolean, so callers must compare its text themselves.
	 */
	private String is_realtime;
	/**
	 * Stored as raw text; nothing here parses it into a time value.
	 */
	private String settle_time;

	public String getB() {
		return b;
	}

	public void setB(String b) {
		this.b = b;
	}

	public String getBv() {
		return bv;
	}

	public void setBv(String bv) {
		this.bv = bv;
	}

	public String getIs_realtime() {
		return is_realtime;
	}

	public void setIs_realtime(String is_realtime) {
		this.is_realtime = is_realtime;
	}

	public String getSettle_time() {
		return settle_time;
	}

	public void setSettle_time(String settle_time) {
		this.settle_time = settle_time;
	}

}
