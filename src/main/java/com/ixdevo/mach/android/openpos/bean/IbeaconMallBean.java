package com.ixdevo.mach.android.openpos.bean;

import java.io.Serializable;

/**
 * Uses lower-case field names, unlike the other beans, and does not extend BaseBean. pagenum is a
 * string and must be parsed before use as a number.
 */
public class IbeaconMallBean implements Serializable {
	private String ibtype;
	private String ibsn;
	private String nickname;
	private String pagenum;
	private String status;
	/**
	 * @return the ibtype
	 */
	public String getIbtype() {
		return ibtype;
	}
	/**
	 * @param ibtype the ibtype to set
	 */
	public void setIbtype(String ibtype) {
		this.ibtype = ibtype;
	}
	/**
	 * @return the ibsn
	 */
	public String getIbsn() {
		return ibsn;
	}
	/**
	 * @param ibsn the ibsn to set
	 */
	public void setIbsn(String ibsn) {
		this.ibsn = ibsn;
	}
	/**
	 * @return the nickname
	 */
	public String getNickname() {
		return nickname;
	}
	/**
	 * @param nickname the nickname to set
	 */
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	/**
	 * @return the pagenum
	 */
	public String getPagenum() {
		return pagenum;
	}
	/**
	 * @param pagenum the pagenum to set
	 */
	public void setPagenum(String pagenum) {
		this.pagenum = pagenum;
	}
	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}
}
