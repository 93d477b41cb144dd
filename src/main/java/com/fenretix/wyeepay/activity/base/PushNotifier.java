/*
 * Builds and posts push notifications and turns a push's custom payload into actions. notify
 * parses customInfo into a key map; a payment-complete push with an order ID becomes a
 * notification whose tap opens PushActivity with that ID, while a token-failure push logs the user
 * out and starts BaseService with status token instead of posting anything. The
 * NotificationManager is cached on the first notify, and clearNotification uses it.
 */
package com.fenretix.wyeepay.activity.base;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.fenretix.wyeepay.engine.data.user.UserAccountManager;
import com.fenretix.wyeepay.service.BaseService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class PushNotifier {
	private static PushNotifier pushNotifier;
	/**
	 * Seeded with the clock; supplies both PendingIntent request codes and notification IDs.
	 */
	private static final Random random = new Random(System.currentTimeMillis());
	private NotificationManager notificationManager;
	private final String TYPE = "type";
	private final String ORDER_PAY = "mallPaymentComplete";
	private final String TOKENID_FAILURE = "tokenIdFailure";
	private final String ORDER_ID = "orderId";

	public PushNotifier() {

	}

	/**
	 * Lazily creates a single shared instance, checking for null again inside the lock.
	 */
	public static PushNotifier getInstance() {
		if (pushNotifier == null) {
			synchronized ("lock") {
				if (pushNotifier == null) {
					pushNotifier = new PushNotifier();
				}
			}
		}
		return pushNotifier;
	}
	
	public void notify(Context context, String title, String ticker, String contentTitle, String contentText, String Url, String customInfo) {

		if (notificationManager == null) {
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		PendingIntent pendingIntent = null;
		String packageName = context.getPackageName();

		// Layout and view IDs are looked up by resource name at run time; a name that is not found
		// yields 0.
		RemoteViews remoteViews = new RemoteViews(packageName, context.getResources().getIdentifier("notifacation_view", "layout", packageName));
		int push_title = context.getResources().getIdentifier("yeepay_push_title", "id", packageName);
		int push_icon = context.getResources().getIdentifier("yeepay_push_icon", "id", packageName);
		int push_text = context.getResources().getIdentifier("yeepay_push_content", "id", packageName);
		int push_msg_time = context.getResources().getIdentifier("yeepay_push_time", "id", packageName);
		int icon = context.getResources().getIdentifier("icon", "drawable", packageName);
		remoteViews.setTextViewText(push_title, contentTitle);

		// The time shows hour and minute joined by a hyphen, so 14:05 appears as 14-05.
		SimpleDateFormat _sFormatter = new SimpleDateFormat("HH-mm");
		String _strDateTime = _sFormatter.format(new Date());
		remoteViews.setTextViewText(push_msg_time, _strDateTime);

		remoteViews.setImageViewResource(push_icon, icon);
		remoteViews.setTextViewText(push_text, contentText);

		Notification.Builder builder = new Notification.Builder(context).setContentTitle(contentTitle).setContentText(contentText).setSmallIcon(icon);
		Notification notification = builder.build();
		notification.icon = icon;
		notification.tickerText = contentTitle;
		notification.defaults = Notification.DEFAULT_ALL;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// On API 16 and above the custom layout goes into the expanded view; below that it
		// replaces the normal content view.
		if (Build.VERSION.SDK_INT >= 16) {
			notification.bigContentView = remoteViews;
		} else {
			notification.contentView = remoteViews;
		}
		
		boolean flag = false;
		Intent intent = new Intent();
		intent.setClass(context, PushActivity.class);
		Map<String, String> map = new HashMap<String, String>();
		if (customInfo!=null && !"".equals(customInfo)) {
			// customInfo holds key*#=value pairs separated by *#; so
			// "type*#=mallPaymentComplete*#;orderId*#=123" yields type and orderId entries. A
			// later duplicate key overwrites an earlier one, and a pair without *#= is skipped.
			String[] custominfoArr = customInfo.split("\\*#;");
			for (int i = 0; i < custominfoArr.length; i++) {
				String[] anArr = custominfoArr[i].split("\\*#=", 2);
				if (anArr.length == 2) {
					map.put(anArr[0], anArr[1]);
				}
			}
		}
		// Both actions are skipped while UserAccountManager.isTokenFailure is set, so no
		// notification is posted then.
		if (!UserAccountManager.isTokenFailure) {     //抓重
			if(map.get(TYPE) != null && map.get(TYPE).equals(ORDER_PAY)){
				if (map.get(ORDER_ID)!=null && !"".equals(map.get(ORDER_ID))) {
					intent.putExtra(ORDER_ID, map.get(ORDER_ID));
					flag = true;
				}
				
			}else if(map.get(TYPE) != null && map.get(TYPE).equals(TOKENID_FAILURE)){
				UserAccountManager.getInstance().dealUserLogout(context);
				Intent intent2 = new Intent();
				intent2.setClass(context, BaseService.class);
				intent2.putExtra("status", "token");
				context.startService(intent2);
			}
		}
		
		// Only a payment push with a non-empty order ID sets flag; every other payload posts
		// nothing.
		if (flag) {
			// A fresh random request code makes it unlikely that FLAG_UPDATE_CURRENT rewrites the
			// order ID extra of an earlier notification's PendingIntent; the random notify ID
			// likewise keeps new notifications from replacing older ones under the same tag.
			pendingIntent = PendingIntent.getActivity(context, random.nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			notification.contentIntent = pendingIntent;
			notificationManager.notify(title, random.nextInt(), notification);
		}
		
	}

	/**
	 * Does nothing until notify has run once, because the manager is fetched only there.
	 */
	public void clearNotification() {
		if (notificationManager != null) {
			notificationManager.cancelAll();
		}
	}

}
