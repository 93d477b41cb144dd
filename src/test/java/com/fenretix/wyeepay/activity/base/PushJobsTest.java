/*
 * Drives the app's push path under Robolectric, from login through to the screens a notification
 * opens. Each test starts a local mall backend seeded with one merchant and a push server on the
 * ports the configuration names. It then logs in through the login screen, runs the
 * NotificationService the login asks for, and waits until the device is online. The tests then
 * either exit from the settings tab and check that the session and the registration are gone, or
 * push a message and follow it into a notification, its PendingIntent and the screen or service it
 * leads to. Every check after an asynchronous step sits behind await, which idles the main looper
 * while background threads answer.
 */
package com.fenretix.wyeepay.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calmeto.mobile.NotificationService;
import com.calmeto.mobile.ServiceManager;
import com.calmeto.standin.PushServer;
import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.MainActivity;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.activity.user.UserLoginActivity;
import com.fenretix.wyeepay.engine.config.Configure;
import com.fenretix.wyeepay.engine.data.user.UserAccountManager;
import com.fenretix.wyeepay.engine.data.user.UserDataProvider;
import com.fenretix.wyeepay.engine.update.VersionManager;
import com.fenretix.wyeepay.service.BaseService;

import java.net.URI;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import wyeepay.stub.MallBackend;

/**
 * Push in the app: login registers the device with the push server stand-in and the settings
 * tab's exit ends the session and takes it off; the server's notifications reach the notification
 * bar and the screens they open.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /**
     * Seeded into the backend and typed into the login screen by logInAndConnect.
     */
    private static final String USER = "13800000000";
    private static final String PASSWORD = "12345678";

    private MallBackend backend;
    private PushServer push;
    private Application app;
    /**
     * Set by logInAndConnect; tearDown destroys it before stopping the push server, and it stays
     * null if setUp failed before the service was built.
     */
    private ServiceController<NotificationService> service;
    /**
     * The account's uniqueDeviceId after login: the push server lists online users by it, and
     * every push in the tests targets it.
     */
    private String device;

    @Before
    public void setUp() throws Exception {
        BaseActivity.activityList.clear(); // screens a previous test left open in this JVM
        backend = new MallBackend(MallBackend.DEFAULT_PORT);
        backend.seedMerchant(USER, PASSWORD, "Demo Shop");
        backend.start();
        Configure config = Configure.getConfigure();
        push = new PushServer();
        // Both ports come from the app's own configuration, so the client reaches this server
        // unchanged; URI.getPort gives -1 when the register URL names no port.
        push.start(URI.create(config.getRegisterPushUrl()).getPort(), Integer.parseInt(config.getPushAppPort()));
        app = RuntimeEnvironment.getApplication();
        // the push client's settings live in this application's preferences, as PushManager's
        // ServiceManager writes them when the process starts
        new ServiceManager(app, config.getPushAppIp(), config.getPushAppPort(),
                "com.fenretix.wyeepay.activity.base.PushActivity");
        // Closes a progress dialog an earlier test may have left showing, so this test's waits
        // start from a closed one.
        DialogUtil.closeProgressDialog();
        // an earlier test's login may still be registering its device, none of its push servers
        // left to answer: with this one up, those registrations go through and end first
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // The thread type is matched by class name; join waits at most ten seconds per thread,
            // and setUp goes on even if one is still running.
            if (t.getClass().getName().endsWith("PushManager$PushThread")) {
                t.join(10000);
            }
        }
        // Every test therefore starts logged in, with the device online.
        logInAndConnect();
    }

    @After
    public void tearDown() {
        // Null when setUp failed before the service was created.
        if (service != null) {
            service.destroy();
        }
        // Both servers use fixed ports, so they must stop for the next test to bind the same ports
        // again.
        push.stop();
        backend.stop();
    }

    @Test
    public void loginRegistersTheDeviceAndTheSettingsExitEndsTheSessionAndTakesItOff() throws Exception {
        // Login alone made this device the first online user.
        assertEquals(device, push.onlineUsers().get(0));
        String token = UserAccountManager.getInstance().getUserAccountInfo().tokenId;
        assertTrue(backend.isTokenValid(token));
        VersionManager.setVersionUpdate(true); // no update check from the main screen
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The click brings up the settings content; the wait ends once setting_exit_btn is in the
        // view tree.
        main.findViewById(R.id.main_menu_item4_layout).performClick();
        await(() -> main.findViewById(R.id.setting_exit_btn) != null);

        main.findViewById(R.id.setting_exit_btn).performClick();

        // Exit finishes the main screen and starts login; the checks that follow show the token
        // refused by the backend, auto-login off and an empty stored token.
        await(main::isFinishing);
        assertEquals(UserLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(backend.isTokenValid(token));
        assertFalse(UserAccountManager.getInstance().autoLogin());
        assertEquals("", UserDataProvider.readUserAccountInfo(app).tokenId);
        // The registration is removed in the background, so the online list is polled until empty;
        // a push to the device then returns null, where pushes to an online device return a value.
        await(() -> push.onlineUsers().isEmpty());
        assertNull(push.push(device, "k", "t", "m", "", "type*#=mallPaymentComplete*#;orderId*#=1"));
    }

    @Test
    public void paymentNotificationOpensPaymentSuccessForItsOrder() throws Exception {
        // Sent with the configured push app key; the last argument carries the fields as key *#=
        // value pairs split by *#;, here type and orderId.
        assertNotNull(push.push(device, Configure.getConfigure().getPushAppKey(), "支付成功", "订单 order-42 已支付",
                "", "type*#=mallPaymentComplete*#;orderId*#=order-42"));
        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // A missing drawable would give 0, and an icon of 0 would then pass the equality check, so
        // the id is first asserted to be nonzero.
        int icon = app.getResources().getIdentifier("icon", "drawable", app.getPackageName());
        assertNotEquals(0, icon);
        assertEquals(icon, n.icon);
        // The big content view is inflated into a new parent only so that its two text views can
        // be read by id name.
        View view = n.bigContentView.apply(app, new FrameLayout(app));
        assertEquals("支付成功", text(view, "yeepay_push_title"));
        assertEquals("订单 order-42 已支付", text(view, "yeepay_push_content"));

        // The saved intent is what a tap on the notification delivers; PushActivity opened with it
        // must start MainActivity with status pay and the order id, then finish.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        PushActivity pushActivity = Robolectric.buildActivity(PushActivity.class, open).setup().get();
        Intent main = shadowOf(pushActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("pay", main.getStringExtra("status"));
        assertEquals("order-42", main.getStringExtra("orderId"));
        assertTrue(pushActivity.isFinishing());
    }

    @Test
    public void paymentNotificationWithAnEmptyFieldIsStillPosted() throws Exception {
        // The trailing remark field has an empty value; the notification must still be posted and
        // keep the orderId that comes before it.
        assertNotNull(push.push(device, Configure.getConfigure().getPushAppKey(), "支付成功", "订单 order-43 已支付",
                "", "type*#=mallPaymentComplete*#;orderId*#=order-43*#;remark*#="));
        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        Intent open = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals("order-43", open.getStringExtra("orderId"));
    }

    @Test
    public void tokenFailureMessageLeadsToTheLoginScreen() throws Exception {
        assertNotNull(push.push(device, Configure.getConfigure().getPushAppKey(), "下线通知", "账号已在别处登录",
                "", "type*#=tokenIdFailure"));
        // A tokenIdFailure message starts BaseService with status token and clears the stored
        // token.
        Intent start = awaitService(BaseService.class);
        assertEquals("token", start.getStringExtra("status"));
        assertEquals("", UserDataProvider.readUserAccountInfo(app).tokenId);

        // The recorded start is run by hand, and BaseService then opens the login screen from the
        // application, carrying status token on.
        Robolectric.buildService(BaseService.class, start).create().startCommand(0, 1);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("token", login.getStringExtra("status"));
    }

    /** Logs in on the login screen, runs the push service the login starts and waits until it is online. */
    private void logInAndConnect() throws Exception {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText(USER);
        ((EditText) login.findViewById(R.id.login_password)).setText(PASSWORD);
        login.findViewById(R.id.login_submit).performClick();
        // The login screen starts another screen only after the backend accepts the login.
        await(() -> shadowOf(login).getNextStartedActivity() != null);
        // Read after that start, when the account info holds the device id.
        device = UserAccountManager.getInstance().getUserAccountInfo().uniqueDeviceId;
        // Robolectric only records the start the login asks for, so the recorded intent is used
        // here to create and start the service.
        service = Robolectric.buildService(NotificationService.class, awaitService(NotificationService.class))
                .create().startCommand(0, 1);
        // The service connects in the background; the test setup ends once the server lists the
        // device.
        await(() -> push.onlineUsers().contains(device));
    }

    private Intent awaitService(Class<? extends Service> cls) throws Exception {
        // One-element array because the lambda cannot assign a local.
        final Intent[] found = new Intent[1];
        await(() -> {
            Intent i;
            // Each poll drains every recorded service start and keeps the last one that resolves
            // to cls, so starts of other services are consumed and dropped.
            while ((i = shadowOf(app).getNextStartedService()) != null) {
                // resolveService matches intents that name an action as well as those that name a
                // component.
                if (cls.getName().equals(app.getPackageManager().resolveService(i, 0).serviceInfo.name)) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private String text(View root, String idName) {
        // The notification layout's ids are looked up by name at run time.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Polls every 20 ms for up to 15 seconds of real time, each turn first running main-looper
     * work and moving its clock 20 ms so that delayed posts run too. The condition is checked
     * before the deadline, so a condition that turns true on the last poll still passes, and after
     * the deadline the test fails with timed out.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
