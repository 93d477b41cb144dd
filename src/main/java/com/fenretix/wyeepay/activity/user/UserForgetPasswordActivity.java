/*
 * Forgot-password screen: the user enters a phone number or email address and the text from an
 * image captcha, and the code checks both with the server before going further. On submit it shows
 * a progress dialog and calls UserAccountManager.VerificationCode with the captcha serial. For a
 * phone number, success then requests an SMS code and opens UserSetNewPasswordActivity. For an
 * email, success only shows a mail-sent toast. The progress dialog stays open across these chained
 * calls and is closed in whichever listener ends the chain. Every failure refreshes the captcha.
 */
package com.fenretix.wyeepay.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.activity.base.BaseActivity;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.engine.data.imagecode.ImageCodeAddressResponse;
import com.fenretix.wyeepay.engine.data.imagecode.ImageCodeManager;
import com.fenretix.wyeepay.engine.data.imagecode.SendSmsResponse;
import com.fenretix.wyeepay.engine.data.user.UserAccountManager;
import com.fenretix.wyeepay.util.UILibrary;
import com.fenretix.wyeepay.volley.toolbox.ImageLoader;

public class UserForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Serial from the latest successful captcha-address response, sent together with the typed
     * code so the server can match them; null until the first success.
     */
    String imageSeries;//图片序列号
    ImageView codeImage;
    String phone;
    /**
     * Set on each submit; decides whether a passed verification leads to the SMS request or to the
     * mail-sent branch.
     */
    boolean isPhone = true;

    /**
     * True while a captcha-address request is outstanding, so updateImageCode ignores repeated
     * taps; cleared when that response arrives and on later resumes.
     */
    boolean isClickChangeCode;
    private boolean hasResumedOnce;
    private EditText phoneEdit, codeEdit;
    private Button submitBtn;
    private TextView changeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password_layout);
        initComponent();
        // The flag is still false here, so the first captcha is always requested.
        updateImageCode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every resume after the first so a new image can be requested even if an
        // earlier request never answered.
        if (hasResumedOnce) {
            isClickChangeCode = false;
        }
        hasResumedOnce = true;
    }

    private void initComponent() {
        initTitle();
        phoneEdit = (EditText) findViewById(R.id.forget_pwd_phone_edit);
        codeEdit = (EditText) findViewById(R.id.forget_pwd_code_edit);
        codeImage = (ImageView) findViewById(R.id.forget_pwd_code_image);
        changeText = (TextView) findViewById(R.id.forget_pwd_code_change);
        changeText.setOnClickListener(this);
        submitBtn = (Button) findViewById(R.id.forget_pwd_submit);
        submitBtn.setOnClickListener(this);
    }

    private void initTitle() {
        ((TextView) findViewById(R.id.title_text)).setText(R.string.user_forget_pwd);
        ((LinearLayout) findViewById(R.id.title_left_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserForgetPasswordActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forget_pwd_code_change:
                updateImageCode();
                break;
            case R.id.forget_pwd_submit:
                phone = phoneEdit.getText().toString().trim();
                imageCode = codeEdit.getText().toString().trim();
                if (phone != null && !("").equals(phone)) {
                    boolean isPhone1 = UILibrary.isPhoneNumber(phone);  //判断支付手机号格式
                    // Any input containing "@" counts as mail, with no further format check; for
                    // example "a@b" passes.
                    boolean isMail = phone.contains("@");
                    if(!isPhone1 && !isMail){
                        DialogUtil.showToast(UserForgetPasswordActivity.this,getResources().getString(R.string.user_forget_pwd_phone_prompt1));
                        return;
                    }
                    // A valid phone number wins over the "@" test when choosing the branch.
                    if(isPhone1){
                        isPhone = true;
                    }else{
                        isPhone = false;
                    }
                    if (imageCode != null && !("").equals(imageCode)) {
                        // The open dialog acts as a submit guard: while it shows, further taps
                        // send nothing until a listener closes it.
                        if (!DialogUtil.isShowProgressDialog()) {
                            DialogUtil.showProgressDialog(UserForgetPasswordActivity.this, false, false, null);
                            // If no captcha address has arrived yet, imageSeries is still null
                            // here.
                            UserAccountManager.getInstance().VerificationCode(phone,imageCode,imageSeries,verificationCodeResponseListener);
                        }
                    } else {
                        DialogUtil.showToast(UserForgetPasswordActivity.this, getResources().getString(R.string.user_forget_pwd_code_prompt));
                    }
                }else{
                    DialogUtil.showToast(UserForgetPasswordActivity.this, getResources().getString(R.string.user_forget_pwd_phone_prompt));
                }
                break;
            default:
                break;
        }
    }

    private ResponseListener<ImageCodeAddressResponse> codeAddressResponseListener = new ResponseListener<ImageCodeAddressResponse>() {
        @Override
        public void onResponse(ImageCodeAddressResponse response) {
            // Cleared before the success check so either outcome allows the next refresh.
            isClickChangeCode = false;
            if (response.isSuccee) {
                imageSeries = response.serial;
                loadImageCode(response.url);
            } else {
                // On failure imageSeries keeps its previous value.
                codeImage.setImageResource(R.drawable.code_load_error);
            }
        }
    };

    final void updateImageCode() {
        if (!isClickChangeCode) {
            isClickChangeCode = true;
            // Blanks the old captcha so a stale image is not shown while the new address is
            // fetched.
            codeImage.setImageBitmap(null);
            ImageCodeManager.getInstance().getImageCodeAddress(codeAddressResponseListener);
        }
    }

    final void loadImageCode(String address) {
        // A new loader is built on each call but shares the application's bitmap queue and cache.
        ImageLoader codeLoader = new ImageLoader(ApplicationController.getInstance().getBitmapRequestQueue(), ApplicationController.getInstance().getBitmapImageCache());
        codeLoader.get(address, ImageLoader.getImageListener(codeImage,0, R.drawable.code_load_error), 0);
    }

    private String imageCode;

    private ResponseListener verificationCodeResponseListener = new ResponseListener() {
        @Override
        public void onResponse(ResultResponse response) {
            if(response.isSuccee){
                if(isPhone){//手机号
                    // The progress dialog is left open here; sendSMSCodeResponseListener closes
                    // it.
                    ImageCodeManager.getInstance().sendSMSVerificationCode(phone, "",sendSMSCodeResponseListener);//发送短信
                }else{
                    DialogUtil.closeProgressDialog();
                    DialogUtil.showToast(UserForgetPasswordActivity.this,getString(R.string.user_forget_pwd_send_mail_success));
                    // A fresh captcha is loaded after each finished attempt, so the next submit
                    // sends a new serial.
                    updateImageCode();
                }

            }else{
                DialogUtil.closeProgressDialog();
                DialogUtil.showToast(UserForgetPasswordActivity.this,response.message);
                updateImageCode();
            }

        }
    };
    ResponseListener sendSMSCodeResponseListener = new ResponseListener() {
        @Override
        public void onResponse(ResultResponse response) {
            DialogUtil.closeProgressDialog();
            if (response.isSuccee) {
                // The cast relies on the SMS call delivering a SendSmsResponse when it succeeds.
                SendSmsResponse sendSmsResponse = (SendSmsResponse) response;
                Intent intent = new Intent();
                // The next screen receives the phone and the kaptchaId returned with the SMS code.
                intent.putExtra("phone",phone);
                intent.putExtra("kaptchaId",sendSmsResponse.kaptchaId);
                intent.setClass(UserForgetPasswordActivity.this, UserSetNewPasswordActivity.class);
                startActivity(intent);
            } else {
                DialogUtil.showToast(UserForgetPasswordActivity.this, response.message);
                updateImageCode();
            }
        }
    };
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // getCurrentFocus returns null when no view has focus; the exception that follows
                // is caught, so the touch still reaches super.
                try {
                    // 获得InputMethodManager的实例
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // 关闭软键盘
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
