/*
 * Result response listing MallExpressBean entries. Its list starts empty rather than null.
 */
package com.fenretix.wyeepay.engine.data.order.bean;

import com.fenretix.wyeepay.engine.bean.ResultResponse;

import java.util.ArrayList;

public class MallExpressResponse extends ResultResponse
{

    public ArrayList<MallExpressBean> expressBeans;

    public MallExpressResponse()
    {
        expressBeans = new ArrayList();
    }
}
