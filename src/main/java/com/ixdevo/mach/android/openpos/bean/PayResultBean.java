/*
 * Extends BaseBean with a flat set of payment result strings: card details, transaction
 * identifiers and amount, merchant and pinpad identifiers, and three cups_* fields. Every field is
 * a String with a getter and setter that store and return it untouched, with no parsing,
 * validation or default, so any field stays null until set.
 */
package com.ixdevo.mach.android.openpos.bean;

public class PayResultBean extends BaseBean {
	/**
	 * RevokeResultBean also carries pinpad_uuid as its only field; both keep it as an opaque
	 * string.
	 */
	private String pinpad_uuid;
	private String pay_order_id;
	private String card_id;
	private String card_type;
	private String card_valid;
	private String card_bank;
	/**
	 * The time is stored as given, with no date parsing or time zone handling.
	 */
	private String transaction_time;
	private String transaction_id;
	/**
	 * The amount is kept as text, so callers must parse it; no unit or format is enforced here.
	 */
	private String transaction_amount;
	private String merchant_id;
	private String pinpad_id;
	private String reference_number;
	private String authorize_code;
	/**
	 * This is held as one string value, and the bean does not split or interpret its contents.
	 */
	private String ic_field_55;
	private String owner_name;
	private String income_bank_id;
	/**
	 * trans_seq and transaction_id are separate fields, and nothing here links or checks them
	 * against each other.
	 */
	private String trans_seq;
	/**
	 * merchant_number sits alongside merchant_id; both are independent strings with no consistency
	 * check.
	 */
	private String merchant_number;

	/**
	 * The three cups_* fields are independent, so any of them may be null while the others are
	 * set.
	 */
	private String cups_flag;
	private String cups_merchant_id;
	private String cups_merchant_name;

	public String getPinpad_uuid() {
		return pinpad_uuid;
	}

	/**
	 * Setters accept null and overwrite the field without checks.
	 */
	public void setPinpad_uuid(String pinpad_uuid) {
		this.pinpad_uuid = pinpad_uuid;
	}

	public String getPay_order_id() {
		return pay_order_id;
	}

	public void setPay_order_id(String pay_order_id) {
		this.pay_order_id = pay_order_id;
	}

	public String getCard_id() {
		return card_id;
	}

	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}

	public String getCard_type() {
		return card_type;
	}

	public void setCard_type(String card_type) {
		this.card_type = card_type;
	}

	public String getCard_valid() {
		return card_valid;
	}

	public void setCard_valid(String card_valid) {
		this.card_valid = card_valid;
	}

	public String getCard_bank() {
		return card_bank;
	}

	public void setCard_bank(String card_bank) {
		this.card_bank = card_bank;
	}

	public String getTransaction_time() {
		return transaction_time;
	}

	public void setTransaction_time(String transaction_time) {
		this.transaction_time = transaction_time;
	}

	public String getTransaction_id() {
		return transaction_id;
	}

	public void setTransaction_id(String transaction_id) {
		this.transaction_id = transaction_id;
	}

	public String getTransaction_amount() {
		return transaction_amount;
	}

	public void setTransaction_amount(String transaction_amount) {
		this.transaction_amount = transaction_amount;
	}

	public String getMerchant_id() {
		return merchant_id;
	}

	public void setMerchant_id(String merchant_id) {
		this.merchant_id = merchant_id;
	}

	public String getPinpad_id() {
		return pinpad_id;
	}

	public void setPinpad_id(String pinpad_id) {
		this.pinpad_id = pinpad_id;
	}

	public String getReference_number() {
		return reference_number;
	}

	public void setReference_number(String reference_number) {
		this.reference_number = reference_number;
	}

	public String getAuthorize_code() {
		return authorize_code;
	}

	public void setAuthorize_code(String authorize_code) {
		this.authorize_code = authorize_code;
	}

	public String getIc_field_55() {
		return ic_field_55;
	}

	public void setIc_field_55(String ic_field_55) {
		this.ic_field_55 = ic_field_55;
	}

	public String getOwner_name() {
		return owner_name;
	}

	public void setOwner_name(String owner_name) {
		this.owner_name = owner_name;
	}

	public String getIncome_bank_id() {
		return income_bank_id;
	}

	public void setIncome_bank_id(String income_bank_id) {
		this.income_bank_id = income_bank_id;
	}

	public String getTrans_seq() {
		return trans_seq;
	}

	public void setTrans_seq(String trans_seq) {
		this.trans_seq = trans_seq;
	}

	public String getMerchant_number() {
		return merchant_number;
	}

	public void setMerchant_number(String merchant_number) {
		this.merchant_number = merchant_number;
	}

	public String getCups_flag() {
		return cups_flag;
	}

	public void setCups_flag(String cups_flag) {
		this.cups_flag = cups_flag;
	}

	public String getCups_merchant_id() {
		return cups_merchant_id;
	}

	public void setCups_merchant_id(String cups_merchant_id) {
		this.cups_merchant_id = cups_merchant_id;
	}

	public String getCups_merchant_name() {
		return cups_merchant_name;
	}

	public void setCups_merchant_name(String cups_merchant_name) {
		this.cups_merchant_name = cups_merchant_name;
	}
}
