/*
 * Carries the kaptchaId returned after an SMS request, which stays null if the reply lacks that
 * key.
 */
package com.fenretix.wyeepay.engine.data.imagecode;

import com.fenretix.wyeepay.engine.bean.ResultResponse;

/**
 * 发送短信验证码返回结果
 * 
 */
public class SendSmsResponse extends ResultResponse {

    public String kaptchaId;

}
