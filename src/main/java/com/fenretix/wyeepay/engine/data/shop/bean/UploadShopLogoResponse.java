/*
 * Result of a shop logo upload, holding a path string.
 */
package com.fenretix.wyeepay.engine.data.shop.bean;

import com.fenretix.wyeepay.engine.bean.ResultResponse;

public class UploadShopLogoResponse extends ResultResponse {

    public String path;
}
