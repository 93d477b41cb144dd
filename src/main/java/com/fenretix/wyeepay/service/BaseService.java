package com.fenretix.wyeepay.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fenretix.wyeepay.activity.base.BaseActivity;
import com.fenretix.wyeepay.activity.user.UserLoginActivity;

/**
 * The app's background service: MainActivity starts it, BaseActivity.ExitAllActivity stops it.
 * PushNotifier starts it with status "token" when the push server reports that the session's
 * token is no longer valid; it has already logged out, so the service closes every screen and
 * opens the login screen with status "token", as BaseActivity does on event 1537.
 */
public class BaseService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && "token".equals(intent.getStringExtra("status"))) {
			BaseActivity.CloseAllActivity();
			Intent login = new Intent(this, UserLoginActivity.class);
			login.putExtra("status", "token");
			login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(login);
		}
		return START_STICKY;
	}
}
