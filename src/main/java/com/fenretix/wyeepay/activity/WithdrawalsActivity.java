/*
 * Withdrawal request screen. Tapping the execute button opens a password entry popup and shows the
 * v_bar panel. initView creates the popup once through initPwdWindow before setting click
 * listeners, so onClick can rely on it.
 */
package com.fenretix.wyeepay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.BaseActivity;

/*
*Description:提现申请
*/
public class WithdrawalsActivity extends BaseActivity implements View.OnClickListener {

	public View panel;
	private Button btn_execute;
	private RelativeLayout rl_bank_detail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdrawals);
		initView();

	}

	private void initView() {
		btn_execute = (Button) findViewById(R.id.btn_execute);
		panel = findViewById(R.id.v_bar);
		rl_bank_detail = (RelativeLayout) findViewById(R.id.rl_bank_detail);
		initPwdWindow();
		btn_execute.setOnClickListener(this);
		rl_bank_detail.setOnClickListener(this);
	}
	

	@Override
	public void onClick(View v) {
		// The base class click handling runs first for every view.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_execute:
			// Shows the popup only if its window is not already showing; the panel is made visible
			// either way.
			if (!pwdScanerPop.getWindow().isShowing()) {
				pwdScanerPop.show();
			}
			panel.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	PwdScanerPop pwdScanerPop;

	private void initPwdWindow() {
		// 初始化安全支付界面
		if (pwdScanerPop == null) {
			pwdScanerPop = new PwdScanerPop(this);
		}
		pwdScanerPop.setOnFinishInput(new PwdScanerPop.OnPasswordInputFinish() {
			@Override
			public void inputFinish() {
				pwdScanerPop.getStrPassword();
			}
		});

	}

}
