/*
 * Result wrapper adding one ShopInfoBean to the ResultResponse fields.
 */
package com.fenretix.wyeepay.engine.data.shop.bean;

import com.fenretix.wyeepay.engine.bean.ResultResponse;

public class ShopInfoResponse extends ResultResponse {
    public ShopInfoBean shopInfoBean;
}
