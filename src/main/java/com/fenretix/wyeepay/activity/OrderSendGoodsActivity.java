/*
 * Confirms shipment of the order named by the "orderId" intent extra, either without shipping or
 * by express. Picking express loads the carrier list once through OrderManager, then shows a
 * tracking-number field and a single-choice carrier list. The title bar's right button submits.
 * The no-shipping path calls sendGoods directly. The express path validates the number, writes it
 * and the order id onto the checked carrier bean, fetches the mall address and opens
 * MallAddressActivity for request 1. Either path, on success, starts OrderManagerViewPagerActivity
 * with index 2 and finishes. The fields isExpress, expressBeans and expressBean carry the state
 * between these steps.
 */
package com.fenretix.wyeepay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.adapter.MallExpressAdapter;
import com.fenretix.wyeepay.activity.base.BaseActivity;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.activity.dialog.DoubleBtnTextDialog;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.engine.data.order.OrderManager;
import com.fenretix.wyeepay.engine.data.order.bean.MallAddressResponse;
import com.fenretix.wyeepay.engine.data.order.bean.MallExpressBean;
import com.fenretix.wyeepay.engine.data.order.bean.MallExpressResponse;
import com.fenretix.wyeepay.util.UILibrary;

import java.util.ArrayList;

/**
 * 确认发货
 * 
 */
public class OrderSendGoodsActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout notLayout, expressLayout;
	ImageView notImage, expressImage, expressExpandImage;
	private ImageView scanCodeImage;

	EditText numEdit;

	RelativeLayout numberLayout;
	LinearLayout expressListLayout;
	private ListView listView;
	/**
	 * Stays empty until the first successful carrier fetch. The express option treats an empty
	 * list as the signal to fetch.
	 */
	ArrayList<MallExpressBean> expressBeans = new ArrayList<MallExpressBean>();

	/**
	 * True only while the express option is selected. It decides the submit path and whether
	 * leaving asks for confirmation first.
	 */
	boolean isExpress = false;

	/**
	 * Created on first need in back(). onKeyDown dismisses it only when it exists and is showing.
	 */
	DoubleBtnTextDialog dialog;
	/**
	 * Confirm button of the leave dialog: it hides the keyboard and finishes without submitting.
	 * getCurrentFocus() may return null, so the hide call sits inside try.
	 */
	private View.OnClickListener submitOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			try {
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(), 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			dialog.dismiss();
			finish();
		}
	};
	/**
	 * Cancel keeps the screen and the typed number as they are.
	 */
	private View.OnClickListener cancelOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			dialog.dismiss();
		}
	};

	String orderId;
	TextView rightText;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_confirm_ship_layout);
		// Passed unchanged to sendGoods, to getMallAddress and onto the carrier bean. A missing
		// extra leaves it null.
		orderId = getIntent().getStringExtra("orderId");
		initComponent();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initComponent() {

		initTitle();

		LinearLayout root = (LinearLayout) findViewById(R.id.order_confirm_ship_prompt);
		// Hides the keyboard on any touch in the prompt area. Returning false lets the touch go on
		// to normal handling.
		root.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				try {
					InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.hideSoftInputFromWindow(
							getCurrentFocus().getWindowToken(), 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}
		});

		notLayout = (LinearLayout) findViewById(R.id.order_confirm_ship_not_layout);
		notLayout.setOnClickListener(this);
		notImage = (ImageView) findViewById(R.id.order_confirm_ship_not_image);
		expressLayout = (LinearLayout) findViewById(R.id.order_confirm_ship_express_layout);
		expressLayout.setOnClickListener(this);
		// Returns false so the click listener set just above still receives the tap after the
		// keyboard is hidden.
		expressLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				try {
					InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.hideSoftInputFromWindow(
							getCurrentFocus().getWindowToken(), 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}
		});
		expressImage = (ImageView) findViewById(R.id.order_confirm_ship_express_image);
		expressExpandImage = (ImageView) findViewById(R.id.order_confirm_ship_express_expand);

		numEdit = (EditText) findViewById(R.id.order_confirm_ship_number_edit);

		scanCodeImage = (ImageView) findViewById(R.id.order_confirm_ship_scan_code);
		scanCodeImage.setOnClickListener(scanCodeClickListener);

		numberLayout = (RelativeLayout) findViewById(R.id.order_confirm_ship_number_layout);
		expressListLayout = (LinearLayout) findViewById(R.id.order_confirm_ship_express_list_layout);
		listView = (ListView) findViewById(R.id.order_confirm_ship_listview);
		listView.setOnItemClickListener(onItemClickListener);
		listView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				try {
					InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.hideSoftInputFromWindow(
							getCurrentFocus().getWindowToken(), 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}
		});

	}

	private void initTitle() {
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText(R.string.order_confirm_ship);

		LinearLayout titleLeftBtn = (LinearLayout) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}
		});
		LinearLayout rightLayout = (LinearLayout) findViewById(R.id.title_right_text_layout);
		rightLayout.setVisibility(View.VISIBLE);
		// The right title button submits. Its label reads finish in no-shipping mode and next in
		// express mode.
		rightLayout.setOnClickListener(submitClickListener);
		rightText = (TextView) findViewById(R.id.title_right_text_layout_text);
		rightText.setText(getString(R.string.finish));
	}

	MallExpressAdapter adapter;

	/**
	 * The first call creates the adapter and gives it the carrier list. Later calls only ask the
	 * list to redraw.
	 */
	final void initData() {
		if (adapter == null) {
			adapter = new MallExpressAdapter(this);
			listView.setAdapter(adapter);
			adapter.updateData(expressBeans);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Asks before leaving only when express is chosen and a tracking number has been typed.
	 * Otherwise it hides the keyboard and finishes at once.
	 */
	final void back() {
		String num = numEdit.getText().toString().trim();
		if (isExpress && num != null && !"".equals(num)) {
			if (dialog == null) {
				dialog = new DoubleBtnTextDialog(OrderSendGoodsActivity.this,
						getString(R.string.order_confirm_ship_back_prompt),
						submitOnClickListener, cancelOnClickListener);
			}
			if (!dialog.isShowing()) {
				dialog.show();
			}
		} else {
			closeInputMethod();
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Request 0 comes from the scan screen, whose "result" extra is the scanned number.
			// Request 1 comes from MallAddressActivity, whose "isSuccee" flag reports a finished
			// shipment.
			if (resultCode == Activity.RESULT_OK) {
				if (requestCode == 0) {
					if (data != null) {
						String result = data.getExtras().getString("result");
						if (result != null) {
							numEdit.setText(result);
							// Moves the cursor to the end of the scanned text so further typing
							// appends.
							numEdit.setSelection(numEdit.getText().toString()
									.length());
						}
					}
				} else if (requestCode == 1) {
					// 确认发货成功
					if (data != null) {
						// getBoolean gives false when the key is absent, so a result without the
						// flag keeps the user on this screen.
						Boolean isSuccee = data.getExtras().getBoolean(
								"isSuccee");
						if (isSuccee) {
							// 回到订单管理页面
							ExitToActivityBefore(OrderManagerViewPagerActivity.class);
							Intent intent2 = new Intent();
							intent2.setClass(OrderSendGoodsActivity.this,
									OrderManagerViewPagerActivity.class);
							intent2.putExtra("index", 2);
							startActivity(intent2);
							finish();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View c) {
		switch (c.getId()) {
		// No-shipping choice: hides the number field, carrier list and expand icon, and moves the
		// check mark to this option.
		case R.id.order_confirm_ship_not_layout:
			try {
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(), 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isExpress = false;
			numberLayout.setVisibility(View.GONE);
			expressListLayout.setVisibility(View.GONE);
			expressExpandImage.setVisibility(View.GONE);
			notImage.setBackgroundResource(R.drawable.check_select);
			expressImage.setBackgroundResource(R.drawable.check);
			rightText.setText(getString(R.string.finish));
			break;
		case R.id.order_confirm_ship_express_layout:
			// An empty list means carriers are not loaded yet. The switch to express mode then
			// happens in mallExpressResponseListener, so a failed fetch leaves the screen in its
			// previous mode.
			if (expressBeans.size() == 0) {
				DialogUtil.showProgressDialog(this, false, false, null);
				OrderManager.getInstance().getMallExpress(
						mallExpressResponseListener);
			} else {
				isExpress = true;
				numberLayout.setVisibility(View.VISIBLE);
				expressListLayout.setVisibility(View.VISIBLE);
				expressExpandImage.setVisibility(View.VISIBLE);
				notImage.setBackgroundResource(R.drawable.check);
				expressImage.setBackgroundResource(R.drawable.check_select);
				rightText.setText(getString(R.string.next));
			}
			break;
		default:
			break;
		}
	}

	// 选择快递
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Keeps exactly one row checked. For example, tapping row 2 of 4 sets isCheck to
			// false, false, true, false. A position outside the list is ignored.
			if (expressBeans != null && expressBeans.size() > position) {
				for (int i = 0; i < expressBeans.size(); i++) {
					if (i == position) {
						expressBeans.get(i).isCheck = true;
					} else {
						expressBeans.get(i).isCheck = false;
					}
				}
				adapter.notifyDataSetChanged();
			}
		}
	};

	// 扫描
	private View.OnClickListener scanCodeClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(OrderSendGoodsActivity.this,
					ScanCodeActivity.class);
			startActivityForResult(intent, 0);
		}
	};

	// 确定
	private View.OnClickListener submitClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			try {
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(), 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (isExpress) {
				// Takes the first checked carrier. The load step checks row 0, and row taps keep
				// one row checked.
				for (int i = 0; i < expressBeans.size(); i++) {
					if (expressBeans.get(i).isCheck) {
						expressBean = expressBeans.get(i);
						break;
					}
				}
				String num = numEdit.getText().toString().trim();
				// An empty number shows the first prompt and stops before any request.
				if ("".equals(num)) {
					DialogUtil
							.showToast(
									OrderSendGoodsActivity.this,
									OrderSendGoodsActivity.this
											.getString(R.string.order_confirm_ship_num_prompt));
					return;
				}
				// The number must then pass UILibrary.matcherLetterOrNumber with bounds 1 and 20;
				// a failure shows the second prompt.
				if (!UILibrary.matcherLetterOrNumber(num, 1, 20)) {
					DialogUtil
							.showToast(
									OrderSendGoodsActivity.this,
									OrderSendGoodsActivity.this
											.getString(R.string.order_confirm_ship_num_prompt1));
					return;
				}
				// Writes onto the list entry itself, so the bean sent to the next screen carries
				// both values.
				expressBean.expressNum = num;
				expressBean.orderId = orderId;
				DialogUtil.showProgressDialog(OrderSendGoodsActivity.this,
						false, false, null);
				// The address is fetched before leaving because MallAddressActivity receives both
				// the address and the carrier bean.
				OrderManager.getInstance().getMallAddress(orderId,
						mallAddressResponseListener);
			} else {
				DialogUtil.showProgressDialog(OrderSendGoodsActivity.this,
						false, false, null);
				// Without shipping, the order is confirmed in one request with only its id.
				OrderManager.getInstance().sendGoods(orderId,
						notExpressResponseListener);
			}
		}
	};

	MallExpressBean expressBean;
	// 获取快递信息
	private ResponseListener<MallExpressResponse> mallExpressResponseListener = new ResponseListener<MallExpressResponse>() {

		@Override
		public void onResponse(MallExpressResponse t) {
			DialogUtil.closeProgressDialog();
			// Express mode turns on only when the request succeeds and returns at least one
			// carrier. The first carrier is preselected so that submit always finds a checked
			// bean. Otherwise the server message is shown and the mode stays as it was.
			if (t.isSuccee && t.expressBeans.size() > 0) {
				isExpress = true;
				numberLayout.setVisibility(View.VISIBLE);
				expressListLayout.setVisibility(View.VISIBLE);
				expressExpandImage.setVisibility(View.VISIBLE);
				rightText.setText(getString(R.string.next));
				notImage.setBackgroundResource(R.drawable.check);
				expressImage.setBackgroundResource(R.drawable.check_select);
				// Replaces the field with the response's list. The list-empty test in onClick then
				// stays false, and later taps switch modes without fetching again.
				expressBeans = t.expressBeans;
				expressBeans.get(0).isCheck = true;
				initData();
			} else {
				DialogUtil.showToast(OrderSendGoodsActivity.this, t.message);
			}
		}
	};

	// 获取地址信息
	ResponseListener<MallAddressResponse> mallAddressResponseListener = new ResponseListener<MallAddressResponse>() {

		@Override
		public void onResponse(MallAddressResponse t) {
			DialogUtil.closeProgressDialog();
			// Opens the next screen only when an address came back. Otherwise only the server
			// message is shown.
			if (t.isSuccee && t.mallAddressBean != null) {
				Intent intent = new Intent();
				intent.setClass(OrderSendGoodsActivity.this,
						MallAddressActivity.class);
				if (t.mallAddressBean != null) {
					intent.putExtra("mallAddressBean", t.mallAddressBean);
				}
				intent.putExtra("expressBean", expressBean);
				// Passes isActivityForResult as false to the address screen.
				intent.putExtra("isActivityForResult", false);
				// Request code 1 sends the outcome to the isSuccee branch of onActivityResult.
				startActivityForResult(intent, 1);
			} else {
				DialogUtil.showToast(OrderSendGoodsActivity.this, t.message);
			}
		}
	};

	// 确认发货(不需要邮寄)
	ResponseListener<ResultResponse> notExpressResponseListener = new ResponseListener<ResultResponse>() {

		@Override
		public void onResponse(ResultResponse t) {
			DialogUtil.closeProgressDialog();
			// On success the server message is shown, then the order manager opens. On failure
			// only the message is shown, and the user stays here and can submit again.
			if (t.isSuccee) {
				DialogUtil.showToast(OrderSendGoodsActivity.this, t.message);
				// 回到订单管理页面
				ExitToActivityBefore(OrderManagerViewPagerActivity.class);
				Intent intent2 = new Intent();
				intent2.setClass(OrderSendGoodsActivity.this,
						OrderManagerViewPagerActivity.class);
				intent2.putExtra("index", 2);
				startActivity(intent2);
				finish();
			} else {
				DialogUtil.showToast(OrderSendGoodsActivity.this, t.message);
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press closes an open leave dialog. A later press acts like the title back
		// button. Returning true keeps the system from finishing the activity itself.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			} else {
				back();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
