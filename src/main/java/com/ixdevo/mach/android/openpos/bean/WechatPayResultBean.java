/*
 * Extends PayResultBean with a String result code for a WeChat payment, whose possible values are
 * the RESULT_ and WX_RETCODE_ constants below.
 */
package com.ixdevo.mach.android.openpos.bean;

public class WechatPayResultBean extends PayResultBean {
	/**
	 * Codes run from "0" to "9". Writing the comparison as RESULT_PAY_OK.equals(result) gives
	 * false for a null result instead of throwing.
	 */
	public final static String RESULT_INIT = "0"; //初始化
	public final static String RESULT_SCAN_OK = "1";//扫码成功
	public final static String RESULT_PAY_OK = "2";//支付成功
	public final static String RESULT_CODE_TIMEOUT = "3";//支付超时
	//用户支付中
	public final static String WX_RETCODE_USERPAYING = "4";
	//未支付
	public final static String WX_RETCODE_NOTPAY= "5";
	//已关闭
	public final static String WX_RETCODE_CLOSED = "6";
	public final static String WX_RETCODE_REVOKED  = "7";//已撤销
	public final static String WX_RETCODE_PAYERROR = "8";//支付失败
	public final static String WX_RETCODE_NOPAY = "9";//未支付
	
	private String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
	
	


}
