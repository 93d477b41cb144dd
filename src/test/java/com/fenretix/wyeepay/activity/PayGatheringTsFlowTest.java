/*
 * Drives a card payment through the TS reader flow twice from one payment screen. Each round
 * checks that the swipe-card tap opens the reader connection screen with the TSPOS pay type, that
 * the one bonded device is listed, and that picking it ends in the reader's timeout toast. Before
 * each test an unpaid order is seeded in the backend, and a named, bonded Bluetooth device is
 * placed on an enabled adapter with connect and scan permissions granted. After each test the SDK
 * device is closed and the backend stopped. The polling loops call idle, which lets real time pass
 * beside the main looper so background threads can post back to it.
 */
package com.fenretix.wyeepay.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.engine.data.order.bean.PayOrderInfosBean;
import com.fenretix.wyeepay.pos.activity.ConnectDeviceActivity;
import com.fenretix.wyeepay.pos.tspos.sdk.MiniPosSDKAdapter;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import wyeepay.stub.MallBackend;

/**
 * Card payment on the TS reader from the payment screen: the order's reader payment info, the
 * reader list, the Bluetooth link and the reader's device-info step, which no reader answers (its
 * protocol values are blank), so the watchdog's timeout message shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PayGatheringTsFlowTest {

    /**
     * Backend the app's calls reach in this test. It is started fresh before each test and stopped
     * after, and holds order O1 in its orders map.
     */
    MallBackend backend;

    @Before
    public void start() throws Exception {
        backend = new MallBackend().start();
        // The id O1 matches the one the payment bean in the test carries, so the screen's lookups
        // find this order.
        JsonObject order = new JsonObject();
        order.addProperty("id", "O1");
        order.addProperty("requestId", "R1");
        order.addProperty("payAmount", "12.50");
        order.addProperty("userName", "13800000000");
        order.addProperty("orderStatus", "NOT_PAID");
        backend.orders.put("O1", order);
        // The permissions and the single bonded device are what let the reader screen list exactly
        // one row, as asserted in the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothDevice reader = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(reader).setName("G1-0001");
        shadowOf(reader).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(reader));
    }

    @After
    public void stop() {
        // Closes the adapter singleton's device so the next test does not start with this test's
        // link still open.
        MiniPosSDKAdapter.getInstance().DeviceClose();
        backend.stop();
    }

    /**
     * Runs the main looper's queued work, then sleeps 20 ms of real time, millis/20 times. By
     * integer division idle(20) is one pass, and any millis below 20 (for example 19/20 = 0) does
     * nothing.
     */
    static void idle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void theTsFlowReachesTheDeviceInfoStepAndTimesOut() throws Exception {
        PayOrderInfosBean pay = new PayOrderInfosBean();
        pay.id = "O1";
        // isTSPos marks the order for the TS reader, which the TSPOS payType extra checked below
        // bears out.
        pay.isTSPos = true;
        pay.posLimit = 50000;
        PayGatheringActivity gathering = Robolectric.buildActivity(PayGatheringActivity.class,
                new Intent().putExtra("payOrderInfosBean", pay)).setup().get();
        // Both rounds use the same payment screen, so the second shows the flow still starts after
        // the reader screen of the first was torn down.
        for (int round = 0; round < 2; round++) {                     // again after leaving the reader screen
            ShadowToast.reset();
            gathering.findViewById(R.id.pay_gathering_swiping_card_layout).performClick();
            Intent next = null;
            // Polls up to 250 times at about 20 ms each, roughly 5 s, for the screen the tap
            // starts.
            for (int i = 0; i < 250 && next == null; i++) {
                idle(20);
                next = shadowOf(gathering).getNextStartedActivity();
            }
            assertEquals(ConnectDeviceActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("TSPOS", next.getStringExtra("payType"));

            // The reader screen is built from the very intent the payment screen started, so it
            // gets the same extras.
            ActivityController<ConnectDeviceActivity> screen = Robolectric.buildActivity(ConnectDeviceActivity.class, next).setup();
            ListView readers = screen.get().findViewById(R.id.bluetooth_link_device_list);
            assertEquals(1, readers.getAdapter().getCount());
            // each link gets its own socket, as a reader gives (Robolectric's device shares one)
            ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", null);
            // The row view comes from the list's own adapter, so the click reaches the item
            // listener just as a user tap would.
            readers.performItemClick(readers.getAdapter().getView(0, null, readers), 0, 0);
            String toast = null;
            // 500 polls of about 20 ms give about 10 s, twice the watchdog's 5 s, before the toast
            // check gives up.
            for (int i = 0; i < 500 && toast == null; i++) {          // the watchdog gives 5 s
                idle(20);
                toast = ShadowToast.getTextOfLatestToast();
            }
            assertEquals("设备没有响应", toast);
            // The full teardown through destroy releases this reader screen before the next round
            // builds a new one.
            screen.pause().stop().destroy();
        }
    }
}
