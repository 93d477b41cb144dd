package com.ixdevo.mach.android.openpos.bean;

/**
 * query_result of the card-transfer order queries. No caller reads its fields, so it keeps none.
 */
public class OldCardTranOrderItem {
}
