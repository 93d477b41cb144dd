/*
 * Holds per-ad remaining play counts as a list, one LedAdLefPlayCountItem per ad, read and set
 * through getStatics and setStatics.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.List;

/**
 * 广告剩余播放次数列表
 */

public class LedAdLefPlayCountBean{
    private List<LedAdLefPlayCountItem> statics;

    public List<LedAdLefPlayCountItem> getStatics() {
        return statics;
    }

    public void setStatics(List<LedAdLefPlayCountItem> statics) {
        this.statics = statics;
    }
}
