package com.fenretix.wyeepay.engine.bean;

import com.fenretix.wyeepay.volley.VolleyError;

/**
 * Description:接口返回数据模型基类
 * FileName: ResultResponse.java
 */
public class ResultResponse {

    /**
     * A new response reads as failed, with an empty message and a null error.
     */
    public boolean isSuccee = false;  //是否成功
    public String message = "";        //返回提示信息
    public VolleyError error;          //错误信息

}
