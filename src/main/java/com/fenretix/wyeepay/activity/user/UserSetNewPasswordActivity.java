package com.fenretix.wyeepay.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.BaseActivity;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.engine.data.imagecode.ImageCodeManager;
import com.fenretix.wyeepay.engine.data.imagecode.SendSmsResponse;
import com.fenretix.wyeepay.engine.data.user.UserAccountManager;
import com.fenretix.wyeepay.util.UILibrary;

/**
 * 找回密码2: the SMS code sent by UserForgetPasswordActivity (extras "phone" and "kaptchaId") and
 * the new password twice. On success the login screen opens with the phone number filled in.
 */
public class UserSetNewPasswordActivity extends BaseActivity {

    private TextView promptText; //短信验证码提示语
    private EditText codeEdit; //短信验证码
    private TextView codeSend; //重新发送
    private EditText newPwdEdit;
    private EditText confirmPwdEdit;
    private Button submitBtn;

    String phone; //手机号
    String kaptchaId; //短信验证码唯一标识ID

    /**
     * Seconds until the code may be sent again.
     */
    int getVertifyCodeTime = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_new_password_layout);
        initComponent();
        phone = getIntent().getStringExtra("phone");
        kaptchaId = getIntent().getStringExtra("kaptchaId");
        promptText.setText(getString(R.string.user_set_new_pwd_prompt, phone));
        // The code was sent by the previous screen, so resend waits its minute first.
        startCountDown();
    }

    private void initComponent() {
        ((TextView) findViewById(R.id.title_text)).setText(R.string.user_set_new_pwd);
        ((LinearLayout) findViewById(R.id.title_left_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeInputMethod();
                finish();
            }
        });
        promptText = (TextView) findViewById(R.id.set_new_pwd_prompt);
        codeEdit = (EditText) findViewById(R.id.set_new_pwd_code);
        codeSend = (TextView) findViewById(R.id.set_new_pwd_code_send);
        codeSend.setOnClickListener(this);
        newPwdEdit = (EditText) findViewById(R.id.set_new_pwd_new);
        confirmPwdEdit = (EditText) findViewById(R.id.set_new_pwd_confirm);
        submitBtn = (Button) findViewById(R.id.set_new_pwd_submit);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_new_pwd_code_send:
                DialogUtil.showProgressDialog(this, false, false, null);
                ImageCodeManager.getInstance().sendSMSVerificationCode(phone, "", sendSMSCodeResponseListener);
                break;
            case R.id.set_new_pwd_submit:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Checks stop at the first failure: a code, a new password of 8 to 20 letters and digits,
     * and the same password again.
     */
    final void submit() {
        String code = codeEdit.getText().toString().trim();
        if ("".equals(code)) {
            DialogUtil.showToast(this, getString(R.string.user_set_new_pwd_code_prompt));
            return;
        }
        String password = newPwdEdit.getText().toString();
        if (!UILibrary.matcherLetterAndNumber(password, 8, 20)) {
            DialogUtil.showToast(this, getString(R.string.user_set_new_pwd_pwd_prompt2));
            return;
        }
        if (!password.equals(confirmPwdEdit.getText().toString())) {
            DialogUtil.showToast(this, getString(R.string.user_set_new_pwd_pwd_prompt3));
            return;
        }
        if (!DialogUtil.isShowProgressDialog()) {
            closeInputMethod();
            DialogUtil.showProgressDialog(this, false, false, null);
            UserAccountManager.getInstance().remakePassword(phone, kaptchaId, code, password, remakeResponseListener);
        }
    }

    /**
     * Counts down once a second on the resend button, which stays disabled until zero.
     */
    final void startCountDown() {
        codeSend.setEnabled(false);
        codeSend.setTextColor(getResources().getColor(R.color.edit_hint));
        codeSend.setText("(" + getVertifyCodeTime + ")");
        codeSend.postDelayed(countDown, 1000);
    }

    private Runnable countDown = new Runnable() {
        @Override
        public void run() {
            getVertifyCodeTime--;
            if (getVertifyCodeTime > 0) {
                codeSend.setText("(" + getVertifyCodeTime + ")");
                codeSend.postDelayed(this, 1000);
            } else {
                codeSend.setEnabled(true);
                codeSend.setTextColor(getResources().getColor(R.color.green));
                codeSend.setText(R.string.user_set_new_pwd_send);
            }
        }
    };

    @Override
    protected void onDestroy() {
        codeSend.removeCallbacks(countDown);
        super.onDestroy();
    }

    /**
     * A resend gives a new SMS id, which the password request must carry.
     */
    private ResponseListener<SendSmsResponse> sendSMSCodeResponseListener = new ResponseListener<SendSmsResponse>() {
        @Override
        public void onResponse(SendSmsResponse response) {
            DialogUtil.closeProgressDialog();
            if (response.isSuccee) {
                kaptchaId = response.kaptchaId;
                getVertifyCodeTime = 60;
                startCountDown();
            } else {
                DialogUtil.showToast(UserSetNewPasswordActivity.this, response.message);
            }
        }
    };

    private ResponseListener<ResultResponse> remakeResponseListener = new ResponseListener<ResultResponse>() {
        @Override
        public void onResponse(ResultResponse response) {
            DialogUtil.closeProgressDialog();
            if (response.isSuccee) {
                // Back to the login screen under the forgot-password screens: CLEAR_TOP finishes
                // them and starts login again, which fills the number in from "phone".
                Intent intent = new Intent();
                intent.setClass(UserSetNewPasswordActivity.this, UserLoginActivity.class);
                intent.putExtra("phone", phone);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                DialogUtil.showToast(UserSetNewPasswordActivity.this, response.message);
            }
        }
    };
}
