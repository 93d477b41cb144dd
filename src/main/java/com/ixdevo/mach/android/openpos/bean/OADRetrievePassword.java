/*
 * Groups mobile, user_name, verify_code and new_passwd as four String properties with plain
 * accessors. new_passwd is held exactly as it was passed in, and nothing in the class transforms
 * or clears it.
 */
package com.ixdevo.mach.android.openpos.bean;

public class OADRetrievePassword {

	private String mobile;
	private String new_passwd;
	private String user_name;
	private String verify_code;

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMobile() {
		return mobile;
	}

	public void setVerify_code(String verify_code) {
		this.verify_code = verify_code;
	}

	public String getVerify_code() {
		return verify_code;
	}

	public void setNew_passwd(String new_passwd) {
		this.new_passwd = new_passwd;
	}

	public String getNew_passwd() {
		return new_passwd;
	}
}
