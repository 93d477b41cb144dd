/*
 * Result bean that adds an order id and two tip strings to BaseBean; Function2Bean uses it for
 * getMachOrderId, getThirdMachOrderId and getWinddorKTVOrderId.
 */
package com.ixdevo.mach.android.openpos.bean;

public class GetMachOrderIdBean extends BaseBean {

	private String pay_order_id;
	/**
	 * The tip message and tip type are both raw strings; this class does not check that they
	 * arrive together.
	 */
	private String unionpay_5command_tip_msg;
	private String unionpay_5command_tip_type;

	public String getPay_order_id() {
		return pay_order_id;
	}

	public void setPay_order_id(String pay_order_id) {
		this.pay_order_id = pay_order_id;
	}

	public String getUnionpay_5command_tip_msg() {
		return unionpay_5command_tip_msg;
	}

	public void setUnionpay_5command_tip_msg(String unionpay_5command_tip_msg) {
		this.unionpay_5command_tip_msg = unionpay_5command_tip_msg;
	}

	public String getUnionpay_5command_tip_type() {
		return unionpay_5command_tip_type;
	}

	public void setUnionpay_5command_tip_type(String unionpay_5command_tip_type) {
		this.unionpay_5command_tip_type = unionpay_5command_tip_type;
	}
}
