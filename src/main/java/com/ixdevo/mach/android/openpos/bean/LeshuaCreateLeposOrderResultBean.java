/*
 * Holds a merchant id and a payment order id as Strings, set and read through plain accessors with
 * no checks.
 */
package com.ixdevo.mach.android.openpos.bean;

// 乐刷pos返回的数据
public class LeshuaCreateLeposOrderResultBean extends BaseBean{
	private String merchant_id;
	private String payorder_id;
	
	public String getMerchant_id() {
		return merchant_id;
	}
	public void setMerchant_id(String merchant_id) {
		this.merchant_id = merchant_id;
	}
	public String getPayorder_id() {
		return payorder_id;
	}
	public void setPayorder_id(String payorder_id) {
		this.payorder_id = payorder_id;
	}
	
}
