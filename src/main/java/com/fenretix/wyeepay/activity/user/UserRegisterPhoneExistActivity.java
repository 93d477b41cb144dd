/*
 * Result screen shown after registration: the "status" extra, "1" to "4", picks the image, message
 * and button label. The button's action also depends on status. "3" just closes this screen, and
 * "4" opens UserLoginActivity with the "phone" extra passed along. Any other value goes back to
 * the existing UserLoginActivity through ExitToActivityBefore. Both initData and onClick call
 * equals on status, so the extra must be present.
 */
package com.fenretix.wyeepay.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.BaseActivity;

public class UserRegisterPhoneExistActivity extends BaseActivity {
	private TextView textView;
	private Button button;
	private String status;
	private ImageView imageView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_phone_exist_layout);

		initComponent();

		initData();
	}

	private void initComponent() {

		initTitle();

		imageView = (ImageView) findViewById(R.id.register_phone_exist_image);
		textView = (TextView) findViewById(R.id.register_phone_exist_text);
		button = (Button) findViewById(R.id.register_phone_exist_btn);
		// The click goes to this activity's own onClick override below.
		button.setOnClickListener(this);

	}

	private void initTitle() {
		TextView textView = (TextView) findViewById(R.id.title_text);
		textView.setText(R.string.register);

		LinearLayout left = (LinearLayout) findViewById(R.id.title_left_btn);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initData() {

		// A status outside "1" to "4" leaves the views as the layout defines them.
		status = this.getIntent().getStringExtra("status");

		if (status.equals("1")) {// 注册错误（用户名已存在，需要登陆），

			imageView.setImageResource(R.drawable.ds_dengdai);
			textView.setText(R.string.register_phone_exist_1);
			button.setText(R.string.register_phone_exist_button_text1);

		} else if (status.equals("2")) {// 注册部分成功（用户名和授权成功，需要进入登陆），

			imageView.setImageResource(R.drawable.ds_lianxishangwu);
			textView.setText(R.string.register_phone_exist_2);
			button.setText(R.string.register_phone_exist_button_text1);

		} else if (status.equals("3")) {// 授权错误（返回重新在授权），

			imageView.setImageResource(R.drawable.ds_fanhui);
			textView.setText(R.string.register_phone_exist_3);
			button.setText(R.string.register_phone_exist_button_text2);

		} else if (status.equals("4")) {// 注册成功（注册成功，进入登陆 ）

			imageView.setImageResource(R.drawable.ds_gongxigongxi);
			textView.setText(R.string.register_phone_exist_4);
			button.setText(R.string.register_phone_exist_button_text1);

		}

	}

	@Override
	public void onClick(View v) {
		// BaseActivity handles its own views first; only the result button is handled here.
		super.onClick(v);
		if (v.getId() == R.id.register_phone_exist_btn) {
			if (status.equals("3")) {
				finish();
			} else if (status.equals("4")) {
				Intent intent = new Intent();
				intent.setClass(UserRegisterPhoneExistActivity.this,
						UserLoginActivity.class);
				// Passes the phone number along so UserLoginActivity.onResume can fill in the
				// phone field and clear the password.
				intent.putExtra("phone", getIntent().getStringExtra("phone"));
				startActivity(intent);
				finish();
			} else {
				// Statuses "1" and "2" both lead back to an existing login screen instead of
				// creating a new one.
				ExitToActivityBefore(UserLoginActivity.class);
				finish();
			}
		}
	}

}
