/*
 * Holds LED ad play flags and finish counts, all as Strings. The accessor names copy the
 * snake_case field names after get or set instead of using camel case.
 */
package com.ixdevo.mach.android.openpos.bean;

public class LedAdRunTimeCountBean extends BaseBean {
    private String led_is_play_new; //0 新版可以播 1 新版不能播
    private String total_down_finish_paly;//下行
    private String total_up_finish_paly;//上行
    private String finish_play;

    /**
     * The sense is inverted: "0" means the new version can play and "1" means it cannot, so don't
     * read "1" as true.
     */
    public String getled_is_play_new() {
        return led_is_play_new;
    }

    public void setled_is_play_new(String led_is_play_new) {
        this.led_is_play_new = led_is_play_new;
    }


    public String gettotal_down_finish_paly() {
        return total_down_finish_paly;
    }

    public void settotal_down_finish_paly(String total_down_finish_paly) {
        this.total_down_finish_paly = total_down_finish_paly;
    }

    public String gettotal_up_finish_paly() {
        return total_up_finish_paly;
    }

    public void settotal_up_finish_paly(String total_up_finish_paly) {
        this.total_up_finish_paly = total_up_finish_paly;
    }

    public String getfinish_play() {
        return finish_play;
    }

    public void setfinish_play(String finish_play) {
        this.finish_play = finish_play;
    }
}
