/*
 * Holds the result of a redemption code lookup: record and card identifiers, FUid, FUin and
 * FOpenId, title, status, the code and the claim and consumption times. Unlike most beans in this
 * package it does not extend BaseBean, so it has no error_code, error_msg or error_tip fields. All
 * values, times included, are Strings stored without parsing.
 */
package com.ixdevo.mach.android.openpos.bean;

/**
 *  访问核销码结果
 */
public class VerificationBean {
	
	private String FId;
	private String FCardGetTime;//领取时间
	private String FCardId;//优惠券ID
    private String FUid;
    private String FUin;
    private String FOpenId;
    private String FTitle;//标题
    /**
     * Status is plain text. This class defines no codes for it, so its meaning comes from the
     * reply that fills it.
     */
    private String FCardStatus;
    private String FCodeSeri;//消费码
    private String FCardConsumeTime;//消费时间
    
    public String getFId() {
		return FId;
	}
	public void setFId(String FId) {
		this.FId = FId;
	}

	public String getFCodeSeri() {
		return FCodeSeri;
	}
	public void setFCodeSeri(String FCodeSeri) {
		this.FCodeSeri = FCodeSeri;
	}
    public String getFCardId() {
        return FCardId;
    }
    public void setFCardId(String FCardId) {
        this.FCardId = FCardId;
    }
    public String getFCardGetTime() {
        return FCardGetTime;
    }
    public void setFCardGetTime(String FCardGetTime) {
        this.FCardGetTime = FCardGetTime;
    }
    public String getFCardConsumeTime() {
        return FCardConsumeTime;
    }
    public void setFCardConsumeTime(String FCardConsumeTime) {
        this.FCardConsumeTime = FCardConsumeTime;
    }
	public void setFUid(String FUid) {
		this.FUid = FUid;
	}
	public String getFUid() {
		return FUid;
	}
	/**
	 * The parameter fUin differs in case from FUin, so the field is assigned without this. The
	 * same pattern is used for FOpenId, FCardStatus and FTitle.
	 */
	public void setFUin(String fUin) {
		FUin = fUin;
	}
	public String getFUin() {
		return FUin;
	}
	public String getFOpenId() {
		return FOpenId;
	}
	public void setFOpenId(String fOpenId) {
		FOpenId = fOpenId;
	}
	public String getFCardStatus() {
		return FCardStatus;
	}
	public void setFCardStatus(String fCardStatus) {
		FCardStatus = fCardStatus;
	}
	public String getFTitle() {
		return FTitle;
	}
	public void setFTitle(String fTitle) {
		FTitle = fTitle;
	}
    
    
}
