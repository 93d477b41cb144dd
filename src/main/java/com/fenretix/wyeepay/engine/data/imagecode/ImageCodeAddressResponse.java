/*
 * Carries the captcha image URL and its serial. Both default to empty strings and stay that way
 * when the reply lacks the matching key.
 */
package com.fenretix.wyeepay.engine.data.imagecode;

import com.fenretix.wyeepay.engine.bean.ResultResponse;

/**
 * 返回图片验证码地址
 *
 */
public class ImageCodeAddressResponse extends ResultResponse {

    public String url = "";

    public String serial = "";
}
