/*
 * Result bean holding one td_code String; Function2Bean maps both getWechatPayTdCode and
 * getAlipayPayTdCode to it.
 */
package com.ixdevo.mach.android.openpos.bean;

public class GetWechatPayTdCodeResultBean extends BaseBean {

    private String td_code;

    public String getTd_code() {
        return td_code;
    }

    public void setTd_code(String td_code) {
        this.td_code = td_code;
    }
}
