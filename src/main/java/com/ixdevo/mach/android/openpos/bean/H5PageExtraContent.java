/*
 * Serializable bean with the five coupon fields of ContentCouponSubmit and the LinkURL of
 * ContentCustomPageSubmit, kept private behind getters and setters.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.io.Serializable;

public class H5PageExtraContent implements Serializable {

    /**
     * The capitalised field names match those public classes, but here they are reachable only
     * through the accessors.
     */
    private String Coupon;
    private String Comment;
    private String Name;
    private String Addr;
    private String Tel;
    private String LinkURL;


    public String getCoupon() {
        return Coupon;
    }

    public void setCoupon(String coupon) {
        // The parameter name differs from the field only by case, so this assignment writes the
        // field without needing this.
        Coupon = coupon;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAddr() {
        return Addr;
    }

    public void setAddr(String addr) {
        Addr = addr;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public String getLinkURL() {
        return LinkURL;
    }

    public void setLinkURL(String linkURL) {
        // The same case difference applies here; renaming the parameter to LinkURL would shadow
        // the field and turn this assignment into a no-op.
        LinkURL = linkURL;
    }
}
