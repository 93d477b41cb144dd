/*
 * Result response carrying only a tranStatus string, which stays null until assigned.
 */
package com.fenretix.wyeepay.engine.data.order.bean;

import com.fenretix.wyeepay.engine.bean.ResultResponse;

public class TSOPOSResultResponse extends ResultResponse
{

    public String tranStatus;

    public TSOPOSResultResponse()
    {
    }
}
