/*
 * Shows a QR code for the string passed as the "tdcode" extra. onCreate reads the extra before
 * initComponent and initData, so both the text and the image view are ready when
 * makeTwoDimensionCode encodes it with EncodingHandler.createQRCode. The bitmap field holds the
 * displayed image so it can be recycled when it is replaced and in onDestroy.
 */
package com.fenretix.wyeepay.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.BaseActivity;
import com.fenretix.wyeepay.zxing.encoding.EncodingHandler;

/**
 * 云商二维码显示界面
 */
public class MallAddressScanCodeActivity extends BaseActivity {
	/**二维码图片显示载体*/
	private ImageView codeImage;
	/**显示二维码的字符串*/
	private String tdcode="";
	/**二维码位图*/
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_address_scan_code_layout);
		// This must be read before initData, which encodes it.
		tdcode = getIntent().getStringExtra("tdcode");
		initComponent();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**清理当前位图*/
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Frees the QR bitmap's memory once the screen is gone.
			if(bitmap!=null){
				bitmap.recycle();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	};

	/**
	 * 初始化UI控件以及事件
	 * */
	private void initComponent() {
		initTitle();
		codeImage = (ImageView) findViewById(R.id.mall_address_scan_code_image);
	}

	/**头部控件初始化*/
	private void initTitle() {
		TextView text;
		LinearLayout layout;
		text = (TextView) findViewById(R.id.title_text);
		text.setText(R.string.mall_address_scan_code);
		layout = (LinearLayout) findViewById(R.id.title_left_btn);
		layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 初始化数据
	 * */
	private void initData() {
		// 生成二维码图片
		makeTwoDimensionCode(tdcode);
	}

	/**
	 * 生成二维码,并显示
	 * */
	private void makeTwoDimensionCode(String str) {
		try {
			// A null or empty code leaves the image view empty.
			if (str == null || "".equals(str)) {
				return;
			}
			// 生成二维码图片
			Bitmap temp_bitmap = EncodingHandler.createQRCode(str, 600);
			if (temp_bitmap != null && !temp_bitmap.isRecycled()) {
				// The view is cleared before the old bitmap is recycled, so it never holds a
				// recycled bitmap.
				codeImage.setImageBitmap(null);
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
				bitmap = null;
				bitmap = temp_bitmap;
				codeImage.setImageBitmap(bitmap);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
