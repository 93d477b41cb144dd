/*
 * Holds a user's profile and shop details as strings; every field defaults to an empty string, so
 * readers get "" rather than null for any value never set.
 */
package com.fenretix.wyeepay.engine.data.user.bean;

public class UserDetailsInfo {
	/**
	 * id
	 */
	public String id = "";
	/**
	 * 头像地址
	 */
	public String userPhotoPath = "";
	/**
	 * 用户账户名
	 */
	public String accountName = "";
	/**
	 * 用户姓名 
	 */
	public String name = "";
	/**
	 * 手机号
	 */
	public String phone = "";
	/**
	 * 用户身份证号
	 */
	public String cardId = "";
	/**
	 * 用户邮箱
	 */
	public String mail = "";
	/**
	 * 用户生日
	 */
	public String birthday = "";
	/**
	 * 商户名称
	 */
	public String shopName = "";
	/**
	 * 商户描述
	 */
	public String shopDescription = "";
	/**
	 * 商户收款码地址
	 */
	public String shopPhotoPath = "";
}
