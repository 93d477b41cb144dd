/*
 * Extends BaseBean with one OldCardTranOrderItem held in query_result, which is null until
 * setQuery_result is called.
 */
package com.ixdevo.mach.android.openpos.bean;

public class OldQueryCardTransOrderBean extends BaseBean {

	private OldCardTranOrderItem query_result;

	public OldCardTranOrderItem getQuery_result() {
		return query_result;
	}

	public void setQuery_result(OldCardTranOrderItem query_result) {
		this.query_result = query_result;
	}

}
