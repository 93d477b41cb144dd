/*
 * Login result extending ResultResponse with token, client and device ids, each defaulting to an
 * empty string.
 */
package com.fenretix.wyeepay.engine.data.user.bean;

import com.fenretix.wyeepay.engine.bean.ResultResponse;

public class UserLoginResponse extends ResultResponse{
	/**
	 * 用户令牌id
	 */
	public String tokenId = "";
	
	/**
	 * 用户 clientId id
	 */
	
	public String clientId = "";
	
	/**
	 * 用户设备号
	 */
	public String uniqueDeviceId = "";
}
