/*
 * Wraps three network calls for image and SMS verification codes, each queued as a Volley
 * StringRequest on the shared ApplicationController queue. Every call creates its own response
 * object, fills it from the JSON reply or from the error, and hands it to the caller's
 * ResponseListener, which may be null. getImageCodeAddress stores the reply's kaptchaId as serial,
 * and sendSMS sends its CodeId under that same kaptchaId key along with the typed code. Besides
 * the single lazily created manager instance, the calls share no state.
 */
package com.fenretix.wyeepay.engine.data.imagecode;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.HttpParamsUtil;
import com.fenretix.wyeepay.volley.Request;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.VolleyError;
import com.fenretix.wyeepay.volley.VolleyErrorHelper;
import com.fenretix.wyeepay.volley.toolbox.StringRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取图片验证码
 * 
 */
public class ImageCodeManager {

    /**
     * The one shared instance, created on the first getInstance call.
     */
    private static ImageCodeManager verificationCodeManager;
    private static final String LOCK = "lock";

    private ImageCodeManager() {
    }

    public static ImageCodeManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check under LOCK stops
        // two first callers from each building an instance.
        if (verificationCodeManager == null) {
            synchronized (LOCK) {
                if (verificationCodeManager == null) {
                    verificationCodeManager = new ImageCodeManager();
                }
            }
        }
        return verificationCodeManager;
    }

    /**
     * Fetches the captcha image address and its id. The listener receives an
     * ImageCodeAddressResponse on both the success path and the error path.
     */
    public void getImageCodeAddress(final ResponseListener listener) {

        final ImageCodeAddressResponse response = new ImageCodeAddressResponse();
        String imageVerificationCodeUrl = HttpParamsUtil.getUserImageCodeAddressUrl();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, imageVerificationCodeUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String responResult) {
                        try {
                            JSONObject obj = new JSONObject(responResult);
                            // Success is set before the optional keys are read. A reply lacking
                            // kaptchaUrl or kaptchaId therefore still succeeds, with url and
                            // serial left as empty strings.
                            response.isSuccee = true;
                            if (obj.has("kaptchaUrl")) {
                                response.url = obj.getString("kaptchaUrl");
                            }
                            if (obj.has("kaptchaId")) {
                                response.serial = obj.getString("kaptchaId");
                            }
                        } catch (Exception e) {
                            // A JSON parse failure flips success back to false and sets the
                            // message to the generic error string.
                            e.printStackTrace();
                            response.isSuccee = false;
                            response.message = ApplicationController
                                    .getInstance().getResources()
                                    .getString(R.string.generic_error);
                        }
                        if (listener != null) {
                            listener.onResponse(response);
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only the message is filled here. The other fields keep the values the
                        // response was created with.
                        response.message = VolleyErrorHelper.getMessage(error, ApplicationController.getInstance());
                        if (listener != null) {
                            listener.onResponse(response);
                        }
                    }
                }) {
            // Sends the kaptcha header set, version 1.0, with the GET.
            @Override
            public Map<String, String> getHeaders() {
                return HttpParamsUtil
                        .getKaptchaBaseHeaders("1.0");
            }
        };
        // With caching off, each call fetches a fresh image address instead of replaying a stored
        // reply.
        stringRequest.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Asks the server to send an SMS to mobile after checking the captcha id and the typed code.
     * The three values go both into the URL template and into the POST body.
     */
    public void sendSMS(final String mobile, final String CodeId, final String verificationCode, final ResponseListener listener) {

        final SendSmsResponse response = new SendSmsResponse();
        String smsVerificationCodeUrl = HttpParamsUtil.sendUserSMSCodeUrl();
        // String.format fills the template's placeholders in the order mobile, CodeId,
        // verificationCode, using the template that HttpParamsUtil returns.
        smsVerificationCodeUrl = String.format(smsVerificationCodeUrl, mobile, CodeId, verificationCode);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, smsVerificationCodeUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String responResult) {
                        try {
                          // When there is no listener, nothing is parsed and no result is built.
                          if (listener != null) {
                            // Success is set before parsing, so a reply without kaptchaId still
                            // succeeds with kaptchaId left null. A parse failure lands in the
                            // catch, which resets success to false.
                            response.isSuccee = true;
                            JSONObject obj = new JSONObject(responResult);
                              if (obj.has("kaptchaId")) {
                                  response.kaptchaId = obj.getString("kaptchaId");
                              }
                            listener.onResponse(response);
                          }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (listener != null) {
                              response.isSuccee = false;
                              response.message = ApplicationController
                                  .getInstance().getResources()
                                  .getString(R.string.generic_error);
                              listener.onResponse(response);
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport error becomes a failure whose message comes from VolleyErrorHelper.
                if (listener != null) {
                  response.isSuccee = false;
                  response.message = VolleyErrorHelper.getMessage(error, ApplicationController.getInstance());
                  listener.onResponse(response);
                }
            }
        }) {

            // Unlike the other two calls, this one sends the mall header set instead of the
            // kaptcha headers.
            @Override
            public Map<String, String> getHeaders() {
                return HttpParamsUtil
                        .getMallBaseHeaders("1.0");
            }
            // The form body repeats the phone, captcha id and code from the URL and adds a fixed
            // ruleId string.
            @Override
            protected Map<String, Object> getParams() {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("phoneNumber", mobile);
                params.put("ruleId", "bca6fa40544911e59eef0026b962110d");
                params.put("kaptchaId", CodeId);
                params.put("kaptcha", verificationCode);
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(stringRequest);
    }
    
    /**
     * Requests an SMS code by GET, with the captcha code and the phone in the URL. There is no
     * body, and the reply is handled the same way as in sendSMS.
     */
    public void sendSMSVerificationCode(final String kaptchaCode, final String phone, final ResponseListener listener) {
        
        final SendSmsResponse response = new SendSmsResponse();
        String smsVerificationCodeUrl = HttpParamsUtil.getUserSMSCodeUrl();
        // The argument order matters: phone fills the first placeholder and kaptchaCode the
        // second, which is the reverse of the method's parameter order.
        smsVerificationCodeUrl = String.format(smsVerificationCodeUrl, phone, kaptchaCode);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, smsVerificationCodeUrl,
                new Response.Listener<String>() {
                    
                    @Override
                    public void onResponse(String responResult) {
                        try {
                          if (listener != null) {
                            response.isSuccee = true;
                            JSONObject obj = new JSONObject(responResult);
                              if (obj.has("kaptchaId")) {
                                  response.kaptchaId = obj.getString("kaptchaId");
                              }
                            listener.onResponse(response);
                          }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (listener != null) {
                              response.isSuccee = false;
                              response.message = ApplicationController
                                  .getInstance().getResources()
                                  .getString(R.string.generic_error);
                              listener.onResponse(response);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                  response.isSuccee = false;
                  response.message = VolleyErrorHelper.getMessage(error, ApplicationController.getInstance());
                  listener.onResponse(response);
                }
            }
        }) {
            
            // Uses the kaptcha header set, version 1.0, as getImageCodeAddress does.
            @Override
            public Map<String, String> getHeaders() {
                return HttpParamsUtil
                        .getKaptchaBaseHeaders("1.0");
            }
        };
        // With caching off, each request goes to the network instead of being served from a stored
        // reply.
        stringRequest.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(stringRequest);
    }
}
