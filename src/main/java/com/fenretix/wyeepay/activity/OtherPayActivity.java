/*
 * Shows a QR code for paying an order by Alipay, WeChat or a collection code, chosen by the
 * payType extra (0, 1 or 2), together with the order's total and a prompt naming the method.
 * onCreate reads the extras, builds the views and draws the code from the tdcode extra. For types
 * 0 and 1 it then starts a Timer that every 300000 ms asks OrderManager for a fresh code string.
 * The matching listener redraws the code from the response message on success, or stops the timer
 * and shows a dialog whose button closes the screen. The Timer, its task and the current bitmap
 * are released in onDestroy.
 */
package com.fenretix.wyeepay.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.BaseActivity;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.activity.dialog.SingleBtnTextDialog;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.engine.data.order.OrderManager;
import com.fenretix.wyeepay.engine.data.order.bean.PayOrderInfosBean;
import com.fenretix.wyeepay.util.UILibrary;
import com.fenretix.wyeepay.zxing.encoding.EncodingHandler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 微信、阿里和收款码的二维码支付
 */
public class OtherPayActivity extends BaseActivity {
    PayOrderInfosBean payOrderInfosBean;
    private TextView priceText;
    private ImageView codeImage;
    private TextView promptText;
    SingleBtnTextDialog dialog;
    /**
     * -1 means no pay type was passed; 0 is Alipay, 1 is WeChat and 2 is the collection code, as
     * initTitle and initData map them.
     */
    int payType = -1;
    /**
     * Text encoded in the QR code; each successful refresh response replaces it.
     */
    String tdcode = "";
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Delay before the first refresh and the period between refreshes, in milliseconds as
     * Timer.schedule takes them, so 300000 is five minutes.
     */
    private int time = 300000;
    /**
     * The bitmap currently shown in codeImage, kept so it can be recycled when it is replaced or
     * when the screen is destroyed.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_pay_layout);
        payType = getIntent().getIntExtra("payType", -1);
        tdcode = getIntent().getStringExtra("tdcode");
        if (payType == -1) {
            finish();
        }
        initComponent();
        initData();
        // Only the Alipay and WeChat codes are refreshed; the timer task has no request for type
        // 2, so no timer is started for it.
        if(payType!=2){
            startTimer();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the condition in onCreate, since only types other than 2 started a timer.
        if(payType!=2){
            stopTimer();
        }
        try {
            if (null != bitmap) {
                bitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initComponent() {
        initTitle();
        priceText = (TextView) findViewById(R.id.other_pay_price_text);
        codeImage = (ImageView) findViewById(R.id.other_pay_image);
        promptText = (TextView) findViewById(R.id.other_pay_prompt);
    }

    private void initTitle() {
        TextView titleTextView = (TextView) findViewById(R.id.title_text);
        if (payType == 0) {
            titleTextView.setText(R.string.other_pay_alipay_title);
        } else if (payType == 1) {
            titleTextView.setText(R.string.other_pay_wx_title);
        }else if (payType == 2) {
            titleTextView.setText(R.string.pay_gathering_code);
        }


        LinearLayout btnLayout = (LinearLayout) findViewById(R.id.title_left_btn);
        btnLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // The bean must be passed as the payOrderInfosBean extra: allMoney is read here and id is
        // used by every timer refresh.
        payOrderInfosBean = (PayOrderInfosBean) getIntent().getSerializableExtra("payOrderInfosBean");
        makeTwoDimensionCode(tdcode);
        priceText.setText("￥" + UILibrary.formatTwoDecimals(payOrderInfosBean.allMoney));
        if (payType == 0) {
            promptText.setText(getString(R.string.other_pay_prompt, getString(R.string.other_pay_alipay)));
        } else if (payType == 1) {
            promptText.setText(getString(R.string.other_pay_prompt, getString(R.string.other_pay_wx)));
        }else if(payType == 2){
            promptText.setText(getString(R.string.other_pay_prompt, getString(R.string.pay_gathering_code)));
        }
    }

    /**
     * Encodes the text as a 600-pixel QR bitmap and swaps it in; a null or empty text, a null or
     * recycled result, or any Throwable leaves the current image as it is.
     */
    final void makeTwoDimensionCode(String textString) {
        try {
            if (textString == null || "".equals(textString)) {
                return;
            }

            // 生成二维码图片
            Bitmap bm1 = EncodingHandler.createQRCode(textString, 600);
            if (null != bm1 && !bm1.isRecycled()) {
                // The view is detached from the old bitmap before that bitmap is recycled, so it
                // never draws a recycled bitmap.
                codeImage.setImageBitmap(null);
                if (null != bitmap && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                bitmap = null;
                bitmap = bm1;
                codeImage.setImageBitmap(bitmap);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the Timer and task only if they are absent; run() executes on the Timer's own thread
     * and hands the result to the listener for the pay type.
     */
    private void startTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if (payType == 0) {
                        // 阿里支付
                        OrderManager.getInstance().getOtherPayScanCode(payOrderInfosBean.id, "ALIPAY", alipayListener);
                    } else if (payType == 1) {
                        // 微信支付
                        OrderManager.getInstance().getOtherPayScanCode(payOrderInfosBean.id, "WEIXIN", wxListener);
                    }
                }
            };
        }

        // 定时刷新二维码
        if (mTimer != null && mTimerTask != null)
            mTimer.schedule(mTimerTask, time, time);
    }

    /**
     * Both fields are set to null because a cancelled Timer cannot schedule again, so a later
     * startTimer builds new ones.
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
                mTimerTask.cancel(); // 将原任务从队列中移除
                mTimerTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 微信支付回调
    ResponseListener wxListener = new ResponseListener() {
        @Override
        public void onResponse(ResultResponse response) {
            try {
                if (response.isSuccee) {
                    tdcode = response.message;
                    makeTwoDimensionCode(tdcode);
                } else {

                    stopTimer();

                    if (dialog == null) {
                        dialog = new SingleBtnTextDialog(OtherPayActivity.this,
                                getString(R.string.other_pay_code_fail_prompt), getString(R.string.confirm),
                                onClickListener);
                    }
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            } catch (Exception e) {

                e.printStackTrace();

            } finally {
                DialogUtil.closeProgressDialog();
            }
        }
    };

    // 阿里支付回调
    ResponseListener alipayListener = new ResponseListener() {
        @Override
        public void onResponse(ResultResponse response) {
            try {
                if (response.isSuccee) {
                    tdcode = response.message;
                    makeTwoDimensionCode(tdcode);
                } else {
                    stopTimer();

                    if (dialog == null) {
                        dialog = new SingleBtnTextDialog(OtherPayActivity.this,
                                getString(R.string.other_pay_code_fail_prompt), getString(R.string.confirm),
                                onClickListener);
                    }
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                DialogUtil.closeProgressDialog();
            }
        }
    };

    /**
     * Button handler of the refresh failure dialog.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

}
