package com.lib.common.ui.widget.toast;

import android.app.Activity;
import android.widget.Toast;

/**
 * Short toasts from a screen; ignored once the screen is finishing.
 */
public class ToastUtil {

    public static void show(Activity activity, String msg) {
        if (activity == null || activity.isFinishing() || msg == null || msg.length() == 0) {
            return;
        }
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
