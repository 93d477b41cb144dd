/*
 * Exercises the cashier screens under Robolectric against a running mall backend. Before each
 * test, start clears the static activity list, signs in through OrderJobs and seeds two goods: Tea
 * in the user's own shop (10.0, stock 5) and Cake in another shop (30.0, stock 2). Screens are
 * built through open, which records each controller so stop can tear them down before the backend
 * stops. A click's started intent is read with next or the shadow, and the following screen is
 * then built by hand from that intent. pump waits on conditions for asynchronous loads, pick and
 * row find list entries by building their views, and shownCode reads the displayed QR code back
 * with ZXing.
 */
package com.fenretix.wyeepay.activity;

import com.fenretix.wyeepay.activity.base.BaseActivity;
import static com.fenretix.wyeepay.activity.OrderJobs.bean;
import static com.fenretix.wyeepay.activity.OrderJobs.createOrder;
import static com.fenretix.wyeepay.activity.OrderJobs.goods;
import static com.fenretix.wyeepay.activity.OrderJobs.next;
import static com.fenretix.wyeepay.activity.OrderJobs.pump;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsInfoBean;
import com.fenretix.wyeepay.engine.data.order.OrderManager;
import com.fenretix.wyeepay.engine.data.order.bean.MallOrderBean;
import com.fenretix.wyeepay.engine.data.order.bean.OrderDetailsResponse;
import com.fenretix.wyeepay.engine.data.order.bean.PayOrderInfosBean;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import wyeepay.stub.MallBackend;

/** Cashier jobs: quick payment, collect payment, QR pay, real name, payment success. */
@RunWith(RobolectricTestRunner.class)
public class CashierJobsTest {

    private MallBackend backend;
    private JsonObject own;
    private JsonObject other;
    /**
     * Every screen built by open is added here, so stop can pause, stop and destroy it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    @Before
    public void start() throws Exception {
        BaseActivity.activityList.clear(); // screens a previous test left open in this JVM
        backend = OrderJobs.startSignedIn();
        // The fourth argument is the stock: quantityStopsAtTheStock relies on Cake's 2, and the
        // first test sees it drop to 1.
        own = goods(backend, backend.merchant(OrderJobs.USER).shopId, "Tea", 10.0, 5);
        other = goods(backend, backend.merchant(OrderJobs.OTHER_USER).shopId, "Cake", 30.0, 2);
    }

    @After
    public void stop() {
        for (ActivityController<?> c : opened) {
            // Screens go down before the backend stops, so none of them is still talking to a
            // closed server.
            c.pause().stop().destroy();
        }
        backend.stop();
    }

    @Test
    public void twoGoodsOfTwoShopsBecomeAnOrderWithTheRightAmount() {
        QuickPaymentActivity quick = open(QuickPaymentActivity.class, new Intent());
        pick(quick, "Tea");
        pick(quick, "Cake");
        // One Tea at 10.00 plus one Cake at 30.00 gives 40.00.
        assertEquals("40.00", ((EditText) quick.findViewById(R.id.quick_payment_money)).getText().toString());

        quick.findViewById(R.id.quick_payment_submit).performClick();
        Intent pay = next(quick);

        assertEquals(PayGatheringActivity.class.getName(), pay.getComponent().getClassName());
        // The goods come from two shops, so one order is created per shop, each with its own
        // shop's amount.
        assertEquals(2, backend.orders.size());
        for (JsonObject o : backend.orders.values()) {
            boolean mine = o.get("shopId").getAsString().equals(own.get("shopId").getAsString());
            assertEquals(mine ? "10.00" : "30.00", o.get("payAmount").getAsString());
            assertEquals("NOT_PAID", o.get("orderStatus").getAsString());
        }
        // Creating the order takes one Cake from stock: 2 - 1 = 1.
        assertEquals("1", other.get("inventoryCount").getAsString());
    }

    @Test
    public void theWeChatCodeShownIsPaidAndTheNoticeShowsThePaidOrder() throws Exception {
        // Two Tea at 10.00 each, so the amount is 20.00.
        PayOrderInfosBean infos = createOrder("20.00", bean(own, 2));
        PayGatheringActivity gathering = open(PayGatheringActivity.class,
                new Intent().putExtra("payOrderInfosBean", infos));
        gathering.findViewById(R.id.pay_gathering_wx_layout).performClick();
        Intent qr = next(gathering);
        assertEquals(OtherPayActivity.class.getName(), qr.getComponent().getClassName());

        // the customer scans the code the screen shows and pays it
        OrderJobs.payerPays(backend, shownCode(open(OtherPayActivity.class, qr)));
        // the backend's payment-complete notice opens the main screen on the payment (PushJobsTest)
        MainActivity main = open(MainActivity.class, new Intent().putExtra("status", "pay").putExtra("orderId", infos.id));

        // The main screen starts the success screen straight from the status and orderId extras.
        Intent shown = shadowOf(main).getNextStartedActivity();
        assertEquals(PaySucceeActivity.class.getName(), shown.getComponent().getClassName());
        PaySucceeActivity success = open(PaySucceeActivity.class, shown);
        LinearLayout orders = (LinearLayout) success.findViewById(R.id.pay_succee_orders_layout);
        // The order rows load asynchronously, so this waits until exactly one is shown.
        pump(() -> orders.getChildCount() == 1);
        assertEquals("20.00", ((TextView) success.findViewById(R.id.pay_succee_price)).getText().toString());
        MallOrderBean shownOrder = success.orderDetailsBeans.get(0).mallOrderBean;
        assertEquals(shownOrder.requestId,
                ((TextView) orders.getChildAt(0).findViewById(R.id.pay_succee_item_order_id)).getText().toString());
        // the app reads that order back as paid by WeChat, waiting to be sent
        final OrderDetailsResponse[] read = new OrderDetailsResponse[1];
        // The callback type is cast to OrderDetailsResponse, and pump then waits for it to be set.
        OrderManager.getInstance().getOrderDetails(shownOrder.id, r -> read[0] = (OrderDetailsResponse) r);
        pump(() -> read[0] != null);
        assertEquals("NOT_SEND", read[0].orderDetailsBean.mallOrderBean.status);
        assertEquals("WEIXIN", read[0].orderDetailsBean.paymentType);
    }

    @Test
    public void paymentCodeRowShowsTheOrdersOwnQrCode() throws Exception {
        PayOrderInfosBean infos = createOrder("10.00", bean(own, 1));
        PayGatheringActivity gathering = open(PayGatheringActivity.class,
                new Intent().putExtra("payOrderInfosBean", infos));
        gathering.findViewById(R.id.pay_gathering_qrcode_layout).performClick();
        Intent qr = next(gathering);

        assertEquals(OtherPayActivity.class.getName(), qr.getComponent().getClassName());
        // The payment-code row marks the payment screen with payType 2.
        assertEquals(2, qr.getIntExtra("payType", -1));
        // The decoded image must carry the order's own scanCodeUrl.
        assertEquals(infos.scanCodeUrl, shownCode(open(OtherPayActivity.class, qr)));
    }

    @Test
    public void realNameStepSendsTheNameAndIdThenShowsTheCode() {
        JsonObject dear = goods(backend, own.get("shopId").getAsString(), "Watch", 600.0, 3);
        // Two Watch at 600.00 each give 1200.00, and the order created for that amount is marked
        // as needing the payer's real name.
        PayOrderInfosBean infos = createOrder("1200.00", bean(dear, 2));
        assertTrue(infos.isRealName);
        PayGatheringActivity gathering = open(PayGatheringActivity.class,
                new Intent().putExtra("payOrderInfosBean", infos));
        gathering.findViewById(R.id.pay_gathering_wx_layout).performClick();
        Intent ask = next(gathering);
        assertEquals(CertificateInformationActivity.class.getName(), ask.getComponent().getClassName());

        CertificateInformationActivity cert = open(CertificateInformationActivity.class, ask);
        ((EditText) cert.findViewById(R.id.certificate_information_name)).setText("张三");
        ((EditText) cert.findViewById(R.id.certificate_information_id_card)).setText("11010119900307123X");
        cert.findViewById(R.id.certificate_information_submit).performClick();
        // Submitting sends the name and id number first; the screen finishes only after that, so
        // pump waits for it.
        pump(cert::isFinishing);

        JsonObject order = backend.orders.values().iterator().next();
        assertEquals("张三", order.get("payerName").getAsString());
        assertEquals("11010119900307123X", order.get("idNum").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(cert).getResultCode());
        // The two screens were built separately, so the certificate screen's result is handed to
        // the gathering screen by hand.
        shadowOf(gathering).receiveResult(ask, Activity.RESULT_OK, shadowOf(cert).getResultIntent());
        assertEquals(OtherPayActivity.class.getName(), next(gathering).getComponent().getClassName());
    }

    @Test
    public void amountBelowTheOtherShopsTotalIsRefusedAfterTheirQuantityChanges() {
        QuickPaymentActivity quick = open(QuickPaymentActivity.class, new Intent());
        pick(quick, "Tea");
        pick(quick, "Cake");
        row(quick, other).findViewById(R.id.quick_payment_item_count_increase).performClick();
        ((EditText) quick.findViewById(R.id.quick_payment_money)).setText("50");

        quick.findViewById(R.id.quick_payment_submit).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(quick.getString(R.string.pay_gathering_price_min_prompt), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.orders.isEmpty());
        assertNull(shadowOf(quick).getNextStartedActivity());
    }

    @Test
    public void quantityStopsAtTheStock() {
        QuickPaymentActivity quick = open(QuickPaymentActivity.class, new Intent());
        pick(quick, "Cake");
        View row = row(quick, other);
        View increase = row.findViewById(R.id.quick_payment_item_count_increase);
        // The first tap raises the count from 1 to the stock of 2, and the button is then
        // disabled.
        increase.performClick();

        assertEquals("2", ((TextView) row.findViewById(R.id.quick_payment_item_count)).getText().toString());
        assertFalse(increase.isEnabled());
    }

    @Test
    public void goodsBackFromPublishingFormAParcelOfTheOwnShop() {
        QuickPaymentActivity quick = open(QuickPaymentActivity.class, new Intent());
        quick.findViewById(R.id.title_right_text_layout).performClick();
        Intent publish = shadowOf(quick).getNextStartedActivity();
        assertEquals(PublishGoodsActivity.class.getName(), publish.getComponent().getClassName());
        GoodsInfoBean published = bean(own, 1);
        published.shopId = null; // the publish screen hands back the new goods without their shop

        // The shop id is left null on purpose. The row lookup below succeeds under the own shop's
        // tag, so the returned goods are put into that shop's parcel.
        shadowOf(quick).receiveResult(publish, Activity.RESULT_OK, new Intent().putExtra("goodsInfoBean", published));

        assertEquals("10.00", ((EditText) quick.findViewById(R.id.quick_payment_money)).getText().toString());
        assertEquals("Tea", ((TextView) row(quick, own).findViewById(R.id.quick_payment_item_name)).getText().toString());
    }

    @Test
    public void badIdNumberIsRefusedBeforeAnythingIsSent() {
        PayOrderInfosBean infos = createOrder("10.00", bean(own, 1));
        CertificateInformationActivity cert = open(CertificateInformationActivity.class, new Intent()
                .putExtra("orderId", infos.id).putExtra("paymentType", "WEIXIN"));
        ((EditText) cert.findViewById(R.id.certificate_information_name)).setText("张三");
        ((EditText) cert.findViewById(R.id.certificate_information_id_card)).setText("11010119900307123");
        cert.findViewById(R.id.certificate_information_submit).performClick();

        assertEquals(cert.getString(R.string.certificate_information_id_card_prompt), ShadowToast.getTextOfLatestToast());
        assertFalse(cert.isFinishing());
        // No payer data reached the order, so the check ran before sending.
        assertFalse(backend.orders.values().iterator().next().has("payerName"));
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the screen through creation to visible, so its views can be found and
        // clicked at once.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** The text of the QR code a payment screen shows, as the customer's phone reads it. */
    private static String shownCode(OtherPayActivity screen) throws Exception {
        // The shown pixels become a luminance source. The PURE_BARCODE hint tells the reader that
        // the image is only the code, with no border to locate.
        Bitmap bm = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.other_pay_image)).getDrawable()).getBitmap();
        int[] px = new int[bm.getWidth() * bm.getHeight()];
        bm.getPixels(px, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bm.getWidth(), bm.getHeight(), px))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    /** Opens the goods picker, waits for its list and taps the goods of that name. */
    private static void pick(QuickPaymentActivity quick, String name) {
        quick.findViewById(R.id.quick_payment_select_layout).performClick();
        // Waits until the picker lists exactly the two seeded goods and its progress dialog is
        // gone. Any other goods count keeps this condition false.
        pump(() -> {
            ListView l = (ListView) quick.findViewById(R.id.select_goods_fragment_listview);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() == 2
                    && !DialogUtil.isShowProgressDialog();
        });
        ListView list = (ListView) quick.findViewById(R.id.select_goods_fragment_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A fresh view is built for each position, so the match does not depend on which rows
            // are laid out on screen.
            View v = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) v.findViewById(R.id.select_goods_item_name)).getText().toString())) {
                list.performItemClick(v, i, i);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // No listed goods had that name.
        throw new AssertionError("not listed: " + name);
    }

    /** The parcel row of those goods (each parcel's list is tagged with its shop id). */
    private static View row(QuickPaymentActivity quick, JsonObject goods) {
        // Each parcel's list is found by its shop-id tag, and only position 0 is built, so the row
        // of a second goods in the same shop is never returned.
        ListView list = (ListView) quick.findViewById(R.id.quick_payment_parcels_layout)
                .findViewWithTag(goods.get("shopId").getAsString());
        return list.getAdapter().getView(0, null, list);
    }
}
