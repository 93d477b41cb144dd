/*
 * Has three String properties, user_name, mobile and is_verify, with plain accessors. The same
 * three names recur in OADVerifyRegister and OADMerchantBaseInfo.
 */
package com.ixdevo.mach.android.openpos.bean;

public class OADRequestVerifyCode {

	private String user_name;
	private String mobile;
	private String is_verify;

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

	public void setIs_verify(String is_verify) {
		this.is_verify = is_verify;
	}

	public String getIs_verify() {
		return is_verify;
	}
}
