/*
 * Abstract contract for the two gateway requests, each taking its request body as a JSON string.
 */
package com.fenretix.wyeepay.pos.kpos.network;

public abstract class NetRequest {

    /**
     * 检查手机是否可申请POS设备
     */
    public abstract void verifyPhoneAvailable(String json);

    /**
     * 签到
     */
    public abstract void getWorkkey(String json);
}
