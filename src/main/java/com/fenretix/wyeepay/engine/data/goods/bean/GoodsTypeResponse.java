/*
 * Carries a goods type list, which stays null until something assigns it.
 */
package com.fenretix.wyeepay.engine.data.goods.bean;

import com.fenretix.wyeepay.engine.bean.ResultResponse;

import java.util.ArrayList;

public class GoodsTypeResponse extends ResultResponse {
    
    public ArrayList<GoodsTypeBean> goodsTypeBeans;
    
}
