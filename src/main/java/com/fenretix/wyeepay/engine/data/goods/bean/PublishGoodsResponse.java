/*
 * Carries the id of the published goods on top of the base result fields.
 */
package com.fenretix.wyeepay.engine.data.goods.bean;

import com.fenretix.wyeepay.engine.bean.ResultResponse;

public class PublishGoodsResponse extends ResultResponse {
    
    public String goodsId;
}
