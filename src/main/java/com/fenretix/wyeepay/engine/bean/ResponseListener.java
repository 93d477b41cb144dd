package com.fenretix.wyeepay.engine.bean;

/**
 * Description: 创建接口响应监听
 * FileName: ResponseListener.java
 * @param <T> : 继承返回结果模型基类
 */
public interface ResponseListener<T extends ResultResponse> {

    /**
     * The bound on T gives every callback isSuccee, message and error.
     */
    public void onResponse(T response);

}
