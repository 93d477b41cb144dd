/*
 * Exercises the shop screens against the backend and merchant record inherited from
 * MallScreenTest. The tests cover deleting an off-shelf item by long press, saving shop info with
 * a cropped logo and a place picked on the map, saving when the cached shop info is cleared or
 * when the upload fails, the sales chart's daily points, the shop QR code, and the earnings
 * screens. Each test seeds backend or merchant state, builds a screen with Robolectric, drives it
 * with taps and result intents, then waits with await until the UI or backend shows the outcome.
 * Album, crop and map answers reach the info screen through receiveResult. Helpers find the
 * visible goods list, read private chart fields by reflection and fetch served logos by URL.
 */
package com.fenretix.wyeepay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.bean.PictureItemBean;
import com.fenretix.wyeepay.activity.common.PictureUtil;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import wyeepay.stub.ShopRoutes;

/** Shop jobs: my shop, shop info with logo and place, sales chart, shop QR code, earnings screens. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest extends MallScreenTest {

    @Test
    public void longPressDeletesOffShelfGoods() throws Exception {
        // Rice is marked DOWN, so the list first shown holds one row while the backend holds two
        // items.
        seedGoods("Tea", "3");
        String down = seedGoods("Rice", "0");
        backend.goods.get(down).addProperty("status", "DOWN");
        MyShopActivity shop = Robolectric.buildActivity(MyShopActivity.class).setup().get();
        await(() -> rows(shop) == 1);

        // After switching tabs the old list may still hold one row, so the wait also checks that
        // the visible row's name is Rice.
        tap(shop, R.id.my_shop_down);
        await(() -> rows(shop) == 1 && "Rice".equals(((TextView) list(shop).getAdapter()
                .getView(0, null, list(shop)).findViewById(R.id.shop_offer_item_name)).getText().toString()));
        ListView list = list(shop);
        View row = list.getAdapter().getView(0, null, list);
        // The long-click listener is called directly with an adapter-built row, then the confirm
        // button of the dialog it opens is pressed.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.double_btn_text_dialog_submit).performClick();
        // Waits until the backend has dropped Rice and the list is empty. Tea must remain, so
        // exactly one item is left.
        await(() -> !backend.goods.containsKey(down) && rows(shop) == 0);
        assertEquals(1, backend.goods.size());
    }

    @Test
    public void croppedLogoAndChosenPlaceAreSaved() throws Exception {
        ShopInfoActivity info = Robolectric.buildActivity(ShopInfoActivity.class).setup().get();
        cropLogo(info, picture("logo.png", Color.MAGENTA));

        tap(info, R.id.shop_info_address);
        // The address tap starts the map for a result. Its intent is kept both to build the map
        // screen and to hand the map's answer back.
        Intent mapIntent = shadowOf(info).getNextStartedActivityForResult().intent;
        // a fix is at hand when the map opens: it comes after onCreate, as the location SDK's do
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The fix is simulated after the info screen exists but before the map screen is built, so
        // the map finds it once open.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.93531);
        here.setLongitude(116.45497);
        shadowOf(info.getSystemService(LocationManager.class)).simulateLocation(here);
        ShopAddressMapActivity map = Robolectric.buildActivity(ShopAddressMapActivity.class, mapIntent).setup().get();
        View mapView = map.findViewById(R.id.shop_address_map_mapview);
        // A down then an up event at the view's centre make one tap on the map, and touch idles
        // the looper after each.
        touch(mapView, MotionEvent.ACTION_DOWN);
        touch(mapView, MotionEvent.ACTION_UP);
        View place = map.findViewById(R.id.shop_address_map_location_layout);
        // Waits for the place panel, then keeps the address it shows so the saved value can be
        // compared with it.
        await(() -> place.getVisibility() == View.VISIBLE);
        String address = ((TextView) map.findViewById(R.id.shop_address_map_address)).getText().toString();
        tap(map, R.id.shop_address_map_confirm);
        // The map's result intent is handed back to the info screen as RESULT_OK, as the system
        // would on finish.
        Intent chosen = shadowOf(map).getResultIntent();
        shadowOf(info).receiveResult(mapIntent, Activity.RESULT_OK, chosen);

        ((EditText) info.findViewById(R.id.shop_info_name)).setText("Corner Shop");
        // The title bar's right-hand button saves, and the success toast marks the end of the
        // save.
        tap(info, R.id.title_right_text_layout);
        awaitToast(info.getString(R.string.shop_info_edit_succee));

        assertEquals("Corner Shop", merchant.shopName);
        assertEquals(address, merchant.mapAddress);
        assertEquals(chosen.getDoubleExtra("lat", 0), merchant.lat, 1e-9);
        assertEquals(chosen.getDoubleExtra("lon", 0), merchant.lng, 1e-9);
        // Fetches the logo URL the backend stored. A 100 x 100 size matches the crop's outputX and
        // outputY, and a near-magenta centre pixel shows the cropped picture is what was uploaded.
        Bitmap served = get(merchant.shopLogo);
        assertEquals(100, served.getWidth());
        assertEquals(100, served.getHeight());
        assertTrue(near(served.getPixel(50, 50), Color.MAGENTA));
    }

    @Test
    public void shopIsSavedWithoutANewLogoAfterTheCachedShopWasCleared() throws Exception {
        com.fenretix.wyeepay.engine.data.shop.ShopManager.getInstance().setShopInfoBean(null); // as the settings' cache clear leaves it
        ShopInfoActivity info = Robolectric.buildActivity(ShopInfoActivity.class).setup().get();
        tap(info, R.id.shop_info_address);
        Intent mapIntent = shadowOf(info).getNextStartedActivityForResult().intent;
        // The map's answer is given directly as lat, lon and address extras, with no map screen
        // built.
        shadowOf(info).receiveResult(mapIntent, Activity.RESULT_OK, new Intent()
                .putExtra("lat", 39.93531).putExtra("lon", 116.45497).putExtra("address", "三里屯路"));
        ((EditText) info.findViewById(R.id.shop_info_name)).setText("Corner Shop");

        tap(info, R.id.title_right_text_layout);

        awaitToast(info.getString(R.string.shop_info_edit_succee));
        // The saved name and address show the save completed with no cached shop info and no new
        // logo.
        assertEquals("Corner Shop", merchant.shopName);
        assertEquals("三里屯路", merchant.mapAddress);
    }

    @Test
    public void saveChecksTheNameAndReportsAFailedUpload() throws Exception {
        merchant.mapAddress = "北京市朝阳区三里屯路";
        merchant.lat = 39.93531;
        merchant.lng = 116.45497;
        final boolean[] loaded = new boolean[1];
        // Loads shop info through ShopManager and waits for its callback, so the screen opens with
        // shop info already cached.
        com.fenretix.wyeepay.engine.data.shop.ShopManager.getInstance().getShopInfo(r -> loaded[0] = true);
        await(() -> loaded[0]);
        ShopInfoActivity info = Robolectric.buildActivity(ShopInfoActivity.class).setup().get();

        ((EditText) info.findViewById(R.id.shop_info_name)).setText(" ");
        // A name of one space is refused with the prompt toast. It is read right after the tap,
        // with no wait, so this check happens before any request.
        tap(info, R.id.title_right_text_layout);
        assertEquals(info.getString(R.string.shop_info_name_null_prompt), ShadowToast.getTextOfLatestToast());

        ((EditText) info.findViewById(R.id.shop_info_name)).setText("New Name");
        cropLogo(info, picture("logo2.png", Color.CYAN));
        // Stopping the backend after the new logo is chosen means the upload cannot reach it.
        backend.stop();
        // Reset so the await below sees only a toast from this save.
        ShadowToast.reset();
        tap(info, R.id.title_right_text_layout);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // A failed save must show some other toast and leave no progress dialog. The merchant
        // keeps its old name and empty logo.
        assertTrue(!info.getString(R.string.shop_info_edit_succee).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!com.fenretix.wyeepay.activity.common.DialogUtil.isShowProgressDialog());
        assertEquals("Demo Shop", merchant.shopName);
        assertEquals("", merchant.shopLogo);
    }

    @Test
    public void chartPointsAreTheBackendsDailySales() throws Exception {
        // Locale.US fixes the yyyy-MM-dd text whatever the device locale, so the dates match the
        // backend's keys.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar c = Calendar.getInstance();
        String today = day.format(c.getTime());
        c.add(Calendar.DAY_OF_MONTH, -1);
        String yesterday = day.format(c.getTime());
        ShopRoutes sales = ShopRoutes.of(backend);
        // Today: 1234.5 over 3 orders. Yesterday: 20 over 1 order. The true flag on yesterday's
        // sale is what puts its 20 into the second series, as asserted below.
        sales.addSale(merchant.shopId, today, 1234.5, 3, false);
        sales.addSale(merchant.shopId, yesterday, 20, 1, true);
        // an order paid today adds to today's sales
        JsonObject order = new JsonObject();
        order.addProperty("id", "o1");
        order.addProperty("shopId", merchant.shopId);
        order.addProperty("payAmount", "10.00");
        order.addProperty("orderStatus", "NOT_SEND");
        order.addProperty("createDateTime", today + " 09:30:00");
        backend.orders.put("o1", order);

        SaleManagerActivity screen = Robolectric.buildActivity(SaleManagerActivity.class).setup().get();
        TextView moneyToday = (TextView) screen.findViewById(R.id.sale_manage_money_today_text);
        await(() -> moneyToday.getText().length() > 0);
        // Today's money is 1234.5 + 10.00 = 1244.50 and its orders are 3 + 1 = 4, while yesterday
        // shows 20.00.
        assertEquals("1244.50", moneyToday.getText().toString());
        assertEquals("4", ((TextView) screen.findViewById(R.id.sale_manage_order_today_text)).getText().toString());
        assertEquals("20.00", ((TextView) screen.findViewById(R.id.sale_manage_money_yesterday_text)).getText().toString());

        // The chart is the layout's first child, and its dataset and renderer are private fields
        // read through field.
        GraphicalView money = (GraphicalView) ((LinearLayout) screen.findViewById(R.id.sale_manager_money_graph)).getChildAt(0);
        XYMultipleSeriesDataset data = field(money, "dataset");
        // Seven points cover a week, with today at index 6 and yesterday at 5.
        assertEquals(7, data.getSeriesAt(0).getItemCount());
        assertEquals(1244.5, data.getSeriesAt(0).getY(6), 1e-9);
        assertEquals(20, data.getSeriesAt(0).getY(5), 1e-9);
        assertEquals(20, data.getSeriesAt(1).getY(5), 1e-9);
        assertEquals(0, data.getSeriesAt(1).getY(6), 1e-9);
        GraphicalView orders = (GraphicalView) ((LinearLayout) screen.findViewById(R.id.sale_manager_order_graph)).getChildAt(0);
        assertEquals(4, ((XYMultipleSeriesDataset) field(orders, "dataset")).getSeriesAt(0).getY(6), 1e-9);
        // the money axis tops the highest point by one leading power of ten, not by its text length
        double top = ((XYMultipleSeriesRenderer) field(money, "renderer")).yAxisMax;
        // The assertion bounds the top between 1244.5 and 10000 and prints the value when it
        // fails.
        assertTrue(String.valueOf(top), top > 1244.5 && top < 10000);
    }

    @Test
    public void qrCodeDecodesToTheMemberLinkAndIsSent() throws Exception {
        SendQrcodeActivity screen = Robolectric.buildActivity(SendQrcodeActivity.class).setup().get();
        ImageView image = (ImageView) screen.findViewById(R.id.iv_qrcode);
        await(() -> image.getDrawable() != null);
        Bitmap bm = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The shown bitmap's pixels are decoded with ZXing. PURE_BARCODE tells the reader the
        // image holds only the code, and the text must equal the member link the route builds for
        // this merchant.
        int[] pixels = new int[bm.getWidth() * bm.getHeight()];
        bm.getPixels(pixels, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bm.getWidth(), bm.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
        assertEquals(ShopRoutes.of(backend).memberLink(merchant), text);

        // Sending is done once the backend records the merchant's member id among sent codes.
        tap(screen, R.id.btn_send);
        await(() -> ShopRoutes.of(backend).sentQrCodes.contains(merchant.memberId));
    }

    @Test
    public void earningsScreensShowTheShopsAmountsAndThePasswordPad() throws Exception {
        // A sale on a fixed past date. Balance and accumulated texts both start with 1,234.5, with
        // a grouping comma.
        ShopRoutes.of(backend).addSale(merchant.shopId, "2020-01-02", 1234.5, 3, false);
        MyEarningsActivity earnings = Robolectric.buildActivity(MyEarningsActivity.class).setup().get();
        TextView balance = (TextView) earnings.findViewById(R.id.my_earnings_account_balance);
        await(() -> balance.getText().toString().startsWith("1,234.5"));
        assertTrue(((TextView) earnings.findViewById(R.id.my_earnings_accumulated)).getText().toString().startsWith("1,234.5"));

        WithdrawalsActivity withdraw = Robolectric.buildActivity(WithdrawalsActivity.class).setup().get();
        tap(withdraw, R.id.btn_execute);
        // The bar is checked right after the tap, with no wait, so it must show without any
        // request.
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.v_bar).getVisibility());
        // Built only so that a failure during the balance screen's setup fails this test.
        Robolectric.buildActivity(BalanceOfPaymentActivity.class).setup();
        BankCardInfoActivity card = Robolectric.buildActivity(BankCardInfoActivity.class).setup().get();
        // The left title button must finish the bank card screen.
        tap(card, R.id.title_left_btn);
        assertTrue(card.isFinishing());
    }

    /**
     * The logo dialog's album entry, PictureSelectActivity's answer with one picture, and the
     * system crop's answer: the 100 x 100 square it was asked for.
     */
    static void cropLogo(Activity screen, File file) {
        tap(screen, R.id.shop_info_photo);
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_picture_photo_album).performClick();
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The album request must ask for exactly one picture.
        assertEquals(1, album.getIntExtra("total", 0));
        PictureItemBean bean = new PictureItemBean();
        bean.setPath(file.getAbsolutePath());
        ArrayList<PictureItemBean> chosen = new ArrayList<PictureItemBean>();
        chosen.add(bean);
        // The album's result intent is empty, so the choice is placed through PictureUtil's setter
        // before the result is delivered.
        PictureUtil.setPictureItemBeans(chosen);
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The next request must be the system crop. The picture is scaled to its outputX by
        // outputY and returned in the data extra as a bitmap.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap square = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(file.getPath()),
                crop.getIntExtra("outputX", 0), crop.getIntExtra("outputY", 0), true);
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", square));
    }

    private static void touch(View v, int action) {
        // One pointer event at the view's centre, with down time and event time both now. Idling
        // afterwards runs whatever the event posted before the next step.
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView list(Activity shop) {
        return visibleList(shop.getWindow().getDecorView());
    }

    /** The goods list of the fragment that is showing. */
    private static ListView visibleList(View v) {
        // Searches the view tree depth first. isShown needs the view and every ancestor visible,
        // so same-id lists of hidden fragments are passed over, and the result is null when none
        // is shown.
        if (v instanceof ListView && v.getId() == R.id.shop_offer_fragment_listview && v.isShown()) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView found = visibleList(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int rows(Activity shop) {
        ListView l = list(shop);
        // Gives -1 while there is no list or adapter, so a wait on a row count keeps waiting
        // rather than matching.
        return l == null || l.getAdapter() == null ? -1 : l.getAdapter().getCount();
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) throws Exception {
        // Looks only at fields declared on the object's own class, not its superclasses, and
        // throws when the name is absent. The cast to T is unchecked.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    private static Bitmap get(String url) throws Exception {
        // Adds w=200 and h=200 as the query before opening. The stream is closed in finally even
        // if decoding throws.
        InputStream in = new URL(url + "?w=200&h=200").openStream();
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }
}
