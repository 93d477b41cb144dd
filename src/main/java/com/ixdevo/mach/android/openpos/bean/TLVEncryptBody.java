/*
 * TLV subclass whose constructor only assigns its own fixed tag t.
 */
package com.ixdevo.mach.android.openpos.bean;

public class TLVEncryptBody extends TLV{
	public TLVEncryptBody()
	{
		t = 0xF0000070;
	}
	
}
