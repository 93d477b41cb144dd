/*
 * Holds one line item of a printable order (commodity name, count, price and pay amount) as four
 * plain String properties. Instances sit in O2OPrintOrderInfo's commList, and nothing here checks
 * pay amount against count and price.
 */
package com.ixdevo.mach.android.openpos.bean;

public class O2OPrintOrderItemInfo {
    private String FCommodityName;
    private String FCount;
    private String FPrice;
    private String FPayAmount;

    public String getFCommodityName() {
        return FCommodityName;
    }

    public void setFCommodityName(String FCommodityName) {
        this.FCommodityName = FCommodityName;
    }

    public String getFCount() {
        return FCount;
    }

    public void setFCount(String FCount) {
        this.FCount = FCount;
    }

    public String getFPrice() {
        return FPrice;
    }

    public void setFPrice(String FPrice) {
        this.FPrice = FPrice;
    }

    public String getFPayAmount() {
        return FPayAmount;
    }

    public void setFPayAmount(String FPayAmount) {
        this.FPayAmount = FPayAmount;
    }
}
