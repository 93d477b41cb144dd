/*
 * Second registration step: checks the SMS code sent to the phone number passed in by the previous
 * screen. onCreate reads the phone, code ID, image code and its serial from the launching Intent,
 * then starts a 60-second countdown that keeps the resend button disabled. Resend asks
 * ImageCodeManager for a new SMS using the stored image code; on success the code ID is replaced
 * and the countdown restarts. Submit verifies the typed code through UserAccountManager, and on
 * success hands the phone, code ID and code to UserRegisterThirdActivity and closes this screen.
 */
package com.fenretix.wyeepay.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

/**
 * 注册2: 校验短信验证码
 */
public class UserRegisterSecondActivity extends BaseActivity {

    private TextView promptText; //短信验证码提示语

    private EditText codeEdit; //短信验证码输入框
    TextView codeSend; //重新发送验证码按钮
    Button submitBtn; //提交短信验证码按钮

    String phone; //手机号
    /**
     * Replaced on every successful resend, so verification and the third step always use the ID of
     * the most recent SMS.
     */
    String kaptchaId; //验证码唯一标识ID

    /**
     * Set only when a verification request is sent, so registerResponseListener forwards exactly
     * the code that was checked.
     */
    String kaptchaCode; //短信验证码
    /**
     * imgcode and imageSeries are read once from the Intent and reused unchanged for every resend
     * request.
     */
    private String imgcode; //图形验证码
    private String imageSeries; //图形验证码流水

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_second_layout);

        // Must run before initData, which writes into promptText, and before startTimeThread,
        // which needs codeSend to be non-null.
        initComponent();

        initData();
        // The countdown starts on entry, so resending is blocked until it reaches zero.
        startTimeThread(codeSend);
    }

    private void initComponent() {

        initTitle();

        promptText = (TextView) findViewById(R.id.register_second_prompt);

        codeEdit = (EditText) findViewById(R.id.register_second_code);
        codeEdit.addTextChangedListener(textWatcher);
        codeSend = (TextView) findViewById(R.id.register_second_code_send);
        codeSend.setOnClickListener(this);
        submitBtn = (Button) findViewById(R.id.register_second_submit);
        submitBtn.setOnClickListener(this);
        // Starts disabled; textWatcher enables it once the code field has text.
        submitBtn.setEnabled(false);
    }

    private void initTitle() {
        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(R.string.register);
        LinearLayout left = (LinearLayout) findViewById(R.id.title_left_btn);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeInputMethod();
                finish();
            }
        });
    }

    private void initData() {
        kaptchaId = getIntent().getStringExtra("kaptchaId");
        phone = getIntent().getStringExtra("phone");
        //图形码  流水
        imgcode = getIntent().getStringExtra("imgcode");
        imageSeries = getIntent().getStringExtra("imageSeries");

        // The phone number is the format argument of the prompt string.
        promptText.setText(getResources().getString(R.string.phone_verify_code_prompt, phone));
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.register_second_code_send:
                    DialogUtil.showProgressDialog(this, false, false, null);
                    // Clearing the field also disables submit again through textWatcher.
                    codeEdit.setText("");
                    // The reply arrives in sendSMSCodeResponseListener, which closes the progress
                    // dialog.
                    ImageCodeManager.getInstance().sendSMS(phone, imageSeries, imgcode, sendSMSCodeResponseListener);
                    break;
                case R.id.register_second_submit:
                    String code = codeEdit.getText().toString();
                    // toString never returns null here, so in practice only the empty check
                    // matters.
                    if (code == null || "".equals(code)) {
                        DialogUtil.showToast(this, getString(R.string.phone_verify_code_code_prompt1));
                        return;
                    }
                    DialogUtil.showProgressDialog(this, false, false, null);
                    kaptchaCode = code;
                    //校验短信验证码
                    UserAccountManager.getInstance().VerificationSnsCode(phone, kaptchaId, code, registerResponseListener);
                    break;
            }
        } catch (Exception e) {
            // Any exception thrown while handling a click is printed and otherwise ignored.
            e.printStackTrace();
        }
    }

    /**
     * 重试验证码时间
     */
    public int getVertifyCodeTime = 60;
    /**
     * Holds only the most recently started timer, which onDestroy interrupts.
     */
    private Thread verifyCodeTtimeThread;

    /**
     * 短信验证码获取按钮 定时器
     *
     * @param view 验证码发送按钮
     */
    public void startTimeThread(final TextView view) {
        verifyCodeTtimeThread = new Thread() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        view.setEnabled(false);
                        view.setTextColor(getResources().getColor(R.color.edit_hint));
                    }
                });
                // One tick per second, e.g. 60 ticks take about 60 seconds. An interrupted sleep
                // ends the countdown without touching the views.
                while (getVertifyCodeTime > 0) {
                    try {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                view.setText("(" + getVertifyCodeTime + ")");
                            }
                        });
                        sleep(1000);
                        getVertifyCodeTime--;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                // True only after a full countdown; an interrupted thread has already returned
                // above.
                if (getVertifyCodeTime == 0) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            view.setEnabled(true);
                            view.setTextColor(getResources().getColor(R.color.green));
                            view.setText(getResources().getString(
                                    R.string.phone_verify_code_get_code));
                        }
                    });
                }
            }
        };
        verifyCodeTtimeThread.start();
    }

    @Override
    protected void onDestroy() {
        if (verifyCodeTtimeThread != null) {
            // Interrupting wakes the sleep, so the thread returns without posting view updates to
            // a destroyed screen.
            verifyCodeTtimeThread.interrupt();
        }
        super.onDestroy();
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable text) {
            // Any non-empty text, including spaces, enables submit.
            if (text.toString().equals("")) {
                submitBtn.setEnabled(false);
            } else {
                submitBtn.setEnabled(true);
            }
        }
    };

    private ResponseListener<SendSmsResponse> sendSMSCodeResponseListener = new ResponseListener<SendSmsResponse>() {
        @Override
        public void onResponse(SendSmsResponse response) {
            DialogUtil.closeProgressDialog();
            // On success the new ID replaces the old one, the counter is reset, and the label is
            // set at once before the new thread posts its first tick.
            if (response.isSuccee) {
                kaptchaId = response.kaptchaId;
                getVertifyCodeTime = 60;
                codeSend.setText("(" + getVertifyCodeTime + ")");
                codeSend.setEnabled(false);
                codeSend.setTextColor(getResources().getColor(
                        R.color.edit_hint));
                startTimeThread(codeSend);

            } else {
                // On failure the server message is shown, and the resend button stays enabled
                // because the counter is already at zero.
                DialogUtil.showToast(UserRegisterSecondActivity.this, response.message);
            }
        }
    };

    private ResponseListener<ResultResponse> registerResponseListener = new ResponseListener<ResultResponse>() {
        @Override
        public void onResponse(ResultResponse response) {
            DialogUtil.closeProgressDialog();
            // On success the step-three data is passed on and this screen finishes, so Back from
            // step three does not return here.
            if (response.isSuccee) {
                Intent intent = new Intent();
                intent.setClass(UserRegisterSecondActivity.this, UserRegisterThirdActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("kaptchaId", kaptchaId);
                intent.putExtra("kaptchaCode", kaptchaCode);
                startActivity(intent);
                finish();
            } else {
                DialogUtil.showToast(UserRegisterSecondActivity.this, response.message);
            }
        }
    };

}
