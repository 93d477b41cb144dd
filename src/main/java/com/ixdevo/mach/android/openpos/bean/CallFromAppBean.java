/*
 * Holds the parameters of a call passed in from another app as plain String fields, each read and
 * written through its own getter and setter. There is no parsing, checking or logic here, so any
 * conversion or validation belongs to the code that fills or reads the bean.
 */
package com.ixdevo.mach.android.openpos.bean;

public class CallFromAppBean {

    /**
     * Every field starts as null and stays null until its setter runs; a caller cannot tell a
     * value that was never sent from one set to null.
     */
    private String call_for;
    private String partner_id;
    private String user_name;
    private String user_pwd;
    private String mach_id;
    private String pay_amount;
    private String token;
    private String timestamp;
    private String token_sign;
    private String client_order_id;
    private String client_content;
    private String pay_type;
    private String openpos_callback_url;
    private String screen_show_type;

    /**
     * Each getter returns the stored reference unchanged, and each setter stores whatever it is
     * given, including null or an empty string.
     */
    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_pwd() {
        return user_pwd;
    }

    /**
     * The password is stored exactly as passed in, with no transformation in this class.
     */
    public void setUser_pwd(String user_pwd) {
        this.user_pwd = user_pwd;
    }

    public String getMach_id() {
        return mach_id;
    }

    public void setMach_id(String mach_id) {
        this.mach_id = mach_id;
    }

    /**
     * The amount is kept as text, so a reader that needs a number must parse it and handle
     * malformed values itself.
     */
    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getClient_order_id() {
        return client_order_id;
    }

    public void setClient_order_id(String client_order_id) {
        this.client_order_id = client_order_id;
    }

    public String getClient_content() {
        return client_content;
    }

    public void setClient_content(String client_content) {
        this.client_content = client_content;
    }

    public String getOpenpos_callback_url() {
        return openpos_callback_url;
    }

    public void setOpenpos_callback_url(String openpos_callback_url) {
        this.openpos_callback_url = openpos_callback_url;
    }

    public String getScreen_show_type() {
        return screen_show_type;
    }

    public void setScreen_show_type(String screen_show_type) {
        this.screen_show_type = screen_show_type;
    }

    /**
     * These accessors sit after the others, but accessor order has no effect on behaviour;
     * renaming any field or accessor does change the name that reflection-based code sees.
     */
    public String getCall_for() {
        return call_for;
    }

    public void setCall_for(String call_for) {
        this.call_for = call_for;
    }

    public String getPartner_id() {
        return partner_id;
    }

    public void setPartner_id(String partner_id) {
        this.partner_id = partner_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getToken_sign() {
        return token_sign;
    }

    public void setToken_sign(String token_sign) {
        this.token_sign = token_sign;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }
}
