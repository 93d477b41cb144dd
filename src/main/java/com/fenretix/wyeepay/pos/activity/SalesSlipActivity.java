/*
 * Shows the card-payment sales slip for a finished transaction, collects the cardholder's
 * signature and submits it. onCreate fills the slip from two beans passed in the Intent. It sizes
 * the slip panel from the rows it shows and paints a generated receipt-style background. The
 * signature and reset buttons both open SiginBilActivity with request code 1, and onActivityResult
 * shows the returned signature and reveals the reset and confirm buttons. Confirm sends the slip
 * through OrderManager: "TSPOS" first captures the scroll view as a PNG and uploads it by FTP on a
 * worker thread, while "XGDPOS" posts directly. A 70-second timer started in onCreate aborts the
 * payment unless a successful response stops it first.
 */
package com.fenretix.wyeepay.pos.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.PayGatheringActivity;
import com.fenretix.wyeepay.activity.base.BaseActivity;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.engine.config.Configure;
import com.fenretix.wyeepay.pos.kpos.KposOpen;
import com.fenretix.wyeepay.engine.data.order.OrderManager;
import com.fenretix.wyeepay.engine.data.order.bean.TSCardPayInfoBean;
import com.fenretix.wyeepay.engine.data.order.bean.TSPacketBean;
import com.fenretix.wyeepay.pos.tspos.sdk.MiniPosSDKAdapter;
import com.fenretix.wyeepay.pos.tspos.util.FTPTool;
import com.fenretix.wyeepay.util.UILibrary;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 签购单签名界面
 */
@SuppressLint("NewApi")
public class SalesSlipActivity extends PosBaseActivity {

    private LinearLayout dataLayout;
    private LinearLayout merchantNameLayout;
    private LinearLayout merchantNoLayout;
    private TextView merchantNoText;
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
    private LinearLayout statusLayout;
    private TextView amountText;
    private ImageView signatureImage;
    private ImageView signatureVerifyImage;
    private Button signatureBtn;
    private LinearLayout buttonLayout;
    private Button resetBtn;
    private Button confirmBtn;

    ScrollView scrollView;
    /**
     * Decoded signature from the signing screen; it is shown in signatureImage and recycled in
     * onDestroy.
     */
    private Bitmap signBitmap;
    /**
     * Raw signature bytes exactly as returned in the "buff" extra; they are sent to OrderManager
     * with the slip, and confirm is only shown once they decode into signBitmap.
     */
    byte[] signBitmapBuff;
    /**
     * PNG bytes of the captured slip view, which feed the FTP upload stream.
     */
    byte[] buff;
    TSPacketBean tsPacketBean;
    /**
     * Result of the latest FTP upload, written on the upload thread.
     */
    Boolean uploadFtpFlag = false;
    public static Bitmap returnBitmap;

    /**
     * Margin in dp applied on every side of the slip panel; it is also subtracted twice from the
     * screen width.
     */
    private int border = 20;
    /**
     * Pixel inset at each end of the bottom sawtooth row, left between the teeth and the bitmap
     * edges.
     */
    private int tanWidth = 25;

    /**
     * Pixel width of the left and right end slices of the top edge image, which are copied
     * unscaled while the middle slice is stretched between them.
     */
    private final int topCut = 150;
    /**
     * Panel height in dp, built up in initData as topHeight plus itemHeight per counted row plus
     * signHeight.
     */
    private int height;
    private int topHeight = 135;
    private int itemHeight = 70;
    private int signHeight = 160;

    private DisplayMetrics displayMetrics = new DisplayMetrics();
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Set once the FTP upload succeeds, so later confirm presses skip capture and upload and only
     * repost the slip data.
     */
    boolean isUpload = false;
    // 70秒超时
    private int time = 70 * 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sales_slip_layout);
        // Screen metrics must be read before initData, which derives the panel width from
        // widthPixels.
        getWindowManager().getDefaultDisplay().getMetrics(
                displayMetrics);

        // initComponent binds the views that initData writes to, so it has to run first.
        initComponent();
        initData();
        //启动定时器
        startTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Recycling frees the decoded signature pixels; the isRecycled check keeps a second
            // recycle from being attempted.
            if (null != signBitmap && !signBitmap.isRecycled()) {
                signBitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cancelling here keeps the timeout from running after the screen is gone.
        stopTimer();
    }

    /**
     * 初始化控件
     */
    private void initComponent() {
        initTitle();
        scrollView = (ScrollView) this.findViewById(R.id.sales_slip_scrollview);
        dataLayout = (LinearLayout) this.findViewById(R.id.sales_slip_data_layout);
        merchantNameLayout = (LinearLayout) this
                .findViewById(R.id.sales_slip_data_merchant_name_layout);
        merchantNoLayout = (LinearLayout) this
                .findViewById(R.id.sales_slip_data_merchant_no_layout);
        merchantNoText = (TextView) this.findViewById(R.id.sales_slip_data_merchant_no);
        termainalNoText = (TextView) this
                .findViewById(R.id.sales_slip_data_termainal_no);
        cardNoText = (TextView) this.findViewById(R.id.sales_slip_data_card_no);
        transTypeText = (TextView) this
                .findViewById(R.id.sales_slip_data_trans_type);
        batchNoLayout = (LinearLayout) this
                .findViewById(R.id.sales_slip_data_batch_no_layout);
        batchNoText = (TextView) this.findViewById(R.id.sales_slip_data_batch_no);
        voucherNoLayout = (LinearLayout) this
                .findViewById(R.id.sales_slip_data_voucher_no_layout);
        voucherNoText = (TextView) this
                .findViewById(R.id.sales_slip_data_voucher_no);
        refNoLayout = (LinearLayout) this
                .findViewById(R.id.sales_slip_data_ref_no_layout);
        authCodeLayout = (LinearLayout) this
                .findViewById(R.id.sales_slip_data_auth_code_layout);
        authCodeText = (TextView) this
                .findViewById(R.id.sales_slip_data_auth_code);
        dateText = (TextView) this.findViewById(R.id.sales_slip_data_date);
        statusLayout = (LinearLayout) this
                .findViewById(R.id.sales_slip_data_status_layout);
        amountText = (TextView) this.findViewById(R.id.sales_slip_data_amount);
        signatureImage = (ImageView) this
                .findViewById(R.id.sales_slip_data_signature_image);
        signatureVerifyImage = (ImageView) this
                .findViewById(R.id.sales_slip_data_signature_verify_image);
        signatureBtn = (Button) this
                .findViewById(R.id.sales_slip_data_signture_btn);

        buttonLayout = (LinearLayout) this
                .findViewById(R.id.sales_slip_button_layout);
        resetBtn = (Button) this.findViewById(R.id.sales_slip_button1);
        confirmBtn = (Button) this.findViewById(R.id.sales_slip_button2);
    }

    private void initTitle() {
        TextView titleText = (TextView) this.findViewById(R.id.title_text);
        titleText.setText(R.string.sales_slip);

        LinearLayout titleLeftBtn = (LinearLayout) this
                .findViewById(R.id.title_left_btn);
        // The title's left button is hidden, so the title bar offers no way back.
        titleLeftBtn.setVisibility(View.GONE);
    }

    private void initData() {
        // Both beans are required; if either is missing the screen closes at once without setting
        // a result.
        tsCardPayInfoBean = (TSCardPayInfoBean) getIntent().getSerializableExtra("tsCardPayInfoBean");
        if (tsCardPayInfoBean == null) {
            finish();
            return;
        }

        tsPacketBean = (TSPacketBean) getIntent().getSerializableExtra("tsPacketBean");
        if (tsPacketBean == null) {
            finish();
            return;
        }

        // payType picks the confirm path; only "TSPOS" and "XGDPOS" trigger a request.
        payType = getIntent().getStringExtra("payType");

        // Terminal, card, type, date and amount rows are always counted; merchant, batch, voucher
        // and auth code add 70 only when present. With none of those four, height = 135 + 5 * 70 +
        // 160 = 645 dp; with all four, 925 dp.
        height += topHeight;
        tsPacketBean = (TSPacketBean) this.getIntent()
                .getSerializableExtra("tsPacketBean");

        /**
         * 商户名称
         */
        merchantNameLayout.setVisibility(View.GONE);

        /**
         * 商户编号
         */
        if (tsCardPayInfoBean.merchantNo != null) {
            height += itemHeight;
            merchantNoText.setText(tsCardPayInfoBean.merchantNo);
            merchantNoLayout.setVisibility(View.VISIBLE);
        } else {
            merchantNoLayout.setVisibility(View.GONE);
        }

        /**
         * 终端号
         */
        height += itemHeight;
        if (tsPacketBean.terminalCode != null) {
            termainalNoText.setText(tsPacketBean.terminalCode);
        }

        /**
         * 卡号
         */
        height += itemHeight;
        if (tsPacketBean.cardNo != null) {
            // Keeps the first six and last four characters around six asterisks, so
            // 1234567890123456 shows as 123456******3456.
            String maskedPan = tsPacketBean.cardNo.substring(0, 6) + "******"
                    + tsPacketBean.cardNo.substring(tsPacketBean.cardNo.length() - 4);
            cardNoText.setText(maskedPan);
        }

        /**
         * 交易类型
         */
        height += itemHeight;
        transTypeText.setText(R.string.sales_slip_trans_type_);

        /**
         * 批次号
         */
        if (tsPacketBean.batchNo != null) {
            batchNoLayout.setVisibility(View.VISIBLE);
            batchNoText.setText(tsPacketBean.batchNo);
            height += itemHeight;
        } else {
            batchNoLayout.setVisibility(View.GONE);
        }

        /**
         * 凭证编号
         */
        if (tsPacketBean.voucherNo != null) {
            voucherNoLayout.setVisibility(View.VISIBLE);
            voucherNoText.setText(tsPacketBean.voucherNo);
            height += itemHeight;
        } else {
            voucherNoLayout.setVisibility(View.GONE);
        }

        /**
         * 参考号
         */
        refNoLayout.setVisibility(View.GONE);

        /**
         * 授权码
         */
        if (tsPacketBean.authCode != null) {
            authCodeLayout.setVisibility(View.VISIBLE);
            authCodeText.setText(tsPacketBean.authCode);
            height += itemHeight;
        } else {
            authCodeLayout.setVisibility(View.GONE);
        }

        /**
         * 日期
         */
        height += itemHeight;
        if (tsPacketBean.date1 != null) {
            dateText.setText(tsPacketBean.date1);
        }

        /**
         * 交易状态
         */
        statusLayout.setVisibility(View.GONE);

        /**
         * 交易金额
         */
        height += itemHeight;
        if (tsPacketBean.amount != null) {
            // The shown text comes from the pay-info bean's amount, parsed as a double for the
            // format string, while the check is on the packet bean's amount.
            amountText.setText(getString(R.string.sales_slip_amount_text,
                    Double.valueOf(tsCardPayInfoBean.amount)));
        }

        // Space reserved for the signature area, which holds either the button or the signed
        // image.
        height += signHeight;
        signatureBtn.setVisibility(View.VISIBLE);
        // Before signing only the button shows; onActivityResult swaps it for the image and the
        // button group.
        signatureBtn.setOnClickListener(signatureListener);
        signatureImage.setVisibility(View.GONE);
        signatureVerifyImage.setVisibility(View.GONE);

        /**
         * 按钮组
         */
        buttonLayout.setVisibility(View.GONE);
        // Reset reuses signatureListener, so re-signing opens the same screen and comes back
        // through onActivityResult.
        resetBtn.setOnClickListener(signatureListener);
        confirmBtn.setOnClickListener(confirmListener);

        /**
         * 自定义样式
         */
        int width = displayMetrics.widthPixels - UILibrary.dip2px(this, border)
                * 2;
        // Width is the screen width minus border dp on both sides; both the margins and the dp
        // height total are converted through UILibrary.dip2px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,
                UILibrary.dip2px(this, height));
        layoutParams.topMargin = UILibrary.dip2px(this, border);
        layoutParams.leftMargin = UILibrary.dip2px(this, border);
        layoutParams.rightMargin = UILibrary.dip2px(this, border);
        layoutParams.bottomMargin = UILibrary.dip2px(this, border);
        dataLayout.setLayoutParams(layoutParams);

        // The background is drawn at the panel's pixel size; drawBitmap may round that size up,
        // and the drawable then stretches the result over the view.
        Drawable drawable = new BitmapDrawable(drawBitmap(width, UILibrary.dip2px(this, height)));
        dataLayout.setBackground(drawable);
    }

    /**
     * Builds the receipt background: a pale fill, dot strips down both sides, a sawtooth row along
     * the bottom, a top edge image and a white body. Height is rounded up to whole dot tiles and
     * width to whole teeth, so no tile is cut off.
     */
    private Bitmap drawBitmap(int width, int height) {
        // 锯齿边
        Bitmap tanBitmap1 = ((BitmapDrawable) getResources().getDrawable(
                R.drawable.ds_xiaopiao_top_01)).getBitmap();
        int tanBitmap1Height = tanBitmap1.getHeight();
        int tanBitmap1Width = tanBitmap1.getWidth();

        // 左右圆点
        Bitmap yuandianLeftBitmap = ((BitmapDrawable) getResources().getDrawable(
                R.drawable.ds_xiaopiao_yuandian_left)).getBitmap();
        int yuandianBitmapHeight = yuandianLeftBitmap.getHeight();
        int yuandianBitmapWidth = yuandianLeftBitmap.getWidth();
        Bitmap yuandianRightBitmap = ((BitmapDrawable) getResources().getDrawable(
                R.drawable.ds_xiaopiao_yuandian_right)).getBitmap();
        int yuandianBitmapRWidth = yuandianRightBitmap.getWidth();

        // 锯齿边
        Bitmap tanBitmap3 = ((BitmapDrawable) getResources().getDrawable(
                R.drawable.ds_xiaopiao_sanjiao_end)).getBitmap();
        int tanBitmap3Width = tanBitmap3.getWidth();
        int tanBitmap3Height = tanBitmap3.getHeight();

        // For example, height 1000 with 48 px dots gives yuandiancount 20 and remainder 40, so
        // drawHeight = 21 * 48 plus the tooth height.
        int yuandiancount = height / yuandianBitmapHeight;
        // The sawtooth row runs between two tanWidth margins. For example, with width 1000 and 30
        // px teeth, tancount = 950 / 30 = 31, and 950 % 30 = 20 gives drawWidth = 32 * 30 + 50 =
        // 1010.
        int tancount = (width - (tanWidth * 2)) / tanBitmap3Width;

        int drawHeight = 0;
        int drawWidth = 0;
        if ((height % yuandianBitmapHeight) > 0) {
            drawHeight = (yuandiancount + 1) * yuandianBitmapHeight + tanBitmap3Height;
        } else {
            drawHeight = yuandiancount * yuandianBitmapHeight + tanBitmap3Height;
        }
        if (((width - (tanWidth * 2)) % tanBitmap3Width) > 0) {
            drawWidth = (tancount + 1) * tanBitmap3Width + (tanWidth * 2);
        } else {
            drawWidth = width;
        }

        Bitmap bitmap = Bitmap.createBitmap(drawWidth, drawHeight,
                Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);
        Paint paint = new Paint();

        canvas.drawRGB(221, 255, 248);
        // Rows run to yuandiancount inclusive so the rounded-up partial row is covered; the right
        // strip is aligned to drawWidth, not to the requested width.
        for (int i = 0; i <= yuandiancount; i++) {
            canvas.drawBitmap(yuandianLeftBitmap, 0, i * yuandianBitmapHeight,
                    paint);
            canvas.drawBitmap(yuandianRightBitmap, drawWidth - yuandianBitmapRWidth, i * yuandianBitmapHeight,
                    paint);
        }

        // Teeth start tanWidth in from the left and sit flush with the bottom edge; the inclusive
        // bound adds the extra tooth counted in drawWidth.
        for (int i = 0; i <= tancount; i++) {
            canvas.drawBitmap(tanBitmap3, tanWidth + i * tanBitmap3Width, drawHeight - tanBitmap3Height, paint);
        }

        // Three-slice draw: the left and right topCut columns keep their pixel size and only the
        // middle is stretched to drawWidth, so the corners don't distort when the panel is wider
        // than the image.
        canvas.drawBitmap(tanBitmap1, new Rect(0, 0, topCut, tanBitmap1Height), new Rect(0, 0, topCut, tanBitmap1Height), paint);
        canvas.drawBitmap(tanBitmap1, new Rect(topCut, 0, tanBitmap1Width - topCut, tanBitmap1Height), new Rect(topCut, 0, drawWidth - topCut, tanBitmap1Height), paint);
        canvas.drawBitmap(tanBitmap1, new Rect(tanBitmap1Width - topCut, 0, tanBitmap1Width, tanBitmap1Height), new Rect(drawWidth - topCut, 0, drawWidth, tanBitmap1Height), paint);

        paint.setColor(Color.WHITE);
        // The white body starts 100 dp down, below the top image, and spans between the dot strips
        // and above the teeth.
        canvas.drawRect(new Rect(yuandianBitmapWidth, UILibrary.dip2px(this, 100.0F), drawWidth - yuandianBitmapRWidth, drawHeight - tanBitmap3Height), paint);

        return bitmap;
    }

    /**
     * Passes both beans so the signing screen has the transaction; its result comes back under
     * request code 1.
     */
    private View.OnClickListener signatureListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(SalesSlipActivity.this, SiginBilActivity.class);
            intent.putExtra("tsPacketBean", tsPacketBean);
            intent.putExtra("tsCardPayInfoBean", tsCardPayInfoBean);
            startActivityForResult(intent, 1);
        }
    };

    private View.OnClickListener confirmListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // The progress dialog opened here is closed by the failure branches below or by
                // responseListener's finally block.
                DialogUtil.showProgressDialog(SalesSlipActivity.this, false, false, null);
                // A null payType makes equals throw, which the catch below turns into the
                // upload-failure toast.
                if (payType.equals("TSPOS")) {
                    if (!isUpload) {
                        // 截取签购单图片
                        Bitmap bmp = FTPTool.getBitmapByView(scrollView);
                        if (bmp == null) {
                            DialogUtil.showToast(SalesSlipActivity.this, getString(R.string.sales_slip_piao_fail));
                            DialogUtil.closeProgressDialog();
                            return;
                        }
                        ByteArrayOutputStream os = new ByteArrayOutputStream();
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
                        buff = os.toByteArray();
                        final ByteArrayInputStream inputStream = new ByteArrayInputStream(buff);
                        // The remote directory is mpos/merchantNo/terminalCode/date1/referno, and
                        // the file name is the current time formatted as yyyy-MM-dd_HH:mm:ss plus
                        // ".png".
                        final String path = "mpos/" + tsCardPayInfoBean.merchantNo + "/" + tsPacketBean.terminalCode + "/" + tsPacketBean.date1 + "/" + tsPacketBean.referno;
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.US);
                        final String filename = sdf.format(new Date()) + ".png";
                        final Bitmap bitmap = bmp;

                        //上传签购单到ftp服务器
                        Thread uploadFTP = new Thread() {
                            @Override
                            public void run() {
                                // The upload runs off the UI thread; the slip is posted only after
                                // it succeeds, and failure feedback is sent back through
                                // runOnUiThread.
                                uploadFtpFlag = FTPTool.uploadFile(Configure.getConfigure().getTsPosFtpIp(),
                                        Integer.parseInt(Configure.getConfigure().getTsPosFtpPort()),
                                        Configure.getConfigure().getTsPosFtpName(),
                                        Configure.getConfigure().getTsPosFtpPassword(),
                                        path, filename, inputStream);

                                if (uploadFtpFlag) {
                                    isUpload = true;
                                    OrderManager.getInstance().postTSCardPaySalesSlipParam(tsCardPayInfoBean, tsPacketBean, signBitmapBuff, responseListener);
                                } else {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            DialogUtil.closeProgressDialog();
                                            DialogUtil.showToast(SalesSlipActivity.this, getString(R.string.sales_slip_upload_fail));
                                        }
                                    });
                                }
                                // The captured bitmap is recycled after the attempt whatever the
                                // outcome; a retry captures a new one because isUpload stays
                                // false.
                                if (bitmap != null && !bitmap.isRecycled()) {
                                    bitmap.recycle();
                                }
                            }
                        };
                        uploadFTP.start();
                    } else {
                        // The image is already on the FTP server, so only the slip data and
                        // signature are posted again.
                        OrderManager.getInstance().postTSCardPaySalesSlipParam(tsCardPayInfoBean, tsPacketBean, signBitmapBuff, responseListener);
                    }

                } else if (payType.equals("XGDPOS")) {
                    // This path has no capture or FTP step; only the pay-info bean and signature
                    // are posted.
                    OrderManager.getInstance().postXGDCardPaySalesSlipParam(tsCardPayInfoBean, signBitmapBuff, responseListener);
                }
            } catch (Throwable e) {
                // Only errors thrown on this thread land here; anything raised inside the upload
                // thread does not reach this catch.
                DialogUtil.closeProgressDialog();
                DialogUtil.showToast(SalesSlipActivity.this, getString(R.string.sales_slip_upload_fail));
            }
        }
    };

    /**
     * On success it stops the timeout, returns RESULT_OK with the packet bean and finishes. On
     * failure it only shows a toast, so the user can press confirm again; the finally closes the
     * progress dialog either way.
     */
    ResponseListener<ResultResponse> responseListener = new ResponseListener<ResultResponse>() {
        @Override
        public void onResponse(ResultResponse response) {
            try {
                if (response.isSuccee) {
                    //停掉定时器
                    stopTimer();
                    DialogUtil.showToast(SalesSlipActivity.this, getString(R.string.sales_slip_upload_success));
                    Intent intent = new Intent();
                    intent.putExtra("tsPacketBean", tsPacketBean);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    DialogUtil.showToast(SalesSlipActivity.this, getString(R.string.sales_slip_upload_fail));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                DialogUtil.closeProgressDialog();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; any return whose data carries a "buff" byte array is
        // taken as the new signature.
        if (requestCode == 1) {
            if (data != null) {
                signBitmapBuff = data.getByteArrayExtra("buff");
                if (signBitmapBuff != null) {
                    signBitmap = BitmapFactory.decodeByteArray(signBitmapBuff, 0, signBitmapBuff.length);
                }
                if (signBitmap != null) {
                    // The previous signature bitmap is detached and recycled before the new one is
                    // set, so repeated re-signing doesn't keep old bitmaps alive.
                    if (signatureImage != null && signatureImage.getDrawable() != null) {
                        Bitmap bmp = ((BitmapDrawable) signatureImage.getDrawable()).getBitmap();
                        signatureImage.setImageBitmap(null);
                        if (bmp != null && !bmp.isRecycled()) {
                            bmp.recycle();
                        }
                    }
                    signatureImage.setImageBitmap(signBitmap);
                    signatureImage.setVisibility(View.VISIBLE);
                    signatureBtn.setVisibility(View.GONE);
                    buttonLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Schedules a single run after time ms (70 s). stopTimer nulls both fields, so a later start
     * builds a fresh Timer and task, since a cancelled java.util.Timer cannot schedule again.
     */
    private void startTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // On timeout it closes the dialog, reports a pay failure, closes the
                    // MiniPosSDKAdapter and KposOpen devices, passes PayGatheringActivity.class to
                    // BaseActivity.ExitToActivityBefore and finishes.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtil.closeProgressDialog();
                            DialogUtil.showToast(SalesSlipActivity.this, getString(R.string.pos_pay_fail));
                            try {
                                MiniPosSDKAdapter.getInstance().DeviceClose();
                                KposOpen.closeDevice();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            BaseActivity.ExitToActivityBefore(PayGatheringActivity.class);
                            finish();
                        }
                    });
                }
            };
        }

        if (mTimer != null && mTimerTask != null)
            mTimer.schedule(mTimerTask, time);
    }

    /**
     * Cancels the timer and the task in separate try blocks, so an exception on one still lets the
     * other be cleared; once both are null, further calls do nothing.
     */
    final void stopTimer() {
        try {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key the superclass handler is never called, so this screen skips the
        // default back action that would otherwise start from onKeyDown; other keys go to the
        // superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

}
