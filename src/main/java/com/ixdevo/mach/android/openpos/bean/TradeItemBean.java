package com.ixdevo.mach.android.openpos.bean;

/**
 * An element of trade_list in TypeInfobBean. No caller reads its fields, so it keeps none.
 */
public class TradeItemBean {
}
