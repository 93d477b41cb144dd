/*
 * A plain holder of six strings that describes one bank in one city, each as a code and a name.
 * Setters store values without checks, and getters return whatever was last set, or null.
 */
package com.ixdevo.mach.android.openpos.bean;

/**
 * Request data for the branch banks of one bank in one city.
 */
public class OADBranchBank {

	/**
	 * The bank's code, kept with bank_name; nothing links the two, so a caller setting one should
	 * set the other to match.
	 */
	private String bank_name_code;
	private String bank_name;
	/**
	 * A code and name pair again; they are not checked against each other.
	 */
	private String province_no;
	private String province_name;
	/**
	 * The city's code and name, handled like the province pair.
	 */
	private String city_no;
	private String city_name;

	public String getBank_name_code() {
		return bank_name_code;
	}

	public void setBank_name_code(String bank_name_code) {
		this.bank_name_code = bank_name_code;
	}

	public String getBank_name() {
		return bank_name;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public String getProvince_no() {
		return province_no;
	}

	public void setProvince_no(String province_no) {
		this.province_no = province_no;
	}

	public String getProvince_name() {
		return province_name;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	public String getCity_no() {
		return city_no;
	}

	public void setCity_no(String city_no) {
		this.city_no = city_no;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
}
