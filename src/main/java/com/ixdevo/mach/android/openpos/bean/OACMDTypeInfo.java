/*
 * Extends OACMDBaseBean with a single TypeInfobBean held in D.
 */
package com.ixdevo.mach.android.openpos.bean;

public class OACMDTypeInfo extends OACMDBaseBean {

	private TypeInfobBean D;

	public TypeInfobBean getD() {
		return D;
	}

	public void setD(TypeInfobBean data) {
		this.D = data;
	}
	
}
