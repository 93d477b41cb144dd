/*
 * Runs the first registration step: load an image code, check the typed phone number with the
 * server, then send the SMS code. onCreate asks for an image-code address; its response stores the
 * serial in imageSeries and loads the picture through the app-wide bitmap queue and memory cache.
 * submit stores phone and imgcode, shows a blocking progress dialog and asks whether the number is
 * registered; that listener either opens the exist screen or sends the SMS with the phone, serial
 * and typed code. The SMS listener closes the dialog and starts step two, or clears the code and
 * loads a fresh image. The three string fields are the state shared between submit and the
 * asynchronous listeners.
 */
package com.fenretix.wyeepay.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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

/**
 * 注册1: 手机号 + 图形验证码. The phone number is checked with the server first: a number it
 * already knows (status "1" to "4") goes to UserRegisterPhoneExistActivity; a new one gets an SMS
 * code sent with the image code, and step two (UserRegisterSecondActivity) follows.
 */
public class UserRegisterFirstActivity extends BaseActivity {

    private EditText phoneEdit; //手机号输入框
    private ImageView phoneDelete; //清除手机号
    private EditText codeEdit; //图形验证码输入框
    private ImageView codeImage; //图形验证码
    private Button submitBtn;

    String phone; //手机号
    String imgcode; //图形验证码
    /**
     * Set only by a successful address response, so the SMS request carries the serial of the
     * image loaded last; it is null if no address has arrived yet.
     */
    String imageSeries; //图形验证码流水

    /**
     * True while an image-code address request is in flight, so repeated taps start only one.
     */
    boolean isClickChangeCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_first_layout);
        initComponent();
        // Runs after initComponent, since updateImageCode uses codeImage.
        updateImageCode();
    }

    private void initComponent() {
        initTitle();
        phoneEdit = (EditText) findViewById(R.id.register_first_phone_edit);
        phoneEdit.addTextChangedListener(phoneWatcher);
        phoneDelete = (ImageView) findViewById(R.id.register_first_phone_delete);
        phoneDelete.setOnClickListener(this);
        // Hidden at first because the field starts empty and the watcher only reacts to later
        // edits.
        phoneDelete.setVisibility(View.GONE);
        codeEdit = (EditText) findViewById(R.id.register_first_code_edit);
        codeImage = (ImageView) findViewById(R.id.register_first_img);
        codeImage.setOnClickListener(this);
        findViewById(R.id.tv_change_img).setOnClickListener(this);
        submitBtn = (Button) findViewById(R.id.register_first_submit);
        submitBtn.setOnClickListener(this);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_first_phone_delete:
                // The watcher sees the text become empty and hides this icon again.
                phoneEdit.setText("");
                break;
            case R.id.register_first_img:
            case R.id.tv_change_img:
                updateImageCode();
                break;
            case R.id.register_first_submit:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the phone number and the image code, then asks whether the number is registered.
     */
    final void submit() {
        // Kept in fields because the listeners read them after the server answers, e.g. when
        // building the step-two intent.
        phone = phoneEdit.getText().toString().trim();
        imgcode = codeEdit.getText().toString().trim();
        if ("".equals(phone)) {
            DialogUtil.showToast(this, getString(R.string.phone_edit_prompt1));
            return;
        }
        if (!UILibrary.isPhoneNumber(phone)) {
            DialogUtil.showToast(this, getString(R.string.phone_edit_prompt2));
            return;
        }
        if ("".equals(imgcode)) {
            DialogUtil.showToast(this, getString(R.string.phone_edit_prompt3));
            return;
        }
        // While the dialog is up, a second tap sends nothing; it stays up until a listener closes
        // it, which makes one request per submit.
        if (!DialogUtil.isShowProgressDialog()) {
            closeInputMethod();
            DialogUtil.showProgressDialog(this, false, false, null);
            UserAccountManager.getInstance().verifyRegisterPhone(phone, verifyPhoneResponseListener);
        }
    }

    /**
     * Blanks the image and asks for a new address. Does nothing while a request is pending.
     */
    final void updateImageCode() {
        // The flag is cleared in codeAddressResponseListener on either outcome, so after a failed
        // request a tap can try again.
        if (!isClickChangeCode) {
            isClickChangeCode = true;
            // Blanked so the old picture is not shown while the new serial is pending.
            codeImage.setImageBitmap(null);
            ImageCodeManager.getInstance().getImageCodeAddress(codeAddressResponseListener);
        }
    }

    final void loadImageCode(String address) {
        // A new loader each time, but on the shared bitmap queue and memory cache.
        ImageLoader codeLoader = new ImageLoader(ApplicationController.getInstance().getBitmapRequestQueue(), ApplicationController.getInstance().getBitmapImageCache());
        codeLoader.get(address, ImageLoader.getImageListener(codeImage, 0, R.drawable.code_load_error), 0);
    }

    private ResponseListener<ImageCodeAddressResponse> codeAddressResponseListener = new ResponseListener<ImageCodeAddressResponse>() {
        @Override
        public void onResponse(ImageCodeAddressResponse response) {
            isClickChangeCode = false;
            if (response.isSuccee) {
                imageSeries = response.serial;
                loadImageCode(response.url);
            } else {
                // On failure imageSeries keeps its earlier value.
                codeImage.setImageResource(R.drawable.code_load_error);
            }
        }
    };

    /**
     * message carries the server's status for the number: "1" to "4" mean it is known (see
     * UserRegisterPhoneExistActivity); anything else means it is free, and the SMS code is sent.
     */
    private ResponseListener<ResultResponse> verifyPhoneResponseListener = new ResponseListener<ResultResponse>() {
        @Override
        public void onResponse(ResultResponse response) {
            // A failed check ends the flow here: the dialog closes and the server's message is
            // shown.
            if (!response.isSuccee) {
                DialogUtil.closeProgressDialog();
                DialogUtil.showToast(UserRegisterFirstActivity.this, response.message);
                return;
            }
            String status = response.message;
            // Example: status "3" opens the exist screen with "status" = "3" and the phone; "0" or
            // any other value goes on to send the SMS code.
            if ("1".equals(status) || "2".equals(status) || "3".equals(status) || "4".equals(status)) {
                DialogUtil.closeProgressDialog();
                Intent intent = new Intent();
                intent.setClass(UserRegisterFirstActivity.this, UserRegisterPhoneExistActivity.class);
                intent.putExtra("status", status);
                intent.putExtra("phone", phone);
                startActivity(intent);
            } else {
                // The progress dialog stays open on this branch; sendSMSCodeResponseListener
                // closes it.
                ImageCodeManager.getInstance().sendSMS(phone, imageSeries, imgcode, sendSMSCodeResponseListener);
            }
        }
    };

    /**
     * On success step two gets the phone, the SMS id and the image code with its serial (it
     * resends with them). A wrong image code is answered with a fresh image.
     */
    private ResponseListener<SendSmsResponse> sendSMSCodeResponseListener = new ResponseListener<SendSmsResponse>() {
        @Override
        public void onResponse(SendSmsResponse response) {
            // Closes the dialog that has been open since submit, on success and on failure alike.
            DialogUtil.closeProgressDialog();
            if (response.isSuccee) {
                Intent intent = new Intent();
                intent.setClass(UserRegisterFirstActivity.this, UserRegisterSecondActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("kaptchaId", response.kaptchaId);
                intent.putExtra("imgcode", imgcode);
                intent.putExtra("imageSeries", imageSeries);
                startActivity(intent);
            } else {
                DialogUtil.showToast(UserRegisterFirstActivity.this, response.message);
                // The typed code is cleared and a new image requested, so the next submit pairs
                // the new serial with the code typed for it.
                codeEdit.setText("");
                updateImageCode();
            }
        }
    };

    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable text) {
            // Example: typing "1" shows the clear icon; deleting back to "" hides it.
            phoneDelete.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
        }
    };
}
