/*
 * Holds the fourteen String fields of a registration verification: the nine fields of
 * OADRequestRegister plus agent_id, operator_id, user_password, verify_code and is_verify. Every
 * setter stores its argument as given, with no trimming, checks or null handling, and the class
 * has no logic beyond its accessors.
 */
package com.ixdevo.mach.android.openpos.bean;

public class OADVerifyRegister {

	private String address;

	private String agent_id;
	private String applicant;
	/**
	 * Province and city each come as a name and a number in separate fields, set independently of
	 * each other.
	 */
	private String city_name;
	private String city_no;
	private String operator_id;
	private String province_name;
	private String province_no;
	private String register_type;
	private String user_name;
	/**
	 * user_password is kept exactly as it was passed in, and nothing in the class transforms or
	 * clears it.
	 */
	private String user_password;
	/**
	 * verify_code and is_verify are independent strings, and the class does not relate the
	 * presence of a code to the is_verify value.
	 */
	private String verify_code;
	private String mobile;
	private String is_verify;

	public void setIs_verify(String is_verify) {
		this.is_verify = is_verify;
	}

	public String getIs_verify() {
		return is_verify;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setOperator_id(String operator_id) {
		this.operator_id = operator_id;
	}

	public String getOperator_id() {
		return operator_id;
	}

	public void setAgent_id(String agent_id) {
		this.agent_id = agent_id;
	}

	public String getAgent_id() {
		return agent_id;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_no(String city_no) {
		this.city_no = city_no;
	}

	public String getCity_no() {
		return city_no;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	public String getProvince_name() {
		return province_name;
	}

	public void setProvince_no(String province_no) {
		this.province_no = province_no;
	}

	public String getProvince_no() {
		return province_no;
	}

	public void setUser_password(String user_password) {
		this.user_password = user_password;
	}

	public String getUser_password() {
		return user_password;
	}

	public void setApplicant(String applicant) {
		this.applicant = applicant;
	}

	public String getApplicant() {
		return applicant;
	}

	public void setVerify_code(String verify_code) {
		this.verify_code = verify_code;
	}

	public String getVerify_code() {
		return verify_code;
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

	public void setRegister_type(String register_type) {
		this.register_type = register_type;
	}

	public String getRegister_type() {
		return register_type;
	}
}
