/*
 * Extends BaseBean with a single list of OldApplicationPayRecordItemBean records. The list is
 * stored and returned by reference and stays null until it is set.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.List;

public class OldApplicationPayRecordBean extends BaseBean {

	private List<OldApplicationPayRecordItemBean> pay_records;

	public List<OldApplicationPayRecordItemBean> getPay_records() {
		return pay_records;
	}

	public void setPay_records(List<OldApplicationPayRecordItemBean> pay_records) {
		this.pay_records = pay_records;
	}

}
