/*
 * Shows the receipt of one transaction, passed as a ReceiptInfoBean in the "infoBean" intent
 * extra, and lets the user save it as a PNG. onCreate must read the screen metrics before
 * initData, because setData takes the width of the data area from them; initComponent must also
 * run first, because setData writes into the views it finds. While setData fills the rows, it adds
 * up a height in dp and sets the data area to that size. It then gives the area a background
 * bitmap that drawBitmap paints at the same size. The Save button in the title bar captures the
 * scroll view on a worker thread and writes it to the camera directory.
 */
package com.fenretix.wyeepay.pos.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.activity.base.BaseActivity;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.engine.data.order.bean.ReceiptInfoBean;
import com.fenretix.wyeepay.engine.data.shop.ShopManager;
import com.fenretix.wyeepay.engine.data.shop.bean.ShopInfoBean;
import com.fenretix.wyeepay.engine.file.FileConfig;
import com.fenretix.wyeepay.pos.tspos.util.FTPTool;
import com.fenretix.wyeepay.util.LogUtils;
import com.fenretix.wyeepay.util.UILibrary;
import com.fenretix.wyeepay.volley.toolbox.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The suppression covers calls such as View.setBackground in setData, which lint flags as
 * newer-API methods.
 */
@SuppressLint("NewApi")
public class ReceiptActivity extends BaseActivity {

    /**
     * Saving captures this view, so the image holds whatever the scroll view draws, not only the
     * data area.
     */
    ScrollView scrollView;

    private LinearLayout dataLayout;
    private TextView merchantNameText;
    private LinearLayout merchantNoLayout;
    private TextView termainalNoText;
    private TextView cardNoText;
    private TextView transTypeText;
    private LinearLayout batchNoLayout;
    private TextView batchNoText;
    private LinearLayout voucherNoLayout;
    private TextView voucherNoText;
    private LinearLayout refNoLayout;
    private LinearLayout authCodeLayout;
    private TextView authCodeText;
    private TextView dateText;
    private TextView statusText;
    private TextView amountText;

    private LinearLayout signatureLayout;
    private ImageView signatureImage;
    private ImageView signatureVerifyImage;
    private Button signatureBtn;
    private LinearLayout buttonLayout;

    /**
     * The first save captures this bitmap, and later saves reuse it unless it has been recycled.
     */
    Bitmap bitmap;

    /**
     * 数据区域边距
     */
    private int border = 20;

    /**
     * 锯齿宽度
     */
    private int tanWidth = 25;

    /**
     * 顶部图片切割宽度
     */
    private final int topCut = 150;

    /**
     * 最终画图总高度
     */
    private int height;

    /**
     * 头部高度
     */
    private int topHeight = 135;

    /**
     * 条目高度
     */
    private int itemHeight = 70;

    /**
     * 图片高度
     */
    private int signHeight = 160;

    /**
     * 屏幕信息
     */
    private DisplayMetrics displayMetrics = new DisplayMetrics();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sales_slip_layout);
        // Fills displayMetrics, whose widthPixels setData needs to compute the data area width.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        initComponent();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initComponent() {
        initTitle();

        scrollView = (ScrollView) findViewById(R.id.sales_slip_scrollview);
        dataLayout = (LinearLayout) findViewById(R.id.sales_slip_data_layout);
        merchantNameText = (TextView) findViewById(R.id.sales_slip_data_merchant_name);
        merchantNoLayout = (LinearLayout) findViewById(R.id.sales_slip_data_merchant_no_layout);
        termainalNoText = (TextView) findViewById(R.id.sales_slip_data_termainal_no);
        cardNoText = (TextView) findViewById(R.id.sales_slip_data_card_no);
        transTypeText = (TextView) findViewById(R.id.sales_slip_data_trans_type);
        batchNoLayout = (LinearLayout) findViewById(R.id.sales_slip_data_batch_no_layout);
        batchNoText = (TextView) findViewById(R.id.sales_slip_data_batch_no);
        voucherNoLayout = (LinearLayout) findViewById(R.id.sales_slip_data_voucher_no_layout);
        voucherNoText = (TextView) findViewById(R.id.sales_slip_data_voucher_no);
        refNoLayout = (LinearLayout) findViewById(R.id.sales_slip_data_ref_no_layout);
        authCodeLayout = (LinearLayout) findViewById(R.id.sales_slip_data_auth_code_layout);
        authCodeText = (TextView) findViewById(R.id.sales_slip_data_auth_code);
        dateText = (TextView) findViewById(R.id.sales_slip_data_date);
        statusText = (TextView) findViewById(R.id.sales_slip_data_status);
        amountText = (TextView) findViewById(R.id.sales_slip_data_amount);

        signatureLayout = (LinearLayout) findViewById(R.id.sales_slip_data_signature_layout);
        signatureImage = (ImageView) findViewById(R.id.sales_slip_data_signature_image);
        signatureVerifyImage = (ImageView) findViewById(R.id.sales_slip_data_signature_verify_image);
        signatureBtn = (Button) findViewById(R.id.sales_slip_data_signture_btn);

        buttonLayout = (LinearLayout) findViewById(R.id.sales_slip_button_layout);
        // The bottom button row is not used on this screen, and the signature is shown as an image
        // instead of through the signature button.
        buttonLayout.setVisibility(View.GONE);

        signatureBtn.setVisibility(View.GONE);
        signatureImage.setVisibility(View.VISIBLE);
        signatureVerifyImage.setVisibility(View.VISIBLE);
    }

    private void initTitle() {
        ((TextView) findViewById(R.id.title_text)).setText(R.string.sales_slip);
        LinearLayout titleLeft = (LinearLayout) findViewById(R.id.title_left_btn);
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayout titleRight = (LinearLayout) findViewById(R.id.title_right_text_layout);
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A visible progress dialog means a save is already running, so a second tap
                // returns here and does not start a parallel write.
                if (!DialogUtil.isShowProgressDialog()) {
                    DialogUtil.showProgressDialog(ReceiptActivity.this, false, false, null);
                } else {
                    return;
                }

                // Capturing the view and compressing the PNG run off the main thread; every UI
                // change goes back through runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        FileOutputStream fout = null;
                        try {
                            if (bitmap == null || bitmap.isRecycled()) {
                                bitmap = FTPTool.getBitmapByView(scrollView);
                            }

                            File file = new File(FileConfig.getDCIMCameraDir());
                            // The file name is built from the current time; an existing file with
                            // the same name is truncated and overwritten by the FileOutputStream.
                            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssms", Locale.SIMPLIFIED_CHINESE);
                            Date date = new Date();
                            String picName = file.getAbsolutePath() + "/" + format.format(date) + ".png";

                            File picFile = new File(picName);
                            if (!picFile.exists()) {
                                picFile.createNewFile();
                            }

                            fout = new FileOutputStream(picFile);

                            // PNG is lossless, so Android ignores the quality argument of 100 for
                            // this format.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                            fout.flush();
                            fout.close();

                            // The success path closes the progress dialog and shows a toast on the
                            // UI thread, which also clears the isShowProgressDialog guard for the
                            // next tap.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogUtil.closeProgressDialog();
                                    DialogUtil.showToast(ReceiptActivity.this, getString(R.string.sales_slip_save_succee));
                                }
                            });
                        } catch (Throwable e) {
                            // Throwable is caught so any failure, including errors while capturing
                            // the view, still closes the stream and the dialog and shows the
                            // failure toast.
                            e.printStackTrace();
                            if (fout != null) {
                                try {
                                    fout.close();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogUtil.closeProgressDialog();
                                    DialogUtil.showToast(ReceiptActivity.this, getString(R.string.sales_slip_save_fail));
                                }
                            });
                        }
                    }
                }).start();
            }
        });

        TextView title_right_text = (TextView) findViewById(R.id.title_right_text_layout_text);
        title_right_text.setText(R.string.save);
    }

    private void initData() {
        Intent intent = getIntent();
        // The activity needs this extra: if it is missing, data is null and setData fails on its
        // first field access.
        Serializable bean = intent.getSerializableExtra("infoBean");

        final ReceiptInfoBean data = (ReceiptInfoBean) bean;
        setData(data);
    }

    /**
     * Each row that counts adds 70 dp to the header's 135. With every optional field present and a
     * signature URL, the total is 135 + 10 × 70 + 160 = 995 dp. With the batch, voucher and auth
     * rows absent and no signature, it is 135 + 7 × 70 = 625 dp. The trade type row adds no
     * height.
     */
    private void setData(ReceiptInfoBean data) {
        // 头部
        height += topHeight;

        // 商户号
        merchantNoLayout.setVisibility(View.GONE);
        height += itemHeight;

        // The shop info bean must be non-null here, because its shopName is read without a check.
        ShopInfoBean shopInfoBean = ShopManager.getInstance().getShopInfoBean();

        // 商户名称
        if (shopInfoBean.shopName != null) {
            merchantNameText.setText(shopInfoBean.shopName);
        }

        height += itemHeight;

        // 终端号
        if (data.terminalNo != null) {
            termainalNoText.setText(data.terminalNo);
        }
        height += itemHeight;

        // 卡号
        if (data.cardNo != null) {
            cardNoText.setText(data.cardNo);
        }
        height += itemHeight;

        // 交易类型
        transTypeText.setText(R.string.sales_slip_trans_type_);

        // 批次号
        if (data.batchNo != null) {
            batchNoLayout.setVisibility(View.VISIBLE);
            batchNoText.setText(data.batchNo);
            height += itemHeight;
        } else {
            batchNoLayout.setVisibility(View.GONE);
        }

        // 凭证号
        if (data.voucherNo != null) {
            voucherNoLayout.setVisibility(View.VISIBLE);
            voucherNoText.setText(data.voucherNo);
            height += itemHeight;
        } else {
            voucherNoLayout.setVisibility(View.GONE);
        }

        // 参考号
        refNoLayout.setVisibility(View.GONE);

        // 授权号
        if (data.authCode != null) {
            authCodeLayout.setVisibility(View.VISIBLE);
            authCodeText.setText(data.authCode);
            height += itemHeight;
        } else {
            authCodeLayout.setVisibility(View.GONE);
        }

        // 时间
        height += itemHeight;
        if (data.tradeDate != null) {
            dateText.setText(data.tradeDate);
        }

        // 交易状态
        height += itemHeight;
        statusText.setText(R.string.sales_slip_status_succee);

        // 交易金额
        height += itemHeight;
        if (data.amount != null) {
            // data.amount is passed as the format argument of the sales_slip_amount_text string
            // resource.
            amountText.setText(getString(R.string.sales_slip_amount_text, data.amount));
        }

        // 签名图片
        if (data.signFileUrl != null && !"".equals(data.signFileUrl)) {
            // The signature adds a fixed 160 dp, whatever size the loaded image turns out to be.
            height += signHeight;
            signatureLayout.setVisibility(View.VISIBLE);
            // The loader shares the application's bitmap request queue and image cache. Passing 0
            // for both resource ids to getImageListener sets no default image and no error image.
            ImageLoader imageLoader = new ImageLoader(ApplicationController.getInstance().getBitmapRequestQueue(),
                ApplicationController.getInstance().getBitmapImageCache());
            ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(signatureImage, 0, 0);
            // The "?h=200" query is appended to the stored URL before the request is made.
            imageLoader.get(data.signFileUrl + "?h=200", imageListener, 10);
        } else {
            signatureLayout.setVisibility(View.GONE);
        }

        // 设置数据区域大小和背景
        int width = displayMetrics.widthPixels - UILibrary.dip2px(this, border) * 2;
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(width, UILibrary.dip2px(this, height));
        layoutParam.topMargin = UILibrary.dip2px(this, border);
        layoutParam.leftMargin = UILibrary.dip2px(this, border);
        layoutParam.rightMargin = UILibrary.dip2px(this, border);
        layoutParam.bottomMargin = UILibrary.dip2px(this, border);

        LogUtils.I("height:" + height);

        dataLayout.setLayoutParams(layoutParam);
        // The background is painted at the same pixel size the layout params give the data area.
        dataLayout.setBackground(new BitmapDrawable(drawBitmap(width, UILibrary.dip2px(this, height))));
    }

    /**
     * w and h are in pixels. Tile counts and the final size come from the edge and bottom images.
     * If h is not a multiple of the side tile height, the height is rounded up to the next whole
     * tile plus one bottom tooth. If it divides exactly, aHeight stays h and no row is added for
     * the teeth. For example, with h = 2985, side tiles 40 px tall and teeth 30 px wide, there are
     * 74 side tiles and a remainder, so aHeight = 75 × 40 + bottomHeight. With w = 960, (960 − 50)
     * / 30 gives 30 teeth with a remainder, so aWidth = 31 × 30 + 50 = 980. The result can
     * therefore be larger than w × h; as a background it is scaled to the view's bounds.
     */
    private Bitmap drawBitmap(int w, int h) {
        // 1.取出各个需要绘制图形的图片
        Drawable topDrawable = getResources().getDrawable(R.drawable.ds_xiaopiao_top_01);
        // 将Drawable转为Bitmap
        Bitmap topBitmap = ((BitmapDrawable) topDrawable).getBitmap();
        int topHeight = topBitmap.getHeight();
        int topWidth = topBitmap.getWidth();

        Drawable leftDrawable = getResources().getDrawable(R.drawable.ds_xiaopiao_yuandian_left);
        Bitmap leftBitmap = ((BitmapDrawable) leftDrawable).getBitmap();
        int leftHeight = leftBitmap.getHeight();
        int leftWidth = leftBitmap.getWidth();

        Drawable rightDrawable = getResources().getDrawable(R.drawable.ds_xiaopiao_yuandian_right);
        Bitmap rightBitmap = ((BitmapDrawable) rightDrawable).getBitmap();
        int rightWidth = rightBitmap.getWidth();

        Drawable bottomDrawable = getResources().getDrawable(R.drawable.ds_xiaopiao_sanjiao_end);
        Bitmap bottomBitmap = ((BitmapDrawable) bottomDrawable).getBitmap();
        int bottomWidth = bottomBitmap.getWidth();
        int bottomHeight = bottomBitmap.getHeight();

        // 2.绘制图形的宽度和高度
        // 左右点缀的个数
        int countLeftRight = h / leftHeight;
        // 下边锯齿的个数
        int countBottom = (w - tanWidth * 2) / bottomWidth;

        // 实际的高度
        int aHeight = h % leftHeight > 0 ? (countLeftRight + 1) * leftHeight + bottomHeight : h;
        // 实际的宽度
        int aWidth = (w - tanWidth * 2) % bottomWidth > 0 ? (countBottom + 1) * bottomWidth + tanWidth * 2 : w;

        // ARGB_4444 uses two bytes per pixel, half the memory of ARGB_8888, at the cost of colour
        // depth.
        Bitmap transparentBitmap = Bitmap.createBitmap(aWidth, aHeight, Config.ARGB_4444);

        // 3.开始绘图
        Canvas cv = new Canvas();
        // Every later draw call writes into transparentBitmap, which starts with its full area set
        // to the background colour below.
        cv.setBitmap(transparentBitmap);

        Paint paint = new Paint();

        // 描绘背景颜色
        cv.drawRGB(221, 255, 248);
        // 画左右边框边框
        for (int i = 0; i <= countLeftRight; i++) {
            // 画左
            cv.drawBitmap(leftBitmap, 0, i * leftHeight, paint);
            // 画右
            cv.drawBitmap(rightBitmap, aWidth - rightWidth, i * leftHeight, paint);
        }
        // 画下边框
        for (int i = 0; i <= countBottom; i++) {
            // The teeth start tanWidth pixels from the left and sit on the bottom edge of the
            // rounded-up bitmap.
            cv.drawBitmap(bottomBitmap, tanWidth + i * bottomWidth, aHeight - bottomHeight, paint);
        }
        // 画顶部
        cv.drawBitmap(topBitmap, new Rect(0, 0, topCut, topHeight), new Rect(0, 0, topCut, topHeight), paint);
        // The top image is three-sliced: the ends keep their width and only the middle strip is
        // stretched to fill aWidth − 2 × topCut. This needs both the image width and aWidth to
        // exceed 2 × topCut (300 px) to give valid rectangles.
        cv.drawBitmap(topBitmap,
            new Rect(topCut, 0, topWidth - topCut, topHeight),
            new Rect(topCut, 0, aWidth - topCut, topHeight),
            paint);
        cv.drawBitmap(topBitmap,
            new Rect(topWidth - topCut, 0, topWidth, topHeight),
            new Rect(aWidth - topCut, 0, aWidth, topHeight),
            paint);

        // 填充白色
        paint.setColor(Color.WHITE);
        // The white panel runs from inside the left edge tiles to inside the right ones, and from
        // 100 dp down to the top of the teeth. It is drawn last, so it covers any part of the top
        // image that reaches below 100 dp.
        cv.drawRect(new Rect(leftWidth, UILibrary.dip2px(this, 100.0F), aWidth - rightWidth, aHeight - bottomHeight), paint);

        return transparentBitmap;
    }
}
