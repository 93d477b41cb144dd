/*
 * Bank card screen: after inflating its layout it finds the shared title bar views, sets the title
 * text and makes the left title button close the screen.
 */
package com.fenretix.wyeepay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.BaseActivity;

public class BankCardInfoActivity extends BaseActivity {
	
	private LinearLayout leftBtn;
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_back_card_info);
		initView();
	}

	private void initView() {
		leftBtn = (LinearLayout) findViewById(R.id.title_left_btn);
		titleText = (TextView) findViewById(R.id.title_text);
		
		titleText.setText("银行卡");
		
		// Finishing without calling setResult leaves the caller with the default result.
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
