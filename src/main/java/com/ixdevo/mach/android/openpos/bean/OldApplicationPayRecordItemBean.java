/*
 * Describes one pay record with thirteen String fields: deduct order and transaction ids, mach_id
 * and mach_order_id, card_id, pay_amount and amount, goods name, detail and provider,
 * application_id and application_user_id, and create_time. All of them are plain properties with
 * no parsing, so amounts and the time stay in whatever text form they arrive in.
 */
package com.ixdevo.mach.android.openpos.bean;

public class OldApplicationPayRecordItemBean {
	/**
	 * The deduct_* ids and the mach_* ids form two independent id pairs, and the bean does not
	 * link or validate them.
	 */
	private String deduct_order_id;
	private String deduct_transaction_id;
	private String mach_id;
	private String mach_order_id;
	private String card_id;
	/**
	 * pay_amount and amount are separate strings, and nothing here computes one from the other or
	 * compares them.
	 */
	private String pay_amount;
	private String amount;
	private String goods_name;
	/**
	 * application_id and application_user_id are held separately, with no check that they belong
	 * together.
	 */
	private String application_id;
	private String application_user_id;
	private String goods_detail;
	private String goods_provider;
	/**
	 * create_time is a String, so comparing or sorting records by it is lexical and depends on the
	 * text format supplied.
	 */
	private String create_time;

	public String getDeduct_order_id() {
		return deduct_order_id;
	}

	public void setDeduct_order_id(String deduct_order_id) {
		this.deduct_order_id = deduct_order_id;
	}

	public String getDeduct_transaction_id() {
		return deduct_transaction_id;
	}

	public void setDeduct_transaction_id(String deduct_transaction_id) {
		this.deduct_transaction_id = deduct_transaction_id;
	}

	public String getMach_id() {
		return mach_id;
	}

	public void setMach_id(String mach_id) {
		this.mach_id = mach_id;
	}

	public String getMach_order_id() {
		return mach_order_id;
	}

	public void setMach_order_id(String mach_order_id) {
		this.mach_order_id = mach_order_id;
	}

	public String getCard_id() {
		return card_id;
	}

	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}

	public String getPay_amount() {
		return pay_amount;
	}

	public void setPay_amount(String pay_amount) {
		this.pay_amount = pay_amount;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getApplication_id() {
		return application_id;
	}

	public void setApplication_id(String application_id) {
		this.application_id = application_id;
	}

	public String getApplication_user_id() {
		return application_user_id;
	}

	public void setApplication_user_id(String application_user_id) {
		this.application_user_id = application_user_id;
	}

	public String getGoods_detail() {
		return goods_detail;
	}

	public void setGoods_detail(String goods_detail) {
		this.goods_detail = goods_detail;
	}

	public String getGoods_provider() {
		return goods_provider;
	}

	public void setGoods_provider(String goods_provider) {
		this.goods_provider = goods_provider;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
