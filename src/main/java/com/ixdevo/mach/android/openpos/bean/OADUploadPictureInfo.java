/*
 * Pairs a user's mobile and user_name with a list of OADPicListBean entries and a separate
 * pic_count string. pic_count is not derived from pic_list, and nothing here keeps it equal to the
 * list's size. The list is stored and returned by reference.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.ArrayList;

public class OADUploadPictureInfo {

	private String mobile;
	private ArrayList<OADPicListBean> pic_list;
	private String pic_count;
	private String user_name;

	public void setPic_list(ArrayList<OADPicListBean> pic_list) {
		this.pic_list = pic_list;
	}

	public ArrayList<OADPicListBean> getPic_list() {
		return pic_list;
	}

	public void setPic_count(String pic_count) {
		this.pic_count = pic_count;
	}

	public String getPic_count() {
		return pic_count;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMobile() {
		return mobile;
	}
}
