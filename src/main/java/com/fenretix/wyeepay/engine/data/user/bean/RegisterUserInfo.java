/*
 * Plain holder for merchant registration details; unlike the other user beans here, its fields
 * have no initializer and start out null.
 */
package com.fenretix.wyeepay.engine.data.user.bean;

public class RegisterUserInfo {
	/**
	 * 商户名称
	 */
	public String companyName;
	/**
	 * 省
	 */
	public String province;
	/**
	 * 市
	 */
	public String region;
	/**
	 * 商户电话
	 */
	public String contactPhone;
	/**
	 * 个人或公司地址
	 */
	public String website;
	/**
	 * 联系人姓名
	 */
	public String contactName;
	/**
	 * 推荐人名称
	 */
	public String recommendPeople;
}
