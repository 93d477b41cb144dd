/*
 * Serializable detail of one order that groups its address, express and mall order beans with
 * payment type, receiver and supplier name.
 */
package com.fenretix.wyeepay.engine.data.order.bean;

import java.io.Serializable;

public class OrderDetailsBean
    implements Serializable
{

    private static final long serialVersionUID = 1L;
    public String agency;
    public MallAddressBean mallAddressBean;
    public MallExpressBean mallExpressBean;
    public MallOrderBean mallOrderBean;
    public String orderId;
    public String paymentType;
    public String receiverMemebr;
    public String supplierName;

    public OrderDetailsBean()
    {
    }
}
