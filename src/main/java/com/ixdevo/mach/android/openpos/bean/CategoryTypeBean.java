package com.ixdevo.mach.android.openpos.bean;

/**
 * An element of category_type in TypeInfobBean. No caller reads its fields, so it keeps none.
 */
public class CategoryTypeBean {
}
