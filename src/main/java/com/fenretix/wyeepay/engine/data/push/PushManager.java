/*
 * Registers this device for push notifications on a background thread and unregisters it on
 * request, through one shared instance. onPush with STATUS_ON starts a PushThread. That thread
 * calls ServiceManager.register and then blocks on queue until pushResponseListener puts a result,
 * retrying once per second until it succeeds. Any other status stops the service and sends a
 * logout whose reply goes to logoutResponseListener, using the device id kept in pushCode.
 */
package com.fenretix.wyeepay.engine.data.push;

import android.content.IntentFilter;

import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.config.Configure;
import com.fenretix.wyeepay.engine.data.user.UserAccountManager;
import com.fenretix.wyeepay.engine.data.user.bean.UserAccountInfo;
import com.fenretix.wyeepay.util.LogUtils;
import com.calmeto.mobile.ServiceManager;

import org.json.JSONObject;

import java.util.concurrent.ArrayBlockingQueue;

public class PushManager {

    private static PushManager manager;

    /**
     * onPush tests only for STATUS_ON; every other value takes the stop-and-logout path.
     */
    public static final int STATUS_ON = 0;
    public static final int STATUS_OFF = 1;

    private static final String LOCK = "lock";

    private IntentFilter filter;

    private PushThread pushThread;

    /**
     * Device id from the latest registration attempt; it is sent with the logout and stays null
     * until a PushThread reaches register.
     */
    private String pushCode;

    /**
     * Starts true, so an interrupted first take ends the retry loop instead of repeating it.
     */
    private boolean isPushSuccee = true;
    ArrayBlockingQueue<Boolean> getPushCodequeue = new ArrayBlockingQueue<Boolean>(
            10);
    /**
     * Hand-off from the registration callback to PushThread: the callback puts true or false and
     * the thread blocks on take until it arrives.
     */
    ArrayBlockingQueue<Boolean> queue = new ArrayBlockingQueue<Boolean>(
            10);

    private PushManager() {

    }

    ServiceManager serviceManager = new ServiceManager(
            ApplicationController.getInstance(), Configure.getConfigure()
            .getPushAppIp(), Configure.getConfigure()
            .getPushAppPort(), "com.fenretix.wyeepay.activity.base.PushActivity");

    public static PushManager getInstance() {
        if (manager == null) {
            synchronized (LOCK) {
                if (manager == null) {
                    manager = new PushManager();
                }
            }
        }
        return manager;
    }

    /**
     * A JSON status of "1" starts the service, closes the system notice and puts true; any other
     * status, a missing key or unparseable text falls through and puts false.
     */
    private ServiceManager.RegisterCallback pushResponseListener = new ServiceManager.RegisterCallback() {
        @Override
        public void onSuccess(String message) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                String status = jsonObject.getString("status");
                if ("1".equals(status)) {
                    serviceManager.startService();
                    ServiceManager.closeSysNotice();
                    LogUtils.I("注册通知成功");
                    queue.put(true);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                LogUtils.I("注册通知失败");
                queue.put(false);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(String message) {
            try {
                LogUtils.I("注册通知失败");
                queue.put(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Ends at once when the stored account has no device id. Example: replies false, false, true
     * give three register calls with two one-second sleeps, then the thread ends.
     */
    class PushThread extends Thread {
        @Override
        public void run() {
            UserAccountInfo accountInfo = UserAccountManager
                    .getInstance().getUserAccountInfo();
            if (accountInfo != null && accountInfo.uniqueDeviceId != null
                    && !"".equals(accountInfo.uniqueDeviceId)) {
                // Keep registering until the callback reports success
                do {
                    ServiceManager.register(accountInfo.uniqueDeviceId,
                            "", Configure
                                    .getConfigure().getPushAppKey(), Configure
                                    .getConfigure().getPushAppName(),
                            Configure.getConfigure().getRegisterPushUrl(),
                            pushResponseListener);
                    pushCode = accountInfo.uniqueDeviceId;
                    LogUtils.I("通知用户名：" + accountInfo.uniqueDeviceId);
                    try {
                        isPushSuccee = queue.take();
                        if(!isPushSuccee) {
                            Thread.sleep(1000L);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (!isPushSuccee);
            }

        }

    }

    /**
     * Status "1" stops the service again; other replies are only logged, and onFail does nothing,
     * so a failed logout is not retried.
     */
    private ServiceManager.RegisterCallback logoutResponseListener = new ServiceManager.RegisterCallback() {
        @Override
        public void onSuccess(String message) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                String status = jsonObject.getString("status");
                if ("1".equals(status)) {
                    serviceManager.stopService();
                    LogUtils.I("注销推送成功");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                LogUtils.I("注销推送失败");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(String message) {

        }

    };


    /**
     * 停止或开启推送service
     */
    public void onPush(int status) {
        try {
            // Putting then clearing leaves each queue empty, so a result left from an earlier
            // attempt is not taken by the new PushThread.
            getPushCodequeue.put(true);
            getPushCodequeue.clear();
            queue.put(true);
            queue.clear();
            if (status == STATUS_ON) {
                LogUtils.I("打开service");
                    // Each STATUS_ON call starts a new thread; an earlier PushThread keeps
                    // running.
                    pushThread = new PushThread();
                    pushThread.start();
            } else {
                serviceManager.stopService();
                // Logout URL is the register URL with "/register" replaced by "/logout", e.g.
                // "/api/register" becomes "/api/logout".
                ServiceManager.logout(pushCode,
                        Configure.getConfigure().getPushAppKey(),
                        Configure.getConfigure().getRegisterPushUrl().replace("/register", "/logout"),
                        logoutResponseListener);
                LogUtils.I("关闭service");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
