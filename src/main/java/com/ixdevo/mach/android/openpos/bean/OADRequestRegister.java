/*
 * Holds a registration request as nine String properties with plain accessors and no checks:
 * applicant, user name, mobile, register type, province and city (each as a name plus a number)
 * and address. OADVerifyRegister repeats all nine fields under the same names and adds five more.
 */
package com.ixdevo.mach.android.openpos.bean;

public class OADRequestRegister {

	private String address;
	private String applicant;
	/**
	 * city_name and city_no, and likewise province_name and province_no, are stored separately.
	 * The class does not derive one from the other or check that the city lies in the province.
	 */
	private String city_name;
	private String city_no;
	private String mobile;
	private String province_name;
	private String province_no;
	private String register_type;
	private String user_name;

	public void setApplicant(String applicant) {
		this.applicant = applicant;
	}

	public String getApplicant() {
		return applicant;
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
