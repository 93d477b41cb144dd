/*
 * Result response carrying one MallAddressBean, which stays null unless assigned.
 */
package com.fenretix.wyeepay.engine.data.order.bean;

import com.fenretix.wyeepay.engine.bean.ResultResponse;

public class MallAddressResponse extends ResultResponse
{

    public MallAddressBean mallAddressBean;

    public MallAddressResponse()
    {
    }
}
