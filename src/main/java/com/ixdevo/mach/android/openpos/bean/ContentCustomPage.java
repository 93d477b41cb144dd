/*
 * Wraps one ContentCustomPageSubmit in a public field named Content, which is null until assigned.
 */
package com.ixdevo.mach.android.openpos.bean;

public class ContentCustomPage {
	public ContentCustomPageSubmit Content;
}
