/*
 * Adds field D of type MerchantBaseInfoBean to the fields inherited from OACMDBaseBean, storing
 * the reference as given.
 */
package com.ixdevo.mach.android.openpos.bean;

public class OACMDMerchantBaseInfo extends OACMDBaseBean {
	private MerchantBaseInfoBean D;

	public MerchantBaseInfoBean getD() {
		return D;
	}

	public void setD(MerchantBaseInfoBean data) {
		this.D = data;
	}
}
