/*
 * Holds five counters as strings (shake persons, shake count, click persons, click count and a
 * shake persons total) alongside whatever BaseBean provides. Each has a plain setter and getter
 * with no parsing, so a counter can be null or non-numeric and is returned exactly as set.
 */
package com.ixdevo.mach.android.openpos.bean;

public class MonitorInfoBean extends BaseBean {
	private String shake_persons;
	private String shake_count;
	private String click_persons;
	private String click_count;
	private String shake_persons_total;

	
	public void setShake_persons(String shake_persons) {
		this.shake_persons = shake_persons;
	}

	public String getShake_persons() {
		return shake_persons;
	}


	public void setShake_count(String shake_count) {
		this.shake_count = shake_count;
	}

	public String getShake_count() {
		return shake_count;
	}


	public void setClick_persons(String click_persons) {
		this.click_persons = click_persons;
	}

	public String getClick_persons() {
		return click_persons;
	}


	public void setClick_count(String click_count) {
		this.click_count = click_count;
	}

	public String getClick_count() {
		return click_count;
	}


	public void setShake_persons_total(String shake_persons_total) {
		this.shake_persons_total = shake_persons_total;
	}

	public String getShake_persons_total() {
		return shake_persons_total;
	}

}
