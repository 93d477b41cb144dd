/*
 * Static helpers for one tracked loading dialog and for short toasts that do not repeat.
 * showProgressDialog replaces any visible dialog with a new one kept in a shared static field,
 * closeProgressDialog dismisses it and clears the field, and isShowProgressDialog reports whether
 * it is visible. showToast keeps the last message and its time in static fields so it can skip
 * repeats.
 */
package com.fenretix.wyeepay.activity.common;

import android.content.Context;
import android.widget.Toast;

import com.fenretix.wyeepay.activity.dialog.LoadingDialog;

/**
 * 描述：Dialog弹框工具
 */
public class DialogUtil {

    /**
     * Shared by every caller, so a dialog opened from any screen replaces the one tracked here.
     */
    protected static LoadingDialog loadingDialog;

    public static void showProgressDialog(
            Context context,
            boolean cancelable,
            boolean canceledOnTouchOutside,
            LoadingDialog.BackListener backListener) {
        try {
            // A non-null dialog that is no longer showing is not dismissed; it is simply
            // overwritten below.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            loadingDialog = new LoadingDialog(context, cancelable, canceledOnTouchOutside, backListener);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isShowProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return true;
        }
        return false;
    }

    public static void closeProgressDialog() {
        try {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Cleared even when the dialog was not showing, so a later isShowProgressDialog
                // returns false.
                loadingDialog = null;
            }
        } catch (Exception e) {

        }
    }

    private static String mLastStr = "";
    private static long mLastTime = 0L;

    public static void showToast(Context mContext, String msg) {
        // Null or empty messages are ignored and leave the last-message state unchanged.
        if (msg != null && !"".equals(msg)) {
            // 3秒内不重复显示相同的提示
            if (System.currentTimeMillis() - mLastTime < 3000L && msg.equals(mLastStr)) {
                return;
            }
            // Example: "A" shown at t=0 is dropped again at t=2000 ms but shows at t=3000 ms, and
            // a different message shows at once.
            mLastStr = msg;
            mLastTime = System.currentTimeMillis();
            try {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT)
                        .show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
