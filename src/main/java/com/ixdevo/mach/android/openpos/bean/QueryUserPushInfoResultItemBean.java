/*
 * One notice as four strings with no parsing or checks. Gson or a caller fills it, and a field
 * missing from the JSON stays null.
 */
package com.ixdevo.mach.android.openpos.bean;

/**
 * One pushed notice in query_result of the queryUserPushInfo reply.
 */
public class QueryUserPushInfoResultItemBean {

	private String title;
	private String body;
	/**
	 * The time is kept as the reply's text, not as a date.
	 */
	private String create_time;
	/**
	 * Stored as given; this bean does not interpret it.
	 */
	private String action;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}
}
