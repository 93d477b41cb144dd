package com.ixdevo.mach.android.openpos.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The usable pay_config entries and the one payments go to now. The list exists from the start,
 * so callers add to it directly.
 */
public class PayConfigSelectBean {

	private List<PayConfigBean> list = new ArrayList<PayConfigBean>();
	private PayConfigBean nowUsed;

	public List<PayConfigBean> getList() {
		return list;
	}

	public PayConfigBean getNowUsed() {
		return nowUsed;
	}

	public void setNowUsed(PayConfigBean nowUsed) {
		this.nowUsed = nowUsed;
	}
}
