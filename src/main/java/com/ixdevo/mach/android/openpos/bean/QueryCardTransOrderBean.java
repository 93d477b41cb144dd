/*
 * Extends BaseBean with a single OldCardTranOrderItem as query_result, not a list, stored and
 * returned as is.
 */
package com.ixdevo.mach.android.openpos.bean;

public class QueryCardTransOrderBean extends BaseBean {
	private OldCardTranOrderItem query_result;

	public OldCardTranOrderItem getQuery_result() {
		return query_result;
	}

	public void setQuery_result(OldCardTranOrderItem query_result) {
		this.query_result = query_result;
	}
}
