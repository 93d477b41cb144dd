package com.ixdevo.mach.android.openpos.bean;

/**
 * An element of print_bind_machine_info in the GPRS printer reply. No caller reads its fields, so it keeps none.
 */
public class GprsPrinterItem {
}
