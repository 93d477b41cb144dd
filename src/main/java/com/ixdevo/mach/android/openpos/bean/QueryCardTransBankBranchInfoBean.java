/*
 * Extends BaseBean with a single list of CardTranBankBranchItem entries; the getter returns the
 * stored list, which is null until set.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.List;

public class QueryCardTransBankBranchInfoBean extends BaseBean{
	private List<CardTranBankBranchItem> branchs;

	public List<CardTranBankBranchItem> getBranchs() {
		return branchs;
	}

	public void setBranchs(List<CardTranBankBranchItem> branchs) {
		this.branchs = branchs;
	}
}
