/*
 * Plain holder for app settings kept as strings: noise value, volume value, phase x and y,
 * algorithm and a polling cycle, plus a list of PayConfig entries. Nothing is parsed or checked
 * here.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.List;

public class AppConfigBean {
    private String noise_value;
    private String volume_value;
    /**
     * Null until setPay_config is called. The getter returns the stored list itself, so changes
     * made by a caller show up in this bean.
     */
    private List<PayConfig> pay_config;
    private String phase_x;
    private String phase_y;
    private String algorithm;

    public String getNoise_value() {
        return noise_value;
    }

    public void setNoise_value(String noise_value) {
        this.noise_value = noise_value;
    }

    public String getVolume_value() {
        return volume_value;
    }

    public void setVolume_value(String volume_value) {
        this.volume_value = volume_value;
    }

    public List<PayConfig> getPay_config() {
        return pay_config;
    }

    public void setPay_config(List<PayConfig> pay_config) {
        this.pay_config = pay_config;
    }

    public String getPhase_x() {
        return phase_x;
    }

    public void setPhase_x(String phase_x) {
        this.phase_x = phase_x;
    }

    public String getPhase_y() {
        return phase_y;
    }

    public void setPhase_y(String phase_y) {
        this.phase_y = phase_y;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    /**
     * Kept as text with no unit or numeric check; callers must parse it and handle null.
     */
    private String wx_polling_cycle;//轮询终端查询支付结果时长


    public String getWx_polling_cycle() {
        return wx_polling_cycle;
    }

    public void setWx_polling_cycle(String wx_polling_cycle) {
        this.wx_polling_cycle = wx_polling_cycle;
    }
}
