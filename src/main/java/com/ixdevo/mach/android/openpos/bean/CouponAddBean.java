/*
 * Extends BaseBean with one coupon_id string; Function2Bean maps the "couponAdd" function to this
 * class.
 */
package com.ixdevo.mach.android.openpos.bean;

public class CouponAddBean extends BaseBean{

    private String coupon_id;

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }
}
