package com.ixdevo.mach.android.openpos.bean;

public class LedStatisticsBean extends BaseBean {
    /**
     * Nested result that stays null until set. Check it before calling getcount() on it.
     */
    private LedStatisticsQueryResultBean query_result;

    /**
     * Set the value of field 'query_result'.
     *
     * @param query_result value to be assigned to field 'query_result'
     */
    public void setquery_result(LedStatisticsQueryResultBean query_result) {
        this.query_result = query_result;
    }

    /**
     * Return the value of field 'query_result'.
     */
    public LedStatisticsQueryResultBean getquery_result() {
        return this.query_result;
    }
}
