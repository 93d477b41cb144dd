/*
 * Holds a count of paying orders and a flag saying whether any exist, both as strings on top of
 * BaseBean. The flag's "1" value matches IS_O2O_New_ORDER_FLAG.
 */
package com.ixdevo.mach.android.openpos.bean;

public class O2OOrderNumberInfo extends BaseBean {
	
	//是否存在待支付的O2O订单
	public static final String IS_O2O_New_ORDER_FLAG = "1";
	
	/**
	 * The count is never checked against the flag field, and nothing here keeps the two
	 * consistent.
	 */
	private String deal_merchant_paying_num;
	
	//1表示有,0表示无
	private String deal_merchant_paying_num_flag;
	
	public String getDeal_merchant_paying_num() {
		return deal_merchant_paying_num;
	}
	public void setDeal_merchant_paying_num(String deal_merchant_paying_num) {
		this.deal_merchant_paying_num = deal_merchant_paying_num;
	}
	public String getDeal_merchant_paying_num_flag() {
		return deal_merchant_paying_num_flag;
	}
	public void setDeal_merchant_paying_num_flag(
			String deal_merchant_paying_num_flag) {
		this.deal_merchant_paying_num_flag = deal_merchant_paying_num_flag;
	}
	
	
	
	
}
