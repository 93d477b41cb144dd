/*
 * TLV subclass whose constructor only sets the inherited tag t to a fixed value.
 */
package com.ixdevo.mach.android.openpos.bean;

public class TLVBase extends TLV{
    public TLVBase()
    {
        t = 0xFF001234;
    }
}
