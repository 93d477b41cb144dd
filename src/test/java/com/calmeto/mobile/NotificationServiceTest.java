/*
 * Robolectric tests that run a local push server, register devices over HTTP through
 * ServiceManager, then start NotificationService and check that pushed messages arrive as
 * SHOW_NOTIFICATION broadcasts and are acknowledged. Helpers poll with 10-second limits and idle
 * the main looper so the broadcast receiver and posted work run between checks. Further cases
 * cover logins refused after the server forgets registrations, a server that closes the socket
 * without answering, and registration errors reported through the callback.
 */
package com.calmeto.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.calmeto.standin.PushServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The push client against the push server stand-in: registration over HTTP, then the
 * NotificationService's connection turning pushed notifications into SHOW_NOTIFICATION broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    private static final String APP_NAME = "Wyeepay";

    private PushServer server;
    private Application app;
    private ServiceController<NotificationService> service;
    /**
     * Every SHOW_NOTIFICATION broadcast the receiver gets, in arrival order.
     */
    private final List<Intent> shown = new CopyOnWriteArrayList<Intent>();

    @Before
    public void setUp() throws Exception {
        // Short reconnect delay so the retry tests finish within await's 10-second limit.
        NotificationService.reconnectDelayMillis = 100;
        app = RuntimeEnvironment.getApplication();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                shown.add(intent);
            }
        }, new IntentFilter(NotificationService.ACTION_SHOW_NOTIFICATION));
        server = startServer();
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        server.stop();
    }

    private PushServer startServer() throws Exception {
        PushServer s = new PushServer();
        s.start();
        // Constructing a ServiceManager with the new host and port is this step's whole effect;
        // the instance is not kept.
        new ServiceManager(app, s.host(), String.valueOf(s.xmppPort()), "com.fenretix.wyeepay.activity.base.PushActivity", APP_NAME);
        return s;
    }

    private String register(String user) throws Exception {
        return register(user, "app-key", server.registerUrl());
    }

    /**
     * The reply body on success, "fail:" and the reason otherwise.
     */
    private String register(String user, String appKey, String url) throws Exception {
        // Holds up to two callback replies; poll takes the first.
        final BlockingQueue<String> replies = new ArrayBlockingQueue<String>(2);
        ServiceManager.register(user, "", appKey, APP_NAME, url, new ServiceManager.RegisterCallback() {
            @Override
            public void onSuccess(String body) {
                replies.add(body);
            }

            @Override
            public void onFail(String fail) {
                replies.add("fail:" + fail);
            }
        });
        // Null when no callback arrives within 10 seconds, which fails the caller's assertion.
        return replies.poll(10, TimeUnit.SECONDS);
    }

    private void startService() throws Exception {
        // Cleared so the loop below sees only the service this start requests.
        shadowOf(app).clearStartedServices();
        new ServiceManager(app, server.host(), String.valueOf(server.xmppPort()), "com.fenretix.wyeepay.activity.base.PushActivity", APP_NAME)
                .startService();
        Intent started = null;
        // Polls up to 10 seconds for the start request.
        for (long end = System.currentTimeMillis() + 10000; started == null && System.currentTimeMillis() < end; ) {
            started = shadowOf(app).getNextStartedService();
            Thread.sleep(10);
        }
        assertNotNull("ServiceManager started no service", started);
        // Builds the service from the exact Intent ServiceManager sent and runs onCreate and
        // onStartCommand.
        service = Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
    }

    private String deviceToken() {
        // The DEVICE_ID kept in the client's preferences; the first test expects it set after a
        // successful registration.
        return app.getSharedPreferences("client_preferences", Context.MODE_PRIVATE).getString("DEVICE_ID", null);
    }

    private interface Condition {
        boolean holds();
    }

    private static void await(String what, Condition condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            // Runs pending main-thread work, including broadcast delivery, before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting until " + what);
    }

    @Test
    public void registeredDeviceGetsPushedNotificationAsBroadcast() throws Exception {
        // A successful registration replies with status 1.
        assertEquals("{\"status\":\"1\"}", register("shop-1"));
        final String token = deviceToken();
        assertNotNull(token);
        startService();
        await("the device is online", new Condition() {
            public boolean holds() {
                return server.isOnline(token);
            }
        });

        // The properties travel as one string and must reach the broadcast exactly as sent.
        final String id = server.push("shop-1", "app-key", "新订单", "订单 42 已支付", "",
                "type*#=orderPay*#;orderId*#=42");
        assertNotNull(id);
        await("the notification is broadcast", new Condition() {
            public boolean holds() {
                return !shown.isEmpty();
            }
        });
        Intent n = shown.get(0);
        assertEquals(id, n.getStringExtra("NOTIFICATION_ID"));
        assertEquals("app-key", n.getStringExtra("NOTIFICATION_API_KEY"));
        assertEquals("新订单", n.getStringExtra("NOTIFICATION_TITLE"));
        assertEquals("订单 42 已支付", n.getStringExtra("NOTIFICATION_MESSAGE"));
        assertEquals("type*#=orderPay*#;orderId*#=42", n.getStringExtra("NOTIFICATION_MSGPROPS"));
        // The client must send the notification id back to the server.
        await("the server has the acknowledgement", new Condition() {
            public boolean holds() {
                return server.acknowledged().contains(id);
            }
        });
    }

    @Test
    public void loginRefusedAfterServerLostRegistrationIsRetriedUntilRegisteredAgain() throws Exception {
        assertEquals("{\"status\":\"1\"}", register("shop-2"));
        // Kept from the first registration to check the same device after the restart.
        final String token = deviceToken();
        // the server restarts and forgets its registrations
        server.stop();
        server = startServer();

        startService();
        // Two or more refusals show the client keeps retrying after a refused login.
        await("the login is refused twice", new Condition() {
            public boolean holds() {
                return server.refusedLogins() >= 2;
            }
        });
        assertFalse(server.isOnline(token));
        assertTrue(shown.isEmpty());

        // Registering again lets the next retry log in with the same token.
        assertEquals("{\"status\":\"1\"}", register("shop-2"));
        await("the device is online again", new Condition() {
            public boolean holds() {
                return server.isOnline(token);
            }
        });
        assertNotNull(server.push("shop-2", "app-key", "t", "m", "", ""));
        await("the notification is broadcast", new Condition() {
            public boolean holds() {
                // Exactly one broadcast: nothing was shown while logins were refused.
                return shown.size() == 1;
            }
        });
    }

    @Test
    public void aServerThatClosesBeforeItsStreamHeaderIsConnectedToAgain() throws Exception {
        // Port 0 picks a free port; the accept timeout stops the test if the service never
        // connects.
        ServerSocket closing = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        closing.setSoTimeout(10000);
        // Preferences seeded directly, without registration, to point the service at this socket.
        app.getSharedPreferences("client_preferences", Context.MODE_PRIVATE).edit()
                .putString("XMPP_HOST", "127.0.0.1").putInt("XMPP_PORT", closing.getLocalPort())
                .putString("DEVICE_ID", "device-1").commit();
        service = Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        Socket first = closing.accept();
        // Takes the client's opening bytes, then closes without answering.
        first.getInputStream().read(new byte[512]);
        first.close();
        // A second accept shows the service connects again; without it accept times out after 10
        // seconds and the test fails.
        closing.accept().close();
        closing.close();
    }

    @Test
    public void registrationErrorsReachTheCallbackAndDoNotLeakIntoTheNextReply() throws Exception {
        // Binds and then closes a port so the URL has nothing listening.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        String unreachable = "http://127.0.0.1:" + closed.getLocalPort() + "/Push/api/device/register";
        closed.close();
        assertTrue(register("shop-3", "app-key", unreachable).startsWith("fail:"));

        // An empty app key gets status 0, and this reply must not be left over from the failed
        // call.
        assertEquals("{\"status\":\"0\"}", register("shop-3", "", server.registerUrl()));
        assertEquals("{\"status\":\"1\"}", register("shop-3"));
    }
}
