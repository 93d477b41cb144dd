/*
 * Robolectric tests of the order management screens running against a live MallBackend. Each test
 * seeds orders into the backend's map with OrderJobs, opens screens through open (which records
 * each controller for stop), clicks through them, and checks both the lists on screen and the
 * order JSON the backend stores. shown is the main wait: it pumps until a pager page's list holds
 * the expected number of rows and no progress dialog is showing, then returns their requestIds in
 * list order. Flows across several screens are chained by taking the next started intent and
 * opening it with open; results are passed back with receiveResult.
 */
package com.fenretix.wyeepay.activity;

import com.fenretix.wyeepay.activity.base.BaseActivity;
import static com.fenretix.wyeepay.activity.OrderJobs.goods;
import static com.fenretix.wyeepay.activity.OrderJobs.next;
import static com.fenretix.wyeepay.activity.OrderJobs.order;
import static com.fenretix.wyeepay.activity.OrderJobs.pump;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.activity.widget.BaseLayout;
import com.fenretix.wyeepay.activity.widget.OrderManagerAllLayout;
import com.fenretix.wyeepay.activity.widget.OrderManagerNotPayLayout;
import com.fenretix.wyeepay.activity.widget.OrderManagerNotSendLayout;
import com.fenretix.wyeepay.activity.widget.OrderManagerSendLayout;
import com.fenretix.wyeepay.engine.data.order.bean.MallAddressBean;
import com.fenretix.wyeepay.engine.data.order.bean.OrderInfoBean;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import wyeepay.stub.MallBackend;

/** Order management jobs: tabs by status, cancel, ship by express, mall address. */
@RunWith(RobolectricTestRunner.class)
public class OrderManagementJobsTest {

    private MallBackend backend;
    private JsonObject tea;
    /**
     * Every controller built by open, so stop can tear each one down after the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    @Before
    public void start() throws Exception {
        BaseActivity.activityList.clear(); // screens a previous test left open in this JVM
        // A fresh backend and sign-in for each test, so no orders carry over between tests.
        backend = OrderJobs.startSignedIn();
        // Tea belongs to the signed-in shop at 10.0, so each order of it comes to "20.00".
        tea = goods(backend, backend.merchant(OrderJobs.USER).shopId, "Tea", 10.0, 5);
    }

    @After
    public void stop() {
        for (ActivityController<?> c : opened) {
            // Each screen is paused, stopped and destroyed before the backend it talks to is
            // stopped.
            c.pause().stop().destroy();
        }
        backend.stop();
    }

    @Test
    public void eachTabListsTheBackendsOrdersOfItsStatus() {
        // One order for each status. Each requestId names its status, so a tab's list can be
        // compared as a plain string.
        order(backend, tea, "NOT_PAID", "R-NOT-PAID");
        order(backend, tea, "NOT_SEND", "R-NOT-SEND");
        order(backend, tea, "SEND", "R-SEND");
        order(backend, tea, "SUCCESS", "R-SUCCESS");
        // An intent without an index opens on the unpaid tab, as the first assertion expects.
        OrderManagerViewPagerActivity manager = open(OrderManagerViewPagerActivity.class, new Intent());

        // The expected text is List.toString of the requestIds shown by shown.
        assertEquals("[R-NOT-PAID]", shown(manager, OrderManagerNotPayLayout.class, 1).toString());
        // Tapping a tab header switches the pager page; shown then waits for that page's list to
        // load.
        manager.findViewById(R.id.order_manager_not_send_orders_layout).performClick();
        assertEquals("[R-NOT-SEND]", shown(manager, OrderManagerNotSendLayout.class, 1).toString());
        manager.findViewById(R.id.order_manager_send_layout).performClick();
        assertEquals("[R-SEND]", shown(manager, OrderManagerSendLayout.class, 1).toString());
        manager.findViewById(R.id.order_manager_all_layout).performClick();
        // The all tab lists orders of every status, so only the count of four is checked.
        assertEquals(4, shown(manager, OrderManagerAllLayout.class, 4).size());
    }

    @Test
    public void orderDetailsOfAnUnshippedOrderLeadToShippingIt() {
        JsonObject paid = order(backend, tea, "NOT_SEND", "R-DETAILS");
        // Index 1 opens the pager on the unshipped tab.
        OrderManagerViewPagerActivity manager = open(OrderManagerViewPagerActivity.class, new Intent().putExtra("index", 1));
        shown(manager, OrderManagerNotSendLayout.class, 1);
        ListView list = list(manager, OrderManagerNotSendLayout.class);
        // A fresh row view from the adapter stands in for the tapped row at position 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // next waits until the order details load and the screen starts the details step.
        Intent detailsStep = next(manager);

        OrderDetailsActivity details = open(OrderDetailsActivity.class, detailsStep);
        // An unshipped order's details show the unshipped status text.
        assertEquals(details.getString(R.string.order_manager_not_send),
                ((TextView) details.findViewById(R.id.order_details_status_text)).getText().toString());
        details.findViewById(R.id.order_details_status_btn).performClick();
        Intent ship = next(details);

        assertEquals(OrderSendGoodsActivity.class.getName(), ship.getComponent().getClassName());
        // The ship step has to carry the backend id of the tapped order.
        assertEquals(paid.get("id").getAsString(), ship.getStringExtra("orderId"));
    }

    @Test
    public void cancelInTheAllTabCancelsTheTappedRowsOrder() {
        JsonObject older = order(backend, tea, "NOT_PAID", "R-OLDER");
        // Both orders share one createDateTime; seq is what the test relies on to put the newer
        // order first.
        older.addProperty("seq", 1);
        JsonObject newer = order(backend, tea, "NOT_PAID", "R-NEWER");
        newer.addProperty("seq", 2);
        // Index 3 opens the pager on the all tab.
        OrderManagerViewPagerActivity manager = open(OrderManagerViewPagerActivity.class, new Intent().putExtra("index", 3));
        assertEquals("[R-NEWER, R-OLDER]", shown(manager, OrderManagerAllLayout.class, 2).toString());

        ListView list = list(manager, OrderManagerAllLayout.class);
        // Row 1 is R-OLDER, given the [R-NEWER, R-OLDER] order checked above.
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.order_manager_item_btn1).performClick();
        // Cancel asks for confirmation first; the submit button of that dialog sends the cancel.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.double_btn_text_dialog_submit).performClick();
        // Waits for both the backend's change and the end of the progress dialog, so the list has
        // reloaded before the next check.
        pump(() -> "CANCEL".equals(older.get("orderStatus").getAsString()) && !DialogUtil.isShowProgressDialog());

        // The other unpaid order is untouched, which shows that the cancel used the tapped row's
        // order.
        assertEquals("NOT_PAID", newer.get("orderStatus").getAsString());
    }

    @Test
    public void cancelInTheUnpaidTabLeavesNoOrderOfTheNextPageUnshown() {
        List<String> left = new ArrayList<String>();
        JsonObject newest = null;
        // 21 unpaid orders with seq 1 to 21. left is built newest first, R-21 down to R-1.
        for (int seq = 1; seq <= 21; seq++) {
            newest = order(backend, tea, "NOT_PAID", "R-" + seq);
            newest.addProperty("seq", seq);
            left.add(0, "R-" + seq);
        }
        // R-21 is the order to be cancelled, leaving R-20 down to R-1, twenty in all.
        left.remove("R-21");
        JsonObject cancelled = newest;
        OrderManagerViewPagerActivity manager = open(OrderManagerViewPagerActivity.class, new Intent());
        // The first page shows 20 of the 21 orders, so R-1 is on the next page.
        shown(manager, OrderManagerNotPayLayout.class, 20);

        ListView list = list(manager, OrderManagerNotPayLayout.class);
        // Row 0 is the newest, R-21.
        list.getAdapter().getView(0, null, list).findViewById(R.id.order_manager_item_btn1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.double_btn_text_dialog_submit).performClick();
        pump(() -> "CANCEL".equals(cancelled.get("orderStatus").getAsString()));
        // After the cancel the page again holds 20 rows.
        shown(manager, OrderManagerNotPayLayout.class, 20);
        View page = list;
        // list returns only the ListView, so the page layout that owns requestNextData is found by
        // walking up its parents.
        while (!(page instanceof OrderManagerNotPayLayout)) {
            page = (View) page.getParent();
        }
        ((OrderManagerNotPayLayout) page).requestNextData(); // the pull for the next page

        // After the next-page pull the list has to be exactly the twenty remaining orders, newest
        // first, with none repeated or missing.
        assertEquals(left, shown(manager, OrderManagerNotPayLayout.class, 20));
    }

    @Test
    public void shipByExpressMovesTheOrderToTheSentTabWithItsNumber() {
        JsonObject paid = order(backend, tea, "NOT_SEND", "R-SHIP");
        // The address step below is saved without typing anything, so the order needs an address
        // already.
        paid.add("mallAddress", address());
        OrderSendGoodsActivity ship = open(OrderSendGoodsActivity.class,
                new Intent().putExtra("orderId", paid.get("id").getAsString()));
        // Choosing express makes the number field appear; the pump waits until it is visible.
        ship.findViewById(R.id.order_confirm_ship_express_layout).performClick();
        pump(() -> ship.findViewById(R.id.order_confirm_ship_number_layout).getVisibility() == View.VISIBLE);
        ((EditText) ship.findViewById(R.id.order_confirm_ship_number_edit)).setText("SF1234567890");
        // The title's right-hand button submits the shipping form.
        ship.findViewById(R.id.title_right_text_layout).performClick();
        // A valid number leads on to the address step rather than shipping right away.
        Intent addressStep = next(ship);

        MallAddressActivity address = open(MallAddressActivity.class, addressStep);
        address.findViewById(R.id.title_right_text_layout).performClick();
        // Saving the address finishes that screen once the backend has replied.
        pump(address::isFinishing);
        // The two screens were built separately, so the address result is handed to the ship
        // screen by hand.
        shadowOf(ship).receiveResult(addressStep, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        Intent sentTab = next(ship);
        // Index 2 is the sent tab, which the ship screen opens next.
        assertEquals(2, sentTab.getIntExtra("index", -1));

        assertEquals("SEND", paid.get("orderStatus").getAsString());
        // The number typed on the screen is stored with the order's express data.
        assertEquals("SF1234567890", paid.getAsJsonObject("mallExpress").get("expressCode").getAsString());
        assertEquals("顺丰速运", paid.getAsJsonObject("mallExpress").get("expressCompany").getAsString());
        // The intent the ship screen started is opened as it is, to check the tab it points to.
        OrderManagerViewPagerActivity manager = open(OrderManagerViewPagerActivity.class, sentTab);
        assertEquals("[R-SHIP]", shown(manager, OrderManagerSendLayout.class, 1).toString());
    }

    @Test
    public void aNewMallAddressIsSavedWithThePickedRegion() {
        JsonObject paid = order(backend, tea, "NOT_SEND", "R-ADDR");
        // A bean with only the order id, so every field of the address is entered in the test.
        MallAddressBean bean = new MallAddressBean();
        bean.orderId = paid.get("id").getAsString();
        MallAddressActivity address = open(MallAddressActivity.class, new Intent()
                .putExtra("mallAddressBean", bean).putExtra("isActivityForResult", true));
        ((EditText) address.findViewById(R.id.mall_address_name)).setText("李四");
        ((EditText) address.findViewById(R.id.mall_address_phone)).setText("13912345678");
        address.findViewById(R.id.mall_address_city).performClick();
        // Taken without pumping, because the picker is started at once on the tap.
        Intent pickStep = shadowOf(address).getNextStartedActivity();
        CitySelectActivity picker = open(CitySelectActivity.class, pickStep);
        // One pick for each level of the region; pick waits for each level's list before tapping.
        pick(picker, "广东省");
        pick(picker, "深圳市");
        pick(picker, "南山区");
        // The picker finishes itself after the third level.
        assertTrue(picker.isFinishing());
        // The picked region is handed back by hand, as with the ship screen.
        shadowOf(address).receiveResult(pickStep, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ((EditText) address.findViewById(R.id.mall_address_detail)).setText("科技园南路88号");
        ((EditText) address.findViewById(R.id.mall_address_postcode)).setText("518057");

        address.findViewById(R.id.title_right_text_layout).performClick();
        pump(address::isFinishing);

        JsonObject saved = paid.getAsJsonObject("mallAddress");
        // All the saved fields are joined into one string so that a single assertion checks them.
        assertEquals("广东省 深圳市 南山区 科技园南路88号 13912345678", saved.get("province").getAsString() + " "
                + saved.get("city").getAsString() + " " + saved.get("region").getAsString() + " "
                + saved.get("detail").getAsString() + " " + saved.get("receiverTel").getAsString());
    }

    @Test
    public void emptyExpressNumberIsRefused() {
        JsonObject paid = order(backend, tea, "NOT_SEND", "R-EMPTY");
        OrderSendGoodsActivity ship = open(OrderSendGoodsActivity.class,
                new Intent().putExtra("orderId", paid.get("id").getAsString()));
        ship.findViewById(R.id.order_confirm_ship_express_layout).performClick();
        pump(() -> ship.findViewById(R.id.order_confirm_ship_number_layout).getVisibility() == View.VISIBLE);

        // Submitted with the number field left empty.
        ship.findViewById(R.id.title_right_text_layout).performClick();

        assertEquals(ship.getString(R.string.order_confirm_ship_num_prompt), ShadowToast.getTextOfLatestToast());
        // The refused submit leaves the backend order unshipped.
        assertEquals("NOT_SEND", paid.get("orderStatus").getAsString());
    }

    @Test
    public void badPhoneInTheAddressIsRefused() {
        JsonObject paid = order(backend, tea, "NOT_SEND", "R-PHONE");
        MallAddressBean bean = new MallAddressBean();
        bean.orderId = paid.get("id").getAsString();
        MallAddressActivity address = open(MallAddressActivity.class, new Intent()
                .putExtra("mallAddressBean", bean).putExtra("isActivityForResult", true));
        ((EditText) address.findViewById(R.id.mall_address_name)).setText("李四");
        ((EditText) address.findViewById(R.id.mall_address_phone)).setText("1391234");

        // A seven-digit phone number; saving is refused before any request is sent.
        address.findViewById(R.id.title_right_text_layout).performClick();

        assertEquals(address.getString(R.string.mall_address_phone_prompt), ShadowToast.getTextOfLatestToast());
        // The screen stays open after the refusal.
        assertFalse(address.isFinishing());
    }

    private static JsonObject address() {
        JsonObject a = new JsonObject();
        a.addProperty("receiverName", "王五");
        a.addProperty("receiverTel", "13700000000");
        a.addProperty("province", "北京市");
        a.addProperty("city", "北京市");
        a.addProperty("region", "东城区");
        a.addProperty("detail", "东长安街1号院");
        a.addProperty("postcode", "100010");
        return a;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs the activity through create, start and resume.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** The order list of a page of the pager. */
    private static ListView list(OrderManagerViewPagerActivity manager, Class<? extends BaseLayout> page) {
        // Only pages the pager has already created are its children, so this returns null for a
        // page it has not built yet.
        ViewPager pager = (ViewPager) manager.findViewById(R.id.order_manager_viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (page.isInstance(pager.getChildAt(i))) {
                return (ListView) pager.getChildAt(i).findViewById(R.id.order_manager_frame_list);
            }
        }
        return null;
    }

    /** Waits for a page to list that many orders; their numbers in list order. */
    private static List<String> shown(OrderManagerViewPagerActivity manager, Class<? extends BaseLayout> page, int count) {
        pump(() -> {
            ListView l = list(manager, page);
            // Waits for the exact row count with no progress dialog, so a list still loading or in
            // the middle of a refresh is not read.
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() == count
                    && !DialogUtil.isShowProgressDialog();
        });
        ListView l = list(manager, page);
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            // Each adapter item is an OrderInfoBean; its requestId is what the tests compare.
            out.add(((OrderInfoBean) l.getAdapter().getItem(i)).requestId);
        }
        return out;
    }

    /** Waits for the picker's list to offer that name and taps it. */
    private static void pick(CitySelectActivity picker, String name) {
        ListView l = (ListView) picker.findViewById(R.id.city_select_listview);
        // Each picker level loads from the backend, so this waits until the name appears.
        pump(() -> position(l, name) >= 0 && !DialogUtil.isShowProgressDialog());
        int i = position(l, name);
        // Position and id are both the row index. The idle afterwards runs what the tap posts,
        // such as loading the next level.
        l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int position(ListView l, String name) {
        // Builds each row to read its name text. The result is -1 while there is no adapter or no
        // matching row.
        for (int i = 0; l.getAdapter() != null && i < l.getAdapter().getCount(); i++) {
            View v = l.getAdapter().getView(i, null, l);
            if (name.equals(((TextView) v.findViewById(R.id.city_select_item_name)).getText().toString())) {
                return i;
            }
        }
        return -1;
    }
}
