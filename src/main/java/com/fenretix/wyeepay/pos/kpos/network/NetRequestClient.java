package com.fenretix.wyeepay.pos.kpos.network;

import com.fenretix.wyeepay.pos.kpos.listnener.HttpListener;

public class NetRequestClient extends NetRequest {

    private HttpListener listener;

    /**
     * This single listener receives the replies to both requests.
     */
    public NetRequestClient(HttpListener listener) {
        this.listener = listener;
    }


    @Override
    public void verifyPhoneAvailable(String json) {
        System.out.println("--json-->" + json);
        System.out.println("--Url-->" + Constant.CHECKAVAILABLE);
        // The URL is read at call time, so setSDKEnv or setSDKUrls must run first or it is null.
        HttpUtils.doPost(Constant.CHECKAVAILABLE, Constant.CHECKAVAILABLE_INT, Constant.HEADER_POS, json, "POST", listener);
    }

    @Override
    public void getWorkkey(String json) {
        System.out.println("--json-->" + json);
        System.out.println("--Url-->" + Constant.SIGN);
        HttpUtils.doPost(Constant.SIGN, Constant.SIGN_INT, Constant.HEADER_POS, json, "POST", listener);
    }
}
