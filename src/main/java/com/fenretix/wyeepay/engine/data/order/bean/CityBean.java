/*
 * Serializable city entry with code, id and name, plus a CityBean child list that starts empty so
 * entries can nest.
 */
package com.fenretix.wyeepay.engine.data.order.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CityBean
    implements Serializable
{

    public ArrayList<CityBean> cityBeans;
    public String code;
    public String id;
    public String name;

    public CityBean()
    {
        cityBeans = new ArrayList();
    }
}
