/*
 * Shows a paged list of orders with status "notPaid" inside a pull-to-refresh scroll view, and
 * lets the user pay one order, pay several checked orders together, cancel an order or open its
 * details. Each list request reuses searchRequestBean and is answered in listResponseListener.
 * That listener appends rows to currentInfobeans, updates currentPage and totle, and calls
 * updateData, which resizes the list, prunes the per-shop selection and syncs the merge bar. The
 * pay, cancel and details actions each call OrderManager with their own listener, and the cancel
 * and details flows read the shared orderInfoBean set by the click that started them. The adapter
 * is only created inside updateData, so updateData must run after actualListView is found and
 * before anything else touches the adapter.
 */
package com.fenretix.wyeepay.activity.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.OrderDetailsActivity;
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
import com.fenretix.wyeepay.util.LogUtils;
import com.fenretix.wyeepay.util.UILibrary;
import com.fenretix.wyeepay.widget.PullToRefreshBase;
import com.fenretix.wyeepay.widget.PullToRefreshBase.Mode;
import com.fenretix.wyeepay.widget.PullToRefreshBase.OnRefreshListener2;
import com.fenretix.wyeepay.widget.PullToRefreshScrollView;
import com.fenretix.wyeepay.widget.PullToRefreshScrollView.OverScroll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderManagerNotPayLayout extends BaseLayout {
	Activity mActivity;
	
	Resources resources;
	LinearLayout mergeLayout;
	TextView mergeText,mergeMoney;
	private Button mergeBtn;
	
	private TextView refreshBtn;
	View resultNullLayout;
	View resultFailLayout;
	// 拉动用
	PullToRefreshScrollView mPullRefreshScrollView;

	ListView actualListView;

	OrderManagerAdapter adapter;
	DoubleBtnTextDialog cancelDoubleBtnTextDialog;
	// 当前点击的那条数据
	OrderInfoBean orderInfoBean;

	/**
	 * Rows per pulled page, and also the divisor that listResponseListener uses to turn a returned
	 * row count back into a page number.
	 */
	int size = 20;
	/**
	 * Total order count reported by the server. It starts at 100 and is set back to 100 for each
	 * new search, so requestNextData keeps allowing pages until the first response supplies the
	 * real total.
	 */
	int totle = 100;

	// 记录当前是第几页
	int currentPage = 0;

	// 搜索关键字
	private String searchKey = "";
	// 记录当前加载的数据
	ArrayList<OrderInfoBean> currentInfobeans = new ArrayList<OrderInfoBean>();
	
	/**
	 * Pixel height assumed for every row (215dp plus 4 px), which updateData multiplies by the row
	 * count so that the whole list is laid out at full height inside the scroll view.
	 */
	private int height1 = 0;
	/**
	 * 50dp in pixels: how close to the bottom of the list the scroll must come before the merge
	 * bar's bottom margin is applied.
	 */
	int height3;
	// 搜索用的request
	private OrderSearchRequest searchRequestBean = new OrderSearchRequest();

	/**
	 * One-second slides: show moves the view from one of its own heights above into place, and
	 * hide moves it back up by the same amount.
	 */
	private TranslateAnimation mShowAction;
	private TranslateAnimation mHiddenAction;
	
	public OrderManagerNotPayLayout(PullToRefreshScrollView mPullScrollView,
			Activity mActivity) {
		super(mActivity);
		this.mActivity = mActivity;
		resources = getResources();
		// The layout is inflated and updateData runs here, so a constructed instance already has
		// an adapter and an empty list with the merge bar hidden.
		initComponent();
	}
	
	private void initComponent() {
		// For example, at a density of 2 this gives 430 + 4 = 434 px per row.
		height1 = UILibrary.dip2px(mActivity, 215) + 4;
		height3 = UILibrary.dip2px(mActivity, 50);
		LayoutInflater.from(mActivity).inflate(R.layout.order_manager_viewpager_item_layout, this, true);
		mergeLayout = (LinearLayout) findViewById(R.id.order_manager_item_merge_layout);
		mergeText = (TextView) findViewById(R.id.order_manager_item_merge_text);
		mergeMoney = (TextView) findViewById(R.id.order_manager_item_merge_money);
		mergeBtn = (Button) findViewById(R.id.order_manager_item_merge_submit);
		mergeBtn.setOnClickListener(mergeClickListener);
		resultNullLayout = findViewById(R.id.order_manager_frame_result_null_layout);
		resultFailLayout = findViewById(R.id.order_manager_frame_result_fail_layout);
		refreshBtn = (TextView) findViewById(R.id.result_fail_refresh_btn);
		refreshBtn.setOnClickListener(refreshClickListener);
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.order_manager_frame_scrollview);
		// Only pulling from the end is enabled here, so new rows come from requestNextData; the
		// pull-down branch reloads everything through refreshAllData.
		mPullRefreshScrollView.setMode(Mode.PULL_FROM_END);
		mPullRefreshScrollView.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {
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
		mPullRefreshScrollView.setOnOverScroll(new OverScroll() {
			@Override
			public void onOverScrollValue(int scrollY) {
				LogUtils.I("scrollY:"+scrollY+"----h:"+actualListView.getHeight());
				// Space left below the visible part of the list. For example, a list height of
				// 3000, a scroll view of 1200 and scrollY 1760 leave 40 px, which is under height3
				// (100 px at density 2), so the margin is applied.
				if(actualListView.getHeight() - mPullRefreshScrollView.getHeight() - scrollY < height3){
					if (mergeLayout.getVisibility() == View.VISIBLE) {
						// isFlag is true only while the merge bar is shown without its margin, so
						// the 50dp margin is added once per showing of the bar.
						if (isFlag) {
							isFlag = false;
							RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPullRefreshScrollView.getLayoutParams();
							params.bottomMargin = UILibrary.dip2px(mActivity, 50);
							adapter.notifyDataSetChanged();
						}
					}
				}
			}
		});
		actualListView = (ListView) findViewById(R.id.order_manager_frame_list);
		actualListView.setOnItemClickListener(onItemClickListener);
		actualListView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				try {
					// 出事时，会出现ondestory再去得到它，返回null，再用它就报错
					InputMethodManager mIn = (InputMethodManager) mActivity.getSystemService(
							Activity.INPUT_METHOD_SERVICE);
					// getCurrentFocus returns null when no view has focus, and the resulting
					// exception is caught below; returning false leaves the touch for the list to
					// handle as usual.
					mIn.hideSoftInputFromWindow(mActivity.getCurrentFocus()
							.getWindowToken(), 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}
		});
		actualListView.setFocusable(false);

		mShowAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF,
				0f,
				Animation.RELATIVE_TO_SELF,
				0f,
				Animation.RELATIVE_TO_SELF,
				-1f,
				Animation.RELATIVE_TO_SELF,
				0f);
		mShowAction.setDuration(1000);

		mHiddenAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF,
				0.0f,
				Animation.RELATIVE_TO_SELF,
				0f,
				Animation.RELATIVE_TO_SELF,
				0f,
				Animation.RELATIVE_TO_SELF,
				-1f);
		mHiddenAction.setDuration(1000);
		// The list is still empty at this point, so this call just creates the adapter, gives the
		// list zero height and hides the merge bar.
		updateData();
	}
	
	
	// 刷新
	private View.OnClickListener refreshClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			refreshAllData();
		}
	};

	private View.OnClickListener mergeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// A showing progress dialog means a request is pending, so repeated taps send no
				// second pay request.
				if (!DialogUtil.isShowProgressDialog()) {
					ArrayList<String> mergeIds = adapter.getCheckIds();
					if(mergeIds.size() > 0){
						DialogUtil.showProgressDialog(mActivity, false, false,null);
						OrderManager.getInstance().getOrderPayInfo(mergeIds, getPayResponseListener);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	
	@Override
	public void requestNextData() {
		// No further page exists once the loaded pages cover the total. For example, currentPage 5
		// × size 20 = 100 ≥ totle 100 just ends the pull indicator.
		if (currentPage * size >= totle) {
			mPullRefreshScrollView.onRefreshComplete();
		} else {
			searchRequestBean.page = currentPage + 1;
			searchRequestBean.orderName = searchKey;
			// Resets the size to one page, because refreshAllData may have left a larger multiple
			// of size here.
			searchRequestBean.size = size;
			OrderManager.getInstance().getOrderList(searchRequestBean, listResponseListener);
		}
	}

	@Override
	public void refreshAllData() {
		// Reloads every page loaded so far in a single page-1 request. For example, currentPage 3
		// asks for 60 rows; a reply of 60 rows gives newPage 3 in listResponseListener, so the
		// next pull asks for page 4 at size 20. totle is kept from the last response.
		int page = currentPage < 1 ? 1 : currentPage;
		int numSize = size * page;
		currentInfobeans.clear();
		currentPage = 0;
		searchRequestBean.size = numSize;
		searchRequestBean.page = 1;
		searchRequestBean.orderName = searchKey;
		searchRequestBean.status = "notPaid";
		mPullRefreshScrollView.setMode(Mode.PULL_FROM_END);
		DialogUtil.showProgressDialog(mActivity, false, false,null);
		OrderManager.getInstance().getOrderList(searchRequestBean, listResponseListener);
	}

	@Override
	public void requestFirstData(String searchKey) {
		currentInfobeans.clear();
		currentPage = 0;
		// Forgets the previous search's total so that the new search can page until its own total
		// arrives.
		totle = 100;
		this.searchKey = searchKey == null ? "" : searchKey;
		searchRequestBean.size = this.size;
		searchRequestBean.page = 1;
		searchRequestBean.orderName = this.searchKey;
		searchRequestBean.status = "notPaid";
		// With the list just cleared, this empties the rows and hides the merge bar before the
		// request returns.
		updateData();
		mPullRefreshScrollView.setMode(Mode.PULL_FROM_END);
		DialogUtil.showProgressDialog(mActivity, false, false,null);
		OrderManager.getInstance().getOrderList(searchRequestBean, listResponseListener);
	}

	final void updateData() {
		// Keeps a shop's selection only if its selected order is still in the list, and re-sums
		// the total. For example, selections {A: o1, B: o9} with only o1 present (payAmount
		// "12.50") become {A: o1} with a total of 12.5.
		if(currentInfobeans != null && currentInfobeans.size() > 0){			
			Map<String, String> maps = new HashMap<String, String>();
			double allPrice = 0.00;
			for (OrderInfoBean bean : currentInfobeans) {
				if (adapter.getSelectShopMaps().containsKey(bean.shopId)) {
					String orderId = adapter.getSelectShopMaps().get(bean.shopId);
					if (orderId.equals(bean.id)) {
						maps.put(bean.shopId, bean.id);
						// A payAmount that is not a number makes parseDouble throw, and the
						// exception reaches the caller; listResponseListener catches it.
						allPrice += Double.parseDouble(bean.payAmount);
					}
				}
			}
			adapter.setSelectShopMaps(maps);
			adapter.setAllMoney(allPrice);
		}
		if (actualListView != null) {
			if(adapter == null){
				adapter = new OrderManagerAdapter(mActivity, backListener, true);
				actualListView.setAdapter(adapter);
			}
			
			int h = 0;
			for (int i = 0; i < currentInfobeans.size(); i++) {
				h += height1;
			}
			// Each row counts as height1 plus 10dp. For example, 3 rows at density 2 give 3 × 434
			// + 3 × 20 = 1362 px.
			actualListView.getLayoutParams().height = h + currentInfobeans.size() * UILibrary.dip2px(mActivity, 10);
			adapter.updateData(currentInfobeans);
			adapter.notifyDataSetChanged();
		}
		// Brings the merge bar in line with the pruned selection; with no rows at all, the bar is
		// hidden and the selection cleared.
		if(currentInfobeans != null && currentInfobeans.size() > 0){
			if(mergeLayout.getVisibility() == View.VISIBLE){				
				ArrayList<String> mergeIds = adapter.getCheckIds();
				if(mergeIds.size() > 0){
					mergeText.setText(resources.getString(R.string.order_manager_merge_pay_prompt, mergeIds.size()));
					double allPrice = adapter.getAllMoney();
					mergeMoney.setText("￥"+UILibrary.formatTwoDecimals(allPrice));
				}else if(mergeLayout.getVisibility() == View.VISIBLE){
					mergeLayout.setVisibility(View.GONE);
					adapter.getSelectShopMaps().clear();
					((RelativeLayout.LayoutParams) mPullRefreshScrollView.getLayoutParams()).bottomMargin = 0;
					mPullRefreshScrollView.requestLayout();
				}
			}
		}else{
			mergeLayout.setVisibility(View.GONE);
			adapter.getSelectShopMaps().clear();
			((RelativeLayout.LayoutParams) mPullRefreshScrollView.getLayoutParams()).bottomMargin = 0;
			mPullRefreshScrollView.requestLayout();
		}
	}

	
	private ResponseListener<OrderListResponse> listResponseListener = new ResponseListener<OrderListResponse>() {
		@Override
		public void onResponse(OrderListResponse responseBaseBean) {
			// The pull indicator is ended before any parsing, so it stops even if something below
			// throws.
			mPullRefreshScrollView.onRefreshComplete();
			try {
				if (responseBaseBean.isSuccee) {
					totle = responseBaseBean.totle;
					if (responseBaseBean.orderInfoBeans != null && responseBaseBean.orderInfoBeans.size() > 0) {
						// 由返回条数推算当前页数
						int newPage = responseBaseBean.orderInfoBeans.size() / size;
						if (newPage > 1) {
							currentPage = newPage ;
						} else {
							currentPage = responseBaseBean.page;
						}
						currentInfobeans.addAll(responseBaseBean.orderInfoBeans);
						updateData();
						// Pulling stops once every order is loaded. For example, a totle of 45
						// with 45 rows in the list disables it.
						if (totle <= currentInfobeans.size()) {
							mPullRefreshScrollView.setMode(Mode.DISABLED);
						} else {
							mPullRefreshScrollView.setMode(Mode.PULL_FROM_END);
						}
						if (currentInfobeans.size() > 0) {
							resultNullLayout.setVisibility(View.GONE);
							resultFailLayout.setVisibility(GONE);
						}
					} else {
						// An empty successful reply shows the empty layout only when nothing is
						// loaded; otherwise it only shows a toast, since earlier rows stay valid.
						updateData();
						mPullRefreshScrollView.setMode(Mode.DISABLED);
						if (currentInfobeans.size() == 0) {
							resultNullLayout.setVisibility(View.VISIBLE);
							resultFailLayout.setVisibility(View.GONE);
						} else {
							DialogUtil.showToast(mActivity,resources.getString(R.string.result_null));
							resultFailLayout.setVisibility(GONE);
							resultNullLayout.setVisibility(GONE);
						}
					}
				} else {
					// A failed request shows the fail layout, whose button calls refreshAllData,
					// only when no rows exist; otherwise the server message appears as a toast.
					updateData();
					mPullRefreshScrollView.setMode(Mode.DISABLED);
					if (currentInfobeans.size() == 0) {
						resultFailLayout.setVisibility(View.VISIBLE);
						resultNullLayout.setVisibility(View.GONE);
					} else {
						resultFailLayout.setVisibility(GONE);
						resultNullLayout.setVisibility(GONE);
						DialogUtil.showToast(mActivity,responseBaseBean.message);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				// The progress dialog is closed in every outcome, including when an exception is
				// thrown.
				DialogUtil.closeProgressDialog();
			}
		}
	};

	/**
	 * True from the moment the merge bar is shown until the over-scroll handler adds the bar's
	 * bottom margin.
	 */
	boolean isFlag = false;
	private OrderManagerAdapter.BackListener backListener = new OrderManagerAdapter.BackListener() {
		@Override
		public void onCheck(View view) {
			// Called by the adapter when a checkbox changes. It shows or updates the merge bar
			// from the adapter's checked ids and total.
			ArrayList<String> mergeIds = adapter.getCheckIds();
			if(mergeIds.size() > 0){
				if (mergeLayout.getVisibility() == View.GONE) {
					mergeLayout.setVisibility(View.VISIBLE);
					isFlag = true;
				}
				mergeText.setText(resources.getString(R.string.order_manager_merge_pay_prompt, mergeIds.size()));
				double allPrice = adapter.getAllMoney();
				mergeMoney.setText("￥"+UILibrary.formatTwoDecimals(allPrice));
			}else{
				if(mergeLayout.getVisibility() == View.VISIBLE){
					mergeLayout.setVisibility(View.GONE);
					// The margin exists only once isFlag has been cleared, so only then is there a
					// margin to undo.
					if(!isFlag){
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPullRefreshScrollView.getLayoutParams();
						params.bottomMargin = 0;
						adapter.notifyDataSetChanged();
					}
				}
			}
		}

		@Override
		public void onReceipt(View view) {

		}

		@Override
		public void onPay(View view) {
			try {
				if (!DialogUtil.isShowProgressDialog()) {
					// The row position comes from the view's plain tag, while onCancel reads the
					// tag keyed by R.string.tag1.
					int position = (Integer) view.getTag();
					orderInfoBean = currentInfobeans.get(position);
					if (orderInfoBean != null) {
						DialogUtil.showProgressDialog(mActivity, false, false,null);
						ArrayList<String> mergeIds = new ArrayList<String>();
						mergeIds.add(orderInfoBean.id);
						// A single payment uses the same pay-info request and listener as the
						// merged payment, with a one-element id list.
						OrderManager.getInstance().getOrderPayInfo(mergeIds, getPayResponseListener);
					}
				}
			} catch (Exception e) {
				// The catch closes the dialog only if this method had opened it before the
				// exception.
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
		public void onDelete(View view) {

		}

		@Override
		public void onSend(View view) {

		}

		@Override
		public void onCancel(View view) {
			// 得到返回时的position
			int position = (Integer) view.getTag(R.string.tag1);
			// Stored in the shared field, because the confirm button's listener and the cancel
			// response both act on orderInfoBean.
			orderInfoBean = currentInfobeans.get(position);
			if (orderInfoBean != null) {
				// 取消确认框
				if (cancelDoubleBtnTextDialog == null) {
					// Built on the first cancel and reused afterwards, so later cancels show the
					// same dialog with the same two listeners.
					cancelDoubleBtnTextDialog = new DoubleBtnTextDialog(
							mActivity,
							resources.getString(R.string.order_manager_cancel_prompt),
							cancelSubmitOnClickListener,
							cancelCancelOnClickListener);
				}
				if (!cancelDoubleBtnTextDialog.isShowing()) {
					cancelDoubleBtnTextDialog.show();
				}
			}

		}

	};

	View.OnClickListener cancelSubmitOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The dialog is not dismissed here: a successful cancel dismisses it, and a failure
			// leaves it open with a toast.
			DialogUtil.showProgressDialog(mActivity, false, false,null);
			OrderManager.getInstance().cancelOrder(orderInfoBean.id, responseListener);
		}
	};
	View.OnClickListener cancelCancelOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			cancelDoubleBtnTextDialog.dismiss();
		}
	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			try {
				// 接收点击位置
				if (currentInfobeans != null && currentInfobeans.size() > position) {
					orderInfoBean = currentInfobeans.get(position);
					if (orderInfoBean != null) {
						DialogUtil.showProgressDialog(mActivity, false, false,null);
						// Details are fetched for the clicked order, and detailsResponseListener
						// reads orderInfoBean again when the reply comes.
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

	// 取消订单后的请求
	ResponseListener responseListener = new ResponseListener() {
		@Override
		public void onResponse(ResultResponse responseBaseBean) {
			try {
				if (responseBaseBean.isSuccee) {
					cancelDoubleBtnTextDialog.dismiss();
					// Removes the cancelled order locally; the empty layout is shown when it was the
					// last one. The pages loaded so far are then reloaded, since the server's list
					// shifted by one and the next page would skip an order.
					currentInfobeans.remove(orderInfoBean);
					updateData();
					if (currentInfobeans.size() == 0) {
						resultNullLayout.setVisibility(VISIBLE);
					}
					refreshAllData();
				} else {
					DialogUtil.showToast(mActivity,responseBaseBean.message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				DialogUtil.closeProgressDialog();
			}
		}
		
	};
	
	ResponseListener<OrderCreateResponse> getPayResponseListener = new ResponseListener<OrderCreateResponse>() {
		@Override
		public void onResponse(OrderCreateResponse responseBaseBean) {
			try {
				if (responseBaseBean.isSuccee) {
					
					// Both single and merged payment land here and open PayGatheringActivity with
					// the server's pay info.
					Intent intent = new Intent();
					intent.setClass(mActivity, PayGatheringActivity.class);
					intent.putExtra("payOrderInfosBean", responseBaseBean.payOrderInfosBean);
					mActivity.startActivity(intent);
				} else {
					DialogUtil.showToast(mActivity,responseBaseBean.message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				DialogUtil.closeProgressDialog();
			}
		}
	};
	
	ResponseListener<OrderDetailsResponse> detailsResponseListener = new ResponseListener<OrderDetailsResponse>() {
		@Override
		public void onResponse(OrderDetailsResponse responseBaseBean) {
			try {
				if (responseBaseBean.isSuccee) {
					Intent intent = new Intent();
					intent.setClass(mActivity, OrderDetailsActivity.class);
					// The order id is copied from the clicked row into the details bean before it
					// is passed on, and the activity is started with request code 2.
					responseBaseBean.orderDetailsBean.orderId = orderInfoBean.id;
					intent.putExtra("detailsBean", responseBaseBean.orderDetailsBean);
					mActivity.startActivityForResult(intent, 2);
				} else {
					DialogUtil.showToast(mActivity,responseBaseBean.message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				DialogUtil.closeProgressDialog();
			}
		}
	};
	
	@Override
	public void reset() {
		// Empties the list through updateData (zero height, merge bar hidden, selection cleared),
		// then ends any running pull and hides both result layouts; the null checks allow calling
		// this before the views exist.
		currentInfobeans.clear();
		updateData();
		if(mPullRefreshScrollView != null)
			mPullRefreshScrollView.onRefreshComplete();
		if(resultNullLayout != null)
			resultNullLayout.setVisibility(GONE);
		if(resultFailLayout != null)
			resultFailLayout.setVisibility(GONE);
		
	}

}
