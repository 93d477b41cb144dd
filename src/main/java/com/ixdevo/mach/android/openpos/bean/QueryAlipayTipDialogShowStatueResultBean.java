/*
 * Extends BaseBean with a show flag and two fee rates, all kept as strings.
 */
package com.ixdevo.mach.android.openpos.bean;

public class QueryAlipayTipDialogShowStatueResultBean extends BaseBean{
	/**
	 * Callers can compare show_flag against these values. The class does no comparison itself, so
	 * a caller must handle any other value or null.
	 */
	public final static String FLAG_SHOW = "1";
	public final static String FLAG_HIDE = "0";
	private String show_flag;
	private String alipay_fee_rate;
	private String wechat_fee_rate;
	
	public String getShow_flag() {
		return show_flag;
	}
	public void setShow_flag(String show_flag) {
		this.show_flag = show_flag;
	}
	public String getAlipay_fee_rate() {
		return alipay_fee_rate;
	}
	public void setAlipay_fee_rate(String alipay_fee_rate) {
		this.alipay_fee_rate = alipay_fee_rate;
	}
	public String getWechat_fee_rate() {
		return wechat_fee_rate;
	}
	public void setWechat_fee_rate(String wechat_fee_rate) {
		this.wechat_fee_rate = wechat_fee_rate;
	}
	
}
