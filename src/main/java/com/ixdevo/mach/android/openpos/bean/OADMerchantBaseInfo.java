/*
 * Collects a merchant's registration profile as thirty-two String fields with plain getters and
 * setters: applicant and login details, contact data, location, license and idcard numbers, trade
 * and category, and the settlement bank account. No setter trims, checks or converts its input,
 * and null is accepted everywhere, so completeness and format depend on the code that fills the
 * bean. Several values come as a display name plus a code or id in separate fields, and the class
 * never keeps such a pair in step. The fields are declared in alphabetical order, but the
 * accessors follow a different order, so look members up by name.
 */
package com.ixdevo.mach.android.openpos.bean;

public class OADMerchantBaseInfo {
	private String address;
	private String agent_id;
	private String applicant;
	private String bank_account;
	/**
	 * bank_account_type_id and bank_account_type_name are independent strings, so setting one
	 * leaves the other unchanged.
	 */
	private String bank_account_type_id;
	private String bank_account_type_name;
	/**
	 * The bank location comes as name and code pairs: bank_area, bank_city, bank_branch and
	 * bank_name each have a matching _code field. The merchant's own province and city further
	 * down have no code fields.
	 */
	private String bank_area;
	private String bank_area_code;
	private String bank_branch;
	private String bank_branch_code;
	private String bank_city;
	private String bank_city_code;
	private String bank_holder;
	private String bank_name;
	private String bank_name_code;
	/**
	 * category_id with category_name, and merchant_type_id with merchant_type_name, follow the
	 * same id-plus-name pattern, with no link kept between the two halves.
	 */
	private String category_id;
	private String category_name;
	private String city;
	private String email;
	private String idcard;
	/**
	 * is_verify and verify_code are plain strings like the rest. OADRequestVerifyCode and
	 * OADVerifyRegister carry fields with the same names.
	 */
	private String is_verify;
	private String license;
	private String merchant_name;
	private String merchant_type_id;
	private String merchant_type_name;
	private String mobile;
	private String operator_id;
	private String province;
	/**
	 * trade and trade_parent are stored side by side, and nothing here checks that one belongs
	 * under the other.
	 */
	private String trade;
	private String trade_parent;
	/**
	 * user_name, mobile, applicant, agent_id and operator_id also appear in OADVerifyRegister
	 * under identical names.
	 */
	private String user_name;
	private String verify_code;

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setIs_verify(String is_verify) {
		this.is_verify = is_verify;
	}

	public String getIs_verify() {
		return is_verify;
	}

	public void setVerify_code(String verify_code) {
		this.verify_code = verify_code;
	}

	public String getVerify_code() {
		return verify_code;
	}

	public String getBank_branch_code() {
		return bank_branch_code;
	}

	public void setBank_branch_code(String bank_branch_code) {
		this.bank_branch_code = bank_branch_code;
	}

	public String getLicense() {
		return license;
	}

	public void setLicense(String license) {
		this.license = license;
	}

	public String getOperator_id() {
		return operator_id;
	}

	public void setOperator_id(String operator_id) {
		this.operator_id = operator_id;
	}

	public String getAgent_id() {
		return agent_id;
	}

	public void setAgent_id(String agent_id) {
		this.agent_id = agent_id;
	}

	public String getBank_holder() {
		return bank_holder;
	}

	public void setBank_holder(String bank_holder) {
		this.bank_holder = bank_holder;
	}

	public String getBank_name() {
		return bank_name;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public String getBank_name_code() {
		return bank_name_code;
	}

	public void setBank_name_code(String bank_name_code) {
		this.bank_name_code = bank_name_code;
	}

	public String getBank_area() {
		return bank_area;
	}

	public void setBank_area(String bank_area) {
		this.bank_area = bank_area;
	}

	public String getBank_area_code() {
		return bank_area_code;
	}

	public void setBank_area_code(String bank_area_code) {
		this.bank_area_code = bank_area_code;
	}

	public String getBank_city() {
		return bank_city;
	}

	public void setBank_city(String bank_city) {
		this.bank_city = bank_city;
	}

	public String getBank_city_code() {
		return bank_city_code;
	}

	public void setBank_city_code(String bank_city_code) {
		this.bank_city_code = bank_city_code;
	}

	public String getBank_branch() {
		return bank_branch;
	}

	public void setBank_branch(String bank_branch) {
		this.bank_branch = bank_branch;
	}

	public String getBank_account_type_name() {
		return bank_account_type_name;
	}

	public void setBank_account_type_name(String bank_account_type_name) {
		this.bank_account_type_name = bank_account_type_name;
	}

	public String getBank_account_type_id() {
		return bank_account_type_id;
	}

	public void setBank_account_type_id(String bank_account_type_id) {
		this.bank_account_type_id = bank_account_type_id;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getTrade() {
		return trade;
	}

	public void setTrade(String trade) {
		this.trade = trade;
	}

	public String getTrade_parent() {
		return trade_parent;
	}

	public void setTrade_parent(String trade_parent) {
		this.trade_parent = trade_parent;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBank_account() {
		return bank_account;
	}

	public void setBank_account(String bank_account) {
		this.bank_account = bank_account;
	}

	public String getMerchant_name() {
		return merchant_name;
	}

	public void setMerchant_name(String merchant_name) {
		this.merchant_name = merchant_name;
	}

	public String getMerchant_type_id() {
		return merchant_type_id;
	}

	public void setMerchant_type_id(String merchant_type_id) {
		this.merchant_type_id = merchant_type_id;
	}

	public String getMerchant_type_name() {
		return merchant_type_name;
	}

	public void setMerchant_type_name(String merchant_type_name) {
		this.merchant_type_name = merchant_type_name;
	}

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getCategory_name() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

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

	public String getApplicant() {
		return applicant;
	}

	public void setApplicant(String applicant) {
		this.applicant = applicant;
	}
}
