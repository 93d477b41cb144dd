/*
 * A plain data holder filled through its setters. It has no logic of its own, and every field
 * stays null until it is set.
 */
package com.fenretix.wyeepay.pos.kpos.util;

/**
 * Reply of the kpos gateway as jsonUtil reads it: the error flags and the working keys with their
 * check values, all as strings. exception is "true" when the reply was not JSON.
 */
public class RequestBack {
    /**
     * hasError, error and exception are kept as strings, so callers compare text, not booleans.
     */
    private String hasError;
    private String error;
    /**
     * Each key field is paired with the CheckValue field that follows it. This class neither
     * compares nor checks the two.
     */
    private String tdk;
    private String tdkCheckValue;
    private String zak;
    private String zakCheckValue;
    private String zpk;
    private String zpkCheckValue;
    private String exception;

    /**
     * Each getter returns exactly what was last set, and null if nothing was set, so a caller must
     * handle null before comparing.
     */
    public String getHasError() {
        return hasError;
    }

    public void setHasError(String hasError) {
        this.hasError = hasError;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getTdk() {
        return tdk;
    }

    public void setTdk(String tdk) {
        this.tdk = tdk;
    }

    public String getTdkCheckValue() {
        return tdkCheckValue;
    }

    public void setTdkCheckValue(String tdkCheckValue) {
        this.tdkCheckValue = tdkCheckValue;
    }

    public String getZak() {
        return zak;
    }

    public void setZak(String zak) {
        this.zak = zak;
    }

    public String getZakCheckValue() {
        return zakCheckValue;
    }

    public void setZakCheckValue(String zakCheckValue) {
        this.zakCheckValue = zakCheckValue;
    }

    public String getZpk() {
        return zpk;
    }

    public void setZpk(String zpk) {
        this.zpk = zpk;
    }

    public String getZpkCheckValue() {
        return zpkCheckValue;
    }

    public void setZpkCheckValue(String zpkCheckValue) {
        this.zpkCheckValue = zpkCheckValue;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }
}
