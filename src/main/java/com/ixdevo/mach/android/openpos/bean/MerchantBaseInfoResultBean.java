/*
 * Wraps a single MerchantBaseInfoBean in a field named D, with no other state.
 */
package com.ixdevo.mach.android.openpos.bean;

public class MerchantBaseInfoResultBean {
	private MerchantBaseInfoBean D;

	public MerchantBaseInfoBean getD() {
		return D;
	}

	public void setD(MerchantBaseInfoBean baseInfo) {
		D = baseInfo;
	}
}
