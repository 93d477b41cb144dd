package com.ixdevo.mach.android.openpos.bean;

/**
 * An element of province_city in the province/city reply. No caller reads its fields, so it keeps none.
 */
public class QeuryPCBean {
}
