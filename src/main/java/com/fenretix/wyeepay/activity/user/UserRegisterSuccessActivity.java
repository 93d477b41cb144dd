/*
 * Registration-success screen. The title back button and the success button do the same thing:
 * they call ExitToActivityBefore with UserLoginActivity and then finish this screen. The button is
 * registered with this activity as its listener, and onClick lets BaseActivity handle the click
 * before checking the button's ID.
 */
package com.fenretix.wyeepay.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.BaseActivity;

/**
 * 注册成功
 */
public class UserRegisterSuccessActivity extends BaseActivity {

    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_success_layout);

        initComponent();
    }

    private void initComponent() {
        initTitle();

        button = (Button) findViewById(R.id.register_success_btn);
        button.setOnClickListener(this);
    }

    private void initTitle() {
        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(R.string.register_success);
        LinearLayout left = (LinearLayout) findViewById(R.id.title_left_btn);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExitToActivityBefore(UserLoginActivity.class);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first for every click; only the success button adds the exit.
        super.onClick(v);
        if (v.getId() == R.id.register_success_btn) {
            ExitToActivityBefore(UserLoginActivity.class);
            finish();
        }
    }
}
