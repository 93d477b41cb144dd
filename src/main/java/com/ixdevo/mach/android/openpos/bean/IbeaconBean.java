/*
 * Describes one ibeacon key: Bluetooth address, UUID, name, type, serial number, attached H5
 * pages, device type and WeChat status, plus UI flags for selection and loading. Beyond its
 * accessors, it derives a display label and yes/no checks from the String codes DeviceType and
 * WxStatus. Null and empty codes go through TextUtils.isEmpty, so none of these checks throws on a
 * missing value.
 */
package com.ixdevo.mach.android.openpos.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class IbeaconBean extends BaseBean implements Serializable, Cloneable {

	public static final String OPERA_BIND = "0"; // 绑定key
	public static final String OPERA_UNBIND = "1"; // 解绑定key

	public static final String TYPE_ALL = "0"; // 0所有ibeacon key
	public static final String TYPE_LESHUAXIAOI = "1"; // 1乐刷小i key
	public static final String TYPE_SHANGHUIBAO = "2"; // 2商汇宝ibeacon key

	// 微信设备状态
	public static final String WX_STATUS_NOT_ACTIVED = "0"; // 未激活
	public static final String WX_STATUS_NO_ACTIVE = "1"; // 不活跃
	public static final String WX_STATUS_ACTIVE = "2"; // 活跃
	public static final String WX_STATUS_NOT_OPENED = "3"; // 未开通
	public static final String WX_STATUS_NOT_ACTIVED_TEXT = "未激活"; // 未激活
	public static final String WX_STATUS_NO_ACTIVE_TEXT = "不活跃"; // 不活跃
	public static final String WX_STATUS_ACTIVE_TEXT = "活跃"; // 活跃
	public static final String WX_STATUS_NOT_OPENED_TEXT = "未开通"; // 未开通

	public static final String DEVICE_TYPE_WECHAT = "1"; // 设备类型：微信卡
	public static final String DEVICE_TYPE_DEFAULT = "0"; // 设备类型：普通卡
	public static final String OPERATION_HONGBAO_ADD = "1"; // 在列表新增
	public static final String OPERATION_HONGBAO_REMOVE = "0"; // 在列表删除

	public String address; // 蓝牙地址、bluetooth mac地址

	public boolean isOpeningShake; // 开通摇一摇等功能时，用以在ibeacon列表界面显示loading的标志变量

	private String UUID; // key 的uuid
	private boolean isChecked; // 是否被选中
	private String DeviceType; // 设备类型，“1”微信卡，“0”普通卡

	private String NickName; // key 的名称
	private String IBeaconType; // 即时key 的类型，1小i 2 商惠宝
	private String SN; // sn号，每个key 的唯一识别标志
	private String H5pages;

	private String WxStatus; // ibeacon key 当前状态

	public String getH5pages() {
		return H5pages;
	}

	public void setH5pages(String h5pages) {
		H5pages = h5pages;
	}
	
	public String getWxStatus() {
		return WxStatus;
	}

	public void setWxStatus(String wxStatus) {
		WxStatus = wxStatus;
	}

	public String getUUID() {
		return UUID;
	}

	public void setUUID(String uuid) {
		UUID = uuid;
	}

	public boolean getisChecked() {
		return isChecked;
	}

	public void setisChecked(boolean check) {
		isChecked = check;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getIBeaconType() {
		return IBeaconType;
	}

	public void setIBeaconType(String iBeaconType) {
		IBeaconType = iBeaconType;
	}

	public String getSN() {
		return SN;
	}

	public void setSN(String sn) {
		SN = sn;
	}

	public String getDeviceType() {
		return DeviceType;
	}

	public void setDeviceType(String deviceType) {
		DeviceType = deviceType;
	}

	@Override
	public IbeaconBean clone() {
		try {
			// Object.clone copies every field one by one; the Strings end up shared, but they are
			// immutable, so the copy can be edited without touching the original.
			return (IbeaconBean) super.clone();
		} catch (CloneNotSupportedException e) {
			// This cannot happen while the class implements Cloneable; it is rethrown unchecked so
			// clone needs no throws clause.
			throw new RuntimeException(e);
		}
	}

	public String getWxStatusText() {
		// A null or empty status reads as not opened, the same as code 3 and any unknown code. For
		// example, "5" fails every check and reaches the last return.
		if (TextUtils.isEmpty(WxStatus)) {
			return WX_STATUS_NOT_OPENED_TEXT;
		}
		if (WxStatus.equals(WX_STATUS_NOT_ACTIVED)) {
			return WX_STATUS_NOT_ACTIVED_TEXT;
		}
		if (WxStatus.equals(WX_STATUS_NO_ACTIVE)) {
			return WX_STATUS_NO_ACTIVE_TEXT;
		}
		if (WxStatus.equals(WX_STATUS_ACTIVE)) {
			return WX_STATUS_ACTIVE_TEXT;
		}
		if (WxStatus.equals(WX_STATUS_NOT_OPENED)) {
			return WX_STATUS_NOT_OPENED_TEXT;
		}
		return WX_STATUS_NOT_OPENED_TEXT;
	}

	/**
	 * 此key是否是微信key
	 */
	public boolean isWxDeviceType() {
		return !TextUtils.isEmpty(DeviceType) && DeviceType.equals("1");
	}

	/**
	 * key的状态是否有配置过
	 */
	public boolean isWxDeviceConfigure() {
		// Returns true for codes 0, 1 and 2; code 3 (not opened), empty values and unknown codes
		// give false.
		return !TextUtils.isEmpty(WxStatus) && (WxStatus.equals("1") || WxStatus.equals("2") || WxStatus
				.equals("0"));
	}

	/*
	 * 微信卡设备是否活跃
	 */
	public boolean isWxStatusActive() {
		// Returns true for WX_STATUS_NO_ACTIVE ("1") as well as WX_STATUS_ACTIVE ("2"). Only "0",
		// "3", empty values or other codes give false.
		return !TextUtils.isEmpty(WxStatus) && (WxStatus.equals("1") || WxStatus.equals("2"));
	}
}
