package com.ixdevo.mach.android.openpos.bean;

/**
 * An element of merchant_type in TypeInfobBean. No caller reads its fields, so it keeps none.
 */
public class MerchantTypeBean {
}
