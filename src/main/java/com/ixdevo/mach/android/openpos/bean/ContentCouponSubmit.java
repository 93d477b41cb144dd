/*
 * Carries five public String fields with capitalised names and no accessors, so callers read and
 * write them directly.
 */
package com.ixdevo.mach.android.openpos.bean;

public class ContentCouponSubmit {
	public String Coupon;
	public String Comment;
	public String Name;
	public String Addr;
	public String Tel;
}
