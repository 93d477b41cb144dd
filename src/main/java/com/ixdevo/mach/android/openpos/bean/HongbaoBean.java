/*
 * Describes one red-packet (hongbao) entry: name, id, face value, creation time, status, issue
 * counts, per-customer limit, validity window, merchant phone and the ibeacon keys it is bound to.
 * Every scalar is kept as a String exactly as set, so whoever reads amounts, counts and dates must
 * parse them. The public isChecked flag sits outside the getter and setter set and only tracks
 * selection.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.io.Serializable;
import java.util.List;

public class HongbaoBean extends BaseBean implements Serializable{
    /**
     * Compare Status against these codes with equals, since they are Strings; a null Status
     * matches none of them.
     */
    public static final String HONGBAO_STATUS_SENDING = "0";//领取中, 正常状态
    public static final String HONGBAO_STATUS_STOP = "1";
    public static final String HONGBAO_STATUS_DELETE = "2";

    /**
     * This public flag has no accessor and starts as false in every new instance.
     */
    public boolean isChecked;
    private String EnvelopName; //红包名
    private String Envelop; //红包 id
    private String Amount; //面值
    private String CreateTime; //创建时间
    private String Status; //状态，0为可用，1为禁用，2为已删除
    private String Desc; //描述
    /**
     * PubCount, TotalCount and CustLimit hold numeric text, so parse them before comparing. As
     * Strings, "9" sorts after "10".
     */
    private String PubCount; //已发布量
    private String TotalCount; //总量
    private String CustLimit; //每个客户可领取数目
    private String ValidtimeEnd; //有效期截止日期
    private String ValidtimeBegin;//起始日期
    /**
     * getIbeacons returns this same list, so changes a caller makes to it show up in the bean.
     */
    private List<IbeaconBean> Ibeacons;  // 红包绑定的ibeacon list
    private String Tel;//商户电话
    public String getTel() {
		return Tel;
	}

	public void setTel(String tel) {
		Tel = tel;
	}

	public List<IbeaconBean> getIbeacons() {
		return Ibeacons;
	}

	public void setIbeacons(List<IbeaconBean> ibeacons) {
		Ibeacons = ibeacons;
	}

	public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public String getPubCount() {
        return PubCount;
    }

    public void setPubCount(String pubCount) {
        PubCount = pubCount;
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }

    public String getCustLimit() {
        return CustLimit;
    }

    public void setCustLimit(String custLimit) {
        CustLimit = custLimit;
    }

    public String getValidtimeEnd() {
        return ValidtimeEnd;
    }

    public void setValidtimeEnd(String validtimeEnd) {
        ValidtimeEnd = validtimeEnd;
    }

    public String getValidtimeBegin() {
        return ValidtimeBegin;
    }

    public void setValidtimeBegin(String validtimeBegin) {
        ValidtimeBegin = validtimeBegin;
    }

    public String getEnvelop() {
        return Envelop;
    }

    public void setEnvelop(String envelop) {
        Envelop = envelop;
    }

    public String getEnvelopName() {
        return EnvelopName;
    }

    public void setEnvelopName(String envelopName) {
        EnvelopName = envelopName;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

}
