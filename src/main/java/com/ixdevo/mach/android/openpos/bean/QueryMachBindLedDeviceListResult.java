/*
 * Extends BaseBean with a list of MachBindLedDevieItem entries under query_result, returned as the
 * stored list and null until set.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.List;

public class QueryMachBindLedDeviceListResult extends BaseBean{
	private List<MachBindLedDevieItem> query_result;

	public List<MachBindLedDevieItem> getQuery_result() {
		return query_result;
	}

	public void setQuery_result(List<MachBindLedDevieItem> query_result) {
		this.query_result = query_result;
	}
}
