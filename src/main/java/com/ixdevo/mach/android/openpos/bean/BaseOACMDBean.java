/*
 * Holder for four strings A, O, C and M and an Object D, each with a plain getter and setter.
 * Because D is typed Object, a reader must cast it to the expected type, and a wrong cast fails
 * with ClassCastException.
 */
package com.ixdevo.mach.android.openpos.bean;

public class BaseOACMDBean {
    private String A;
    private Object D;
    private String O;
    private String C;
    private String M;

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

    public String getO() {
        return O;
    }

    public void setO(String option) {
        O = option;
    }

    public String getC() {
        return C;
    }

    public void setC(String code) {
        C = code;
    }

    public String getM() {
        return M;
    }

    public void setM(String message) {
        M = message;
    }
}
