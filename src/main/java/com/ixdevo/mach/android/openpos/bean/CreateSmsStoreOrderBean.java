package com.ixdevo.mach.android.openpos.bean;

/**
 * A reply Function2Bean maps a request to; only its error fields are read.
 */
public class CreateSmsStoreOrderBean extends BaseBean {
}
