/*
 * Extends BaseBean with a list of IbeaconH5Page entries and three strings: NickName, WxStatus and
 * DeviceType. Each accessor reads or replaces its field directly, so getData returns the stored
 * list itself, which is null until setData runs.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.ArrayList;

public class PageListBean extends BaseBean {
	private ArrayList<IbeaconH5Page> Data;
	private String NickName;
	private String WxStatus;
	private String DeviceType;

	public ArrayList<IbeaconH5Page> getData() {
		return Data;
	}

	public void setData(ArrayList<IbeaconH5Page> Data) {
		this.Data = Data;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getWxStatus() {
		return WxStatus;
	}

	public void setWxStatus(String status) {
		WxStatus = status;
	}

	public String getDeviceType() {
		return DeviceType;
	}

	public void setDeviceType(String type) {
		DeviceType = type;
	}
}
