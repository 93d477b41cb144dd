/*
 * Shows a paged, searchable order list inside a pull-to-refresh scroll view, and turns row actions
 * into order requests and new screens. requestFirstData starts a search, requestNextData appends
 * the next page on pull-up, and refreshAllData reloads everything loaded so far in one request.
 * All three feed listResponseListener, which appends to currentInfobeans, resizes the list through
 * updateData and switches the empty and failure panels. Row actions store the chosen order in
 * orderInfoBean, which the confirm dialogs and response listeners read later, so a row action must
 * run before its dialog or response.
 */
package com.fenretix.wyeepay.activity.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.OrderDetailsActivity;
import com.fenretix.wyeepay.activity.OrderSendGoodsActivity;
import com.fenretix.wyeepay.activity.PayGatheringActivity;
import com.fenretix.wyeepay.activity.adapter.OrderManagerAdapter;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.activity.dialog.DoubleBtnTextDialog;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.engine.data.order.OrderManager;
import com.fenretix.wyeepay.engine.data.order.bean.OrderCreateResponse;
import com.fenretix.wyeepay.engine.data.order.bean.OrderDetailsResponse;
import com.fenretix.wyeepay.engine.data.order.bean.OrderInfoBean;
import com.fenretix.wyeepay.engine.data.order.bean.OrderListResponse;
import com.fenretix.wyeepay.engine.data.order.bean.OrderSearchRequest;
import com.fenretix.wyeepay.engine.data.order.bean.ReceiptResultResponse;
import com.fenretix.wyeepay.pos.activity.ReceiptActivity;
import com.fenretix.wyeepay.util.UILibrary;
import com.fenretix.wyeepay.widget.PullToRefreshBase;
import com.fenretix.wyeepay.widget.PullToRefreshScrollView;

import java.util.ArrayList;

public class OrderManagerAllLayout extends BaseLayout {

	PullToRefreshScrollView mPullRefreshScrollView;

	private ListView actualListView;

	/**
	 * size is the page length; totle starts at 100 so paging is allowed before the first response
	 * replaces it with the server total.
	 */
	int size = 20, totle = 100;

	private TextView refreshBtn;

	View resultNullLayout, resultFailLayout;

	/**
	 * Pages loaded so far; 0 means nothing is loaded, and requestNextData asks for currentPage +
	 * 1.
	 */
	int currentPage = 0;

	private String searchKey = "";

	/**
	 * Every order shown, in display order; rows pass their index as a view tag, and that index is
	 * looked up here.
	 */
	ArrayList<OrderInfoBean> currentInfobeans = new ArrayList<OrderInfoBean>();

	private OrderManagerAdapter adapter;

	Activity mActivity;

	Resources resources;

	/**
	 * Pixel heights of the two row kinds, set in initComponent and summed by updateData.
	 */
	private int height1 = 0, height2 = 0;

	/**
	 * One request object reused by every list call, so each caller sets page, size and orderName
	 * before sending it.
	 */
	private OrderSearchRequest searchRequestBean = new OrderSearchRequest();

	/**
	 * Bound to the retry button on the failure panel.
	 */
	private OnClickListener refreshClickListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			refreshAllData();
		}
	};

	public OrderManagerAllLayout(PullToRefreshScrollView mPullRefreshScrollView, Activity mActivity) {
		super(mActivity);
		this.mActivity = mActivity;
		// initComponent must run after mActivity is set, because it inflates and measures with it.
		this.resources = this.getResources();
		initComponent();
	}

	private OrderManagerAdapter.BackListener backListener = new OrderManagerAdapter.BackListener() {

		@Override
		public void onSend(View view) {
			try {
				// Rows carry their list index as the default view tag; a tag that is missing or
				// not an Integer throws, and the catch swallows it.
				int pos = (Integer) view.getTag();
				orderInfoBean = currentInfobeans.get(pos);
				if (orderInfoBean != null) {
					Intent intent = new Intent();
					intent.setClass(mActivity, OrderSendGoodsActivity.class);
					intent.putExtra("orderId", orderInfoBean.id);
					mActivity.startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onPay(View view) {
			try {
				int pos = (Integer) view.getTag();
				// The progress dialog shown next is closed by getPayResponseListener, or by the
				// catch if the call throws.
				orderInfoBean = currentInfobeans.get(pos);
				if (orderInfoBean != null) {
					DialogUtil.showProgressDialog(mActivity, false, false, null);
					ArrayList<String> list = new ArrayList<String>();
					list.add(orderInfoBean.id);
					OrderManager.getInstance().getOrderPayInfo(list, getPayResponseListener);
				}
			} catch (Exception e) {
				if(DialogUtil.isShowProgressDialog()){
					DialogUtil.closeProgressDialog();
				}
				
				e.printStackTrace();
			}
		}

		@Override
		public void onDetials(View view) {

		}

		@Override
		public void onCancel(View view) {
			try {
				// Unlike the other actions, cancel reads its index from the R.string.tag1 keyed
				// tag.
				int pos = (Integer) view.getTag(R.string.tag1);
				orderInfoBean = currentInfobeans.get(pos);
				if (orderInfoBean != null) {
					// Created once and reused; the prompt is fixed and the order to cancel is read
					// from orderInfoBean when the user confirms.
					if (cancelDoubleBtnTextDialog == null) {
						cancelDoubleBtnTextDialog = new DoubleBtnTextDialog(mActivity, resources.getString(R.string.order_manager_cancel_prompt),
								cancelSubmitOnClickListener, cancelCancelOnClickListener);
					}

					if (!cancelDoubleBtnTextDialog.isShowing()) {
						cancelDoubleBtnTextDialog.show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onDelete(View view) {
			try {
				int pos = (Integer) view.getTag();
				if (currentInfobeans.size() > pos) {
					orderInfoBean = currentInfobeans.get(pos);
					// Only NOT_PAID, CANCEL and SUCCESS orders can be deleted; other statuses do
					// nothing. A null status throws and is caught.
					if (orderInfoBean != null && orderInfoBean.id != null && (orderInfoBean.status.equals("NOT_PAID") || orderInfoBean.status.equals("CANCEL") || orderInfoBean.status.equals("SUCCESS"))) {
						if (dialog == null) {
							dialog = new DoubleBtnTextDialog(mActivity, resources.getString(R.string.order_manager_delete_prompt),
									submitOnClickListener, cancelOnClickListener);
						}

						if (!dialog.isShowing()) {
							dialog.show();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onReceipt(View view) {
			try {
				int pos = (Integer) view.getTag();
				// The size check skips stale indexes, for example a row tapped after a reset
				// cleared the list.
				if (currentInfobeans.size() > pos) {
					orderInfoBean = currentInfobeans.get(pos);
					DialogUtil.showProgressDialog(mActivity, false, false, null);
					OrderManager.getInstance().getTSCardPayReceiptInfo(orderInfoBean.id, receiptResponseListener);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onCheck(View view) {
			
		}
	};

	ResponseListener<ReceiptResultResponse> receiptResponseListener = new ResponseListener<ReceiptResultResponse>() {

		@Override
		public void onResponse(ReceiptResultResponse infoBean) {
			// The progress dialog is closed before the result is checked, so it closes on failure
			// too.
			DialogUtil.closeProgressDialog();
			if (infoBean.isSuccee) {
				Intent intent = new Intent();
				intent.setClass(mActivity, ReceiptActivity.class);
				intent.putExtra("infoBean", infoBean.infoBean);
				mActivity.startActivity(intent);
			} else {
				DialogUtil.showToast(mActivity, infoBean.message);
			}
		}
	};

	DoubleBtnTextDialog cancelDoubleBtnTextDialog;

	View.OnClickListener cancelSubmitOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// Uses the order stored by onCancel; the dialog stays open until
			// cancelResponseListener reports success.
			DialogUtil.showProgressDialog(mActivity, false, false, null);
			OrderManager.getInstance().cancelOrder(orderInfoBean.id, cancelResponseListener);
		}
	};

	View.OnClickListener cancelCancelOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			cancelDoubleBtnTextDialog.dismiss();
		}
	};

	private ResponseListener<OrderListResponse> listResponseListener = new ResponseListener<OrderListResponse>() {
		@Override
		public void onResponse(OrderListResponse result) {
			// The pull spinner is stopped on every response, before the result is examined.
			mPullRefreshScrollView.onRefreshComplete();
			try {
				if (result.isSuccee) {
					totle = result.totle;
					if (result.orderInfoBeans != null && result.orderInfoBeans.size() > 0) {
						// A response holding more than one page's worth of rows comes from
						// refreshAllData, so the page count is derived from its length: 60 rows
						// with size 20 give page 3. Up to 39 rows give 0 or 1, and the server's
						// page number is used instead.
						int page = result.orderInfoBeans.size() / size;
						if (page > 1) {
							currentPage = page;
						} else {
							currentPage = result.page;
						}
						currentInfobeans.addAll(result.orderInfoBeans);
						updateData();
						// Paging stops once every row of the total is loaded; for example, with
						// totle 45 and 45 rows loaded, pull-up is disabled.
						if (totle <= currentInfobeans.size()) {
							mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
						} else {
							mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
						}

						if (currentInfobeans.size() > 0) {
							resultNullLayout.setVisibility(GONE);
							resultFailLayout.setVisibility(GONE);
						}
					} else {
						// An empty page shows the empty panel only if nothing was loaded before;
						// otherwise the existing rows stay and a toast says no more results.
						updateData();
						mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
						if (currentInfobeans.size() == 0) {
							resultNullLayout.setVisibility(View.VISIBLE);
							resultFailLayout.setVisibility(View.GONE);
						} else {
							DialogUtil.showToast(mActivity, resources.getString(R.string.result_null));
							resultFailLayout.setVisibility(View.GONE);
							resultNullLayout.setVisibility(View.GONE);
						}

					}
				} else {
					// On failure the failure panel with its retry button appears only when the
					// list is empty; otherwise the rows stay and the server message is toasted.
					updateData();
					mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
					if (currentInfobeans.size() == 0) {
						resultFailLayout.setVisibility(View.VISIBLE);
						resultNullLayout.setVisibility(View.GONE);
					} else {
						resultFailLayout.setVisibility(View.GONE);
						resultNullLayout.setVisibility(View.GONE);
						DialogUtil.showToast(mActivity, result.message);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closes the progress dialog shown by requestFirstData or refreshAllData; pull-up
				// requests show none.
				DialogUtil.closeProgressDialog();
			}
		}
	};

	private void initComponent() {
		// Pixel heights for the two row kinds, taller for most rows and shorter for sent orders
		// not yet receipted.
		height1 = UILibrary.dip2px(mActivity, 215) + 4;
		height2 = UILibrary.dip2px(mActivity, 175) + 3;
		View view = LayoutInflater.from(mActivity).inflate(R.layout.order_manager_viewpager_item_layout, this, true);
		resultNullLayout = view.findViewById(R.id.order_manager_frame_result_null_layout);
		resultFailLayout = view.findViewById(R.id.order_manager_frame_result_fail_layout);
		refreshBtn = (TextView) view.findViewById(R.id.result_fail_refresh_btn);
		refreshBtn.setOnClickListener(refreshClickListener);
		// The scroll view used from here on is the one in the inflated layout.
		mPullRefreshScrollView = (PullToRefreshScrollView) this.findViewById(R.id.order_manager_frame_scrollview);
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				try {
					refreshAllData();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				try {
					requestNextData();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
		actualListView = (ListView) view.findViewById(R.id.order_manager_frame_list);
		actualListView.setOnItemClickListener(onItemClickListener);
		// Tapping the list hides the soft keyboard; returning false lets the list still handle the
		// touch. With no focused view, getCurrentFocus returns null and the exception is caught.
		actualListView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {
					InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}
		});
		actualListView.setFocusable(false);
		updateData();
	}

	@Override
	public void requestNextData() {

		// With size 20, currentPage 3 and totle 45, 60 >= 45, so no request is sent and only the
		// spinner is stopped.
		if (currentPage * size >= totle) {
			mPullRefreshScrollView.onRefreshComplete();
		} else {
			searchRequestBean.page = currentPage + 1;
			searchRequestBean.orderName = searchKey;
			searchRequestBean.size = size;
			OrderManager.getInstance().getOrderList(searchRequestBean, listResponseListener);

		}
	}

	@Override
	public void refreshAllData() {
		// Reload every page loaded so far in a single request
		int page = currentPage < 1 ? 1 : currentPage;
		// Three loaded pages of 20 become a single request for page 1 with size 60;
		// listResponseListener then derives currentPage 3 from the 60 rows.
		int s = size * page;
		currentInfobeans.clear();

		// The list is emptied and currentPage reset before the request, because
		// listResponseListener appends rather than replaces.
		currentPage = 0;
		searchRequestBean.size = s;
		searchRequestBean.page = 1;
		searchRequestBean.orderName = searchKey;
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		DialogUtil.showProgressDialog(mActivity, false, false, null);
		OrderManager.getInstance().getOrderList(searchRequestBean, listResponseListener);
	}

	@Override
	public void requestFirstData(String c) {
		currentInfobeans.clear();
		currentPage = 0;
		// Reset to the default so requestNextData allows paging until the new search's first
		// response sets the real total.
		totle = 100;
		// A null search key is sent as an empty string.
		searchKey = c == null ? "" : c;
		searchRequestBean.size = size;
		searchRequestBean.page = 1;
		searchRequestBean.orderName = searchKey;
		// Clears the rows on screen at once, before the new search returns.
		updateData();
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		DialogUtil.showProgressDialog(mActivity, false, false, null);
		OrderManager.getInstance().getOrderList(searchRequestBean, listResponseListener);
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			try {
				// The size check skips a tap on a row removed since it was drawn.
				if (currentInfobeans != null && currentInfobeans.size() > position) {
					orderInfoBean = currentInfobeans.get(position);
					if (orderInfoBean != null) {
						DialogUtil.showProgressDialog(mActivity, false, false, null);
						OrderManager.getInstance().getOrderDetails(orderInfoBean.id, detailsResponseListener);
					}
				}
			} catch (Exception e) {
				if(DialogUtil.isShowProgressDialog()){
					DialogUtil.closeProgressDialog();
				}
				e.printStackTrace();
			}
		}
	};

	final void updateData() {
		if (actualListView != null) {
			// The adapter is created and attached once; later calls only hand it the current list.
			if (adapter == null) {
				adapter = new OrderManagerAdapter(mActivity, backListener);
				actualListView.setAdapter(adapter);
			}
			// Sent but not yet receipted orders use the shorter item height
			int height = 0;
			// Each row adds its kind's height: two orders, one SEND and not receipted, give
			// height1 + height2.
			for (int i = 0; i < currentInfobeans.size(); i++) {
				if (currentInfobeans.get(i).status.equals("SEND") && !currentInfobeans.get(i).isReceipt) {
					height = +height + height2;
				} else {
					height = +height + height1;
				}
			}
			// Adds 10dp per row for spacing; the list is given this full height so every row is
			// laid out inside the scroll view.
			actualListView.getLayoutParams().height = currentInfobeans.size() * UILibrary.dip2px(mActivity, 10) + height;
			adapter.updateData(currentInfobeans);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * The order chosen by the latest row action or tap, shared with the dialog and response
	 * listeners that act on it later.
	 */
	OrderInfoBean orderInfoBean;

	DoubleBtnTextDialog dialog;

	View.OnClickListener submitOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			dialog.dismiss();
			DialogUtil.showProgressDialog(mActivity, false, false, null);
			// Deletes the order stored by onDelete; deleteGoodsResponseListener closes the
			// progress dialog.
			OrderManager.getInstance().deleteOrder(orderInfoBean.id, deleteGoodsResponseListener);
		}
	};

	View.OnClickListener cancelOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			dialog.dismiss();
		}
	};

	ResponseListener<ResultResponse> deleteGoodsResponseListener = new ResponseListener<ResultResponse>() {

		@Override
		public void onResponse(ResultResponse resultResponse) {
			try {
				if (resultResponse.isSuccee) {
					// The row is removed locally without reloading; if it was the last one, the
					// empty panel appears.
					currentInfobeans.remove(orderInfoBean);
					updateData();
					if (currentInfobeans.size() == 0) {
						resultNullLayout.setVisibility(View.VISIBLE);
					}
				} else {
					DialogUtil.showToast(mActivity, resultResponse.message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				DialogUtil.closeProgressDialog();
			}
		}
	};

	ResponseListener<ResultResponse> cancelResponseListener = new ResponseListener<ResultResponse>() {

		@Override
		public void onResponse(ResultResponse resultResponse) {
			try {
				if (resultResponse.isSuccee) {
					cancelDoubleBtnTextDialog.dismiss();
					// After removal the whole list is reloaded, which also clears currentInfobeans
					// and resets paging.
					currentInfobeans.remove(orderInfoBean);
					refreshAllData();
				} else {
					DialogUtil.showToast(mActivity, resultResponse.message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				DialogUtil.closeProgressDialog();
			}
		}
	};

	ResponseListener<OrderCreateResponse> getPayResponseListener = new ResponseListener<OrderCreateResponse>() {

		@Override
		public void onResponse(OrderCreateResponse result) {
			try {
				if (result.isSuccee) {
					Intent intent = new Intent();
					intent.setClass(mActivity, PayGatheringActivity.class);
					// Opens the payment screen with the pay info returned for the single order id
					// sent by onPay.
					intent.putExtra("payOrderInfosBean", result.payOrderInfosBean);
					mActivity.startActivity(intent);
				} else {
					DialogUtil.showToast(mActivity, result.message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				DialogUtil.closeProgressDialog();
			}
		}
	};

	ResponseListener<OrderDetailsResponse> detailsResponseListener = new ResponseListener<OrderDetailsResponse>() {

		@Override
		public void onResponse(OrderDetailsResponse result) {
			try {
				if (result.isSuccee) {
					Intent intent = new Intent();
					intent.setClass(mActivity, OrderDetailsActivity.class);
					// The details bean gets the id of the tapped order before it is passed on;
					// request code 2 identifies the result in the hosting activity.
					result.orderDetailsBean.orderId = orderInfoBean.id;
					intent.putExtra("detailsBean", result.orderDetailsBean);
					mActivity.startActivityForResult(intent, 2);

				} else {
					DialogUtil.showToast(mActivity, result.message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				DialogUtil.closeProgressDialog();
			}
		}
	};

	@Override
	public void reset() {
		// Clears rows, spinner and both panels without starting a request, unlike
		// requestFirstData.
		this.currentInfobeans.clear();
		this.updateData();
		if (mPullRefreshScrollView != null) {
			mPullRefreshScrollView.onRefreshComplete();
		}
		if (resultNullLayout != null) {
			resultNullLayout.setVisibility(GONE);
		}
		if (resultFailLayout != null) {
			resultFailLayout.setVisibility(GONE);
		}
	}
}
