/*
 * Result response holding CityBean entries. Its list starts empty rather than null.
 */
package com.fenretix.wyeepay.engine.data.order.bean;

import com.fenretix.wyeepay.engine.bean.ResultResponse;

import java.util.ArrayList;

public class CitysResponse extends ResultResponse
{

    public ArrayList<CityBean> cityBeans;

    public CitysResponse()
    {
        cityBeans = new ArrayList();
    }
}
