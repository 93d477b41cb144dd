/*
 * Carries a QeuryPCResultBean in D alongside the fields inherited from OACMDBaseBean.
 */
package com.ixdevo.mach.android.openpos.bean;

public class OACMDProvinceCity extends OACMDBaseBean {
	private QeuryPCResultBean D;

	public QeuryPCResultBean getD() {
		return D;
	}

	public void setD(QeuryPCResultBean data) {
		this.D = data;
	}
}
