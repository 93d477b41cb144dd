package com.ixdevo.mach.android.openpos.bean;

import com.google.gson.Gson;

/**
 * Common fields of every JSON reply: error_code ("0" = OK), error_msg and error_tip. Gson builds it
 * for the requests Function2Bean does not list, and ResultModel takes the status from error_code.
 */
public class BaseBean {

	private String error_code;
	private String error_msg;
	private String error_tip;

	public String getError_code() {
		return error_code;
	}

	public void setError_code(String error_code) {
		this.error_code = error_code;
	}

	public String getError_msg() {
		return error_msg;
	}

	public void setError_msg(String error_msg) {
		this.error_msg = error_msg;
	}

	public String getError_tip() {
		return error_tip;
	}

	public void setError_tip(String error_tip) {
		this.error_tip = error_tip;
	}

	/**
	 * Sample reply JSON; subclasses add their own payload.
	 */
	public String createData() {
		BaseBean bean = new BaseBean();
		bean.setError_code("0");
		bean.setError_msg("");
		bean.setError_tip("");
		return new Gson().toJson(bean);
	}
}
