/*
 * Carries a verification image as an Android Bitmap along with the base result fields.
 */
package com.fenretix.wyeepay.engine.data.imagecode;

import android.graphics.Bitmap;

import com.fenretix.wyeepay.engine.bean.ResultResponse;

/**
 * 返回图片验证码
 * 
 */
public class ImageCodeResponse extends ResultResponse {

    public Bitmap bitmap;

}
