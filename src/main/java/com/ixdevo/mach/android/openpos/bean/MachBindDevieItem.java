package com.ixdevo.mach.android.openpos.bean;

/**
 * A reader bound to the merchant, from queryMachBindLeposDeviceList: uuid is the reader's SN,
 * pinpad_id the id used to unbind it.
 */
public class MachBindDevieItem {

	private String uuid;
	private String pinpad_id;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getPinpad_id() {
		return pinpad_id;
	}

	public void setPinpad_id(String pinpad_id) {
		this.pinpad_id = pinpad_id;
	}
}
