/*
 * Opened from a payment notification: when the extras carry a non-empty orderId it opens
 * MainActivity with status pay and that order ID, clearing activities above it, and it always
 * finishes itself.
 */
package com.fenretix.wyeepay.activity.base;

import android.content.Intent;
import android.os.Bundle;

import com.fenretix.wyeepay.activity.MainActivity;

public class PushActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = this.getIntent().getExtras();
		Object orderId = bundle.get("orderId");
		if (orderId != null) {
			try {
				if (!"".equals(orderId.toString())) {
					Intent intent1 = new Intent();
					intent1.setClass(PushActivity.this,MainActivity.class);
					intent1.putExtra("status", "pay");
					intent1.putExtra("orderId", orderId.toString());
					intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		finish();
	}
}
