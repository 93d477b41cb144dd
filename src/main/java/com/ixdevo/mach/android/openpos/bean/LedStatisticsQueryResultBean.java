package com.ixdevo.mach.android.openpos.bean;

public class LedStatisticsQueryResultBean  {
    /**
     * An int that defaults to 0 when never set, so 0 alone does not show whether a value arrived.
     */
    private int count;

    /**
     * Return the value of field 'count'.
     */
    public int getcount() {
        return this.count;
    }

    /**
     * Set the value of field 'count'.
     *
     * @param count value to be assigned to field 'count'
     */
    public void setcount(int count) {
        this.count = count;
    }
}
