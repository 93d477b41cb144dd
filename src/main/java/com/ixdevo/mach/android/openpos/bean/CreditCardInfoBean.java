/*
 * Plain bean of five String fields with getters and setters; unlike the result beans it extends
 * nothing, and Function2Bean does not map any function to it.
 */
package com.ixdevo.mach.android.openpos.bean;

public class CreditCardInfoBean {
	private String bank_code;
	private String bank_phoneNum;
	private String card_bank;
	/**
	 * Kept as a String, so any leading zeros survive and no numeric limit applies.
	 */
	private String card_id;
	/**
	 * The state is held as text; nothing here interprets or limits its values.
	 */
	private String card_state;

	public String getBank_code() {
		return bank_code;
	}

	public void setBank_code(String bank_code) {
		this.bank_code = bank_code;
	}

	public String getBank_phoneNum() {
		return bank_phoneNum;
	}

	public void setBank_phoneNum(String bank_phoneNum) {
		this.bank_phoneNum = bank_phoneNum;
	}

	public String getCard_bank() {
		return card_bank;
	}

	public void setCard_bank(String card_bank) {
		this.card_bank = card_bank;
	}

	public String getCard_id() {
		return card_id;
	}

	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}

	public String getCard_state() {
		return card_state;
	}

	public void setCard_state(String card_state) {
		this.card_state = card_state;
	}
}
