/*
 * Third registration step: collects the company name, a province and city chosen in
 * CitySelectActivity, a contact name and phone, and an optional website and referee. Submit checks
 * the required fields in a fixed order, stops at the first failure with a toast, then posts a
 * RegisterUserInfo together with the phone, code ID and code carried over from step two. On
 * success it opens UserRegisterSuccessActivity. The isOnClick flag ignores repeat submits until
 * validation fails or the server replies.
 */
package com.fenretix.wyeepay.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.CitySelectActivity;
import com.fenretix.wyeepay.activity.base.BaseActivity;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.engine.data.order.bean.CityBean;
import com.fenretix.wyeepay.engine.data.order.bean.MallAddressBean;
import com.fenretix.wyeepay.engine.data.user.UserAccountManager;
import com.fenretix.wyeepay.engine.data.user.bean.RegisterUserInfo;
import com.fenretix.wyeepay.util.UILibrary;

/**
 * 注册3：填写用户信息
 */
public class UserRegisterThirdActivity extends BaseActivity {
    private EditText companyEdit; //公司名称输入框
    private LinearLayout areaLayout; //所在区域选择框
    private TextView areaText; //所在区域名称
    private EditText nameEdit; //联系人姓名输入框
    private EditText phoneEdit; //联系人手机号输入框
    private EditText urlEdit; //公司网址输入框
    private EditText refereeEdit; //推荐人输入框
    private Button button; //提交信息按钮

    /**
     * Filled only by onActivityResult; province and city stay unset until a selection returns,
     * which the submit check rejects.
     */
    private MallAddressBean addressBean = new MallAddressBean();

    private String phone; //手机号
    private String kaptchaId; //短信验证码唯一标识ID
    /**
     * These three values come from the Intent in initData and are sent unchanged with the
     * registration.
     */
    private String kaptchaCode; //短信验证码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_third_layout);

        initComponent();

        initData();
    }

    private void initComponent() {
        initTitle();

        companyEdit = (EditText) findViewById(R.id.register_third_company_edit);
        areaLayout = (LinearLayout) findViewById(R.id.register_third_area_layout);
        areaLayout.setOnClickListener(this);
        areaText = (TextView) findViewById(R.id.register_third_area_text);
        nameEdit = (EditText) findViewById(R.id.register_third_name_edit);
        phoneEdit = (EditText) findViewById(R.id.register_third_phone_edit);
        urlEdit = (EditText) findViewById(R.id.register_third_url_edit);
        refereeEdit = (EditText) findViewById(R.id.register_third_referee_edit);
        button = (Button) findViewById(R.id.register_third_btn);
        button.setOnClickListener(this);
    }

    private void initTitle() {
        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(R.string.register_user_info);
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
        phone = getIntent().getStringExtra("phone");
        kaptchaId = getIntent().getStringExtra("kaptchaId");
        kaptchaCode = getIntent().getStringExtra("kaptchaCode");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.register_third_area_layout:
                closeInputMethod();
                Intent intent = new Intent();
                intent.setClass(this, CitySelectActivity.class);
                // Request code 1 must match the check in onActivityResult, or the chosen region is
                // ignored.
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1);
                break;
            case R.id.register_third_btn:
                // The flag is set before validation. Every early return clears it so the user can
                // correct the input and retry; once the request is sent, it stays set until
                // responseListener clears it.
                if (!isOnClick) {
                    isOnClick = true;

                    String company = companyEdit.getText().toString().trim();
                    // The text is trimmed first, so a field holding only spaces counts as empty;
                    // the null check never matches.
                    if (company == null || "".equals(company)) {
                        DialogUtil.showToast(this, getString(R.string.register_third_company_primpt));
                        isOnClick = false;
                        return;
                    }
                    if (addressBean == null || addressBean.province == null || "".equals(addressBean.province) || addressBean.city == null || "".equals(addressBean.city)) {
                        DialogUtil.showToast(this, getString(R.string.register_third_area_prompt));
                        isOnClick = false;
                        return;
                    }
                    String name = nameEdit.getText().toString().trim();
                    if (name == null || "".equals(name)) {
                        DialogUtil.showToast(this, getString(R.string.register_third_name_prompt));
                        isOnClick = false;
                        return;
                    }
                    String tel = phoneEdit.getText().toString().trim();
                    if (tel == null || "".equals(tel)) {
                        DialogUtil.showToast(this, getString(R.string.register_third_phone_prompt));
                        isOnClick = false;
                        return;
                    }
                    // The format check runs after the emptiness check so each case gets its own
                    // prompt.
                    if (!UILibrary.isPhoneNumber(tel)) {
                        DialogUtil.showToast(this, getString(R.string.register_third_phone_prompt1));
                        isOnClick = false;
                        return;
                    }
                    // The keyboard is hidden only after all checks pass.
                    closeInputMethod();
                    String url = urlEdit.getText().toString().trim();

                    String referee = refereeEdit.getText().toString().trim();

                    RegisterUserInfo userInfo = new RegisterUserInfo();
                    userInfo.companyName = company;
                    userInfo.province = addressBean.province;
                    // The chosen city name is sent as the region.
                    userInfo.region = addressBean.city;
                    userInfo.contactName = name;
                    userInfo.contactPhone = tel;
                    // Website and referee are optional; trimmed text is never null, so they are
                    // sent as given, possibly empty.
                    if (url == null) {
                        url = "";
                    }
                    userInfo.website = url;
                    if (referee == null) {
                        referee = "";
                    }
                    userInfo.recommendPeople = referee;

                    DialogUtil.showProgressDialog(this, false, false, null);

                    // The reply goes to responseListener, which closes the progress dialog.
                    UserAccountManager.getInstance().postRegisterUserInfo(phone, kaptchaId, kaptchaCode, userInfo, responseListener);

                }

                break;
        }
    }

    boolean isOnClick = false;

    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onResponse(ResultResponse response) {
            // Cleared first, so any reply, success or failure, allows another submit.
            isOnClick = false;
            DialogUtil.closeProgressDialog();
            if (response.isSuccee) {
                Intent intent = new Intent();
                intent.setClass(UserRegisterThirdActivity.this, UserRegisterSuccessActivity.class);
                // This screen is not finished here; the success screen leaves through
                // ExitToActivityBefore.
                startActivity(intent);
            } else {
                DialogUtil.showToast(UserRegisterThirdActivity.this, response.message);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data for request code 1 updates the region.
        if (resultCode == RESULT_OK && requestCode == 1 && data != null) {
            CityBean provinceBean = (CityBean) data.getSerializableExtra("provinceBean");
            CityBean cityBean = (CityBean) data.getSerializableExtra("cityBean");
            addressBean.province = provinceBean.name;
            addressBean.city = cityBean.name;

            // The label joins the two names, for example province "A" and city "B" give "A-B";
            // when both names are equal, the name is shown once.
            String info = provinceBean.name;
            if (!provinceBean.name.equals(cityBean.name)) {
                info += "-" + cityBean.name;
            }
            areaText.setText(info);
        }
    }
}
