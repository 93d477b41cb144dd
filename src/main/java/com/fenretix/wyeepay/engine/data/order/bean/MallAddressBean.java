/*
 * Serializable shipping address with receiver, region and postcode fields. copy builds a separate
 * bean holding the same values.
 */
package com.fenretix.wyeepay.engine.data.order.bean;

import java.io.Serializable;

public class MallAddressBean
    implements Serializable
{

    public String city;
    public String createDateTime;
    public String detail;
    public String orderId;
    public String postcode;
    public String province;
    public String receiverName;
    public String receiverTel;
    public String region;

    /**
     * The text fields start as empty strings. orderId and createDateTime stay null until set.
     */
    public MallAddressBean()
    {
        city = "";
        detail = "";
        postcode = "";
        province = "";
        receiverName = "";
        receiverTel = "";
        region = "";
    }

    /**
     * Copies field by field. Strings are immutable, so sharing them leaves the two beans
     * independent of each other.
     */
    public MallAddressBean copy()
    {
        MallAddressBean malladdressbean = new MallAddressBean();
        malladdressbean.orderId = orderId;
        malladdressbean.city = city;
        malladdressbean.createDateTime = createDateTime;
        malladdressbean.detail = detail;
        malladdressbean.postcode = postcode;
        malladdressbean.province = province;
        malladdressbean.receiverName = receiverName;
        malladdressbean.receiverTel = receiverTel;
        malladdressbean.region = region;
        return malladdressbean;
    }
}
