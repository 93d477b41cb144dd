/*
 * Wraps a BankBranceInfoResultBean as field D on top of the four String fields inherited from
 * OACMDBaseBean.
 */
package com.ixdevo.mach.android.openpos.bean;

public class OACMDBankBranch extends OACMDBaseBean {
	private BankBranceInfoResultBean D;

	public BankBranceInfoResultBean getD() {
		return D;
	}

	public void setD(BankBranceInfoResultBean data) {
		this.D = data;
	}
	
	
}
