/*
 * Shop details whose text fields default to "" instead of null.
 */
package com.fenretix.wyeepay.engine.data.shop.bean;

/**商户信息*/
public class ShopInfoBean {
    public String shopId = "";
    public String userName = "";
    public String shopName = "";
    public String shopLogo = "";
    public String todaySellAmount = "";
    public String allSellAmount = "";
    public String saleAmount = "";
    public String memberId = "";
    public String accountBalance = "";
    public double lon;
    public double lat;
    public String shopDescribe = "";
    public String mapAddress = "";

    /**
     * Usable only with a non-empty shopId, so the default "" yields false.
     */
    public boolean isUsable() {
        return shopId != null && !"".equals(shopId);
    }
}
