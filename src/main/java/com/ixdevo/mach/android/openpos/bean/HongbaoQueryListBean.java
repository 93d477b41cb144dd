/*
 * Holds a list of HongbaoBean records; getData returns the list given to setData, or null before
 * that.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.List;

public class HongbaoQueryListBean extends BaseBean {

    private List<HongbaoBean> Data;

    public List<HongbaoBean> getData() {
        return Data;
    }

    public void setData(List<HongbaoBean> data) {
        Data = data;
    }
}
