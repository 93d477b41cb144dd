/*
 * Base for app-supplied notification display: a subclass implements notify, and
 * ServiceManager.startService hands the instance to NotificationService. The constructor takes the
 * shared "client_preferences" file and the system NotificationManager from the given context.
 * Private helpers read the icon and setting flags, with notifications, sound and vibration on by
 * default and toasts off.
 */
package com.calmeto.mobile;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;
import java.util.Map;
import java.util.Random;

public abstract class ShowNotificationImpl implements Serializable{

	private Context context;
	private SharedPreferences sharedPrefs;
	public static final String LOGTAG = LogUtil.makeLogTag(Notifier.class);
	/**
	 * Seeded once with the class-load time and shared by all instances.
	 */
	public static final Random random = new Random(System.currentTimeMillis());
	private NotificationManager notificationManager;

	public ShowNotificationImpl(Context context) {
		this.context = context;
		this.sharedPrefs = context.getSharedPreferences("client_preferences", Context.MODE_PRIVATE);
		this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	/**
	 * 触发通知函数
	 * @param title 消息的标题
	 * @param msg 消息的内容
	 * @param subtitle 消息的子标题
	 * @param url 消息的跳转路径
	 * @param customizeMap 自定义字段
	 */
	public abstract void notify(String title, String msg, String subtitle, String url,Map<String,String> customizeMap);

	private int getNotificationIcon() {
		// Returns 0 when setNotificationIcon was never called.
		return sharedPrefs.getInt("NOTIFICATION_ICON", 0);
	}

	private boolean isNotificationEnabled() {
		// Missing settings count as enabled, as do sound and vibration below.
		return sharedPrefs.getBoolean("SETTINGS_NOTIFICATION_ENABLED", true);
	}

	private boolean isNotificationSoundEnabled() {
		return sharedPrefs.getBoolean("SETTINGS_SOUND_ENABLED", true);
	}

	private boolean isNotificationVibrateEnabled() {
		return sharedPrefs.getBoolean("SETTINGS_VIBRATE_ENABLED", true);
	}

	private boolean isNotificationToastEnabled() {
		// Unlike the other flags, toasts are off unless explicitly stored as true.
		return sharedPrefs.getBoolean("SETTINGS_TOAST_ENABLED", false);
	}

}
