/*
 * Carries one goods record on top of the ResultResponse base fields.
 */
package com.fenretix.wyeepay.engine.data.goods.bean;

import com.fenretix.wyeepay.engine.bean.ResultResponse;

public class GoodsDetailsResponse extends ResultResponse {
    
    public GoodsInfoBean infobean;
}
