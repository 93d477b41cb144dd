/*
 * Shows the goods item that was just published, read from the launching Intent's "goodsInfoBean"
 * extra, and offers three ways on. onCreate inflates the layout, binds the views and click
 * handlers in initComponent, and then fills the image, name and price in initData. That order
 * matters because initData writes into views that initComponent must already have bound. onClick
 * opens the shop, quick payment (passing the same bean on) or publishing again, and finishes this
 * screen in each case.
 */
package com.fenretix.wyeepay.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.BaseActivity;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsInfoBean;
import com.fenretix.wyeepay.engine.data.shop.ShopManager;
import com.fenretix.wyeepay.util.NativeImageLoader;
import com.fenretix.wyeepay.util.UILibrary;

/**
 * 商品发布成功页面
 */
public class PublishSucceeActivity extends BaseActivity implements View.OnClickListener {

	/** 我的网店 **/
	private TextView shopText;
	/** 商品图片 **/
	ImageView imageView;
	private TextView nameText;
	/** 商品价格 **/
	private TextView priceText;
	/** 快速收款 **/
	private Button quickPayBtn;
	/** 继续上架 **/
	private Button continueBtn;

	/** 刚发布的商品信息 **/
	private GoodsInfoBean infoBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publish_succee_layout);
		initComponent();
		initData();
	}

	private void initComponent() {
		initTitle();
		shopText = (TextView) findViewById(R.id.publish_succee_shop);
		shopText.setOnClickListener(this);

		imageView = (ImageView) findViewById(R.id.publish_succee_image);
		nameText = (TextView) findViewById(R.id.publish_succee_name);
		priceText = (TextView) findViewById(R.id.publish_succee_price);

		quickPayBtn = (Button) findViewById(R.id.publish_succee_quick_pay);
		quickPayBtn.setOnClickListener(this);
		continueBtn = (Button) findViewById(R.id.publish_succee_continue);
		continueBtn.setOnClickListener(this);
	}

	private void initTitle() {
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText(R.string.publish_succee);

		LinearLayout backBtn = (LinearLayout) findViewById(R.id.title_left_btn);
		// The title bar's back button only closes this screen.
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@SuppressWarnings("deprecation")
	private void initData() {
		try {
			Intent it = getIntent();
			// Any exception in this method, such as a null picture list, is caught below and
			// leaves the remaining views unset.
			infoBean = (GoodsInfoBean) it
					.getSerializableExtra("goodsInfoBean");
			if (infoBean != null) {
				// Only the first picture is shown. If the picture list is empty no image is
				// loaded, and name and price are still set.
				String urlString = infoBean.pictureBeans.isEmpty() ? null
						: infoBean.pictureBeans.get(0).url;
				String money = infoBean.goodsAmount;
				String name = infoBean.goodsName;

				// An empty URL counts as no picture. The image is requested at 100x100. A bitmap
				// returned directly is applied at once. The callback applies the bitmap it
				// delivers, or falls back to photo_bg when that bitmap is null.
				if (urlString != null && !"".equals(urlString)) {
					Point pSize = new Point();
					pSize.set(100, 100);
					Bitmap mPhoto = NativeImageLoader.getInstance()
							.loadNativeImage(urlString, pSize,
									new NativeImageLoader.NativeImageCallBack() {

										@Override
										public void onImageLoader(
												Bitmap bitmap, String url) {
											if (bitmap != null) {
												imageView
														.setBackgroundDrawable(new BitmapDrawable(
																bitmap));
											} else {
												imageView
														.setBackgroundResource(R.drawable.photo_bg);
											}
										}
									});
					if (mPhoto != null) {
						imageView
								.setBackgroundDrawable(new BitmapDrawable(mPhoto));
					}
				}
				nameText.setText(name);
				// The price goes through formatTwoDecimals and is prefixed with the U+FFE5
				// fullwidth currency sign.
				priceText.setText(
						"\uffe5"
								+ UILibrary.formatTwoDecimals(money));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Each branch sets FLAG_ACTIVITY_CLEAR_TOP on the target and finishes this activity; ids
		// not listed here do nothing.
		Intent it = new Intent();
		switch (v.getId()) {
		case R.id.publish_succee_shop:
			it.setClass(this, MyShopActivity.class);
			it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(it);
			finish();
			break;
		case R.id.publish_succee_quick_pay:
			it.setClass(this, QuickPaymentActivity.class);
			// The current shop's id from ShopManager is copied into the bean before it is
			// forwarded under the same "goodsInfoBean" key; a null bean is forwarded as null.
			if (infoBean != null) {
				infoBean.shopId = ShopManager.getInstance().getShopInfoBean().shopId;
			}
			it.putExtra("goodsInfoBean", infoBean);
			it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(it);
			finish();
			break;
		case R.id.publish_succee_continue:
			it.setClass(this, PublishGoodsActivity.class);
			it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(it);
			finish();
			break;
		}
	}
}
