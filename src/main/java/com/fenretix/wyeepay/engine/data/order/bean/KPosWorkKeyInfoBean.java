/*
 * Holds a device id and three string keys, each with a check value, behind plain getters and
 * setters. isEmpty decides whether the set is complete. It looks only at the zak and zpk pairs, so
 * a bean missing tdk, tdkCheckValue or ddidid still counts as complete.
 */
package com.fenretix.wyeepay.engine.data.order.bean;

import android.text.TextUtils;

public class KPosWorkKeyInfoBean
{

    private String ddidid;
    private String tdk;
    private String tdkCheckValue;
    private String zak;
    private String zakCheckValue;
    private String zpk;
    private String zpkCheckValue;

    public KPosWorkKeyInfoBean()
    {
    }

    public String getDdidid()
    {
        return ddidid;
    }

    public String getTdk()
    {
        return tdk;
    }

    public String getTdkCheckValue()
    {
        return tdkCheckValue;
    }

    public String getZak()
    {
        return zak;
    }

    public String getZakCheckValue()
    {
        return zakCheckValue;
    }

    public String getZpk()
    {
        return zpk;
    }

    public String getZpkCheckValue()
    {
        return zpkCheckValue;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. For example, with zak="A1", zakCheckValue="" and
     * both zpk fields set, the result is true because of the empty check value.
     */
    public boolean isEmpty()
    {
        return TextUtils.isEmpty(getZak()) || TextUtils.isEmpty(getZakCheckValue()) || TextUtils.isEmpty(getZpk()) || TextUtils.isEmpty(getZpkCheckValue());
    }

    public void setDdidid(String ddidid)
    {
        this.ddidid = ddidid;
    }

    public void setTdk(String tdk)
    {
        this.tdk = tdk;
    }

    public void setTdkCheckValue(String tdkCheckValue)
    {
        this.tdkCheckValue = tdkCheckValue;
    }

    public void setZak(String zak)
    {
        this.zak = zak;
    }

    public void setZakCheckValue(String zakCheckValue)
    {
        this.zakCheckValue = zakCheckValue;
    }

    public void setZpk(String zpk)
    {
        this.zpk = zpk;
    }

    public void setZpkCheckValue(String zpkCheckValue)
    {
        this.zpkCheckValue = zpkCheckValue;
    }
}
