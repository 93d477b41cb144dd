/*
 * Extends ResultResponse with a UserDetailsInfo payload, which stays null until assigned.
 */
package com.fenretix.wyeepay.engine.data.user.bean;

import com.fenretix.wyeepay.engine.bean.ResultResponse;

public class UserDetailsResponse extends ResultResponse
{
	public UserDetailsInfo detailsInfo;
}
