/*
 * Holds goods records plus page and count values, and infobeans starts as an empty list rather
 * than null.
 */
package com.fenretix.wyeepay.engine.data.goods.bean;

import com.fenretix.wyeepay.engine.bean.ResultResponse;

import java.util.ArrayList;

public class GoodsListResponse extends ResultResponse {
    
    public int count;

    public int page;
    
    public ArrayList<GoodsInfoBean> infobeans = new ArrayList<GoodsInfoBean>();
}
