/*
 * Result wrapper adding chart data and a Bitmap to ResultResponse.
 */
package com.fenretix.wyeepay.engine.data.shop.bean;

import android.graphics.Bitmap;

import com.fenretix.wyeepay.engine.bean.ResultResponse;

public class GraphResultResponse extends ResultResponse{
    public GraphDataBean graphDataBean;
    public Bitmap bitmap;
}
