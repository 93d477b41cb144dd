/*
 * Extends BaseBean with a list of MachBindDevieItem entries under query_result;
 * QueryMachBindLedDeviceListResult has the same shape for LED items.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.List;

public class QueryMachBindDeviceListResult extends BaseBean{
	private List<MachBindDevieItem> query_result;

	public List<MachBindDevieItem> getQuery_result() {
		return query_result;
	}

	public void setQuery_result(List<MachBindDevieItem> query_result) {
		this.query_result = query_result;
	}
}
