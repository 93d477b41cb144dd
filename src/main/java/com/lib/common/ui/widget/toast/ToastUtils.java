package com.lib.common.ui.widget.toast;

import android.app.Activity;
import android.widget.Toast;

/**
 * Long toasts from a screen, for messages the user should have time to read; ignored once the
 * screen is finishing.
 */
public class ToastUtils {

    public static void showMessage(Activity activity, String msg) {
        if (activity == null || activity.isFinishing() || msg == null || msg.length() == 0) {
            return;
        }
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }
}
