package com.ixdevo.mach.android.openpos.bean;

/**
 * An element of the LED device list reply. No caller reads its fields, so it keeps none.
 */
public class MachBindLedDevieItem {
}
