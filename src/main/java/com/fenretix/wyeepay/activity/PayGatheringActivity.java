/*
 * This screen collects payment for a bundle of orders passed in as a serialized PayOrderInfosBean.
 * On create it draws a QR code for the bundle id, adds one row per order, sums each payAmount into
 * allPayment and shows only the payment options the bean enables. A tap on an option checks
 * allPayment against that option's limit, then asks OrderManager for payment data. The matching
 * listener stores paymentType, plus tdcode or soleCardPayInfoBean, and then opens the certificate
 * screen (request 1) when isRealName is set, or calls startPayActivity directly. The card reader
 * started for the LS type returns through request 0, where the outcome is reported and, on
 * success, the success screen opens.
 */
package com.fenretix.wyeepay.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.activity.base.BaseActivity;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.engine.data.HttpParamsUtil;
import com.fenretix.wyeepay.engine.data.order.OrderManager;
import com.fenretix.wyeepay.engine.data.order.bean.LSCardPayInfoBean;
import com.fenretix.wyeepay.engine.data.order.bean.OrderDetailsResponse;
import com.fenretix.wyeepay.engine.data.order.bean.OrderInfoBean;
import com.fenretix.wyeepay.engine.data.order.bean.PayOrderInfosBean;
import com.fenretix.wyeepay.engine.data.order.bean.SoleCardPayInfoBean;
import com.fenretix.wyeepay.engine.data.order.bean.SoleCardPayInfoResponse;
import com.fenretix.wyeepay.pos.activity.ConnectDeviceActivity;
import com.fenretix.wyeepay.util.QRCodeUtil;
import com.fenretix.wyeepay.util.UILibrary;
import com.fenretix.wyeepay.volley.toolbox.ImageLoader;
import com.ixdevo.mach.android.openpos.CallFromApp;

import java.util.HashMap;
import java.util.Map;

/**
 * 收款
 */
public class PayGatheringActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Payment type values. WEIXIN and ALIPAY are also sent to getOtherPayScanCode, and
	 * startPayActivity compares paymentType against all six to pick the next screen.
	 */
	private final String PAY_TYPE_WXPAY = "WEIXIN";
	private final String PAY_TYPE_ALIPAY = "ALIPAY";
	private final String PAY_TYPE_RQCODE = "QRCODE";
	private final String PAY_TYPE_TSPOS = "TSPOS";
	private final String PAY_TYPE_XGDPOS = "XGDPOS";
	private final String PAY_TYPE_LSPOS = "POS";
	/**
	 * The bundle read from the intent in initData. It is null until then, or when the extra is
	 * missing, and onClick ignores every tap while it is null.
	 */
	PayOrderInfosBean payOrderInfosBean;
	private LinearLayout ordersLayout;
	private TextView priceText;
	private ImageView ivQRCode;
	private TextView otherPracelText;
	private LinearLayout reCodeLayout;
	private LinearLayout cardLayout;
	private LinearLayout alipayLayout;
	private LinearLayout wxLayout;
	/**
	 * The QR bitmap is kept in a field so onDestroy can recycle it.
	 */
	private Bitmap bitmap;
	/**
	 * Tracks whether order rows after the first two are expanded. It starts collapsed, to match
	 * the hiding done in initData.
	 */
	private boolean isShow = false;

	/**
	 * Set by whichever POS listener succeeded last. On the POS path, startPayActivity and
	 * onActivityResult cast it to LSCardPayInfoBean.
	 */
	SoleCardPayInfoBean soleCardPayInfoBean;
	/**
	 * 统计所有订单总价
	 */
	private double allPayment;
	/**
	 * tdcode takes the message of a successful WEIXIN or ALIPAY scan-code reply. paymentType must
	 * be set before startPayActivity runs, because it alone picks the branch there.
	 */
	String tdcode, paymentType;
	
	/**
	 * initComponent must bind the views before initData fills them and reads ordersLayout's
	 * children.
	 */
	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_gathering_layout);
		initComponent();
		initData();
	}

	/**
	 * Binds the views and routes clicks on the other-parcel text and the four payment rows to this
	 * activity's onClick.
	 */
	private void initComponent() {
		initTitle();
		ordersLayout = (LinearLayout) findViewById(R.id.pay_gathering_order_layout);
		priceText = (TextView) findViewById(R.id.pay_gathering_price_text);
		ivQRCode = (ImageView) findViewById(R.id.iv_qrcode);
		otherPracelText = (TextView) findViewById(R.id.pay_gathering_other_pracel_text);
		otherPracelText.setOnClickListener(this);

		reCodeLayout = (LinearLayout) findViewById(R.id.pay_gathering_qrcode_layout);
		reCodeLayout.setOnClickListener(this);
		cardLayout = (LinearLayout) findViewById(R.id.pay_gathering_swiping_card_layout);
		cardLayout.setOnClickListener(this);

		alipayLayout = (LinearLayout) findViewById(R.id.pay_gathering_alipay_layout);
		alipayLayout.setOnClickListener(this);

		wxLayout = (LinearLayout) findViewById(R.id.pay_gathering_wx_layout);
		wxLayout.setOnClickListener(this);
	}

	/**
	 * The back button returns to MainActivity through ExitToActivityBefore and then finishes this
	 * screen.
	 */
	private void initTitle() {
		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(R.string.pay_gathering);
		LinearLayout leftBtn = (LinearLayout) findViewById(R.id.title_left_btn);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ExitToActivityBefore(MainActivity.class);
				finish();
			}
		});
	}

	/**
	 * Reads the bundle, builds the QR image and order rows, sets the total and hides payment
	 * options the bundle does not allow.
	 */
	private void initData() {
		payOrderInfosBean = (PayOrderInfosBean) getIntent().getSerializableExtra(
				"payOrderInfosBean");

		// With no bundle or no order list, the screen stays blank and allPayment stays 0.
		if (payOrderInfosBean == null || payOrderInfosBean.orderInfoBeans == null) {
			return;
		}
		// Encodes the URL that HttpParamsUtil builds for the bundle id as a 420x420 image. A null
		// bitmap leaves the image view as it was.
		bitmap = QRCodeUtil.createQRImage(HttpParamsUtil.getQRCodeUrl(payOrderInfosBean.id), 420,
				420, null);
		if (bitmap != null) {
			ivQRCode.setImageBitmap(bitmap);
		}
		// index numbers the parcels across both passes, so orders with agency "0" come first. For
		// example, agencies ["1","0","0"] give parcels 1 and 2 to the two "0" orders and parcel 3
		// to the "1" order. An order with any other agency value gets no row and is not added to
		// allPayment.
		int index = 1;
		for (int i = 0; i < payOrderInfosBean.orderInfoBeans.size(); ++i) {
			if (payOrderInfosBean.orderInfoBeans.get(i).agency.equals("0")) {
				initOrderLayout(payOrderInfosBean.orderInfoBeans.get(i), index);
				++index;
			}
		}
		for (int i = 0; i < payOrderInfosBean.orderInfoBeans.size(); ++i) {
			if (payOrderInfosBean.orderInfoBeans.get(i).agency.equals("1")) {
				initOrderLayout(payOrderInfosBean.orderInfoBeans.get(i), index);
				++index;
			}
		}

		// Only the first two rows stay visible. With five rows the loop hides children 4, 3 and 2
		// and shows the toggle text. With two rows or fewer the toggle keeps its layout
		// visibility.
		if (ordersLayout.getChildCount() > 2) {
			otherPracelText.setVisibility(View.VISIBLE);
			for (int i = ordersLayout.getChildCount() - 1; i > 1; --i) {
				ordersLayout.getChildAt(i).setVisibility(View.GONE);
			}
		}

		// The total is written back into the bundle, which is later passed on to OtherPayActivity.
		payOrderInfosBean.allMoney = allPayment;
		priceText.setText("￥" + UILibrary.formatTwoDecimals(allPayment));

		// The card option shows when any one of the three POS flags is set.
		if (!payOrderInfosBean.isLSPos && !payOrderInfosBean.isTSPos && !payOrderInfosBean.isXGDPos) {
			cardLayout.setVisibility(View.GONE);
			findViewById(R.id.pay_gathering_swiping_card_line).setVisibility(View.GONE);
		} else {
			cardLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.pay_gathering_swiping_card_line).setVisibility(View.VISIBLE);
		}

		// The alipay and wx rows are only hidden here, never shown, so they rely on their layout
		// default when allowed.
		if (!payOrderInfosBean.isAlipay) {
			alipayLayout.setVisibility(View.GONE);
			findViewById(R.id.pay_gathering_alipay_line).setVisibility(View.GONE);
		}

		if (!payOrderInfosBean.isWeixin) {
			wxLayout.setVisibility(View.GONE);
			findViewById(R.id.pay_gathering_wx_line).setVisibility(View.GONE);
		}
	}

	/**
	 * Adds one order row to ordersLayout and adds its payAmount to allPayment, so it must run
	 * exactly once per order for the total to be right.
	 */
	private void initOrderLayout(OrderInfoBean orderInfoBean, int index) {
		View orderItemView = LayoutInflater.from(this).inflate(
				R.layout.pay_gathering_order_layout, null);
		// The order id stored as the tag is what onClickListener reads to fetch the details.
		orderItemView.setTag(orderInfoBean.id);
		orderItemView.setOnClickListener(onClickListener);
		((TextView) orderItemView.findViewById(R.id.pay_gathering_no_text)).setText(
				orderInfoBean.requestId);
		((TextView) orderItemView.findViewById(R.id.pay_gathering_order_price_text))
				.setText("￥" + UILibrary.formatTwoDecimals(orderInfoBean.payAmount));
		// Both amounts arrive as strings. A value that Double.parseDouble cannot read throws out
		// through initData.
		double orderAmount = Double.parseDouble(orderInfoBean.orderAmount);
		double payAmount = Double.parseDouble(orderInfoBean.payAmount);
		allPayment += payAmount;

		LinearLayout couponLayout = (LinearLayout) orderItemView
				.findViewById(R.id.pay_gathering_coupon_layout);

		// The coupon block appears only when a discount exists. For example, orderAmount 100 and
		// payAmount 80 show a discount of 20.00, then ￥100.00 and - ￥20.00.
		if (orderAmount > payAmount) {
			couponLayout.setVisibility(View.VISIBLE);
			((TextView) orderItemView.findViewById(R.id.pay_gathering_order_coupon_text1))
					.setText(getString(R.string.pay_gathering_order_coupon,
							UILibrary.formatTwoDecimals(orderAmount - payAmount)));
			((TextView) orderItemView.findViewById(R.id.pay_gathering_order_coupon_text2))
					.setText("￥" + UILibrary.formatTwoDecimals(orderAmount));
			((TextView) orderItemView.findViewById(R.id.pay_gathering_order_coupon_text3))
					.setText("- ￥"
							+ UILibrary.formatTwoDecimals((orderAmount - payAmount)));
		}

		RelativeLayout imageLayout1 = (RelativeLayout) orderItemView
				.findViewById(R.id.pay_gathering_order_image_layout1);
		RelativeLayout imageLayout2 = (RelativeLayout) orderItemView
				.findViewById(R.id.pay_gathering_order_image_layout2);
		RelativeLayout imageLayout3 = (RelativeLayout) orderItemView
				.findViewById(R.id.pay_gathering_order_image_layout3);

		ImageView image1 = (ImageView) orderItemView
				.findViewById(R.id.pay_gathering_order_image1);
		ImageView image2 = (ImageView) orderItemView
				.findViewById(R.id.pay_gathering_order_image2);
		ImageView image3 = (ImageView) orderItemView
				.findViewById(R.id.pay_gathering_order_image3);
		// These overlay views are looked up only for the thumbnails that are actually filled.
		ImageView image_1 = null;
		ImageView image_2 = null;
		ImageView image_3 = null;

		// Fills at most three thumbnails; list entries after index 2 are ignored. Each one appends
		// ?w=100&h=100 to the picture URL and loads through a new ImageLoader built on the app's
		// shared bitmap queue and cache. Both resource ids are passed as 0.
		if (orderInfoBean.pictureList != null && orderInfoBean.pictureList.size() > 0) {
			for (int i = 0; i < orderInfoBean.pictureList.size(); i++) {
				if (i == 0) {
					imageLayout1.setVisibility(View.VISIBLE);
					ImageLoader imageLoader = new ImageLoader(
							ApplicationController.getInstance().getBitmapRequestQueue(),
							ApplicationController.getInstance().getBitmapImageCache());
					imageLoader.get(
							orderInfoBean.pictureList.get(i) + "?w=100&h=100",
							ImageLoader.getImageListener(image1, 0, 0), 0);
					image_1 = (ImageView) orderItemView
							.findViewById(R.id.pay_gathering_order_image1_);
					// The overlay on a thumbnail is shown only for orders whose agency is "1".
					if (orderInfoBean.agency != null && orderInfoBean.agency.equals("1")) {
						image_1.setVisibility(View.VISIBLE);
					} else {
						image_1.setVisibility(View.GONE);
					}
				}
				if (i == 1) {
					imageLayout2.setVisibility(View.VISIBLE);
					ImageLoader imageLoader = new ImageLoader(
							ApplicationController.getInstance().getBitmapRequestQueue(),
							ApplicationController.getInstance().getBitmapImageCache());
					imageLoader.get(
							orderInfoBean.pictureList.get(i) + "?w=100&h=100",
							ImageLoader.getImageListener(image2, 0, 0), 0);
					image_2 = (ImageView) orderItemView
							.findViewById(R.id.pay_gathering_order_image2_);
					if (orderInfoBean.agency != null && orderInfoBean.agency.equals("1")) {
						image_2.setVisibility(View.VISIBLE);
					} else {
						image_2.setVisibility(View.GONE);
					}
				}
				if (i == 2) {
					imageLayout3.setVisibility(View.VISIBLE);
					ImageLoader imageLoader = new ImageLoader(
							ApplicationController.getInstance().getBitmapRequestQueue(),
							ApplicationController.getInstance().getBitmapImageCache());
					imageLoader.get(
							orderInfoBean.pictureList.get(i) + "?w=100&h=100",
							ImageLoader.getImageListener(image3, 0, 0), 0);
					image_3 = (ImageView) orderItemView
							.findViewById(R.id.pay_gathering_order_image3_);
					if (orderInfoBean.agency != null && orderInfoBean.agency.equals("1")) {
						image_3.setVisibility(View.VISIBLE);
					} else {
						image_3.setVisibility(View.GONE);
					}
				}
			}
		}

		((TextView) orderItemView.findViewById(R.id.pay_gathering_order_pracel_name_text))
				.setText(getString(R.string.pay_gathering_pracel, index));
		((TextView) orderItemView.findViewById(R.id.pay_gathering_order_good_count_text))
				.setText("(" + getString(R.string.pay_gathering_order_good_count,orderInfoBean.goodsCount)
						+ ")");

		// Rows are appended in call order, and the collapse logic in initData and onClick counts
		// on that order by child index.
		ordersLayout.addView(orderItemView);
	}

	/**
	 * On success, opens OrderDetailsActivity with the returned details. Before that, it copies
	 * orderId from the mall address bean and passes isShow as false. The progress dialog closes in
	 * finally, whatever the outcome.
	 */
	ResponseListener<OrderDetailsResponse> detailsResponseListener = new ResponseListener<OrderDetailsResponse>() {
		@Override
		public void onResponse(OrderDetailsResponse result) {
			try {
				if (result.isSuccee) {
					Intent intent = new Intent();
					intent.setClass(PayGatheringActivity.this, OrderDetailsActivity.class);
					result.orderDetailsBean.orderId = result.orderDetailsBean.mallAddressBean.orderId;
					intent.putExtra("detailsBean", result.orderDetailsBean);
					intent.putExtra("isShow", false);
					startActivity(intent);
				} else {
					DialogUtil.showToast(PayGatheringActivity.this, result.message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				DialogUtil.closeProgressDialog();
			}
		}
	};

	/**
	 * Handles taps on order rows: it reads the order id from the row tag, shows a progress dialog
	 * and requests that order's details. A null tag does nothing.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String orderId = (String) v.getTag();
			if (orderId != null && !"".endsWith(orderId)) {
				DialogUtil.showProgressDialog(PayGatheringActivity.this, false, false, null);
				OrderManager.getInstance().getOrderDetails(orderId, detailsResponseListener);
			}
		}
	};

	/**
	 * Recycles the QR bitmap. Any exception from that is printed rather than thrown.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (bitmap != null) {
				bitmap.recycle();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Taps are dropped while a progress dialog is showing, so a second tap cannot start another
	 * request while one is pending.
	 */
	@Override
	public void onClick(View v) {
		try {

			if (payOrderInfosBean == null) {
				return;
			}

			if (DialogUtil.isShowProgressDialog()) {
				return;
			}

			switch (v.getId()) {
				case R.id.pay_gathering_other_pracel_text: {

					// Toggles every row from index 2 onward and swaps the toggle text between its
					// open and close strings.
					if (isShow) {
						isShow = false;
						for (int i = ordersLayout.getChildCount() - 1; i >= 2; --i) {
							ordersLayout.getChildAt(i).setVisibility(View.GONE);
						}

						otherPracelText.setText(R.string.pay_gathering_other_pracel_open);
					} else {
						isShow = true;
						for (int i = ordersLayout.getChildCount() - 1; i >= 2; --i) {
							ordersLayout.getChildAt(i).setVisibility(View.VISIBLE);
						}

						otherPracelText.setText(R.string.pay_gathering_other_pracel_close);
					}
					break;
				}
				// The QR option needs no server call; startPayActivity uses the bundle's
				// scanCodeUrl.
				case R.id.pay_gathering_qrcode_layout: {
					paymentType = PAY_TYPE_RQCODE;
					startPayActivity();
					break;
				}
				// Only the first set flag is used, in the order LS, TS, XGD. Each one checks the
				// total against the same posLimit before asking for that reader's card payment
				// info.
				case R.id.pay_gathering_swiping_card_layout: {
					if (payOrderInfosBean.isLSPos) {
						// The limit is inclusive. With posLimit 5000, a total of 5000.00 proceeds
						// and 5000.01 shows the exceed prompt.
						if (allPayment <= payOrderInfosBean.posLimit) {
							DialogUtil.showProgressDialog(this, false, false, null);
							OrderManager.getInstance().getLSSoleCardPayInfo(payOrderInfosBean.id,
									lsCardPayInfoListener);
						} else {
							DialogUtil.showToast(
									this,
									getString(R.string.pay_gathering_exceed_pos_prompt,
											payOrderInfosBean.posLimit));
						}
					} else if (payOrderInfosBean.isTSPos) {
						if (allPayment <= payOrderInfosBean.posLimit) {
							DialogUtil.showProgressDialog(this, false, false, null);
							OrderManager.getInstance().getTSSoleCardPayInfo(payOrderInfosBean.id,
									tsCardPayInfoListener);
						} else {
							DialogUtil.showToast(
									this,
									getString(R.string.pay_gathering_exceed_pos_prompt,
											payOrderInfosBean.posLimit));
						}
					} else if (payOrderInfosBean.isXGDPos) {
						if (allPayment <= payOrderInfosBean.posLimit) {
							DialogUtil.showProgressDialog(this, false, false, null);
							OrderManager.getInstance().getXGDSoleCardPayInfo(
									payOrderInfosBean.id, xgdCardPayInfoListener);
						} else {
							DialogUtil.showToast(
									this,
									getString(R.string.pay_gathering_exceed_pos_prompt,
											payOrderInfosBean.posLimit));
						}
					}

					break;
				}

				// Checks the total against wxLimit, then requests a WEIXIN scan code handled by
				// wxListener.
				case R.id.pay_gathering_wx_layout: {
					if (allPayment <= payOrderInfosBean.wxLimit) {
						DialogUtil.showProgressDialog(this, false, false, null);
						OrderManager.getInstance().getOtherPayScanCode(payOrderInfosBean.id,
								PAY_TYPE_WXPAY, wxListener);
					} else {
						DialogUtil.showToast(
								PayGatheringActivity.this,
								getString(R.string.pay_gathering_exceed_wx_prompt,
										payOrderInfosBean.wxLimit));
					}
					break;
				}
				// Checks the total against aliLimit, then requests an ALIPAY scan code handled by
				// alipayListener.
				case R.id.pay_gathering_alipay_layout: {
					if (allPayment <= payOrderInfosBean.aliLimit) {
						DialogUtil.showProgressDialog(this, false, false, null);
						OrderManager.getInstance().getOtherPayScanCode(payOrderInfosBean.id,
								PAY_TYPE_ALIPAY, alipayListener);
					} else {
						DialogUtil.showToast(
								PayGatheringActivity.this,
								getString(R.string.pay_gathering_exceed_alipay_prompt,
										payOrderInfosBean.aliLimit));
					}
					break;
				}
				default: {
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 微信支付
	 */
	private ResponseListener<ResultResponse> wxListener = new ResponseListener<ResultResponse>() {

		// A successful reply's message is kept as tdcode for OtherPayActivity. The real-name check
		// then decides whether the certificate screen comes first.
		@Override
		public void onResponse(ResultResponse result) {
			try {
				if (result.isSuccee) {
					tdcode = result.message;
					paymentType = PAY_TYPE_WXPAY;
					if (payOrderInfosBean.isRealName) {
						startCertificateInformationActivity();
					} else {
						startPayActivity();
					}
				} else {
					DialogUtil.showToast(PayGatheringActivity.this, result.message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				DialogUtil.closeProgressDialog();
			}
		}
	};

	/**
	 * 支付宝支付
	 */
	private ResponseListener<ResultResponse> alipayListener = new ResponseListener<ResultResponse>() {

		// Works like wxListener but sets the ALIPAY type, which startPayActivity maps to payType
		// 0.
		@Override
		public void onResponse(ResultResponse result) {
			try {
				if (result.isSuccee) {
					tdcode = result.message;
					paymentType = PAY_TYPE_ALIPAY;
					if (payOrderInfosBean.isRealName) {
						startCertificateInformationActivity();
					} else {
						startPayActivity();
					}
				} else {
					DialogUtil.showToast(PayGatheringActivity.this, result.message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				DialogUtil.closeProgressDialog();
			}
		}
	};

	/**
	 * LS POS 刷卡
	 */
	private ResponseListener<SoleCardPayInfoResponse> lsCardPayInfoListener = new ResponseListener<SoleCardPayInfoResponse>() {

		// Success also needs a non-null bean. The bean is stored for startPayActivity, which casts
		// it to LSCardPayInfoBean for the reader's extras.
		@Override
		public void onResponse(SoleCardPayInfoResponse result) {
			try {
				if (result.isSuccee && result.bean != null) {
					soleCardPayInfoBean = result.bean;
					paymentType = PAY_TYPE_LSPOS;
					if (payOrderInfosBean.isRealName) {
						startCertificateInformationActivity();
					} else {
						startPayActivity();
					}
				} else {
					DialogUtil.showToast(PayGatheringActivity.this, result.message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				DialogUtil.closeProgressDialog();
			}
		}
	};

	/**
	 * TS POS 刷卡
	 */
	private ResponseListener<SoleCardPayInfoResponse> tsCardPayInfoListener = new ResponseListener<SoleCardPayInfoResponse>() {

		// Stores the bean and sets the TSPOS type, which sends startPayActivity to
		// ConnectDeviceActivity.
		@Override
		public void onResponse(SoleCardPayInfoResponse result) {
			try {
				if (result.isSuccee && result.bean != null) {
					soleCardPayInfoBean = result.bean;
					paymentType = PAY_TYPE_TSPOS;
					if (payOrderInfosBean.isRealName) {
						startCertificateInformationActivity();
					} else {
						startPayActivity();
					}
				} else {
					DialogUtil.showToast(PayGatheringActivity.this, result.message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				DialogUtil.closeProgressDialog();
			}
		}
	};

	/**
	 * XGD POS 刷卡
	 */
	private ResponseListener<SoleCardPayInfoResponse> xgdCardPayInfoListener = new ResponseListener<SoleCardPayInfoResponse>() {

		// Same as the TS listener except for the XGDPOS type, which leads to the same device
		// screen.
		@Override
		public void onResponse(SoleCardPayInfoResponse result) {
			try {
				if (result.isSuccee && result.bean != null) {
					soleCardPayInfoBean = result.bean;
					paymentType = PAY_TYPE_XGDPOS;
					if (payOrderInfosBean.isRealName) {
						startCertificateInformationActivity();
					} else {
						startPayActivity();
					}
				} else {
					DialogUtil.showToast(PayGatheringActivity.this, result.message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				DialogUtil.closeProgressDialog();
			}
		}
	};

	/**
	 * Receives the putPayResult reply sent from onActivityResult. Its only effect is closing the
	 * progress dialog opened before that call.
	 */
	private ResponseListener lsResponseListener = new ResponseListener() {
		@Override
		public void onResponse(ResultResponse result) {
			DialogUtil.closeProgressDialog();
			if (result.message.equals("SUCCESS")) {
			}
		}
	};

	/**
	 * Request 0 is the card reader started by startPayActivity. Request 1 is the certificate
	 * screen started by startCertificateInformationActivity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// The reader's result is handled only when extras are present, whatever resultCode is.
			if (requestCode == 0) {// LS POS 刷卡结果
				if (data != null && data.getExtras() != null) {
					String orderId = data.getStringExtra("match_order_id");
					String errorCode = data.getStringExtra("error_code");
					// The state stays FAILED unless error_code is "0".
					String state = "FAILED";

					if (errorCode.equals("0")) {
						state = "SUCCESS";
						// On success it opens PaySucceeActivity with the card order id and type 1,
						// then finishes. The method keeps running after finish, so the upload and
						// the report below still happen.
						ExitToActivityBefore(MainActivity.class);
						Intent intent = new Intent();
						intent.setClass(PayGatheringActivity.this, PaySucceeActivity.class);
						intent.putExtra("orderId", soleCardPayInfoBean.orderId);
						intent.putExtra("type", 1);
						startActivity(intent);
						finish();

						// 上传刷卡交易信息
						postLSData(data);
					}
					// Both outcomes report the state with an MD5 of requestId + orderId +
					// paymentId and the agentId. The dialog shown here is closed by
					// lsResponseListener.
					DialogUtil.showProgressDialog(this, false, false, null);
					LSCardPayInfoBean lsCardPayInfoBean = (LSCardPayInfoBean) soleCardPayInfoBean;
					String MD5Result = UILibrary.getMD5(lsCardPayInfoBean.requestId
							+ lsCardPayInfoBean.orderId + lsCardPayInfoBean.paymentId);
					OrderManager.getInstance().putPayResult(payOrderInfosBean.id, orderId, state,
							MD5Result, lsCardPayInfoBean.agentId, lsResponseListener);
				}
			} else if (requestCode == 1 && resultCode == RESULT_OK) {
				// After the certificate screen returns OK, the entered payer name and ID number
				// are stored in the bundle, and the payment type saved earlier is resumed.
				if (paymentType != null && data != null) {
					payOrderInfosBean.payerName = data.getStringExtra("payerName");
					payOrderInfosBean.idNum = data.getStringExtra("idNum");
					startPayActivity();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the reader's result extras into the upload map, with a missing extra becoming "". It
	 * passes null as the listener, so no reply is handled here.
	 */
	private void postLSData(Intent data) {
		String voucherNo = data.getStringExtra("match_order_id");
		String merchantId = data.getStringExtra("match_id");
		String merchantName = data.getStringExtra("match_name");
		String batchNo = data.getStringExtra("batch_id");
		String tradeDate = data.getStringExtra("transaction_time");
		String refNo = data.getStringExtra("reference_id");
		String bankName = data.getStringExtra("bank_name");
		String terminalNo = data.getStringExtra("terminal_id");
		String cardNo = data.getStringExtra("bank_no");

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("orderId", soleCardPayInfoBean.orderId);
		// The order amount is sent formatted to two decimals, taken from the card info rather than
		// from allPayment.
		map.put("orderAmount", UILibrary.formatTwoDecimals(soleCardPayInfoBean.amount));
		map.put("voucherNo", voucherNo == null ? "" : voucherNo);
		map.put("merchantName", merchantName == null ? "" : merchantName);
		map.put("merchantId", merchantId == null ? "" : merchantId);
		map.put("batchNo", batchNo == null ? "" : batchNo);
		map.put("tradeDate", tradeDate == null ? "" : tradeDate);
		map.put("refNo", refNo == null ? "" : refNo);
		map.put("bankName", bankName == null ? "" : bankName);
		map.put("cardNo", cardNo == null ? "" : cardNo);
		map.put("terminalNo", terminalNo == null ? "" : terminalNo);
		OrderManager.getInstance().postLSCardPayResult(map, null);
	}

	/**
	 * Request code 1 must match the branch in onActivityResult that reads payerName and idNum
	 * back. The current values are passed in with it.
	 */
	final void startCertificateInformationActivity() {
		Intent intent = new Intent();
		intent.setClass(PayGatheringActivity.this, CertificateInformationActivity.class);
		intent.putExtra("paymentType", paymentType);
		intent.putExtra("orderId", payOrderInfosBean.id);
		intent.putExtra("payerName", payOrderInfosBean.payerName);
		intent.putExtra("idNum", payOrderInfosBean.idNum);
		startActivityForResult(intent, 1);
	}

	/**
	 * 根据支付类型,启动刷卡或二维码界面
	 */
	final void startPayActivity() {
		// Chooses the screen from paymentType. Only the card reader is started for a result
		// (request 0); the other screens are started without one.
		Intent intent = new Intent();
		// pay_amount is the amount passed through UILibrary.mul with 100.0 and turned into a
		// string. client_order_id is the agentId that onActivityResult later reports back.
		if (PAY_TYPE_LSPOS.equals(paymentType)) {// LS POS 刷卡
			LSCardPayInfoBean lsCardPayInfoBean = (LSCardPayInfoBean) soleCardPayInfoBean;
			intent.putExtra("user_name", lsCardPayInfoBean.userName);
			intent.putExtra("user_pwd", lsCardPayInfoBean.password);
			intent.putExtra("match_id", lsCardPayInfoBean.matchId);
			intent.putExtra("pay_amount", "" + UILibrary.mul(lsCardPayInfoBean.amount, 100.0));
			intent.putExtra("client_order_id", lsCardPayInfoBean.agentId);
			intent.putExtra("openpos_callback_url", lsCardPayInfoBean.callbackUrl);
			intent.setClass(PayGatheringActivity.this, CallFromApp.class);
			startActivityForResult(intent, 0);
		} else if (PAY_TYPE_TSPOS.equals(paymentType)) {// TS POS
			intent.setClass(PayGatheringActivity.this, ConnectDeviceActivity.class);
			intent.putExtra("soleCardPayInfoBean", soleCardPayInfoBean);
			intent.putExtra("payType", paymentType);
			startActivity(intent);
		} else if (PAY_TYPE_XGDPOS.equals(paymentType)) {// XGD POS
			intent.setClass(PayGatheringActivity.this, ConnectDeviceActivity.class);
			intent.putExtra("soleCardPayInfoBean", soleCardPayInfoBean);
			intent.putExtra("payType", paymentType);
			startActivity(intent);
		} else if (PAY_TYPE_WXPAY.equals(paymentType)) {// 微信支付
			intent.putExtra("payOrderInfosBean", payOrderInfosBean);
			intent.putExtra("payType", 1);
			intent.putExtra("tdcode", tdcode);
			intent.setClass(PayGatheringActivity.this, OtherPayActivity.class);
			startActivity(intent);
		} else if (PAY_TYPE_ALIPAY.equals(paymentType)) {// 支付宝
			intent.putExtra("payOrderInfosBean", payOrderInfosBean);
			intent.putExtra("payType", 0);
			intent.putExtra("tdcode", tdcode);
			intent.setClass(PayGatheringActivity.this, OtherPayActivity.class);
			startActivity(intent);
		} else if (PAY_TYPE_RQCODE.equals(paymentType)) {// 二维码
			intent.setClass(PayGatheringActivity.this, OtherPayActivity.class);
			intent.putExtra("payType", 2);
			intent.putExtra("tdcode", payOrderInfosBean.scanCodeUrl);
			intent.putExtra("payOrderInfosBean", payOrderInfosBean);
			startActivity(intent);
		}
	}
}
