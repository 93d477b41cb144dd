/*
 * Serializable wrapper around one list of QeuryPCBean entries under province_city; the getter
 * returns the stored list itself.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class QeuryPCResultBean implements Serializable{
	private ArrayList<QeuryPCBean> province_city;

	public ArrayList<QeuryPCBean> getProvince_city() {
		return province_city;
	}

	public void setProvince_city(ArrayList<QeuryPCBean> province_city) {
		this.province_city = province_city;
	}
	
}
