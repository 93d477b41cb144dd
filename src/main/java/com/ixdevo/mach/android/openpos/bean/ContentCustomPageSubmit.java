/*
 * Carries a single public String field, LinkURL, which is read and written directly with no
 * accessors.
 */
package com.ixdevo.mach.android.openpos.bean;

public class ContentCustomPageSubmit {
	public  String LinkURL;
}
