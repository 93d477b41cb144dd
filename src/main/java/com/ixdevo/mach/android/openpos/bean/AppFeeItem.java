/*
 * String-only holder for one fee entry of a product: amount upper and lower limits, a notify
 * message, a pay way, and the user's commission rate with its minimum and maximum. No parsing or
 * validation is done, and every field stays null until its setter runs. Callers that turn limits
 * or rates into numbers must handle null and malformed text.
 */
package com.ixdevo.mach.android.openpos.bean;

public class AppFeeItem {
    private String product_id;
    /**
     * The upper and lower limits are independent strings; nothing here enforces lower <= upper.
     */
    private String upper_limit;
    private String lower_limit;
    private String notify_msg;
    private String pay_way;
    /**
     * Rate, minimum and maximum commission are set separately; no range or min <= max rule is
     * kept.
     */
    private String user_commission_rate;
    private String user_min_commission;
    private String user_max_commission;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getUpper_limit() {
        return upper_limit;
    }

    public void setUpper_limit(String upper_limit) {
        this.upper_limit = upper_limit;
    }

    public String getLower_limit() {
        return lower_limit;
    }

    public void setLower_limit(String lower_limit) {
        this.lower_limit = lower_limit;
    }

    public String getNotify_msg() {
        return notify_msg;
    }

    public void setNotify_msg(String notify_msg) {
        this.notify_msg = notify_msg;
    }

    public String getPay_way() {
        return pay_way;
    }

    public void setPay_way(String pay_way) {
        this.pay_way = pay_way;
    }

    public String getUser_commission_rate() {
        return user_commission_rate;
    }

    public void setUser_commission_rate(String user_commission_rate) {
        this.user_commission_rate = user_commission_rate;
    }

    public String getUser_min_commission() {
        return user_min_commission;
    }

    public void setUser_min_commission(String user_min_commission) {
        this.user_min_commission = user_min_commission;
    }

    public String getUser_max_commission() {
        return user_max_commission;
    }

    public void setUser_max_commission(String user_max_commission) {
        this.user_max_commission = user_max_commission;
    }
}
