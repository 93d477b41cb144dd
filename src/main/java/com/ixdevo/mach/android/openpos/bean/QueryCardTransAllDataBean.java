/*
 * Extends BaseBean with a version string, a bank list and a branch list. This combines the fields
 * of QueryCardTransBankListBean and QueryCardTransBankBranchInfoBean in one response.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.List;

public class QueryCardTransAllDataBean extends BaseBean {
	private String ver;
	private List<CardTransBankInfoItem> banks;
	private List<CardTranBankBranchItem> branchs;

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	public List<CardTransBankInfoItem> getBanks() {
		return banks;
	}

	public void setBanks(List<CardTransBankInfoItem> banks) {
		this.banks = banks;
	}

	public List<CardTranBankBranchItem> getBranchs() {
		return branchs;
	}

	public void setBranchs(List<CardTranBankBranchItem> branchs) {
		this.branchs = branchs;
	}
}
