/*
 * Adds a list of BlutoothStatueBean results to BaseBean; the list is null until setQuery_result is
 * called.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.ArrayList;

public class BlutoothStatueResultBean extends BaseBean{
    private ArrayList<BlutoothStatueBean> query_result;

    public ArrayList<BlutoothStatueBean> getQuery_result() {
        return query_result;
    }

    public void setQuery_result(ArrayList<BlutoothStatueBean> query_result) {
        this.query_result = query_result;
    }
}
