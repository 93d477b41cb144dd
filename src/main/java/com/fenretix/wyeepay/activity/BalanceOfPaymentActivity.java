/*
 * Screen that only inflates its layout on creation; it sets up no views, listeners or data of its
 * own.
 */
package com.fenretix.wyeepay.activity;

import android.os.Bundle;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.BaseActivity;

public class BalanceOfPaymentActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance_of_payment);
	}

}
