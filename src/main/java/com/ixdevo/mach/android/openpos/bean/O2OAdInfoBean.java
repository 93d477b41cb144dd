/*
 * Holds an ad's version, jump URL and Android picture URL as strings, extending BaseBean, with
 * plain getters and setters and no validation of any value.
 */
package com.ixdevo.mach.android.openpos.bean;

public class O2OAdInfoBean extends BaseBean {
	private String version;
	private String jump_url;
	private String pic_url_android;
	
	
	
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getJump_url() {
		return jump_url;
	}

	public void setJump_url(String jump_url) {
		this.jump_url = jump_url;
	}

	public String getPic_url_android() {
		return pic_url_android;
	}

	public void setPic_url_android(String pic_url_android) {
		this.pic_url_android = pic_url_android;
	}

	
}
