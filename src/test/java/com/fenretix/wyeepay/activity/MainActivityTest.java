package com.fenretix.wyeepay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.engine.data.user.UserAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import wyeepay.stub.MallBackend;

/** The main screen and its four tabs against the mall backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String USER = "13800000000";
    private static final String PASSWORD = "12345678";

    private MallBackend backend;
    private MallBackend.Merchant shop;

    @Before
    public void signIn() throws Exception {
        backend = new MallBackend(MallBackend.DEFAULT_PORT);
        shop = backend.seedMerchant(USER, PASSWORD, "Demo Shop");
        backend.start();
        final ResultResponse[] result = new ResultResponse[1];
        UserAccountManager.getInstance().login(USER, PASSWORD, new ResponseListener<ResultResponse>() {
            @Override
            public void onResponse(ResultResponse response) {
                result[0] = response;
            }
        });
        waitFor(() -> result[0] != null);
        assertTrue(result[0].isSuccee);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void opensOnTheHomeTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> "Demo Shop".equals(text(main, R.id.main_user_shop)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.select_goods_fragment_index_scrollview).getVisibility());
    }

    private static String text(android.app.Activity a, int id) {
        View v = a.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    interface Cond {
        boolean ok();
    }

    /** Runs the main looper in real time until cond holds (the backend answers on its threads). */
    static void waitFor(Cond cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.ok() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", cond.ok());
    }
}
