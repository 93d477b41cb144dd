/*
 * Holds one H5 page record: its id, type code, titles, picture URL, status, the shake-enabled
 * ibeacon keys attached to it, and an extra-content object. All of these are exposed through plain
 * getters and setters that do no validation. H5type is compared against the String H5TYPE_ codes,
 * while the OPERATE_TYPE_ constants name add, replace, delete or unchanged actions on a page.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class H5PageInfo implements Serializable {
	// H5页面的类型常量
	public static final String H5TYPE_ALL = "0"; // 所有H5页面
	public static final String H5TYPE_COUPON = "1"; // 卡卷H5页面
	public static final String H5TYPE_CUSTOM_PAGE = "2"; // 自定义H5页面
	public static final String H5TYPE_CLOUD_STORE  = "3"; // 云店铺

	/**
	 * Operation codes are bytes, unlike the String type codes above, so compare them with ==
	 * rather than equals.
	 */
	public static final byte OPERATE_TYPE_UNCHANGE = 0;
	public static final byte OPERATE_TYPE_ADD = 1; // 增加一个新页面
	public static final byte OPERATE_TYPE_REPLACE = 2; // 替换掉这个页面
	public static final byte OPERATE_TYPE_DEL = 3; // 删掉这个页面

	private String PageId; // 页面id
	private String H5type; // 页面类型
	private String MainTitle; // 标题
	private String SubTitle; // 副标题
	private String PicUrl; // 图片URL
	private String Status; // 状态
	/**
	 * getIbeacons returns this same list instance, so a caller that adds or removes entries
	 * changes the bean itself; the field stays null until setIbeacons is called.
	 */
	private ArrayList<IbeaconWechatShake> Ibeacons;
	private H5PageExtraContent Content; // 附带的其他信息

	/**
	 * This field is public and has no accessors. It keeps a local picture path beside the remote
	 * PicUrl, and nothing here keeps the two in step.
	 */
	public String picFilePath; // 本地图片的路径

	/*
	 * 获取H5 Page ID
	 */
	public String getPageId() {
		return PageId;
	}

	public void setPageId(String pageId) {
		PageId = pageId;
	}

	public String getH5type() {
		return H5type;
	}

	public void setH5type(String h5type) {
		H5type = h5type;
	}

	public String getMainTitle() {
		return MainTitle;
	}

	public void setMainTitle(String mainTitle) {
		MainTitle = mainTitle;
	}

	public String getSubTitle() {
		return SubTitle;
	}

	public void setSubTitle(String subTitle) {
		SubTitle = subTitle;
	}

	public H5PageExtraContent getContent() {
		return Content;
	}

	public void setContent(H5PageExtraContent content) {
		Content = content;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}

	/*
	 * 获取H5页面状态
	 */
	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public ArrayList<IbeaconWechatShake> getIbeacons() {
		return Ibeacons;
	}

	public void setIbeacons(ArrayList<IbeaconWechatShake> ibeacons) {
		Ibeacons = ibeacons;
	}

}
