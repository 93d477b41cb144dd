/*
 * Bean of three String fields with paired getters and setters and no further logic.
 */
package com.ixdevo.mach.android.openpos.bean;

public class CardTranBankBranchItem {
	private String bid;
	private String br;
	private String brv;

	public String getBrv() {
		return brv;
	}

	public void setBrv(String brv) {
		this.brv = brv;
	}

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getBr() {
		return this.br;
	}

	public void setBr(String br) {
		this.br = br;
	}
}
