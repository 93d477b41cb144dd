package com.fenretix.wyeepay.pos.kpos.network;

import java.util.HashMap;
import java.util.Map;

public class Constant {

    //device connected
    public static final int STATE_CONNECTED = 10000;
    //device connecting
    public static final int STATE_CONNECTING = 10001;
    //device disconnected
    public static final int STATE_DISCONNECT = 10002;
    //device connect failure
    public static final int STATE_CONNECT_FAILURE = 10003;

    /**
     * These URLs stay null until setSDKEnv or setSDKUrls runs, and an env code other than 0, 1 or
     * 2 leaves them unchanged.
     */
    public static String POSAPI;
    public static String KPOSAPI;
    public static String SIGN;
    public static String CHECKAVAILABLE;

    /**
     * Request codes passed along with each post so one listener can tell the replies apart.
     */
    public static final int SIGN_INT = 1001;
    public static final int CHECKAVAILABLE_INT = 1002;

    /**
     * 设置SDK环境 测试环境或线上环境
     */
    public static void setSDKEnv(int evn) {
        switch (evn) {
            case 0://dev
                KPOSAPI = "http://dev.gateway.example/kpos/api";
                POSAPI = "http://dev.gateway.example/pos/api";
                assignment();
                break;
            case 1://qa
                KPOSAPI = "http://qa.gateway.example/kpos/api";
                POSAPI = "http://qa.gateway.example/pos/api";
                assignment();
                break;
            case 2://ONLINE
                KPOSAPI = "https://terminal.gateway.example/api";
                POSAPI = "https://merchant.gateway.example/api";
                assignment();
                break;
        }
    }

    /**
     * Points the SDK at the gateway addresses the app's settings give (k_pos_api_url,
     * k_pos_key_url).
     */
    public static void setSDKUrls(String kposApi, String posApi) {
        KPOSAPI = kposApi;
        POSAPI = posApi;
        assignment();
    }

    private static void assignment() {
        SIGN = POSAPI + "/sign";
        CHECKAVAILABLE = KPOSAPI + "/checkAvailAble";
    }

    /**
     * Shared mutable map built as an anonymous HashMap subclass; both requests send these headers.
     */
    public static Map<String, String> HEADER_POS = new HashMap<String, String>() {
        {
            put("Accept", "application/vnd.gateway.pos-v1.0+json");
            put("Content-type", "application/vnd.gateway.pos-v1.0+json");
            put("User-Agent", "AD-Pos-v1.0");
        }

    };

}
