// Stand-in for the Umeng analytics SDK (com.umeng.analytics; not served, and it reports to Umeng's
// servers): every screen reports its resume and pause; here nothing is sent.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

	private MobclickAgent() {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
