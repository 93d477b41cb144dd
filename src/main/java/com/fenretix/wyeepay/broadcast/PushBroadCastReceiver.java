/*
 * Receives broadcasts and handles only the show-notification action. For that action it reads six
 * string extras from the intent and passes them to the PushNotifier singleton, which displays the
 * notification. It does nothing while UserAccountManager.isTokenFailure is set.
 */
package com.fenretix.wyeepay.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenretix.wyeepay.activity.base.PushNotifier;
import com.fenretix.wyeepay.engine.data.user.UserAccountManager;
import com.fenretix.wyeepay.util.LogUtils;

/**
 * Description: 推送广播接收
 * FileName: PushBroadCastReceiver.java
 */
public class PushBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtils.I("action:" + action);
        // Both checks must pass. Calling equals on the literal means a null action is simply
        // treated as no match. The shared token-failure flag must also be false, so pushes are
        // dropped once the token has been marked as failed.
        if ("org.androidpn.client.SHOW_NOTIFICATION".equals(action) && !UserAccountManager.isTokenFailure) {
            // Any missing extra comes back as null from getStringExtra and is passed on unchanged.
            // PushNotifier receives the values in this fixed order: id, api key, title, message,
            // uri, properties.
            String notificationId = intent
                    .getStringExtra("NOTIFICATION_ID");
            String notificationApiKey = intent
                    .getStringExtra("NOTIFICATION_API_KEY");
            String notificationTitle = intent
                    .getStringExtra("NOTIFICATION_TITLE");
            String notificationMessage = intent
                    .getStringExtra("NOTIFICATION_MESSAGE");
            String notificationUri = intent
                    .getStringExtra("NOTIFICATION_URI");
            String msgProperties = intent
                    .getStringExtra("NOTIFICATION_MSGPROPS");

            PushNotifier
                    .getInstance()
                    .notify(context, notificationId, notificationApiKey,
                            notificationTitle, notificationMessage,
                            notificationUri, msgProperties);
        }
    }

}
