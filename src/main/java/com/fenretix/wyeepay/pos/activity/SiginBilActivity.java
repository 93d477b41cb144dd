/*
 * Signature screen for card payments. onCreate fills in the amount and card labels from the intent
 * extras and places a drawing view inside the paint layout. It sizes that view twice: once from
 * the screen, then again once layout gives real dimensions. Reset clears the strokes. Confirm
 * renders them as a black-on-white PNG and returns it to the calling activity.
 */
package com.fenretix.wyeepay.pos.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.BaseActivity;
import com.fenretix.wyeepay.engine.data.order.bean.TSCardPayInfoBean;
import com.fenretix.wyeepay.engine.data.order.bean.TSPacketBean;
import com.ixdevo.mach.android.widget.AutographView;

import java.io.ByteArrayOutputStream;

/**
 * The card holder signs the sales slip with a finger. Shows the amount and the masked card
 * number (extras tsCardPayInfoBean, tsPacketBean); confirm returns RESULT_OK with the signature
 * as a PNG in the byte[] extra "buff". Confirm with no signature only shows the prompt.
 */
public class SiginBilActivity extends BaseActivity {

    private AutographView autographView;
    private FrameLayout paintLayout;
    private TextView promptText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_sign_layout);

        // Either extra may be missing; each label is then left with its layout text.
        TSCardPayInfoBean payInfo = (TSCardPayInfoBean) getIntent().getSerializableExtra("tsCardPayInfoBean");
        TSPacketBean packet = (TSPacketBean) getIntent().getSerializableExtra("tsPacketBean");

        TextView amountText = (TextView) findViewById(R.id.pay_sign_amount_text);
        if (payInfo != null) {
            // The amount always shows two decimals, for example 12.5 becomes "12.50" between the
            // two string resources.
            amountText.setText(getString(R.string.pos_pay_sign_amount) + String.format("%.2f", payInfo.amount)
                    + getString(R.string.pos_pay_sign_amount_unit));
        }
        TextView cardNoText = (TextView) findViewById(R.id.pay_sign_card_no);
        if (packet != null && packet.cardNo != null) {
            String cardNo = packet.cardNo;
            // Masking keeps the first six and last four characters. For example "1234567890123456"
            // becomes "123456******3456". Numbers shorter than 10 characters are shown unmasked,
            // which also keeps both substrings in range.
            if (cardNo.length() >= 10) {
                cardNo = cardNo.substring(0, 6) + "******" + cardNo.substring(cardNo.length() - 4);
            }
            cardNoText.setText(cardNo);
        }
        promptText = (TextView) findViewById(R.id.pay_sign_prompt);

        paintLayout = (FrameLayout) findViewById(R.id.sign_paint_layout);
        autographView = new AutographView(this);
        paintLayout.addView(autographView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The first init uses the full screen width and half its height, because the layout has
        // not been measured yet at this point.
        initPaint(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels / 2);
        // After layout, the view is initialized again with the measured size. A size still at zero
        // skips this step and keeps the screen-based guess.
        paintLayout.post(new Runnable() {
            @Override
            public void run() {
                if (paintLayout.getWidth() > 0 && paintLayout.getHeight() > 0) {
                    initPaint(paintLayout.getWidth(), paintLayout.getHeight());
                }
            }
        });

        findViewById(R.id.pay_sign_reset_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autographView.clear();
                // Clearing brings the signing prompt back, the same prompt that an empty confirm
                // shows.
                promptText.setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.pay_sign_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private void initPaint(int width, int height) {
        // Each size is kept at 1 pixel or more, so an unmeasured 0-by-0 layout still passes a
        // positive size.
        autographView.init(Math.max(width, 1), Math.max(height, 1));
    }

    final void confirm() {
        // cut is called only when strokes were recorded. A null result from cut is treated the
        // same as no signature.
        Bitmap sign = autographView.getCoordinateLength() > 0 ? autographView.cut() : null;
        if (sign == null) {
            promptText.setVisibility(View.VISIBLE);
            return;
        }
        // The strokes are drawn into an alpha-only bitmap; put them in black on white.
        Bitmap png = Bitmap.createBitmap(sign.getWidth(), sign.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(png);
        canvas.drawColor(Color.WHITE);
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColor(Color.BLACK);
        // extractAlpha yields only the stroke coverage, and the paint's colour tints it, so the
        // strokes come out black.
        canvas.drawBitmap(sign.extractAlpha(), 0, 0, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        png.compress(Bitmap.CompressFormat.PNG, 100, out);
        Intent data = new Intent();
        data.putExtra("buff", out.toByteArray());
        setResult(RESULT_OK, data);
        finish();
    }
}
