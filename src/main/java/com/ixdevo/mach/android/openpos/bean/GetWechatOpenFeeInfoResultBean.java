/*
 * Result bean for getWechatOpenFeeInfo that adds display text and two amount strings to BaseBean.
 */
package com.ixdevo.mach.android.openpos.bean;

public class GetWechatOpenFeeInfoResultBean extends BaseBean {
    private String showText;
    /**
     * Amounts are kept as Strings with no parsing, so a caller doing arithmetic must convert them
     * and handle bad input.
     */
    private String open_wx_pay_money;
    private String wx_commission;

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public String getOpen_wx_pay_money() {
        return open_wx_pay_money;
    }

    public void setOpen_wx_pay_money(String open_wx_pay_money) {
        this.open_wx_pay_money = open_wx_pay_money;
    }

    public String getWx_commission() {
        return wx_commission;
    }

    public void setWx_commission(String wx_commission) {
        this.wx_commission = wx_commission;
    }
}
