/*
 * Result bean for a card consume list that adds a page count, a total and a list of
 * VerificationBean records to BaseBean, and turns the page count into an int on demand.
 */
package com.ixdevo.mach.android.openpos.bean;

import android.text.TextUtils;

import java.util.ArrayList;

public class CardConsumeListBean extends BaseBean {
	/**
	 * 总页数
	 */
	private String page_count;
	/**
	 * 总条数
	 */
	private String total;
	/**
	 * 刷卡明细记录
	 */
	private ArrayList<VerificationBean> cardrecords;

	public void setPage_count(String page_count) {
		this.page_count = page_count;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getTotal() {
		return total;
	}

	public void setCardrecords(ArrayList<VerificationBean> cardrecords) {
		this.cardrecords = cardrecords;
	}

	public ArrayList<VerificationBean> getCardrecords() {
		return cardrecords;
	}

	/**
	 * Returns 0 when page_count is null, empty or not an integer; for example "3" gives 3, while
	 * "3.0" gives 0 because parseInt rejects the decimal.
	 */
	public int getPageTotalNum() {
		int r = 0;
		// TextUtils.isEmpty covers both null and "", so parseInt never sees null here.
		if (!TextUtils.isEmpty(page_count)) {
			try {
				r = Integer.parseInt(page_count);
			} catch (Exception e) {
			}
		}

		return r;
	}
}
