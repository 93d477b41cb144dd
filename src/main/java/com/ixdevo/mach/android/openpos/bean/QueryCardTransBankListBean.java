/*
 * Extends BaseBean with a version string and a list of CardTransBankInfoItem entries, the same
 * pair that QueryCardTransAllDataBean carries next to its branch list.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.List;

public class QueryCardTransBankListBean extends BaseBean {
	private String ver;
	private List<CardTransBankInfoItem> banks;

	public List<CardTransBankInfoItem> getBanks() {
		return banks;
	}

	public void setBanks(List<CardTransBankInfoItem> banks) {
		this.banks = banks;
	}

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}
}
