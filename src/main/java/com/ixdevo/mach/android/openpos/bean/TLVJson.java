/*
 * TLV subclass whose constructor only sets tag t to its fixed constant.
 */
package com.ixdevo.mach.android.openpos.bean;

public class TLVJson extends TLV{
	public TLVJson()
	{
		t = 0xF0000030;
	}
}
