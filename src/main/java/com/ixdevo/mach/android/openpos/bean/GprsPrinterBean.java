/*
 * Holds a list of GprsPrinterItem; it does not extend BaseBean.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.ArrayList;

public class GprsPrinterBean {
	private ArrayList<GprsPrinterItem> print_bind_machine_info;

	/**
	 * Returns the stored list itself, so changes made by the caller show up in this bean, and the
	 * result is null if it was never set.
	 */
	public ArrayList<GprsPrinterItem> getPrint_bind_machine_info() {
		return print_bind_machine_info;
	}

	public void setPrint_bind_machine_info(ArrayList<GprsPrinterItem> print_bind_machine_info) {
		this.print_bind_machine_info = print_bind_machine_info;
	}
}
