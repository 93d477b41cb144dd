/*
 * Immutable set of buzzer values: how many times to sound, the frequency, how long each sound
 * lasts and the gap between sounds.
 */
package com.dorvovan.oaf.datahub.device.mpos;

public class BeepParam {

    // 蜂鸣控制
    // 参数2: 频率
    // 参数3: 蜂鸣时间
    // 参数4:每次鸣叫时间间隔
    // 参数1:  鸣叫次数

    private int buzzerFre;
    private int buzzerTime;
    private int buzzerGap;
    private int buzzerCount;

    /**
     * Arguments run count, frequency, time, gap, which differs from the field order above, so
     * callers must pass them in this order.
     */
    public BeepParam(int buzzerCount, int buzzerFre, int buzzerTime, int buzzerGap) {
        this.buzzerCount = buzzerCount;
        this.buzzerFre = buzzerFre;
        this.buzzerTime = buzzerTime;
        this.buzzerGap = buzzerGap;
    }

    public int getBuzzerCount() {
        return buzzerCount;
    }

    public int getBuzzerFre() {
        return buzzerFre;
    }

    public int getBuzzerTime() {
        return buzzerTime;
    }

    public int getBuzzerGap() {
        return buzzerGap;
    }

}
