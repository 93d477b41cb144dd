/*
 * Carries per-order and per-month maximum amounts for credit and debit cards, plus the current
 * credit card amount, on top of what BaseBean provides. Each value is a String that is read and
 * written through its own getter and setter, and no state is shared between them.
 */
package com.ixdevo.mach.android.openpos.bean;

public class MachInfoBean extends BaseBean{
	private String credit_order_max_amount;
	private String credit_month_max_amount;
	private String debit_order_max_amount;
	private String debit_month_max_amount;
	/**
	 * Nothing here parses, range-checks or defaults these values, so a null or non-numeric amount
	 * is returned exactly as it was set.
	 */
	private String credit_card_current_amount;
	
	public String getCredit_order_max_amount() {
		return credit_order_max_amount;
	}
	public void setCredit_order_max_amount(String credit_order_max_amount) {
		this.credit_order_max_amount = credit_order_max_amount;
	}
	public String getCredit_month_max_amount() {
		return credit_month_max_amount;
	}
	public void setCredit_month_max_amount(String credit_month_max_amount) {
		this.credit_month_max_amount = credit_month_max_amount;
	}
	public String getDebit_order_max_amount() {
		return debit_order_max_amount;
	}
	public void setDebit_order_max_amount(String debit_order_max_amount) {
		this.debit_order_max_amount = debit_order_max_amount;
	}
	public String getDebit_month_max_amount() {
		return debit_month_max_amount;
	}
	public void setDebit_month_max_amount(String debit_month_max_amount) {
		this.debit_month_max_amount = debit_month_max_amount;
	}
	public String getCredit_card_current_amount() {
		return credit_card_current_amount;
	}
	public void setCredit_card_current_amount(String credit_card_current_amount) {
		this.credit_card_current_amount = credit_card_current_amount;
	}
}
