/*
 * Holds the review state and content of a WeChat Shake activity: VerifyStatus, the failure reason,
 * main and sub titles, picture URL and custom page URL. VerifyStatus takes the codes declared as
 * the STATUE_ constants. All fields are Strings stored as received.
 */
package com.ixdevo.mach.android.openpos.bean;

public class WechatShakeStatueBean extends BaseBean {
	
	/**
	 * These codes match the values listed on VerifyStatus. Compare them with equals because the
	 * field is a String.
	 */
	public final static String STATUE_NOT_EXAMINE = "0";//未审核
	public final static String STATUE_EXAMINING = "1";//审核中
	public final static String STATUE_EXAMINE_SUCCUSS = "2";//审核成功
	public final static String STATUE_EXAMINE_FAIL = "3";//审核失败
	public final static String STATUE_NOT_UPLOAD = "4";//尚未上传

	/**
	 * A null VerifyStatus matches none of the constants, not even STATUE_NOT_UPLOAD. Treat null as
	 * its own case.
	 */
	private String VerifyStatus;//0未审核 1审核中 2审核成功 3审核失败 4尚未上传活动信息

	private String FailedReason;//审核失败的原因
	
	private String MainTitle;//推出互动的主标题
	private String SubTitle;//推出互动的副标题
	private String PicUrl;//图片路径
	private String DIYShopUrl;//自定义页面URL
	
	public String getVerifyStatus() {
		return VerifyStatus;
	}
	public void setVerifyStatus(String verifyStatus) {
		VerifyStatus = verifyStatus;
	}
	public String getFailedReason() {
		return FailedReason;
	}
	public void setFailedReason(String failedReason) {
		FailedReason = failedReason;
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
	public String getPicUrl() {
		return PicUrl;
	}
	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}
	public String getDIYShopUrl() {
		return DIYShopUrl;
	}
	public void setDIYShopUrl(String dIYShopUrl) {
		DIYShopUrl = dIYShopUrl;
	}
	
	
}
