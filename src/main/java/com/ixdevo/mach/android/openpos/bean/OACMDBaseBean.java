/*
 * Serves as the common base for the OACMD classes, with four String fields A, C, M and O and plain
 * accessors. Each subclass here adds its own typed D field, and its setter stores the reference as
 * given.
 */
package com.ixdevo.mach.android.openpos.bean;

public class OACMDBaseBean {

	private String A;
	private String C;
	private String M;
	private String O;

	public String getC() {
		return C;
	}

	public void setC(String code) {
		this.C = code;
	}

	public String getM() {
		return M;
	}

	public void setM(String message) {
		this.M = message;
	}

	public String getO() {
		return O;
	}

	public void setO(String output) {
		this.O = output;
	}

	public String getA() {
		return A;
	}

	public void setA(String authCode) {
		this.A = authCode;
	}
}
