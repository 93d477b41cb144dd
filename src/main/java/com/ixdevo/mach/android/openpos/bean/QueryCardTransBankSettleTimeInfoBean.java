/*
 * Extends BaseBean with a list of CardTranBankSettleTimeItem entries, held under the name banks
 * and returned as stored.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.List;

public class QueryCardTransBankSettleTimeInfoBean extends BaseBean {
	private List<CardTranBankSettleTimeItem> banks;

	public List<CardTranBankSettleTimeItem> getBanks() {
		return banks;
	}

	public void setBanks(List<CardTranBankSettleTimeItem> banks) {
		this.banks = banks;
	}
}
