/*
 * Robolectric tests that drive the goods screens against the running backend in the inherited
 * `backend` field, whose `goods` map is checked after each step. The tests cover publishing with
 * album pictures and a scanned code, finding that goods through my shop's search, opening its
 * details, changing its stock, taking it off the shelf, and the publish checks that refuse bad
 * input. The picture picker and scanner screens are never run: `addAlbumPictures` and `scan`
 * answer their start requests through the shadow activity. The inherited `await` and
 * `awaitStarted` wait for asynchronous answers before the next step reads a screen or the backend.
 */
package com.fenretix.wyeepay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.bean.PictureItemBean;
import com.fenretix.wyeepay.activity.common.PictureUtil;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsInfoBean;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Goods jobs: publish with pictures, search, details with stock edit and shelving, publish checks. */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest extends MallScreenTest {

    @Test
    public void publishedGoodsIsFoundBySearchWithItsPictures() throws Exception {
        PublishGoodsActivity publish = Robolectric.buildActivity(PublishGoodsActivity.class).setup().get();
        // Red comes before blue, so the centre-pixel checks later can tell whether the pictures
        // kept their order.
        addAlbumPictures(publish, picture("red.png", Color.RED), picture("blue.png", Color.BLUE));
        // The code field is left empty, so the `goodsCode` the backend stores can only have come
        // from the scan.
        fill(publish, "", "Green tea", "12.5", "30");
        scan(publish, R.id.publish_goods_scan_code, "6901234567890");
        // The stored `goodsType` is asserted as "FOOD", so the first entry of the type dialog has
        // to map to that value.
        chooseFirstType(publish);
        // On the publish screen the title's right text is the submit action.
        tap(publish, R.id.title_right_text_layout);
        Intent success = awaitStarted(publish);

        assertEquals(PublishSucceeActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(1, backend.goods.size());
        // The map holds exactly one entry, which was asserted just above, so its first value is
        // the published goods.
        JsonObject stored = backend.goods.values().iterator().next();
        assertEquals("Green tea", stored.get("goodsName").getAsString());
        assertEquals("FOOD", stored.get("goodsType").getAsString());
        assertEquals(2, stored.getAsJsonArray("goodsPictures").size());
        assertEquals("6901234567890", stored.get("goodsCode").getAsString());
        // the success screen shows the goods and leads on to my shop
        PublishSucceeActivity done = Robolectric.buildActivity(PublishSucceeActivity.class, success).setup().get();
        assertEquals("Green tea", ((TextView) done.findViewById(R.id.publish_succee_name)).getText().toString());
        tap(done, R.id.publish_succee_shop);
        assertEquals(MyShopActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());

        // my shop's search (own goods) finds it by its scanned code; its row opens the details
        Activity host = Robolectric.buildActivity(MyShopActivity.class).setup().get();
        scan(host, R.id.my_shop_search_scan, "6901234567890");
        tap(host, R.id.my_shop_search_fragment_search);
        final ListView list = (ListView) host.findViewById(R.id.my_shop_search_fragment_listview);
        await(() -> list.getAdapter().getCount() == 1);
        // The row view is built with a null convertView so that `performItemClick` has a real view
        // for position 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent details = awaitStarted(host);
        // The extra key is "goodsInfobean" here, while quick payment in the main screen test uses
        // "goodsInfoBean".
        GoodsInfoBean bean = (GoodsInfoBean) details.getSerializableExtra("goodsInfobean");
        assertEquals("Green tea", bean.goodsName);
        assertEquals(2, bean.pictureBeans.size());
        // the pictures the backend serves there are the chosen ones, in their order
        assertTrue(near(centre(bean.pictureBeans.get(0).url), Color.RED));
        assertTrue(near(centre(bean.pictureBeans.get(1).url), Color.BLUE));

        GoodsDetailsActivity screen = Robolectric.buildActivity(GoodsDetailsActivity.class, details).setup().get();
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.goods_details_viewpager)).getAdapter().getCount());
        assertEquals("Green tea", ((TextView) screen.findViewById(R.id.goods_details_name)).getText().toString());
        // its background is the first picture, blurred (red)
        View content = screen.findViewById(R.id.ll_main_content);
        // The blurred background is set after the screen is created, so the test waits until it
        // has become a `BitmapDrawable`.
        await(() -> content.getBackground() instanceof android.graphics.drawable.BitmapDrawable);
        Bitmap bg = ((android.graphics.drawable.BitmapDrawable) content.getBackground()).getBitmap();
        assertTrue(near(bg.getPixel(bg.getWidth() / 2, bg.getHeight() / 2), Color.RED));
    }

    @Test
    public void stockEditAndShelveDownReachTheBackend() throws Exception {
        // `seedGoods` puts the goods straight into the backend and returns its id; no publish
        // screen is involved.
        String id = seedGoods("Rice", "5");
        // The screen gets the backend's own details bean, so the stock and status changes go to an
        // existing record.
        Intent intent = new Intent().putExtra("goodsInfobean", detailsOf(id));
        GoodsDetailsActivity screen = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();

        // On the details screen the same title id switches to stock editing, which shows the edit
        // field and its submit button.
        tap(screen, R.id.title_right_text_layout);
        ((EditText) screen.findViewById(R.id.goods_details_edit_stock)).setText("7");
        tap(screen, R.id.goods_details_edit_submit);
        awaitToast(screen.getString(R.string.goods_details_update_stock_succee));
        // The new stock is read back from the backend record, so the toast alone does not pass the
        // test.
        assertEquals("7", backend.goods.get(id).get("inventoryCount").getAsString());

        // Shelving down does not act at once: it first shows a confirmation dialog, and its submit
        // button carries the request.
        tap(screen, R.id.goods_details_up_down);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.double_btn_text_dialog_submit).performClick();
        // The screen finishes only after the status change has been answered.
        await(screen::isFinishing);
        assertEquals("DOWN", backend.goods.get(id).get("status").getAsString());
        // The result tells the caller to refresh: `isUpdate` is true and the new status is "DOWN".
        Intent result = shadowOf(screen).getResultIntent();
        assertTrue(result.getBooleanExtra("isUpdate", false));
        assertEquals("DOWN", result.getStringExtra("status"));
    }

    @Test
    public void publishChecksStopBeforeTheBackend() throws Exception {
        PublishGoodsActivity publish = Robolectric.buildActivity(PublishGoodsActivity.class).setup().get();
        // Every field is filled but there is no picture yet, so the picture check fires before any
        // other check.
        fill(publish, "123456", "Tea", "10", "3");
        tap(publish, R.id.title_right_text_layout);
        assertEquals(publish.getString(R.string.publish_goods_picture_null), ShadowToast.getTextOfLatestToast());

        addAlbumPictures(publish, picture("one.png", Color.GREEN));
        // With a picture added and the name empty, the name check is the next one to fail.
        fill(publish, "123456", "", "10", "3");
        tap(publish, R.id.title_right_text_layout);
        assertEquals(publish.getString(R.string.publish_goods_name_null), ShadowToast.getTextOfLatestToast());

        // A price of 1000000.01 passes the picture and name checks and is refused with the
        // maximum-price prompt.
        fill(publish, "123456", "Tea", "1000000.01", "3");
        tap(publish, R.id.title_right_text_layout);
        assertEquals(publish.getString(R.string.publish_goods_price_max_prompt), ShadowToast.getTextOfLatestToast());

        // a third decimal is cut as it is typed
        EditText price = (EditText) publish.findViewById(R.id.publish_goods_price);
        // The price field truncates instead of rounding: "12.345" becomes "12.34", where rounding
        // would have given "12.35".
        price.setText("12.345");
        assertEquals("12.34", price.getText().toString());
        // None of the refused submits reached the backend.
        assertTrue(backend.goods.isEmpty());
    }

    /** The add cell opens the picture dialog, whose album entry asks PictureSelectActivity; its result. */
    private static void addAlbumPictures(PublishGoodsActivity publish, java.io.File... files) {
        // The picture grid's last cell is the add cell. With no pictures chosen yet, count minus
        // one is 0.
        GridView grid = (GridView) publish.findViewById(R.id.publish_goods_draggridview);
        int add = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, 0);
        // The looper is idled so that the picture dialog is showing before its album entry is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_picture_photo_album).performClick();
        Intent album = shadowOf(publish).getNextStartedActivityForResult().intent;
        // Robolectric records the start both as a for-result start and as a plain start. Both
        // queues are drained so that a later `awaitStarted` does not pick up this stale intent.
        shadowOf(publish).getNextStartedActivity();
        assertEquals(PictureSelectActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(12, album.getIntExtra("total", 0));
        ArrayList<PictureItemBean> chosen = new ArrayList<PictureItemBean>();
        for (java.io.File f : files) {
            PictureItemBean b = new PictureItemBean();
            b.setPath(f.getAbsolutePath());
            chosen.add(b);
        }
        // The chosen pictures travel through `PictureUtil`'s static list and not through the
        // result intent, which is empty.
        PictureUtil.setPictureItemBeans(chosen);
        shadowOf(publish).receiveResult(album, Activity.RESULT_OK, new Intent());
    }

    /** The scan button starts ScanCodeActivity, which answers with the code the camera read. */
    private static void scan(Activity screen, int button, String code) {
        tap(screen, button);
        // The scanner is started for a result. The plain-start entry is drained next, for the same
        // reason as in `addAlbumPictures`.
        org.robolectric.shadows.ShadowActivity.IntentForResult scanner = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).getNextStartedActivity();
        assertEquals(ScanCodeActivity.class.getName(), scanner.intent.getComponent().getClassName());
        // The scanner's answer is delivered in the "result" extra.
        shadowOf(screen).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("result", code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * All four publish fields are set every time, so an empty string clears whatever an earlier
     * call left in a field.
     */
    private static void fill(Activity a, String code, String name, String price, String num) {
        ((EditText) a.findViewById(R.id.publish_goods_code)).setText(code);
        ((EditText) a.findViewById(R.id.publish_goods_name)).setText(name);
        ((EditText) a.findViewById(R.id.publish_goods_price)).setText(price);
        ((EditText) a.findViewById(R.id.publish_goods_num)).setText(num);
    }

    private static void chooseFirstType(Activity a) throws Exception {
        tap(a, R.id.publish_goods_type);
        // The type dialog may appear only after an asynchronous step, so the test waits until its
        // list exists before it touches the list.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog_list) != null);
        ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog_list);
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        // After a pick, the type field shows the chosen type's text.
        assertFalse(((TextView) a.findViewById(R.id.publish_goods_type)).getText().toString().isEmpty());
    }

    static GoodsInfoBean detailsOf(String id) throws Exception {
        // The one-element array lets the callback lambda hand back the response, since a lambda
        // can only capture effectively final locals.
        final com.fenretix.wyeepay.engine.data.goods.bean.GoodsDetailsResponse[] r =
                new com.fenretix.wyeepay.engine.data.goods.bean.GoodsDetailsResponse[1];
        com.fenretix.wyeepay.engine.data.goods.GoodsManager.getInstance().getGoodsDetails(id, resp -> r[0] =
                (com.fenretix.wyeepay.engine.data.goods.bean.GoodsDetailsResponse) resp);
        // `getDetails` answers through the callback, so `await` polls until the response has
        // arrived.
        await(() -> r[0] != null);
        return r[0].infobean;
    }

    private static int centre(String url) throws Exception {
        // The size query asks the backend for a 200 by 200 rendering, whose centre pixel is at
        // (100, 100).
        InputStream in = new URL(url + "?w=200&h=200").openStream();
        Bitmap bm = BitmapFactory.decodeStream(in);
        in.close();
        return bm.getPixel(bm.getWidth() / 2, bm.getHeight() / 2);
    }
}
