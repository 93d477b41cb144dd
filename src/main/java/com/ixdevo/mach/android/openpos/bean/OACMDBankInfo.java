/*
 * Has the same shape as the other OACMDBaseBean subclasses, with D holding a BankInfoBean.
 */
package com.ixdevo.mach.android.openpos.bean;

public class OACMDBankInfo extends OACMDBaseBean{
	private BankInfoBean D;

	public BankInfoBean getD() {
		return D;
	}

	public void setD(BankInfoBean data) {
		this.D = data;
	}
	
}
