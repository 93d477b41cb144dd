/*
 * Carries a picture path on top of the ResultResponse base fields.
 */
package com.fenretix.wyeepay.engine.data.goods.bean;

import com.fenretix.wyeepay.engine.bean.ResultResponse;

public class PictureResponse extends ResultResponse{
    public String path;                /*图片路径*/
}
