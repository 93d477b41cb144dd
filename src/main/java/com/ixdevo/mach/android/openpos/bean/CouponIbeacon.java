/*
 * Serializable bean of four String fields plus a public selection flag, with two string constants
 * for the on and off values.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.io.Serializable;

public class CouponIbeacon implements Serializable{
    /**
     * These are String constants, so compare them with equals, not ==, against values that may
     * come from deserialized or parsed data.
     */
    public static final String CHECK_STATUS_ON = "1";
    public static final String CHECK_STATUS_OFF = "0";

    /**
     * Public and not transient, so it can be changed without an accessor and is written out with
     * the rest of the object when serialized.
     */
    public boolean isSelected;

    /**
     * All four String fields are null until their setters run.
     */
    private String ischeck;
    private String status;
    private String nickname;
    private String isbn;

    public void setIscheck(String ischeck) {
        this.ischeck = ischeck;
    }

    public String getIscheck() {
        return ischeck;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public String getIsbn() {
        return isbn;
    }
}
