/*
 * Carries a list of H5PageInfo records; getData returns whatever list was passed to setData, or
 * null before that.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.ArrayList;

public class H5PageList extends BaseBean {

    private ArrayList<H5PageInfo> Data;

    public void setData(ArrayList<H5PageInfo> data) {
        Data = data;
    }

    public ArrayList<H5PageInfo> getData() {
        return Data;
    }
}
