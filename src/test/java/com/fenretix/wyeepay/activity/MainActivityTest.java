/*
 * Robolectric tests for the main screen and its four tabs, run against a `MallBackend` on a fixed
 * port. Before each test a merchant is seeded and logged in; after each test the backend is
 * stopped. The tests cover home paging, the empty and failed notices, the shelf's sorting, a
 * scanned code searched on the shelf, earnings, the settings entries, clearing the cache, the
 * update dialog with its download, the back key, and the crash log. Asynchronous backend answers
 * are reached by `waitFor` and `settle`, which idle the main looper between real sleeps.
 */
package com.fenretix.wyeepay.activity;

import com.fenretix.wyeepay.activity.base.BaseActivity;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.activity.base.CrashHandler;
import com.fenretix.wyeepay.activity.user.UserInfoActivity;
import com.fenretix.wyeepay.activity.widget.GoodsSearchFragment;
import com.fenretix.wyeepay.activity.widget.HomeFragment;
import com.fenretix.wyeepay.activity.widget.MainGoodsShelfFragment;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsInfoBean;
import com.fenretix.wyeepay.engine.data.order.bean.PayOrderInfosBean;
import com.fenretix.wyeepay.engine.data.shop.ShopManager;
import com.fenretix.wyeepay.engine.data.user.UserAccountManager;
import com.fenretix.wyeepay.engine.update.VersionManager;
import com.google.gson.JsonObject;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import wyeepay.stub.GoodsListRoutes;
import wyeepay.stub.MallBackend;
import wyeepay.stub.ShopRoutes;
import wyeepay.stub.VersionRoutes;

/** The main screen and its four tabs against the mall backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String USER = "13800000000";
    private static final String PASSWORD = "12345678";

    private MallBackend backend;
    private MallBackend.Merchant shop;

    @Before
    public void signIn() throws Exception {
        BaseActivity.activityList.clear(); // screens a previous test left open in this JVM
        // Every test starts a new backend on the same default port, so `stopBackend` must run
        // before the next `signIn` starts another one.
        backend = new MallBackend(MallBackend.DEFAULT_PORT);
        shop = backend.seedMerchant(USER, PASSWORD, "Demo Shop");
        backend.start();
        // The one-element array lets the anonymous listener hand the login result back to this
        // method.
        final ResultResponse[] result = new ResultResponse[1];
        UserAccountManager.getInstance().login(USER, PASSWORD, new ResponseListener<ResultResponse>() {
            @Override
            public void onResponse(ResultResponse response) {
                result[0] = response;
            }
        });
        waitFor(() -> result[0] != null);
        // Every test needs a logged-in merchant, so a failed login stops the test right here.
        assertTrue(result[0].isSuccee);
        // the automatic update check runs once per process; only the version test lets it run
        VersionManager.setVersionUpdate(true);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void homeShowsTheShopAndOnePageOfGoodsUntilPulledUp() throws Exception {
        // Goods are added with sold counts 0 to 24. "Goods 24" is added last and should therefore
        // come first in the list.
        for (int i = 0; i < 25; i++) {
            goods("Goods " + i, 5, i);
        }
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        ListView list = main.findViewById(R.id.select_index_goods_fragment_index_listview);
        // The first page holds 20 rows, so 5 of the 25 goods stay unloaded until the list is
        // pulled up.
        waitFor(() -> "Demo Shop".equals(text(main, R.id.main_user_shop)) && rows(list).size() == 20);
        assertEquals("Goods 24", rows(list).get(0));
        // Logging in sets the push alias to the merchant's member id.
        assertEquals(shop.memberId, JPushInterface.getAlias());
        // the row's picture is the goods' image from the backend
        waitFor(() -> picture(list, 0) instanceof BitmapDrawable);
        // The row's image is 200 pixels wide, which shows the picture was decoded from what the
        // backend served.
        assertEquals(200, ((BitmapDrawable) picture(list, 0)).getBitmap().getWidth());

        // leaving and coming back loads no further page
        c.pause().resume();
        settle();
        assertEquals(20, rows(list).size());

        // pulling up asks for page 2
        ((HomeFragment) tab(main)).updateRequestData();
        waitFor(() -> rows(list).size() == 25);
        // The oldest goods, "Goods 0", ends up in the last of the 25 rows.
        assertEquals("Goods 0", rows(list).get(24));

        // a row's button opens quick payment with that goods
        View row = list.getAdapter().getView(3, null, list);
        row.findViewById(R.id.shop_offer_item_btn).performClick();
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals(QuickPaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("Goods 21", ((GoodsInfoBean) pay.getSerializableExtra("goodsInfoBean")).goodsName);
    }

    @Test
    public void homeShowsTheEmptyNoticeForAShopWithoutGoods() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.select_goods_fragment_null).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.select_goods_fragment_fail).getVisibility());
    }

    @Test
    public void homeShowsTheFailedNoticeWhenTheBackendIsDown() throws Exception {
        // The backend is stopped before the screen is built, so the first request fails and the
        // failed notice shows instead of the empty one.
        backend.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.select_goods_fragment_fail).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.select_goods_fragment_null).getVisibility());
    }

    @Test
    public void shelfListsGoodsUpAndSortsBySalesBothWays() throws Exception {
        goods("Few", 9, 1);
        goods("Many", 1, 50);
        goods("Some", 4, 7);
        // "Hidden" is marked "DOWN", so the shelf lists only the other three goods.
        goods("Hidden", 3, 99).addProperty("status", "DOWN");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.main_menu_item2_layout).performClick();
        settle();
        ListView list = main.findViewById(R.id.goods_shelf_fragment_listview);
        waitFor(() -> rows(list).size() == 3);
        // Newest first is the reverse of the order the goods were added in.
        assertEquals(Arrays.asList("Some", "Many", "Few"), rows(list));   // newest first

        // The first tap sorts by sales, highest first: Many (50), Some (7), Few (1).
        main.findViewById(R.id.goods_shelf_fragment_sales_volume_layout).performClick();
        waitFor(() -> rows(list).equals(Arrays.asList("Many", "Some", "Few")));
        // A second tap on the same header reverses the sales order to lowest first.
        main.findViewById(R.id.goods_shelf_fragment_sales_volume_layout).performClick();
        waitFor(() -> rows(list).equals(Arrays.asList("Few", "Some", "Many")));
        // Sorting by stock puts the highest first: Few (9), Some (4), Many (1).
        main.findViewById(R.id.goods_shelf_fragment_stock_layout).performClick();
        waitFor(() -> rows(list).equals(Arrays.asList("Few", "Some", "Many")));
    }

    @Test
    public void codeScannedOnHomeIsSearchedOnTheShelfOnce() throws Exception {
        // Only "Tea" carries the code, so a search for that code must return exactly one row.
        goods("Tea", 3, 0).addProperty("goodsCode", "6901234567892");
        goods("Coffee", 3, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.main_center_scan_layout).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanCodeActivity.class.getName(), scan.getComponent().getClassName());
        // Handing the scan result to the main screen switches it to the shelf with that code
        // already searched.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "6901234567892"));

        settle();
        ListView found = main.findViewById(R.id.my_shop_search_fragment_listview);
        waitFor(() -> rows(found).equals(Arrays.asList("Tea")));
        assertTrue(tab(main) instanceof MainGoodsShelfFragment);

        // back home and to the shelf again: the plain shelf, no search panel with the old code
        main.findViewById(R.id.main_menu_item1_layout).performClick();
        settle();
        main.findViewById(R.id.main_menu_item2_layout).performClick();
        settle();
        // Returning to the shelf must show the plain list again, so no search fragment may still
        // be visible.
        for (Fragment f : fragments(main)) {
            assertFalse(f instanceof GoodsSearchFragment && f.isVisible());
        }
        ListView shelf = main.findViewById(R.id.goods_shelf_fragment_listview);
        waitFor(() -> rows(shelf).size() == 2);
    }

    @Test
    public void earningsShowTheShopsPaidOrders() throws Exception {
        // The sale is dated yesterday, so it counts toward the balance and the accumulated total
        // but not toward today's earnings.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        ShopRoutes.of(backend).addSale(shop.shopId, yesterday, 20, 1, false);
        // `OrderJobs` creates a 19.00 order for two cakes; the payer then pays it through the
        // backend, which must answer with a 200 status.
        PayOrderInfosBean paid = OrderJobs.createOrder("19.00", OrderJobs.bean(goods("Cake", 5, 0), 2));
        assertTrue(OrderJobs.payerPays(backend, paid.scanCodeUrl).startsWith("200"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.main_menu_item3_layout).performClick();
        // The balance is yesterday's sale of 20 plus today's paid 19.00, which gives 39.00.
        // Today's figure holds only the 19.00.
        waitFor(() -> "39.00".equals(text(main, R.id.earnings_fragment_balance)));
        assertEquals("19.00", text(main, R.id.earnings_fragment_today));
        assertEquals("39.00", text(main, R.id.earnings_fragment_accumulated));
    }

    @Test
    public void settingsEntriesOpenTheirScreens() throws Exception {
        MainActivity main = settingsTab();
        // The two arrays are parallel: tapping `rows[i]` must start `screens[i]`.
        int[] rows = {R.id.setting_user_info_layout, R.id.setting_shop_info_layout, R.id.setting_sale_info_layout,
                R.id.setting_qrcode_layout};
        Class<?>[] screens = {UserInfoActivity.class, ShopInfoActivity.class, SaleManagerActivity.class,
                SendQrcodeActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void clearCacheEmptiesTheCaches() throws Exception {
        ApplicationController app = ApplicationController.getInstance();
        File cache = new File(app.getExternalCacheDir(), ApplicationController.cachePath);
        cache.mkdirs();
        // 2048 bytes is 2048 / 1024 = 2 KB, which the settings tab shows as "2.00KB"; the case is
        // ignored when the text is compared.
        Files.write(new File(cache, "entry").toPath(), new byte[2048]);
        MainActivity main = settingsTab();
        assertEquals("2.00KB", text(main, R.id.setting_cache_size).toUpperCase());
        // The shop info is present before clearing, so its being null afterwards shows that the
        // clear reached `ShopManager`.
        assertTrue(ShopManager.getInstance().getShopInfoBean() != null);

        main.findViewById(R.id.setting_clear_cache_layout).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.double_btn_text_dialog_submit).performClick();

        assertFalse(new File(cache, "entry").exists());
        assertNull(ShopManager.getInstance().getShopInfoBean());
        // After clearing, only the leading digit of the size is checked, since the exact text of
        // an empty cache is left open.
        assertTrue(text(main, R.id.setting_cache_size).startsWith("0"));
    }

    @Test
    public void newerVersionOnTheBackendShowsTheUpdateDialogAndInstallsItsPackage() throws Exception {
        byte[] apk = "PK-new-release".getBytes("UTF-8");
        // The backend offers a release with the given notes and package bytes. The dialog must
        // show those notes, and the install must point at those bytes.
        VersionRoutes.release(backend, 99, "9.9", "OPTIONAL", "New release", apk);
        // External storage is reported as mounted so the package can be downloaded to it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // `signIn` blocks the automatic check; resetting the flag here lets this test run it.
        VersionManager.setVersionUpdate(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the check runs 5 s after the screen shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("New release",
                ((TextView) update.findViewById(R.id.double_btn_text_dialog_content)).getText().toString());

        update.findViewById(R.id.double_btn_text_dialog_submit).performClick();
        // The download runs off the main thread, so the install intent appears only after it
        // completes.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file the install intent points to must hold exactly the bytes the backend served.
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void backOnTheHomeTabClosesTheScreensAndElsewhereGoesHome() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.main_menu_item3_layout).performClick();
        settle();
        // Back on a tab other than home switches to the home tab and leaves the screen open.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        assertTrue(tab(main) instanceof HomeFragment);
        assertFalse(main.isFinishing());
        // A second back, now on the home tab, finishes the main screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void uncaughtExceptionIsWrittenToTheDaysLog() throws Exception {
        // The crash log is written to external storage, which must read as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the application installed the handler; its exit step is left out here (it ends the JVM)
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        // Reflection calls the private method that writes the report, so the handler's exit step
        // is never reached.
        Method write = CrashHandler.class.getDeclaredMethod("handleException", Throwable.class);
        write.setAccessible(true);
        write.invoke(CrashHandler.getInstance(), new IllegalStateException("boom", new RuntimeException("cause")));

        // The log's directory name "wyeepay_eeror" is used as the handler spells it, with one log
        // per day.
        File log = new File(Environment.getExternalStorageDirectory(),
                "wyeepay_eeror/crash-" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".log");
        String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        assertTrue(text, text.startsWith("ErrorTime = "));
        // Both the exception and its cause must appear in the report.
        assertTrue(text, text.contains("IllegalStateException: boom") && text.contains("RuntimeException: cause"));
    }

    // ---- helpers ----

    private JsonObject goods(String name, int stock, int sold) {
        // Each goods gets price 9.5 and the given stock and sold counts. Tests add properties to
        // the returned object, such as `status` or `goodsCode`, before any screen loads.
        return GoodsListRoutes.addGoods(backend, shop, name, 9.5, stock, sold, 0x2BB24C);
    }

    private MainActivity settingsTab() throws Exception {
        // The screen is built and left to settle before the fourth menu item is tapped, so the
        // settings tab starts from loaded data.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.main_menu_item4_layout).performClick();
        settle();
        return main;
    }

    private static Fragment tab(Activity main) {
        // This is the fragment that currently fills the main screen's centre area, which is the
        // selected tab.
        return main.getFragmentManager().findFragmentById(R.id.main_center_layout);
    }

    private static List<Fragment> fragments(Activity main) {
        // This returns every fragment the manager holds, visible or not, so callers must check
        // visibility themselves.
        return main.getFragmentManager().getFragments();
    }

    /** Goods names the list shows, in order. */
    private static List<String> rows(ListView list) {
        // Before any data arrives the list has no adapter; this then returns an empty list, so
        // `waitFor` conditions can be polled from the start.
        List<String> names = new ArrayList<String>();
        if (list.getAdapter() != null) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                names.add(((GoodsInfoBean) list.getAdapter().getItem(i)).goodsName);
            }
        }
        return names;
    }

    /** The picture a row of the list shows (a row view made anew, its image from the cache). */
    private static Drawable picture(ListView list, int row) {
        // The row view is built with a null convertView, so its image is set afresh for that row.
        View v = list.getAdapter().getView(row, null, list);
        return ((ImageView) v.findViewById(R.id.shop_offer_item_image)).getDrawable();
    }

    private static String text(Activity a, int id) {
        View v = a.findViewById(id);
        // Returns null when the view is missing or is not a text view, so comparisons put the
        // literal first to avoid a null pointer.
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    interface Cond {
        boolean ok();
    }

    /** Runs the main looper in real time until cond holds (the backend answers on its threads). */
    static void waitFor(Cond cond) throws InterruptedException {
        // counted in real sleeps: the clock the app sees is Robolectric's
        for (int i = 0; i < 500 && !cond.ok(); i++) {
            // Each round idles the looper and sleeps 20 ms, for at most 500 rounds, about 10 s.
            // The condition is checked once more after a final idle.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", cond.ok());
    }

    /** Lets the requests in flight come back. */
    static void settle() throws InterruptedException {
        // There is no condition here: every call idles and sleeps 50 times, about 1 s in all,
        // whether or not the requests have answered.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
