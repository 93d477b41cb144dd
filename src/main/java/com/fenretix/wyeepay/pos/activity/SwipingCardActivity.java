/*
 * Runs the card-swipe step of a POS payment for two reader types, chosen by the payType extra:
 * "TSPOS" and "XGDPOS". For TSPOS, a driver callback stores the outgoing request bytes and opens
 * SalesSlipActivity. Once the slip comes back OK, the stored bytes are sent, and the order's
 * result is then queried and reported to the server. For XGDPOS, the base class's kposOpen starts
 * card checking, and MACCallBack captures the device map and opens the slip. When the slip
 * returns, the card payment is posted, falling back to a status query on HTTP 501. Each path ends
 * by showing success or failure and leaving the screen.
 */
package com.fenretix.wyeepay.pos.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.MainActivity;
import com.fenretix.wyeepay.activity.PayGatheringActivity;
import com.fenretix.wyeepay.activity.PaySucceeActivity;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.engine.data.order.OrderManager;
import com.fenretix.wyeepay.engine.data.order.bean.TSCardPayInfoBean;
import com.fenretix.wyeepay.engine.data.order.bean.TSOPOSResultResponse;
import com.fenretix.wyeepay.engine.data.order.bean.TSPacketBean;
import com.fenretix.wyeepay.engine.data.order.bean.XGDPayResultResponse;
import com.fenretix.wyeepay.pos.tspos.sdk.MiniPosDriverInterface;
import com.fenretix.wyeepay.pos.tspos.sdk.MiniPosSDKAdapter;
import com.fenretix.wyeepay.pos.tspos.sdk.Packet8583;
import com.fenretix.wyeepay.pos.tspos.sdk.SuccessCallBack;
import com.fenretix.wyeepay.util.UILibrary;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

public class SwipingCardActivity extends PosBaseActivity {
	/**
	 * Holds the last byte array the driver passed to sendData. onActivityResult sends it through
	 * Asyt after slip request 1, so it must be set before the slip returns.
	 */
	byte[] successData; // 成功返回数据
	/**
	 * Set only in onActivityResult, from the slip's returned extra. While it is null, the error
	 * and device callbacks skip the result query and fail the payment directly. The driver
	 * callback and MACCallBack build locals of the same name and do not touch this field.
	 */
	TSPacketBean tsPacketBean; // 交易返回bean
	/**
	 * The XGDPOS device map from MACCallBack with type 0. Its implementSerialNumber, data and mac
	 * entries are posted after slip request 2 returns.
	 */
	private Map<String, String> successMap;

	/**
	 * Registered with MiniPosDriverInterface only on the TSPOS path in initData.
	 */
	private SuccessCallBack successCallBack = new SuccessCallBack() {
		@Override
		public void startSuccessActivity(Context mcontext,
				Packet8583 unpacketmessage) {
			// A null packet opens nothing, so the screen stays waiting.
			if (unpacketmessage != null) {
				Intent intent = new Intent();
				intent.setClass(mcontext, SalesSlipActivity.class);
				/**
				 * 应用获取的结果bean
				 */
				TSPacketBean tsPacketBean = new TSPacketBean();
				tsPacketBean.amount = unpacketmessage.GetAmount();
				tsPacketBean.terminalCode = unpacketmessage.GetTerminalCode();
				tsPacketBean.cardNo = unpacketmessage.GetCardNo();
				tsPacketBean.batchNo = unpacketmessage.GetBatchNo();
				tsPacketBean.voucherNo = unpacketmessage.GetVoucherNo();
				// The reference number (F37) comes only with the host's reply, so the request
				// leaves referno unset.
				SimpleDateFormat sdf1 = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd");
				// One instant is formatted three ways, so the seconds, minutes and day strings
				// always agree with each other.
				Date date = new Date(System.currentTimeMillis());
				tsPacketBean.date1 = sdf1.format(date);
				tsPacketBean.date2 = sdf2.format(date);
				tsPacketBean.date3 = sdf3.format(date);

				intent.putExtra("tsPacketBean", tsPacketBean);
				intent.putExtra("payType", payType);
				intent.putExtra("tsCardPayInfoBean", tsCardPayInfoBean);
				// Request code 1 routes the slip's result to the TSPOS branch of onActivityResult.
				startActivityForResult(intent, 1);
			}
		}

		// Keeps the request bytes for later sending instead of sending them now, and returns
		// retryMax unchanged.
		public int sendData(byte[] SendData, int retryMax) {
			successData = SendData;
			return retryMax;
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.swiping_card_layout);
		initComponent();
		initData();
	}

	protected void initComponent() {
		initTitle();
	}

	private void initTitle() {
		((TextView) findViewById(R.id.title_text)).setText(R.string.pos_pay_swiping);
		((LinearLayout) findViewById(R.id.title_left_btn))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	/**
	 * Both extras come from the launching screen. A missing pay info bean ends the activity before
	 * any device work starts. Any payType other than the two handled values leaves the screen
	 * idle.
	 */
	private void initData() {
		tsCardPayInfoBean = (TSCardPayInfoBean) getIntent().getSerializableExtra(
				"tsCardPayInfoBean");
		payType = getIntent().getStringExtra("payType");
		if (tsCardPayInfoBean == null) {
			finish();
			return;
		}
		if (payType.equals("TSPOS")) {
			MiniPosDriverInterface
					.setSuccessCallBack(successCallBack);
		} else if (payType.equals("XGDPOS")) {
			// The amount goes through string concatenation, so checkCard receives its string form
			// whatever its type.
			kposOpen.checkCard("" + tsCardPayInfoBean.amount,
					tsCardPayInfoBean.equipNo);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void stateCallBack(int type, int state) {
		// Only the listed type and state pairs act. Each one shows a toast, closes the device
		// while ignoring close failures, and finishes. Any other pair, such as type 2 with state
		// 1, is ignored.
		switch (type) {
		case 2:
			if (state == 0) {
				DialogUtil.showToast(SwipingCardActivity.this, "交易取消");
				try {
					kposOpen.closeDevice();
				} catch (Exception e) {
					e.printStackTrace();
				}
				finish();
			}
			break;
		case 3:
		case 4:
			if (state == 1) {
				DialogUtil.showToast(SwipingCardActivity.this, "交易取消");
				try {
					kposOpen.closeDevice();
				} catch (Exception e) {
					e.printStackTrace();
				}
				finish();
			}
			if (state == -1) {
				DialogUtil.showToast(SwipingCardActivity.this, "交易出错");
				try {
					kposOpen.closeDevice();
				} catch (Exception e) {
					e.printStackTrace();
				}
				finish();
			}
			break;
		}
	}

	@Override
	public void MACCallBack(int type, Map<String, String> data) {
		try {
			// Type 0 is the only success value. Any other type just shows a toast and keeps the
			// screen open.
			if (type == 0) {
				successMap = data;
				Intent intent = new Intent();
				intent.setClass(SwipingCardActivity.this,
						SalesSlipActivity.class);
				TSPacketBean tsPacketBean = new TSPacketBean();
				tsPacketBean.amount = data.get("amount");
				tsPacketBean.terminalCode = data.get("implementSerialNumber");
				String datastr = data.get("data");
				// The card number sits inside the JSON string under the data key. A missing key or
				// bad JSON throws, the exception is caught below, and no slip opens.
				JSONObject jb = new JSONObject(datastr);
				tsPacketBean.cardNo = jb.getString("cardNo");
				SimpleDateFormat sdf1 = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd");
				Date date = new Date(System.currentTimeMillis());
				tsPacketBean.date1 = sdf1.format(date);
				tsPacketBean.date2 = sdf2.format(date);
				tsPacketBean.date3 = sdf3.format(date);
				intent.putExtra("tsPacketBean", tsPacketBean);
				intent.putExtra("payType", payType);
				intent.putExtra("tsCardPayInfoBean", tsCardPayInfoBean);
				// Request code 2 routes the slip's result to the XGDPOS branch of
				// onActivityResult.
				startActivityForResult(intent, 2);
			} else {
				DialogUtil.showToast(SwipingCardActivity.this, "生成MAC出错");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onShowErrorMessage(String error) {
		// With a returned slip bean, the outcome is treated as unknown rather than failed. The
		// server is asked for the order's result by voucher number instead of failing at once.
		if (tsPacketBean != null && tsCardPayInfoBean != null) {
			OrderManager.getInstance().getTSCardPayResult(
					tsCardPayInfoBean.orderId, tsPacketBean.voucherNo,
					resultResponseListener);
		} else {
			DialogUtil.closeProgressDialog();
			DialogUtil.showToast(SwipingCardActivity.this, error);
			try {
				MiniPosSDKAdapter.getInstance().DeviceClose();
			} catch (Exception e) {
				e.printStackTrace();
			}
			ExitToActivityBefore(PayGatheringActivity.class);
			finish();
		}

	}

	@Override
	public void getDeviceMessageCallBack(boolean result) {
		// Makes the same choice as onShowErrorMessage but also requires a voucher number. The
		// result argument is not read. The failure branch is posted with runOnUiThread before it
		// touches dialogs and navigation.
		if (tsPacketBean != null && tsPacketBean.voucherNo != null
				&& tsCardPayInfoBean != null) {
			OrderManager.getInstance().getTSCardPayResult(
					tsCardPayInfoBean.orderId, tsPacketBean.voucherNo,
					resultResponseListener);
		} else {

			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					DialogUtil.showToast(SwipingCardActivity.this,
							getString(R.string.pos_pay_fail));
					try {
						MiniPosSDKAdapter.getInstance().DeviceClose();
					} catch (Exception e) {
						e.printStackTrace();
					}
					ExitToActivityBefore(PayGatheringActivity.class);
					finish();
				}
			});

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled slip or missing data does nothing here, and the screen stays open.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			tsPacketBean = (TSPacketBean) data.getSerializableExtra("tsPacketBean");
			DialogUtil.showProgressDialog(this, true, false, null);
			MiniPosDriverInterface.Asyt asyt = new MiniPosDriverInterface.Asyt();
			// Sends the bytes captured earlier by sendData, after the progress dialog is shown.
			asyt.execute(new byte[][] { successData });
		}else if(requestCode ==2 &&resultCode== RESULT_OK && data!= null){
			tsPacketBean = (TSPacketBean) data.getSerializableExtra("tsPacketBean");
			DialogUtil.showProgressDialog(this, true, false, null);
			try {
				// Posts the data and mac values from successMap along with the order id and
				// amount. The reply goes to responseListener.
				OrderManager.getInstance().postXGDCardPay(
						tsCardPayInfoBean.orderId,
						successMap.get("implementSerialNumber"),
						successMap.get("data"), tsCardPayInfoBean.amount,
						successMap.get("mac"), responseListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private ResponseListener<TSOPOSResultResponse> resultResponseListener = new ResponseListener<TSOPOSResultResponse>() {

		@Override
		public void onResponse(TSOPOSResultResponse response) {
			DialogUtil.closeProgressDialog();
			String resultStatus = "";
			// Success needs both a successful call and tranStatus "1". For example, isSuccee true
			// with tranStatus "0" still gives FAILED.
			if (response.isSuccee) {
				if (response.tranStatus.equals("1")) {
					resultStatus = "SUCCESS";
				} else {
					resultStatus = "FAILED";// 失败
				}
			} else {
				resultStatus = "FAILED";// 失败
			}
			try {
				if (tsPacketBean != null && tsCardPayInfoBean != null) {
					// The signature is the MD5 of requestId, orderId and paymentId joined as
					// strings in that order.
					String md5Str = UILibrary.getMD5(tsCardPayInfoBean.requestId
							+ tsCardPayInfoBean.orderId
							+ tsCardPayInfoBean.paymentId);
					// The status is reported with a null listener, so its reply is not handled.
					// Any exception here is swallowed, so the user still sees the outcome below.
					OrderManager.getInstance().postTSCardPayResult(
							tsCardPayInfoBean.orderId,
							tsPacketBean.voucherNo, resultStatus, md5Str, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if ("SUCCESS".equals(resultStatus)) {
				DialogUtil.showToast(SwipingCardActivity.this,
						getString(R.string.pos_pay_success));
				// 跳转支付成功页面
				Intent intent = new Intent();
				intent.setClass(SwipingCardActivity.this,
						PaySucceeActivity.class);
				intent.putExtra("orderId", tsCardPayInfoBean.orderId);
				intent.putExtra("type", 1);
				ExitToActivityBefore(MainActivity.class);
				startActivity(intent);
				finish();
			} else {
				DialogUtil.showToast(SwipingCardActivity.this,
						getString(R.string.pos_pay_fail));
				try {
					MiniPosSDKAdapter.getInstance().DeviceClose();
				} catch (Exception e) {
					e.printStackTrace();
				}
				ExitToActivityBefore(PayGatheringActivity.class);
				finish();
			}

		}

	};
	/**
	 * 新国都返回
	 */
	private ResponseListener<ResultResponse> responseListener = new ResponseListener<ResultResponse>() {
		@Override
		public void onResponse(ResultResponse response) {
			if (response.isSuccee) {
				DialogUtil.closeProgressDialog();

				DialogUtil.showToast(SwipingCardActivity.this,
						getString(R.string.pos_pay_success));
				// 跳转支付成功页面
				Intent intent = new Intent();
				intent.setClass(SwipingCardActivity.this,
						PaySucceeActivity.class);
				intent.putExtra("orderId", tsCardPayInfoBean.orderId);
				intent.putExtra("type", 1);
				ExitToActivityBefore(MainActivity.class);
				startActivity(intent);
				finish();
			} else {
				// Only an HTTP 501 error is treated as an unknown outcome: it switches to a status
				// query and keeps the progress dialog open. Every other failure shows the server
				// message, closes the device and returns to PayGatheringActivity.
				if (response.error != null && response.error.networkResponse != null && response.error.networkResponse.statusCode == 501) {
					OrderManager.getInstance().getXGDCardPayResult(tsCardPayInfoBean.orderId,
							xgdResponseListener);
				} else {
					DialogUtil.closeProgressDialog();
					DialogUtil.showToast(SwipingCardActivity.this,
							response.message);
					try {
						kposOpen.closeDevice();
					} catch (Exception e) {
						e.printStackTrace();
					}
					ExitToActivityBefore(PayGatheringActivity.class);
					finish();
				}

			}
		}
	};

	ResponseListener<XGDPayResultResponse> xgdResponseListener = new ResponseListener<XGDPayResultResponse>() {
		@Override
		public void onResponse(XGDPayResultResponse response) {
			DialogUtil.closeProgressDialog();
			if (response.isSuccee) {

				// SUCCESS finishes as paid. INIT means the result is still pending, so it closes
				// the device and leaves toward MainActivity. Any other status counts as a failed
				// swipe and returns to PayGatheringActivity.
				if (response.status.equals("SUCCESS")) {
					DialogUtil.closeProgressDialog();
					DialogUtil.showToast(SwipingCardActivity.this, getString(R.string.pos_pay_success));
					// 跳转支付成功页面
					Intent intent = new Intent();
					intent.setClass(SwipingCardActivity.this, PaySucceeActivity.class);
					intent.putExtra("orderId", tsCardPayInfoBean.orderId);
					intent.putExtra("type", 1);
					ExitToActivityBefore(MainActivity.class);
					startActivity(intent);
					finish();
				} else if (response.status.equals("INIT")) {
					DialogUtil.showToast(SwipingCardActivity.this, "数据未返回,请稍后查看");
					try {
						kposOpen.closeDevice();
					} catch (Exception e) {
						e.printStackTrace();
					}
					ExitToActivityBefore(MainActivity.class);
					finish();
				} else {
					DialogUtil.showToast(SwipingCardActivity.this, "刷卡交易失败");
					try {
						kposOpen.closeDevice();
					} catch (Exception e) {
						e.printStackTrace();
					}
					ExitToActivityBefore(PayGatheringActivity.class);
					finish();
				}

			} else {
				// When the query itself fails, only the message is shown. The screen stays open
				// and the device is not closed.
				DialogUtil.showToast(SwipingCardActivity.this, response.message);

			}

		}
	};
}
