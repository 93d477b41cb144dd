/*
 * Holds a single public version number, which starts at zero.
 */
package com.fenretix.wyeepay.engine.bean;

public class AppBaseInfo{
	public int version=0;

}
