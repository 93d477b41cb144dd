/*
 * Extends BaseBean with a list of QueryUserPushInfoResultItemBean entries under query_result,
 * returned as the stored list and null until set.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.List;

public class QueryUserPushInfoResultBean extends BaseBean{
	private List<QueryUserPushInfoResultItemBean> query_result;

	public List<QueryUserPushInfoResultItemBean> getQuery_result() {
		return query_result;
	}

	public void setQuery_result(List<QueryUserPushInfoResultItemBean> query_result) {
		this.query_result = query_result;
	}
	
}
