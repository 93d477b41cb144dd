/*
 * Holds the login identity fields, each defaulting to an empty string instead of null.
 */
package com.fenretix.wyeepay.engine.data.user.bean;

public class UserAccountInfo {

	/**
	 * 用户名
	 */
	public String userName = "";
	/**
	 * 令牌
	 */
	public String tokenId = "";
	/**
	 * 用户设备号
	 */
	public String uniqueDeviceId = "";

}
