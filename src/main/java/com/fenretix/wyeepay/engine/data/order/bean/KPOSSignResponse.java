/*
 * Result response with three string fields, tdk, zak and zpk, each paired with a matching Value
 * field.
 */
package com.fenretix.wyeepay.engine.data.order.bean;

import com.fenretix.wyeepay.engine.bean.ResultResponse;

public class KPOSSignResponse extends ResultResponse
{

    public String tdk;
    public String tdkValue;
    public String zak;
    public String zakValue;
    public String zpk;
    public String zpkValue;

    public KPOSSignResponse()
    {
    }
}
