/*
 * TLV subclass whose constructor only sets tag t to its own constant.
 */
package com.ixdevo.mach.android.openpos.bean;

public class TLVBytes extends TLV{
	public TLVBytes()
	{
		t = 0xF0000040;
	}
}
