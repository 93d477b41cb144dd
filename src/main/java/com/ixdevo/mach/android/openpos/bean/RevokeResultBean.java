/*
 * Extends BaseBean with only pinpad_uuid, a plain string that PayResultBean also carries.
 */
package com.ixdevo.mach.android.openpos.bean;

public class RevokeResultBean extends BaseBean {
	private String pinpad_uuid;

	public String getPinpad_uuid() {
		return pinpad_uuid;
	}

	public void setPinpad_uuid(String pinpad_uuid) {
		this.pinpad_uuid = pinpad_uuid;
	}
}
