/*
 * Builds the request URLs and header maps used for the app's HTTP calls. Each URL method reads a
 * base from the Configure singleton at call time and appends a fixed path, so the result follows
 * the environment last loaded. Many paths contain %s slots that callers fill with String.format,
 * in order. The header methods build a new HashMap on each call. They combine a versioned vendor
 * media type with a User-Agent built from the installed version name. The login variant adds the
 * push app name, the push key and a device id instead. getTokenIdBaseHeaders can then add the
 * current account's tokenId to any of these maps.
 */
package com.fenretix.wyeepay.engine.data;

import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.config.Configure;
import com.fenretix.wyeepay.engine.data.user.UserAccountManager;
import com.fenretix.wyeepay.engine.update.VersionManager;
import com.fenretix.wyeepay.util.UILibrary;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: Http请求参数帮助类
 * FileName: HttpParamsUtil.java
 */
public class HttpParamsUtil {

    //请求成功200 验证登录信息或者token信息失败403
    // 实体错误422 服务器内部错误500
    public static final int HTTP_OK = 200;
    /**
     * Status codes callers can compare against a response's code. 200 means success, 403 a failed
     * login or token check, 422 an entity error and 500 a server error.
     */
    public static final int HTTP_TOKEN_FAIL = 403;
    public static final int HTTP_ENTITY_ERROR = 422;
    public static final int HTTP_SERVER_ERROR = 500;

    public static final String SMS = "/9999086e929411e5becf0026b962110d";
    public static final String SMS_REGISTER = "/bca6fa40544911e59eef0026b962110d";

    /**
     * Header names used as map keys below. HTTP header names are case-insensitive, so
     * "Content-type" still works as Content-Type.
     */
    public static final String ACCEPT = "Accept";
    public static final String CONTENT_TYPE = "Content-type";
    public static final String CLIENTID = "member";

    //Http头version v1.0
    public static final String HEARD_VERSION_1 = "1.0";
    //Http头version v2.0
    public static final String HEARD_VERSION_2 = "2.0";
    //Http头version v3.0
    public static final String HEARD_VERSION_3 = "3.0";
    //Http头version v4.0
    public static final String HEARD_VERSION_4 = "4.0";
    //Http头version v5.0
    public static final String HEARD_VERSION_5 = "5.0";

    //Http头User-Agent
    public static final String USER_AGENT = "User-Agent";
    //Http头appName
    public static final String APP_NAME = "appName";
    //Http头appKey
    public static final String APP_KEY = "appKey";
    //Http头uniqueDeviceId
    public static final String UNIQUE_DEVICEID = "uniqueDeviceId";
    //Http头HeardAppName
    public static String HEARD_APP_NAME = "Mall";
    //Http头HeardToken
    public static final String TOKENID = "tokenId";

    //用户账户地址
    //登录
    public static String getLoginUrl() {
        // Ends with "?" so the caller can append query parameters directly, for example base +
        // "/auth?" + "a=1". The logout URL follows the same pattern.
        return Configure.getConfigure().getUserAccountBase() + "/auth?";
    }

    //注销登录
    public static String getLogoutUrl() {
        return Configure.getConfigure().getUserAccountBase() + "/exit?";
    }


    //用户账户详情地址
    //找回密码验证手机号发送短信验证码
    public static String getUserVerifySNSCodeUrl() {
        // This URL and getUserDetailsInfoUrl use the goods base. The password and verify-message
        // URLs below use the user-details base instead.
        return Configure.getConfigure().getGoodsBase() + "/verifymsg";
    }

    //新增用户账户详情
    public static String getUserDetailsInfoUrl() {
        return Configure.getConfigure().getGoodsBase() + "/member";
    }

    //找回密码重置密码
    public static String getUserRemakePasswordUrl() {
        // Built on the user-details base, so it follows the user_details_base_<server> entry.
        return Configure.getConfigure().getUserDetailsBase() + "/password";
    }

    //修改找回密码
    public static String getUserUpdatePasswordUrl() {
        return Configure.getConfigure().getUserDetailsBase() + "/updatePass";
    }

    //验证码
    public static String getUserVerifyCodeUrl() {
        return Configure.getConfigure().getUserDetailsBase() + "/verifymessage";
    }

    //获取短信验证码
    public static String getUserSMSCodeUrl() {
        // Has two %s slots. The first continues the path directly after "smskaptcha" and the
        // second fills phoneNumber. For example, formatting with "A" and "123" gives
        // .../sms/smskaptchaA?phoneNumber=123&dna=0.
        return Configure.getConfigure().getImageCodeBase() + "/sms/smskaptcha%s?phoneNumber=%s&dna=0";
    }

    //发送短信验证码
    public static String sendUserSMSCodeUrl() {
        return Configure.getConfigure().getGoodsBase() + "/send/smskaptcha";
    }

    //获取图形验证码
    public static String getUserImageCodeAddressUrl() {
        // Built on the image-code base rather than the goods base.
        return Configure.getConfigure().getImageCodeBase() + "/image/generation";
    }

    //获取最新商品
    public static String getGoodsListUrl() {
        // Ends with "?" so query parameters can be appended directly.
        return Configure.getConfigure().getGoodsBase() + "/mallGoods?";
    }

    //生成二维码
    public static String getQRCodeUrl() {
        return Configure.getConfigure().getGoodsBase() + "/qr/getMeberQrCode";
    }

    //发送二维码
    public static String sendQRCodeUrl() {
        return Configure.getConfigure().getGoodsBase() + "/qr/sendMeberQrCode";
    }

    //收款二维码
    public static String getQRCodeUrl(String shopId) {
        // Overload of the no-argument getQRCodeUrl. shopId is concatenated as given, so a null
        // shopId produces ".../qr/payment/null".
        return Configure.getConfigure().getGoodsBase() + "/qr/payment/" + shopId;
    }

    //商品详情
    public static String getGoodsDetailsUrl() {
        // Returns the same string as getDeleteGoodsUrl, with one %s slot for String.format.
        return Configure.getConfigure().getGoodsBase() + "/mallGoods/%s";
    }

    //删除商品
    public static String getDeleteGoodsUrl() {
        return Configure.getConfigure().getGoodsBase() + "/mallGoods/%s";
    }

    //获取商品类别
    public static String getGoodsTypeUrl() {
        return Configure.getConfigure().getGoodsBase() + "/mallCommon/goodsType";
    }

    //发布商品
    public static String getGoodsPublishUrl() {
        return Configure.getConfigure().getGoodsBase() + "/mallGoods";
    }

    //图片发布
    public static String getPostGoodsImageUrl() {
        // Has two %s slots, filled in order by String.format.
        return Configure.getConfigure().getGoodsBase() + "/mallGoods/upload/%s/%s";
    }

    //修改商品
    public static String getUpdateGoodsUrl() {
        return Configure.getConfigure().getGoodsBase() + "/mallGoods/inventory/%s";
    }

    //商品上架
    public static String getGoodsUpUrl() {
        return Configure.getConfigure().getGoodsBase() + "/mallGoods/up/%s";
    }

    //商品下架
    public static String getGoodsDownUrl() {
        return Configure.getConfigure().getGoodsBase() + "/mallGoods/down/%s";
    }

    //商店信息
    public static String getShopInfoUrl() {
        return Configure.getConfigure().getGoodsBase() + "/mallShop/index";
    }

    //修改商店信息
    public static String getUpdateShopInfoUrl() {
        return Configure.getConfigure().getGoodsBase() + "/mallShop/update";
    }

    //商店登陆
    public static String getShopLoginUrl() {
        return Configure.getConfigure().getGoodsBase() + "/mallShop/login";
    }

    //商店图形
    public static String getShopGraphUrl() {
        // Ends with "/" so the caller appends the next path segment directly.
        return Configure.getConfigure().getGoodsBase() + "/mallShop/chart/";
    }

    //商店图形数据
    public static String getShopGraphDataUrl() {
        // Ends with "?" so query parameters can be appended directly.
        return Configure.getConfigure().getGoodsBase() + "/mallShop/sales?";
    }

    //修改商店Logo
    public static String getUpdateShopLogoUrl() {
        return Configure.getConfigure().getGoodsBase() + "/mallShop/upload";
    }

    //创建订单
    public static String getOrderCreateUrl() {
        return Configure.getConfigure().getGoodsBase() + "/mallOrder";
    }

    //订单列表
    public static String getOrderListUrl() {
        return Configure.getConfigure().getGoodsBase() + "/mallOrder?";
    }

    //订单详情
    public static String getOrderDetailsUrl() {
        // Returns the same string as getDeteleOrderUrl, with one %s slot.
        return Configure.getConfigure().getGoodsBase() + "/mallOrder/%s";
    }

    //订单详情（带产品）
    public static String getOrderDetailsMergerUrl() {
        return Configure.getConfigure().getGoodsBase() + "/mallOrder/detail/%s";
    }

    //删除订单
    public static String getDeteleOrderUrl() {
        return Configure.getConfigure().getGoodsBase() + "/mallOrder/%s";
    }

    //取消订单
    public static String getCancleOrderUrl() {
        return Configure.getConfigure().getGoodsBase() + "/mallOrder/cancel/%s";
    }

    //获取订单收件人地址
    public static String getOrderSendAddressUrl() {
        return Configure.getConfigure().getGoodsBase() + "/mallOrder/address/%s";
    }

    //修改订单收件人地址
    public static String getUpdateOrderSendAddressUrl() {
        return Configure.getConfigure().getGoodsBase() + "/mallOrder/updatAddress/%s";
    }

    //获取快递公司
    public static String getOrderExpressUrl() {
        return Configure.getConfigure().getGoodsBase() + "/mallCommon/express";
    }

    //快递公司发货通过物流
    public static String getSendOrderByExpressUrl() {
        return Configure.getConfigure().getGoodsBase() + "/mallOrder/send/%s";
    }

    //快递公司不通过物流
    public static String getSendOrderUrl() {
        return Configure.getConfigure().getGoodsBase() + "/mallOrder/nosend/%s";
    }

    //获取订单支付信息
    public static String getOrderPsyInfoUrl() {
        return Configure.getConfigure().getGoodsBase() + "/mallOrder/pay";
    }

    //获取省
    public static String getProvinceUrl() {
        return Configure.getConfigure().getGoodsBase() + "/mallCommon/province";
    }

    //获取市
    public static String getCityUrl() {
        return Configure.getConfigure().getGoodsBase() + "/mallCommon/city/%s";
    }

    //发送订单付款成功短信
    public static String getSendOrderPayMsgUrl() {
        return Configure.getConfigure().getGoodsBase() + "/mallNotice/sendmsg";
    }

    //POS支付证件信息
    public static String getCertificateInfoUrl() {
        return Configure.getConfigure().getGoodsBase() + "/pos/payment/user";
    }

    //刷卡支付结果上传
    public static String getPostPayResultUrl() {
        return Configure.getConfigure().getGoodsBase() + "/pos/payment/result";
    }

    //其他支付方式服务端生成二维码
    public static String getOtherPayCodeUrl() {
        return Configure.getConfigure().getGoodsBase() + "/pos/payment/otherpay";
    }

    //上传信用卡支付参数
    public static String postSoleCardPayInfoUrl() {
        return Configure.getConfigure().getGoodsBase() + "/pos/upload/param";
    }

    //信用卡支付信息
    public static String getSoleCardPayInfoUrl() {
        // URLs in this group that end with "/" expect the caller to append the last path segment,
        // with no format slot.
        return Configure.getConfigure().getGoodsBase() + "/pos/payment/info/";
    }

    //上淘信用卡支付信息
    public static String getTSSoleCardPayInfoUrl() {
        return Configure.getConfigure().getGoodsBase() + "/pos/ts/payment/info/";
    }

    //上淘信用卡支付获取订单ID
    public static String getPostTSSoleCardPayIdUrl() {
        return Configure.getConfigure().getGoodsBase() + "/pos/ts/order";
    }

    //上淘信用卡支付结果上传
    public static String getPostTSSoleCardPayResultUrl() {
        return Configure.getConfigure().getGoodsBase() + "/pos/ts/payment/result";
    }

    //上淘信用卡支付签购单上传
    public static String getPostTSSoleCardPaySalesSlipUrl() {
        return Configure.getConfigure().getGoodsBase() + "/pos/ts/upload/param";
    }

    //上淘支付获取支付信息
    public static String getTSSoleCardPaySalesSlipInfoUrl() {
        return Configure.getConfigure().getGoodsBase() + "/pos/ts/payment/detail/";
    }

    //上淘支付结算获取到结算结果
    public static String getTSSoleCardPayResultUrl() {
        // Has two %s slots, filled in order.
        return Configure.getConfigure().getGoodsBase() + "/pos/ts/callback/%s/%s";
    }

    //新国都获取支付订单
    public static String getXGDSoleCardPayInfoUrl() {
        return Configure.getConfigure().getGoodsBase() + "/pos/trade/payment/info/";
    }

    //新国都获单签购单上传
    public static String getPostXGDSoleCardPaySalesSlipUrl() {
        return Configure.getConfigure().getGoodsBase() + "/pos/trade/upload/sign";
    }

    //新国都结算支付
    public static String getPostXGDSoleCardPayUrl() {
        return Configure.getConfigure().getGoodsBase() + "/pos/trade/submit";
    }

    //新国都结算支付结果查询
    public static String getXGDSoleCardPayResultUrl() {
        return Configure.getConfigure().getGoodsBase() + "/pos/trade/query/";
    }

    //注册获取验证手机是否存在
    public static String getRegisterVerifyPhoneExistUrl() {
        return Configure.getConfigure().getGoodsBase() + "/register/validatePhone/%s";
    }

    //注册新增用户
    public static String getRegisterUserInfoUrl() {
        return Configure.getConfigure().getGoodsBase() + "/register/createRegister";
    }

    //版本更新
    public static String getVersionUpdateUrl() {
        // Built on the version-update base, which is configured separately from the goods base.
        return Configure.getConfigure().getVersionUpdateUrl() + "/version";
    }

    /**
     * The User-Agent is "AD-" + HEARD_APP_NAME + "-v" + version name. For example, it is
     * "AD-Mall-v1.2" when the version name is "1.2" and HEARD_APP_NAME still holds "Mall".
     * HEARD_APP_NAME is a non-final static read on each call. Unlike the versioned builders, this
     * map has no Accept or Content-type entries.
     */
    public static Map<String, String> getLoginBaseHeaders() {
        Map<String, String> headers = new HashMap<String, String>();

        // Read fresh from the application context on each call, so the header always matches the
        // installed version.
        String version = VersionManager.getInstance().
                getVersionName(ApplicationController.getInstance());
        headers.put(USER_AGENT, "AD-" + HEARD_APP_NAME + "-v" + version);
        // App name and key come from the push settings in Configure, so both are null if those
        // keys were missing at load time.
        headers.put(APP_NAME, Configure.getConfigure().getPushAppName());
        headers.put(APP_KEY, Configure.getConfigure().getPushAppKey());
        headers.put(UNIQUE_DEVICEID, UILibrary.getUUID(ApplicationController.getInstance()));

        return headers;
    }

    /**
     * The version argument selects the media type. For example, HEARD_VERSION_2 gives
     * "application/vnd.fenretix.mall-v2.0+json" for both Accept and Content-type. The installed
     * versionName only affects User-Agent.
     */
    public static Map<String, String> getMemberBaseHeaders(String version) {
        String versionName = VersionManager.getInstance().
                getVersionName(ApplicationController.getInstance());

        Map<String, String> headers = new HashMap<String, String>();
        headers.put(ACCEPT, "application/vnd.fenretix.mall-v" + version + "+json");
        headers.put(CONTENT_TYPE, "application/vnd.fenretix.mall-v" + version + "+json");
        headers.put(USER_AGENT, "AD-" + HEARD_APP_NAME + "-v" + versionName);

        return headers;
    }

    /**
     * For the same version, this builds exactly the same entries as getMemberBaseHeaders.
     */
    public static Map<String, String> getMallBaseHeaders(String version) {
        String versionName = VersionManager.getInstance().
                getVersionName(ApplicationController.getInstance());

        Map<String, String> headers = new HashMap<String, String>();
        headers.put(ACCEPT, "application/vnd.fenretix.mall-v" + version + "+json");
        headers.put(CONTENT_TYPE, "application/vnd.fenretix.mall-v" + version + "+json");
        headers.put(USER_AGENT, "AD-" + HEARD_APP_NAME + "-v" + versionName);

        return headers;
    }

    /**
     * Same layout as the mall headers but uses the settings media type.
     */
    public static Map<String, String> getSettingBaseHeaders(String version) {
        String versionName = VersionManager.getInstance().
                getVersionName(ApplicationController.getInstance());

        Map<String, String> headers = new HashMap<String, String>();
        headers.put(ACCEPT, "application/vnd.fenretix.settings-v" + version + "+json");
        headers.put(CONTENT_TYPE, "application/vnd.fenretix.settings-v" + version + "+json");
        headers.put(USER_AGENT, "AD-" + HEARD_APP_NAME + "-v" + versionName);

        return headers;
    }

    /**
     * Same layout but uses the kaptcha media type.
     */
    public static Map<String, String> getKaptchaBaseHeaders(String version) {
        String versionName = VersionManager.getInstance().
                getVersionName(ApplicationController.getInstance());

        Map<String, String> headers = new HashMap<String, String>();
        headers.put(ACCEPT, "application/vnd.fenretix.kaptcha-v" + version + "+json");
        headers.put(CONTENT_TYPE, "application/vnd.fenretix.kaptcha-v" + version + "+json");
        headers.put(USER_AGENT, "AD-" + HEARD_APP_NAME + "-v" + versionName);

        return headers;
    }

    /**
     * Sets only Accept and User-Agent. There is no Content-type entry, so the request itself has
     * to supply one.
     */
    public static Map<String, String> getPictureBaseHeaders(String version) {
        String versionName = VersionManager.getInstance().
                getVersionName(ApplicationController.getInstance());

        Map<String, String> headers = new HashMap<String, String>();
        headers.put(ACCEPT, "application/vnd.fenretix.mall-v" + version + "+json");
        headers.put(USER_AGENT, "AD-" + HEARD_APP_NAME + "-v" + versionName);

        return headers;
    }

    /**
     * Adds tokenId to the given map in place and returns that same map, replacing any tokenId
     * already there. A null argument gets a new map holding only the token. Typical use wraps one
     * of the header builders above.
     */
    public static Map<String, String> getTokenIdBaseHeaders(Map<String, String> params) {
        if (null == params) {
            params = new HashMap<String, String>();
        }

        params.put(TOKENID, UserAccountManager.getInstance().
                getUserAccountInfo().tokenId);

        return params;
    }


}
