/*
 * Bean of seven String fields, each exposed through a matching getter and setter, with no logic,
 * defaults or validation.
 */
package com.ixdevo.mach.android.openpos.bean;

public class CardTransBankInfoItem {

	/**
	 * Every field is null until set, and the setters accept any value without checks.
	 */
	private String bid;
	private String b;
	private String bv;
	private String c;
	private String cv;
	private String p;
	private String pv;

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getB() {
		return b;
	}

	public void setB(String b) {
		this.b = b;
	}

	/**
	 * Accessor names follow the field names exactly, so renaming a field and its accessors changes
	 * how reflection-based code sees the bean.
	 */
	public String getBv() {
		return bv;
	}

	public void setBv(String bv) {
		this.bv = bv;
	}

	public String getC() {
		return c;
	}

	public void setC(String c) {
		this.c = c;
	}

	public String getCv() {
		return cv;
	}

	public void setCv(String cv) {
		this.cv = cv;
	}

	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}

	public String getPv() {
		return pv;
	}

	public void setPv(String pv) {
		this.pv = pv;
	}
}
