/*
 * Interface with one method that passes a pair of result strings to whichever class implements it.
 */
package com.ixdevo.mach.android.util;

public interface IxdevoTrans {
	/**
	 * 发磁卡回执给服务器
	 */
	public void upLoadDownCardResult(String rvPrivate,String rvPublic);
}
