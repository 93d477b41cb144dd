package com.ixdevo.mach.android.openpos.bean;

/**
 * Request data naming a merchant user by user name and mobile.
 */
public class OADUserBean {

	private String user_name;
	private String mobile;

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
