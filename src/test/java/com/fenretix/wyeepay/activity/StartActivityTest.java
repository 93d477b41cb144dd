/*
 * Checks where StartActivity sends the user after the splash. With no saved session it opens
 * login; with a token the backend issued it opens main; with a refused token it opens login and
 * never main. Leaving and returning during the splash must still route only once. Before each test
 * the activity list is cleared, a backend on its default port is seeded with one merchant and
 * started, and the saved session is blanked. startAndFollow launches StartActivity and collects
 * every screen it starts, running the main looper in real time.
 */
package com.fenretix.wyeepay.activity;

import com.fenretix.wyeepay.activity.base.BaseActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.fenretix.wyeepay.activity.user.UserLoginActivity;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.engine.data.user.UserAccountManager;
import com.fenretix.wyeepay.engine.data.user.UserDataProvider;
import com.fenretix.wyeepay.engine.data.user.bean.UserAccountInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wyeepay.stub.MallBackend;

/** The program's start: StartActivity's routing after the splash, against the mall backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * Credentials seeded for the one merchant and used by the login test.
     */
    private static final String USER = "13800000000";
    private static final String PASSWORD = "12345678";

    private MallBackend backend;
    private Application app;

    @Before
    public void startBackend() throws Exception {
        BaseActivity.activityList.clear(); // screens a previous test left open in this JVM
        backend = new MallBackend(MallBackend.DEFAULT_PORT);
        backend.seedMerchant(USER, PASSWORD, "Demo Shop");
        backend.start();
        app = RuntimeEnvironment.getApplication();
        // Blank user name and token, so each test starts with no saved session unless it writes
        // one.
        saveSession("", "");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void withoutSavedSessionOpensLogin() throws Exception {
        List<Intent> started = startAndFollow();

        assertEquals(UserLoginActivity.class.getName(), started.get(0).getComponent().getClassName());
        assertTrue(started.get(0).getBooleanExtra("isStartActivity", false));
    }

    @Test
    public void leavingAndReturningDuringTheSplashRoutesOnce() throws Exception {
        // The whole leave-and-return chain runs before the splash delay ends. The loop runs the
        // looper for 4 s of real time, counting every started screen, and exactly one is allowed.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().pause().stop().restart().start().resume().get();
        int opened = 0;
        for (long end = System.currentTimeMillis() + 4000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            // Drains every intent started since the last pass, so none is missed between polls.
            while (shadowOf(start).getNextStartedActivity() != null) {
                opened++;
            }
        }
        assertEquals(1, opened);
    }

    @Test
    public void savedSessionWithKnownTokenOpensMain() throws Exception {
        // signs in through the app's own login call, then keeps the session as the app stores it
        final ResultResponse[] result = new ResultResponse[1];
        UserAccountManager.getInstance().login(USER, PASSWORD, new ResponseListener<ResultResponse>() {
            @Override
            public void onResponse(ResultResponse response) {
                result[0] = response;
            }
        });
        // Waits up to 10 s of real time, idling the looper so the login callback can run.
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(result[0].isSuccee);
        UserAccountInfo info = UserAccountManager.getInstance().getUserAccountInfo();
        // Writing the session through UserDataProvider is what StartActivity reads on launch.
        UserDataProvider.writeUserAccountInfo(app, info);

        List<Intent> started = startAndFollow();

        assertEquals(MainActivity.class.getName(), started.get(0).getComponent().getClassName());
    }

    @Test
    public void savedSessionWithRefusedTokenOpensLoginNotMain() throws Exception {
        // A token the backend never issued, so the session check is refused.
        saveSession(USER, "not-a-token-the-backend-issued");

        List<Intent> started = startAndFollow();

        List<String> names = new ArrayList<String>();
        for (Intent i : started) {
            names.add(i.getComponent().getClassName());
        }
        // The assertion messages list every opened class name when they fail.
        assertTrue(names.toString(), names.contains(UserLoginActivity.class.getName()));
        assertFalse(names.toString(), names.contains(MainActivity.class.getName()));
        // the backend's 403 reached the screen as event 1537, which opens login this way
        assertEquals("token", started.get(names.indexOf(UserLoginActivity.class.getName())).getStringExtra("status"));
    }

    /** Writes the saved session and the manager's copy of it, as a login would. */
    private void saveSession(String userName, String token) {
        // Sets the fields on the object the manager returns and writes that same object, so the
        // manager and storage agree.
        UserAccountInfo info = UserAccountManager.getInstance().getUserAccountInfo();
        info.userName = userName;
        info.tokenId = token;
        UserDataProvider.writeUserAccountInfo(app, info);
    }

    /**
     * Launches StartActivity and runs the main looper in real time (the splash waits 2 s on a
     * thread) until it starts other screens; returns them in order.
     */
    private static List<Intent> startAndFollow() throws InterruptedException {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        List<Intent> started = new ArrayList<Intent>();
        // Stops at 15 s. The first started screen moves settle to 500 ms later, and Math.min keeps
        // it there. For example, a first start at 3000 ms ends the loop at 3500 ms, so screens
        // started in that window are still caught.
        long end = System.currentTimeMillis() + 15000;
        long settle = Long.MAX_VALUE;
        while (System.currentTimeMillis() < Math.min(end, settle)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            while ((next = shadowOf(start).getNextStartedActivity()) != null) {
                started.add(next);
                settle = Math.min(settle, System.currentTimeMillis() + 500);
            }
            Thread.sleep(20);
        }
        // Fails when no screen was started within the 15 s.
        assertFalse("StartActivity opened no screen", started.isEmpty());
        return started;
    }
}
