/*
 * Same shape as BaseOACMDBean without C and M: strings O and A plus an Object D that needs a cast
 * when read.
 */
package com.ixdevo.mach.android.openpos.bean;

public class BaseOADBean {
    private String O;
    private String A;
    private Object D;

    public String getO() {
        return O;
    }

    public void setO(String option) {
        O = option;
    }

    public String getA() {
        return A;
    }

    public void setA(String action) {
        A = action;
    }

    public Object getD() {
        return D;
    }

    public void setD(Object data) {
        D = data;
    }
}
