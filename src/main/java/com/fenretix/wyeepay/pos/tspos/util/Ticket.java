/*
 * Plain data holder with eleven string fields. They are filled through the full constructor or one
 * at a time through setters and read back through matching getters. No value is checked or
 * formatted.
 */
package com.fenretix.wyeepay.pos.tspos.util;

public class Ticket {
	// 打印收银小票javabeen

	public String name_txt;
	/**
	 * name_txt is public while these are private, so only name_txt can be written without its
	 * setter.
	 */
	private String num_tv;
	private String device_tv;
	private String op_tv;
	private String car_tv;
	private String type_tv;
	private String pi_tv;
	private String piao_tv;
	private String time_tv;
	private String can_tv;
	private String price_tv;

	/**
	 * Arguments are assigned in field order. All eleven are strings, so the compiler cannot catch
	 * two arguments swapped by the caller.
	 */
	public Ticket(String name_txt, String num_tv, String device_tv,
			String op_tv, String car_tv, String type_tv, String pi_tv,
			String piao_tv, String time_tv, String can_tv, String price_tv) {

		this.name_txt = name_txt;
		this.num_tv = num_tv;
		this.device_tv = device_tv;
		this.op_tv = op_tv;
		this.car_tv = car_tv;
		this.type_tv = type_tv;
		this.pi_tv = pi_tv;
		this.piao_tv = piao_tv;
		this.time_tv = time_tv;
		this.can_tv = can_tv;
		this.price_tv = price_tv;
	}

	/**
	 * Leaves every field null until a setter is called.
	 */
	public Ticket() {

	}

	/**
	 * Every getter returns null for a field that was never set.
	 */
	public String getName_txt() {
		return name_txt;
	}

	public void setName_txt(String name_txt) {
		this.name_txt = name_txt;
	}

	public String getNum_tv() {
		return num_tv;
	}

	public void setNum_tv(String num_tv) {
		this.num_tv = num_tv;
	}

	public String getDevice_tv() {
		return device_tv;
	}

	public void setDevice_tv(String device_tv) {
		this.device_tv = device_tv;
	}

	public String getOp_tv() {
		return op_tv;
	}

	public void setOp_tv(String op_tv) {
		this.op_tv = op_tv;
	}

	public String getCar_tv() {
		return car_tv;
	}

	public void setCar_tv(String car_tv) {
		this.car_tv = car_tv;
	}

	public String getType_tv() {
		return type_tv;
	}

	public void setType_tv(String type_tv) {
		this.type_tv = type_tv;
	}

	public String getPi_tv() {
		return pi_tv;
	}

	public void setPi_tv(String pi_tv) {
		this.pi_tv = pi_tv;
	}

	public String getPiao_tv() {
		return piao_tv;
	}

	public void setPiao_tv(String piao_tv) {
		this.piao_tv = piao_tv;
	}

	public String getTime_tv() {
		return time_tv;
	}

	public void setTime_tv(String time_tv) {
		this.time_tv = time_tv;
	}

	public String getCan_tv() {
		return can_tv;
	}

	public void setCan_tv(String can_tv) {
		this.can_tv = can_tv;
	}

	public String getPrice_tv() {
		return price_tv;
	}

	public void setPrice_tv(String price_tv) {
		this.price_tv = price_tv;
	}

}
