/*
 * Handles the app user's account: one shared UserAccountInfo kept in memory, loaded lazily from
 * UserDataProvider, plus Volley requests for login, logout, QR codes, verification codes, password
 * changes and registration. Each network method builds a StringRequest with headers from
 * HttpParamsUtil and, for POSTs, form parameters. It turns caching off, queues the request on
 * ApplicationController, and later hands a result bean to the caller's ResponseListener. login
 * only fills accountInfo in memory, so dealUserLogin must follow to persist it and notify
 * PushManager. dealUserLogout blanks the token, clears other managers' cached data and writes the
 * account back.
 */
package com.fenretix.wyeepay.engine.data.user;

import android.app.Activity;
import android.content.Context;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.activity.base.PushNotifier;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.engine.data.HttpParamsUtil;
import com.fenretix.wyeepay.engine.data.push.PushManager;
import com.fenretix.wyeepay.engine.data.shop.ShopManager;
import com.fenretix.wyeepay.engine.data.user.bean.QRCodeInfo;
import com.fenretix.wyeepay.engine.data.user.bean.QRCodeResponese;
import com.fenretix.wyeepay.engine.data.user.bean.RegisterUserInfo;
import com.fenretix.wyeepay.engine.data.user.bean.UserAccountInfo;
import com.fenretix.wyeepay.engine.data.user.bean.UserLoginResponse;
import com.fenretix.wyeepay.volley.Request;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.VolleyError;
import com.fenretix.wyeepay.volley.VolleyErrorHelper;
import com.fenretix.wyeepay.volley.toolbox.StringRequest;
import com.lib.common.ui.widget.toast.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UserAccountManager {

    /**
     * The same monitor guards both the singleton creation in getInstance and the one-time read
     * from storage in getUserAccountInfo.
     */
    private static final String LOCK = "lock";
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static UserAccountManager userAccountManager;
    /**
     * The account this manager works on. It stays null until getUserAccountInfo loads it or a
     * successful login reply replaces it. login, Logout and dealUserLogout all change it, so the
     * current instance is shared state across calls.
     */
    UserAccountInfo accountInfo;
    /**
     * Set false by dealUserLogin and true by dealUserLogout. Nothing in this class reads it, so
     * other code reads it directly.
     */
    static public boolean isTokenFailure = false;

    private UserAccountManager() {
    }

    /**
     * Double-checked creation: the unsynchronized check skips locking once the instance exists,
     * and the second check inside the lock stops two threads that both saw null from each creating
     * one.
     */
    public static UserAccountManager getInstance() {
        if (null == userAccountManager) {
            synchronized (LOCK) {
                if (null == userAccountManager) {
                    userAccountManager = new UserAccountManager();
                }
            }
        }
        return userAccountManager;
    }

    /**
     * Loads the account if it is not cached, then returns true only when userName and tokenId are
     * both non-null and non-empty. For example, after dealUserLogout has stored tokenId as "",
     * this returns false even though userName is still set.
     */
    public boolean autoLogin()
    {
        getUserAccountInfo();
        if(accountInfo != null
                && accountInfo.userName != null
                && !"".equals(accountInfo.userName)

                && accountInfo.tokenId != null
                && !"".equals(accountInfo.tokenId))
        {
            return true;
        }

        return false;
    }

    /**
     * Fetches a QR code by GET and always answers the listener with the same QRCodeResponese
     * object. isSuccee becomes true only when the body parses as JSON and holds "qrCode". On a
     * JSONException or a network error, qrCodeInfo is not filled.
     */
    public void getQRCode(final ResponseListener listener)
    {
        String url = HttpParamsUtil.getQRCodeUrl();

        final QRCodeResponese qrCodeResponese = new QRCodeResponese();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            QRCodeInfo qrCodeInfo = new QRCodeInfo();
                            qrCodeInfo.qrcode = jsonObject.getString("qrCode");
                            qrCodeResponese.qrCodeInfo = qrCodeInfo;
                            // Set only after qrCodeInfo is assigned, so a true flag means the code
                            // string is present.
                            qrCodeResponese.isSuccee = true;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (listener != null) {
                            listener.onResponse(qrCodeResponese);
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        qrCodeResponese.isSuccee = false;

                        if (listener != null) {
                            listener.onResponse(qrCodeResponese);
                        }
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {
                // Version "1.0" setting headers, with the token headers added through
                // getTokenIdBaseHeaders, so this call needs the stored login token.
                return HttpParamsUtil.getTokenIdBaseHeaders(HttpParamsUtil.getSettingBaseHeaders("1.0"));
            }
        };
        // Caching is off so every call reaches the server rather than reusing an earlier reply.
        stringRequest.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Posts to the send-QR-code URL with token headers and no form parameters. The reply body is
     * ignored. The outcome is shown only as a toast on the given Activity, and nothing is reported
     * back to the caller.
     */
    public void sendQRCode(final Activity context)
    {
        String url = HttpParamsUtil.sendQRCodeUrl();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        ToastUtil.show(context, "发送成功");
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        ToastUtil.show(context, "发送失败");
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {
                return HttpParamsUtil.getTokenIdBaseHeaders(HttpParamsUtil.getSettingBaseHeaders("1.0"));
            }
        };
        stringRequest.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Logs in by POSTing the credentials, with clientId "member" both in the query string and in
     * the form. On success it parses tokenId and uniqueDeviceId and replaces accountInfo with a
     * new object. Nothing is written to storage here; the caller must call dealUserLogin
     * afterwards to persist the account and start push handling.
     */
    public void login(final String userName, final String passWord, final ResponseListener listener) {

        final UserLoginResponse response = new UserLoginResponse();

        try {
            // "clientId=member" is appended straight to the URL from getLoginUrl, and no separator
            // is added here.
            String url = HttpParamsUtil.getLoginUrl()
                    + "clientId=" + "member";

            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String result) {

                            try {
                                JSONObject jsonTokenId = new JSONObject(result);
                                response.isSuccee = true;
                                response.message = ApplicationController.getInstance().getResources().getString(R.string.login_succee);
                                // tokenId is read before accountInfo is replaced. A reply without
                                // tokenId therefore jumps to the catch and leaves the previous
                                // account object untouched.
                                response.tokenId = jsonTokenId.getString("tokenId");

                                // A new object is built, not the cached one changed, so any
                                // references to the old account keep their old values.
                                accountInfo = new UserAccountInfo();
                                accountInfo.userName = userName;
                                accountInfo.uniqueDeviceId = jsonTokenId.getString("uniqueDeviceId");
                                accountInfo.tokenId = response.tokenId;

                            } catch (Exception e) {
                                e.printStackTrace();
                                response.isSuccee = false;
                                response.message = ApplicationController.getInstance().getResources().getString(R.string.generic_error);
                            }

                            if (listener != null) {

                                listener.onResponse(response);
                            }
                        }
                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // Only the message is set on a network error. isSuccee is left as the
                            // bean had it.
                            response.message = VolleyErrorHelper.getMessage(error, ApplicationController.getInstance());

                            if (listener != null) {
                                listener.onResponse(response);
                            }
                        }
                    }) {

                @Override
                public Map<String, String> getHeaders() {

                    // The login headers come from getLoginBaseHeaders rather than the token
                    // headers, because no token exists before login succeeds.
                    return HttpParamsUtil.getLoginBaseHeaders();
                }

                @Override
                protected Map<String, Object> getParams() {
                    Map<String, Object> params = new HashMap<String, Object>();
                    // The user name goes under both "userName" and "username", so the server gets
                    // it whichever spelling it reads.
                    params.put("userName", userName);
                    params.put("username", userName);
                    params.put("clientId", "member");
                    params.put("password", passWord);
                    return params;
                }
            };

            stringRequest.setShouldCache(false);
            ApplicationController.getInstance().addToRequestQueue(stringRequest);

        } catch (Exception e) {

            e.printStackTrace();

            response.isSuccee = false;
            response.message = ApplicationController.getInstance().getResources().getString(R.string.generic_error);
        }
    }

    /**
     * Call after a successful login. It clears the token-failure flag, saves the in-memory account
     * (including its new tokenId) through UserDataProvider, and calls PushManager.onPush(0).
     */
    public void dealUserLogin(Context context)
    {

        isTokenFailure = false;
        UserDataProvider.writeUserAccountInfo(context, accountInfo);

        PushManager.getInstance().onPush(0);
    }

    /**
     * Logs the user out locally. It sets the token-failure flag, clears notifications, the cached
     * user details and shop info, and cancels queued requests tagged "VolleyPatterns". accountInfo
     * is dereferenced without a null check, so it must be loaded before this is called.
     */
    public void dealUserLogout(Context context)
    {
        isTokenFailure = true;

        PushNotifier.getInstance().clearNotification();
        UserDetailsManager.getInstance().setUserDetailsInfo(null);
        ShopManager.getInstance().setShopInfoBean(null);
        ApplicationController.getInstance().cancelPendingRequests("VolleyPatterns");

        // 清除token
        accountInfo.tokenId = "";
        // Only the token is blanked before saving; userName stays stored, which is why autoLogin
        // returns false afterwards.
        UserDataProvider.writeUserAccountInfo(context, accountInfo);

        PushManager.getInstance().onPush(1);
    }

    public void stopService(Context context)
    {
    }

    /**
     * Asks the server to end the session. The cached or stored account must have a non-empty
     * tokenId. Otherwise no request is sent and the listener is answered at once with the generic
     * error message.
     */
    public void Logout(final ResponseListener listener) {

        getUserAccountInfo();

        final UserLoginResponse response = new UserLoginResponse();

        if (accountInfo != null
                && accountInfo.tokenId != null
                && !"".equals(accountInfo.tokenId)) {

            // clientId and tokenId go in the query string. This request overrides neither
            // getHeaders nor getParams, so it uses StringRequest's defaults.
            String url = HttpParamsUtil.getLogoutUrl()
                    + "clientId=" + "member"
                    + "&tokenId=" + accountInfo.tokenId;

            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,

                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String result) {

                            try {

                                response.isSuccee = true;
                                response.message = ApplicationController.getInstance().getResources().getString(R.string.logout_succee);
                                // Blanks the token in memory only. The stored copy keeps its token
                                // until dealUserLogout writes the account back.
                                accountInfo.tokenId = "";

                            } catch (Exception e) {

                                e.printStackTrace();
                                response.isSuccee = false;
                                response.message = ApplicationController.getInstance().getResources().getString(R.string.generic_error);
                            }

                            if (listener != null) {

                                listener.onResponse(response);
                            }
                        }
                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            response.message = VolleyErrorHelper.getMessage(error, ApplicationController.getInstance());

                            if (listener != null) {

                                listener.onResponse(response);
                            }
                        }
                    });

            stringRequest.setShouldCache(false);
            ApplicationController.getInstance().addToRequestQueue(stringRequest);

        } else {

            response.message = ApplicationController.getInstance().getResources().getString(R.string.generic_error);

            if (listener != null) {
                listener.onResponse(response);
            }
        }
    }

    /**
     * Reads the account from storage through UserDataProvider only while accountInfo is null, and
     * returns the cached object after that. Later changes to storage are not picked up. If the
     * read throws, the trace is printed and the current value, possibly null, is returned.
     */
    public UserAccountInfo getUserAccountInfo()
    {


        try
        {
            if(accountInfo == null) {

                synchronized (LOCK) {

                    if (accountInfo == null) {

                        accountInfo = UserDataProvider.readUserAccountInfo(ApplicationController.getInstance());

                    }
                }
            }

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return accountInfo;

    }

    /**
     * Checks an image captcha for a user name by POSTing userName, kaptcha and kaptchaId with
     * version "1.0" mall headers and no token. Success means only that Volley delivered a
     * response; the body is not inspected.
     */
    public void VerificationCode(final String userName
            , final String kaptcha
            , final String kaptchaId
            , final ResponseListener listener) {

        final ResultResponse response = new ResultResponse();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpParamsUtil.getUserVerifyCodeUrl(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {

                        // The bean is filled only when a listener exists, since nothing else
                        // receives it.
                        if (listener != null) {

                            response.isSuccee = true;
                            listener.onResponse(response);
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (listener != null) {

                            response.isSuccee = false;
                            response.message = VolleyErrorHelper.getMessage(error, ApplicationController.getInstance());
                            listener.onResponse(response);
                        }
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {

                return HttpParamsUtil.getMallBaseHeaders("1.0");
            }

            @Override
            protected Map<String, Object> getParams() {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("userName", userName);
                params.put("kaptcha", kaptcha);
                params.put("kaptchaId", kaptchaId);
                return params;
            }
        };

        stringRequest.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Checks an SMS code for a phone number with a POST in the same form as VerificationCode. Note
     * that the id comes before the code in the parameters, and both go to the smsKaptchaId and
     * smsKaptcha keys.
     */
    public void VerificationSnsCode(final String phoneNumber
            , final String smsKaptchaId
            , final String smsKaptcha
            , final ResponseListener listener) {

        final ResultResponse response = new ResultResponse();
        String url = HttpParamsUtil.getUserVerifySNSCodeUrl();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {

                        if (listener != null) {

                            response.isSuccee = true;
                            listener.onResponse(response);
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (listener != null) {

                            response.isSuccee = false;
                            response.message = VolleyErrorHelper.getMessage(error, ApplicationController.getInstance());
                            listener.onResponse(response);
                        }
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {

                return HttpParamsUtil.getMallBaseHeaders("1.0");
            }

            @Override
            protected Map<String, Object> getParams() {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("phoneNumber", phoneNumber);
                params.put("smsKaptcha", smsKaptcha);
                params.put("smsKaptchaId", smsKaptchaId);
                return params;
            }
        };

        stringRequest.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Resets a forgotten password using an SMS code, without a token. The kaptchaId and kaptcha
     * arguments go under the smsKaptchaId and smsKaptcha keys. Success is any delivered response.
     */
    public void remakePassword(final String phoneNumber
            , final String kaptchaId
            , final String kaptcha
            , final String password
            , final ResponseListener listener) {

        final ResultResponse response = new ResultResponse();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpParamsUtil.getUserRemakePasswordUrl(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {

                        if (listener != null) {

                            response.isSuccee = true;
                            listener.onResponse(response);
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (listener != null) {

                            response.isSuccee = false;
                            response.message = VolleyErrorHelper.getMessage(error, ApplicationController.getInstance());
                            listener.onResponse(response);
                        }
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {

                return HttpParamsUtil.getMallBaseHeaders("1.0");
            }

            @Override
            protected Map<String, Object> getParams() {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("phoneNumber", phoneNumber);
                params.put("smsKaptchaId", kaptchaId);
                params.put("smsKaptcha", kaptcha);
                params.put("password", password);
                // The single password argument is sent as both "password" and "rePassword", so any
                // confirmation match must happen before this call.
                params.put("rePassword", password);
                return params;
            }
        };

        stringRequest.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Changes the password of the logged-in user, with member headers plus the token headers. The
     * new and confirm values are sent separately, so this method does not compare them.
     */
    public void updatePassword(final String oldPassword
            , final String newPassword
            , final String confirmPassword
            , final ResponseListener listener) {

        final ResultResponse response = new ResultResponse();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpParamsUtil.getUserUpdatePasswordUrl(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {

                        if (listener != null) {

                            response.isSuccee = true;
                            listener.onResponse(response);
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (listener != null) {

                            response.isSuccee = false;
                            response.message = VolleyErrorHelper.getMessage(error, ApplicationController.getInstance());
                            listener.onResponse(response);
                        }
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {

                return HttpParamsUtil.getTokenIdBaseHeaders(HttpParamsUtil.getMemberBaseHeaders("1.0"));
            }

            @Override
            protected Map<String, Object> getParams() {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("oldPassword",oldPassword);
                params.put("password",newPassword);
                params.put("rePassword",confirmPassword);
                return params;
            }
        };

        stringRequest.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Asks whether a phone number is already registered. phoneNumber is substituted into the URL
     * template from getRegisterVerifyPhoneExistUrl with String.format, so that template needs a
     * matching format specifier such as %s.
     */
    public void verifyRegisterPhone(String phoneNumber, final ResponseListener listener) {

        final ResultResponse response = new ResultResponse();
        String url = String.format(HttpParamsUtil.getRegisterVerifyPhoneExistUrl(), phoneNumber);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {

                        try {
                            // This is set before parsing. A reply without "status" reports
                            // isSuccee false, with a generic message where the status would be.
                            response.isSuccee = true;
                            // On success the server's "status" string is passed back as
                            // response.message, and the caller decides from that text whether the
                            // number exists.
                            response.message = new JSONObject(result).getString("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            response.isSuccee = false;
                            // VerificationCode and similar calls pass the Volley error here; this
                            // one passes null to build the message.
                            response.message = VolleyErrorHelper.getMessage(null, ApplicationController.getInstance());
                        }
                        if (listener != null) {
                            listener.onResponse(response);
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (listener != null) {

                            response.isSuccee = false;
                            response.message = VolleyErrorHelper.getMessage(error, ApplicationController.getInstance());
                            listener.onResponse(response);
                        }
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {

                return HttpParamsUtil.getMallBaseHeaders("1.0");
            }
        };

        stringRequest.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Submits a registration form: the phone number and SMS code plus the fields of
     * RegisterUserInfo, sent with mall headers and token headers. userInfo is dereferenced in
     * getParams when the request body is built, so it must not be null.
     */
    public void postRegisterUserInfo(final String phoneNumber
            ,final String smsKaptchaId
            ,final String smsKaptcha
            ,final RegisterUserInfo userInfo
            , final ResponseListener listener) {

        final ResultResponse response = new ResultResponse();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpParamsUtil.getRegisterUserInfoUrl(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {

                        if (listener != null) {

                            response.isSuccee = true;
                            listener.onResponse(response);
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (listener != null) {

                            response.isSuccee = false;
                            response.message = VolleyErrorHelper.getMessage(error, ApplicationController.getInstance());
                            listener.onResponse(response);
                        }
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {

                return HttpParamsUtil.getTokenIdBaseHeaders(HttpParamsUtil.getMallBaseHeaders("1.0"));
            }

            @Override
            protected Map<String, Object> getParams() {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("registerPhone", phoneNumber);
                params.put("smsKaptchaId", smsKaptchaId);
                params.put("smsKaptcha", smsKaptcha);
                // The companyName field goes to the server key "companyPersonalName". The
                // remaining fields keep their own names.
                params.put("companyPersonalName", userInfo.companyName);
                params.put("province", userInfo.province);
                params.put("region", userInfo.region);
                params.put("contactName", userInfo.contactName);
                params.put("contactPhone", userInfo.contactPhone);
                params.put("website", userInfo.website);
                params.put("recommendPeople", userInfo.recommendPeople);
                return params;
            }
        };

        stringRequest.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(stringRequest);
    }
}
