/*
 * Event codes sit above a base of 6 shifted left by 8, which is 1536, and add small offsets to it.
 */
package com.fenretix.wyeepay.activity.base;

public class UIEventDef {
	private final static int EVT_SHIFT 		  = 8;
	private final static int EVENT_KIND_UI    = 6;
	public final static int BASE_EVENT_CODE   = (EVENT_KIND_UI << EVT_SHIFT);
	/**
	 * 主要为token过期 及单点登录的 提示
	 */
	public static final int EVENT_ACCOUNT_FAILURE_CODE = (BASE_EVENT_CODE + 1);
	public static final int EVENT_VERSION_UPDATE = (BASE_EVENT_CODE + 3);
}
