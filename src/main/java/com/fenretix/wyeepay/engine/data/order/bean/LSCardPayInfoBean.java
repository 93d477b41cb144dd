/*
 * Adds agentId, matchId and thirdOrderId to the fields inherited from SoleCardPayInfoBean.
 */
package com.fenretix.wyeepay.engine.data.order.bean;

public class LSCardPayInfoBean extends SoleCardPayInfoBean
{

    public String agentId;
    public String matchId;
    public String thirdOrderId;

    public LSCardPayInfoBean()
    {
    }
}
