/*
 * Holds the Gived and Total figures of red-packet statistics as Strings, set and read through
 * plain accessors with no parsing.
 */
package com.ixdevo.mach.android.openpos.bean;

public class HongbaoStatisticsBean extends BaseBean {
    private String Gived;
    private String Total;

    public void setGived(String mGived)
    {
    	Gived = mGived;
    }
    
    public String getGived()
    {
    	return Gived;
    }

    public void setTotal(String mTotal)
    {
    	Total = mTotal;
    }

    public String getTotal()
    {
    	return Total;
    }
}
