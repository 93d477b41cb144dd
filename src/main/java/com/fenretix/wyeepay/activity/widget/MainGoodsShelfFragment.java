/*
 * Shows a paged, sortable list of goods fetched through GoodsManager, with a search panel in a
 * child fragment and a barcode scan button. onCreateView wires the views, sets the shared
 * searchRequestBean to page 1, status "UP", sorted by time descending, and asks for the first
 * page. Every list fetch reports to listResponseListener, which updates totle and currentPage,
 * appends rows to currentInfobeans and rebuilds the adapter through updateData. Pull-up loads the
 * next page and the sort headers restart from page 1. The retry button, a successful delete and an
 * updated details screen reload every row already loaded in one request.
 */
package com.fenretix.wyeepay.activity.widget;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.GoodsDetailsActivity;
import com.fenretix.wyeepay.activity.ScanCodeActivity;
import com.fenretix.wyeepay.activity.adapter.ShopGoodsAdapter;
import com.fenretix.wyeepay.activity.base.BaseActivity;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.activity.dialog.DoubleBtnTextDialog;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.engine.data.goods.GoodsManager;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsDetailsResponse;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsInfoBean;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsListResponse;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsSearchRequest;
import com.fenretix.wyeepay.util.UILibrary;
import com.fenretix.wyeepay.widget.PullToRefreshBase;
import com.fenretix.wyeepay.widget.PullToRefreshScrollView;

import java.util.ArrayList;

/**
 * Its state lives in the fields below and is shared by the click listeners and the single list
 * response listener; searchRequestBean is changed in place before each fetch rather than rebuilt.
 */
public class MainGoodsShelfFragment extends BaseFragment {
	private ListView actualListView;
	ShopGoodsAdapter goodsAdapter;
	PullToRefreshScrollView mPullRefreshScrollView;
	/**
	 * Page size sent with each request, also the divisor that derives currentPage from a response
	 * and the multiplier in updateAllData.
	 */
	int size = 20;
	/**
	 * Total reported by the server, replaced on each successful response; until then 100 lets
	 * paging proceed, and with currentPage 5 and size 20, 5 * 20 = 100 stops further loads.
	 */
	int totle = 100;
	// 当前第几页
	int currentPage = 0;
	String searchKey = "";
	/**
	 * Rows gathered across pages; cleared before each fresh load, appended to by
	 * listResponseListener, and indexed by list position on item click.
	 */
	ArrayList<GoodsInfoBean> currentInfobeans = new ArrayList<GoodsInfoBean>();

	private RelativeLayout stortTime;
	private RelativeLayout stortVolume;
	private RelativeLayout stortStock;

	private TextView timeText;
	private TextView volumeText;
	private TextView stockText;

	private ImageView timeImage;
	private ImageView volumeImage;
	private ImageView stockImage;

	private TextView searchText;

	private ImageView scanImage;

	/**
	 * Row height in pixels from 110 dp, used by updateData to size the list to every row.
	 */
	private int height = 0;

	// 搜索布局
	private GoodsSearchFragment searchFragment;

	GoodsSearchRequest searchRequestBean = new GoodsSearchRequest();
	// 请求结果布局
	View resultNullLayout;
	View resultFailLayout;

	private TextView refreshBtn;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a BaseActivity or this cast throws; mActivity is later used for
		// progress dialogs, the adapter and the keyboard service.
		this.mActivity = (BaseActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final FragmentManager fm = getFragmentManager();
		final FragmentTransaction ft = fm.beginTransaction();
		// When the view is rebuilt while an earlier search panel is attached, that panel is hidden
		// and dropped so the next showSearch creates a new one.
		if (searchFragment != null) {
			if (searchFragment.isAdded()) {
				ft.hide(searchFragment).commit();
				searchFragment = null;
			}
		}
		height = UILibrary.dip2px(getActivity(), 110);
		View view = inflater.inflate(R.layout.goods_shelf_fragment, container,
				false);
		TextView titleText = (TextView) view.findViewById(R.id.title_text);
		titleText.setText(R.string.goods_shelf);

		view.findViewById(R.id.title_left_btn).setVisibility(View.GONE);

		searchText = (TextView) view
				.findViewById(R.id.goods_shelf_fragment_edit);
		searchText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showSearch(true);
			}
		});

		scanImage = (ImageView) view.findViewById(R.id.goods_shelf_fragment_scan);
		scanImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ScanCodeActivity.class);
				// Request code 2 routes the scan result to onActivityResult.
				startActivityForResult(intent, 2);
			}
		});

		// When a goods code is passed in, the search panel opens at once with that code as its
		// argument. The code is taken out, so later tab switches open the shelf without it.
		Bundle arguments = getArguments();
		if (arguments != null && arguments.containsKey("goods_code")) {
			String goodcodeString = arguments.getString("goods_code");
			arguments.remove("goods_code");
			searchText.setText(goodcodeString);
			showSearch(true, goodcodeString);
		}
		stortTime = (RelativeLayout) view
				.findViewById(R.id.goods_shelf_fragment_add_time_layout);
		stortTime.setOnClickListener(sortClickListener);
		timeText = (TextView) view
				.findViewById(R.id.goods_shelf_fragment_add_time_text);
		timeImage = (ImageView) view
				.findViewById(R.id.goods_shelf_fragment_add_time_image);

		stortVolume = (RelativeLayout) view
				.findViewById(R.id.goods_shelf_fragment_sales_volume_layout);
		stortVolume.setOnClickListener(sortClickListener);
		volumeText = (TextView) view
				.findViewById(R.id.goods_shelf_fragment_sales_volume_text);
		volumeImage = (ImageView) view
				.findViewById(R.id.goods_shelf_fragment_sales_volume_image);

		stortStock = (RelativeLayout) view
				.findViewById(R.id.goods_shelf_fragment_stock_layout);
		stortStock.setOnClickListener(sortClickListener);
		stockText = (TextView) view
				.findViewById(R.id.goods_shelf_fragment_stock_text);
		stockImage = (ImageView) view
				.findViewById(R.id.goods_shelf_fragment_stock_image);

		// Marks the time header as the active sort so a first tap on it flips the direction
		// instead of resetting the column.
		lastId = R.id.goods_shelf_fragment_add_time_layout;

		// Initial query is page 1 of "UP" goods, newest first; restRequestBean restores the same
		// three fields without touching page or size.
		searchRequestBean.page = 1;
		searchRequestBean.size = size;
		searchRequestBean.status = "UP";
		searchRequestBean.sortcol = "time";
		searchRequestBean.sortdir = "desc";
		resultNullLayout = view.findViewById(R.id.goods_shelf_fragment_null);
		resultFailLayout = view.findViewById(R.id.goods_shelf_fragment_fail);
		refreshBtn = (TextView)view.findViewById(R.id.result_fail_refresh_btn);
		refreshBtn.setOnClickListener(refreshClickListener);
		// 处理上下拉事件
		mPullRefreshScrollView = (PullToRefreshScrollView) view
				.findViewById(R.id.goods_shelf_fragment_scrollview);

		mPullRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

					// Refreshes come only from the end: the modes this fragment sets are
					// PULL_FROM_END or DISABLED.
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						updateRequestData();
					}
				});

		actualListView = (ListView) view
				.findViewById(R.id.goods_shelf_fragment_listview);
		actualListView.setOnItemClickListener(onItemClickListener);
		actualListView.setOnItemLongClickListener(itemLongClickListener);
		actualListView.setOnTouchListener(new View.OnTouchListener() {
			// 触摸列表时隐藏软键盘
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// getCurrentFocus can return null when nothing holds focus; the catch absorbs that
				// so the touch still proceeds, and returning false leaves scrolling and clicks to
				// the list.
				try {
					InputMethodManager imm = (InputMethodManager) mActivity
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(mActivity.getCurrentFocus()
							.getWindowToken(), 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}
		});

		actualListView.setFocusable(false);

		// This progress dialog is closed in the finally block of listResponseListener.
		DialogUtil.showProgressDialog(this.mActivity, false, false, null);
		// Starting from an empty list and page 0 makes the first request ask for page 1 each time
		// the view is created.
		currentInfobeans.clear();
		currentPage = 0;
		requestData(currentPage + 1, searchKey);
		return view;
	}

	// 显示搜索
	public void showSearch(boolean isShow) {
		// The panel is created once with type 1 and reused: the first show adds it to the
		// container, later shows unhide it and call reset.
		if (searchFragment == null) {
			searchFragment = new GoodsSearchFragment();
			searchFragment.setType(1);
		}
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (isShow) {
			if (!searchFragment.isAdded()) {
				ft.add(R.id.goods_shelf_search_fragment, searchFragment)
						.commit();
			} else {
				ft.show(searchFragment).commit();
				searchFragment.reset();
			}

		} else {
			if (searchFragment.isAdded()) {
				ft.hide(searchFragment).commit();
			}
		}
	}

	// 显示搜索
	public void showSearch(boolean isShow, String goods_code) {
		// Same flow as showSearch(boolean), but the goods code is put into the panel's arguments
		// before it is shown.
		if (searchFragment == null) {
			searchFragment = new GoodsSearchFragment();
			searchFragment.setType(1);
		}
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Bundle bundle = new Bundle();
		bundle.putString("goods_code", goods_code);
		searchFragment.setArguments(bundle);
		if (isShow) {
			if (!searchFragment.isAdded()) {
				ft.add(R.id.goods_shelf_search_fragment, searchFragment)
						.commit();
			} else {
				ft.show(searchFragment).commit();
				searchFragment.reset();
			}
		} else {
			if (searchFragment.isAdded()) {
				ft.hide(searchFragment).commit();
			}
		}
	}

	// 更新
	public void updateRequestData() {
		// Stops when the loaded pages already cover the total, only ending the refresh indicator;
		// with size 20, currentPage 3 and totle 55, 60 >= 55 so no request is sent.
		if (currentPage * size >= totle) {
			mPullRefreshScrollView.onRefreshComplete();
			return;
		}
		requestData(currentPage + 1, searchKey);
	}

	// 重置搜索请求
	public void restRequestBean() {
		this.searchRequestBean.status = "UP";
		this.searchRequestBean.sortcol = "time";
		this.searchRequestBean.sortdir = "desc";
	}

	// 更新刷新
	public void updateAllData() {

		// Reloads everything loaded so far in one request: page 1 with size times currentPage, at
		// least one page. After three pages of 20 it asks for 60 rows, and the response listener
		// derives currentPage = 60 / 20 = 3, so the next pull-up asks for page 4.
		int currentSize = this.size;
		if (this.currentPage < 1) {
			currentSize = this.size * 1;
		} else {
			currentSize = this.size * this.currentPage;
		}
		this.currentInfobeans.clear();
		this.currentPage = 0;
		this.searchRequestBean.size = currentSize;
		this.searchRequestBean.page = 1;
		// Pull-up is re-enabled here; the response may disable it again once every row is loaded.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		DialogUtil.showProgressDialog(this.mActivity, false, false, null);
		GoodsManager.getInstance().getGoodsList(this.searchRequestBean,
				1, listResponseListener);
	}

	/**
	 * Starts over from page 1 with the normal page size; updateData shows the cleared list at
	 * once, before the response arrives.
	 */
	public void requestData() {
		this.currentInfobeans.clear();
		this.currentPage = 0;
		this.searchRequestBean.size = size;
		this.searchRequestBean.page = 1;
		updateData();
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		DialogUtil.showProgressDialog(this.mActivity, false, false, null);
		GoodsManager.getInstance().getGoodsList(this.searchRequestBean,
				1, listResponseListener);
	}

	// 根据关键字请求查询
	final void requestData(int page, String goodsname) {
		// Neither clears rows nor shows a dialog, and the response appends, so callers that start
		// over clear currentInfobeans and set currentPage first, as onCreateView and
		// sortClickListener do.
		this.searchRequestBean.page = page;
		this.searchRequestBean.goodsname = goodsname;
		this.searchRequestBean.size = size;

		GoodsManager.getInstance().getGoodsList(this.searchRequestBean,
				1, listResponseListener);
	}

	private ResponseListener<GoodsListResponse> listResponseListener = new ResponseListener<GoodsListResponse>() {

		@Override
		public void onResponse(GoodsListResponse baseResponse) {
			mPullRefreshScrollView.onRefreshComplete();
			try {
				/*
				 * 请求失败, 显示提示 请求成功 无结果, 显示提示 请求成功 有结果, 根据当前已获取到的范围进行提示
				 */
				if (baseResponse.isSuccee) {
					// The server count drives both the pull-up cutoff and the guard in
					// updateRequestData.
					totle = baseResponse.count;
					if (baseResponse.infobeans != null
							&& baseResponse.infobeans.size() > 0) {
						// When one response holds more than a page, as after updateAllData's
						// enlarged size, the page is taken from rows / size; otherwise the
						// server's page number is kept. 60 rows gives 3, while 20 rows gives 1 and
						// falls back to baseResponse.page.
						int cur = baseResponse.infobeans.size() / size;
						// 计算当前页
						if (cur > 1) {
							currentPage = cur;
						} else {
							currentPage = baseResponse.page;
						}
						currentInfobeans.addAll(baseResponse.infobeans);
						if (currentInfobeans.size() > 0) {
							resultNullLayout.setVisibility(View.GONE);
							resultFailLayout.setVisibility(View.GONE);
						}
						updateData();
						// Pull-up is turned off once every reported row is held, for example totle
						// 45 with 45 rows loaded.
						if (totle <= currentInfobeans.size()) {
							mPullRefreshScrollView
									.setMode(PullToRefreshBase.Mode.DISABLED);
						} else {
							mPullRefreshScrollView
									.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
						}
					} else {
						// An empty page shows the empty placeholder only when nothing is loaded;
						// otherwise a toast appears and the existing rows stay.
						mPullRefreshScrollView
								.setMode(PullToRefreshBase.Mode.DISABLED);
						if (currentInfobeans.size() == 0) {
							resultNullLayout.setVisibility(View.VISIBLE);
							resultFailLayout.setVisibility(View.GONE);
						} else {
							DialogUtil.showToast(getActivity(),
									getString(R.string.result_null));
							resultFailLayout.setVisibility(View.GONE);
							resultNullLayout.setVisibility(View.GONE);
						}
					}
				} else {
					// On failure the fail layout with its retry button appears only for an empty
					// list; otherwise the server message is toasted over the kept rows.
					mPullRefreshScrollView
							.setMode(PullToRefreshBase.Mode.DISABLED);
					if (currentInfobeans.size() == 0) {
						resultFailLayout.setVisibility(View.VISIBLE);
						resultNullLayout.setVisibility(View.GONE);
					} else {
						resultFailLayout.setVisibility(View.GONE);
						resultNullLayout.setVisibility(View.GONE);
						DialogUtil.showToast(getActivity(), baseResponse.message);
					}
				}
				// Sort header highlighting is refreshed after every response, successful or not.
				updateSortStatus(searchRequestBean.sortcol,
						searchRequestBean.sortdir);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The finally block closes the progress dialog even when handling the response
				// throws.
				DialogUtil.closeProgressDialog();
			}
		}
	};

	public void updateData() {
		// A fresh adapter is built on every update, and the ListView height is set to rows *
		// (height + 1) so it shows all rows inside the scroll view; 20 rows at height h gives 20 *
		// (h + 1) pixels.
		goodsAdapter = new ShopGoodsAdapter(this.mActivity);
		actualListView.setAdapter(goodsAdapter);
		actualListView.getLayoutParams().height = currentInfobeans.size()
				* (height + 1);
		goodsAdapter.updateData(currentInfobeans);
		goodsAdapter.notifyDataSetChanged();
	}

	private android.view.View.OnClickListener refreshClickListener = new android.view.View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Retry reloads all pages loaded so far rather than only the first.
			updateAllData();
		}
	};

	// 更新选中状态
	final void updateSortStatus(String colum, String dir) {
		// All three headers are reset first, then one is highlighted: "time" and "sell" pick their
		// own header and any other column falls to the stock header. Only "asc" shows the up icon;
		// any other direction shows the down icon. colum must not be null.
		timeText.setTextColor(getResources().getColor(R.color.default_text));

		volumeText.setTextColor(getResources().getColor(R.color.default_text));

		stockText.setTextColor(getResources().getColor(R.color.default_text));

		timeImage.setImageBitmap(null);
		volumeImage.setImageBitmap(null);
		stockImage.setImageBitmap(null);
		if (colum.equals("time")) {
			timeText.setTextColor(getResources().getColor(R.color.red));
			if ("asc".equals(dir)) {
				timeImage.setImageResource(R.drawable.shop_sorting_on);
			} else {
				timeImage.setImageResource(R.drawable.shop_sorting_down);
			}

		} else if (colum.equals("sell")) {
			volumeText.setTextColor(getResources().getColor(R.color.red));
			if ("asc".equals(dir)) {
				volumeImage.setImageResource(R.drawable.shop_sorting_on);
			} else {
				volumeImage.setImageResource(R.drawable.shop_sorting_down);
			}

		} else {
			stockText.setTextColor(getResources().getColor(R.color.red));
			if ("asc".equals(dir)) {
				stockImage.setImageResource(R.drawable.shop_sorting_on);
			} else {
				stockImage.setImageResource(R.drawable.shop_sorting_down);
			}
		}
	}

	// 点击商品查看详情
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Taps are ignored while a progress dialog is showing, so a second tap cannot start
			// another details request while one is pending.
			if (DialogUtil.isShowProgressDialog()) {
				return;
			}

			// Guards against a position beyond the loaded rows, since the list may have been
			// cleared by a sort tap.
			if (currentInfobeans == null
					|| currentInfobeans.size() <= position) {
				return;
			}
			DialogUtil.showProgressDialog(getActivity(), false, false, null);
			// Kept so detailsResponseListener can copy this row's picture address onto the
			// detailed bean.
			goodsInfoBean = currentInfobeans.get(position);
			GoodsManager.getInstance().getGoodsDetails(goodsInfoBean.id,
					detailsResponseListener);
		}
	};
	
	private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
		
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			if (currentInfobeans.size() > position) {
			}
			// Returning true consumes the long press, so no item click follows it.
			return true;
		}
	};
	
	BaseActivity mActivity;

	int lastId;

	private View.OnClickListener sortClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// 点击排序
			try {
				currentInfobeans.clear();
				if (goodsAdapter != null) {
					goodsAdapter.notifyDataSetChanged();
				}

				// Tapping the active header flips the direction and keeps the column; a different
				// header selects its column, descending, from page 1. Two taps on the time header
				// go desc, then asc, then desc.
				if (lastId == v.getId()) {
					if (searchRequestBean.sortdir.equals("desc")) {
						searchRequestBean.sortdir = "asc";
					} else {
						searchRequestBean.sortdir = "desc";
					}
				} else {
					switch (v.getId()) {
					case R.id.goods_shelf_fragment_sales_volume_layout:
						searchRequestBean.page = 1;
						searchRequestBean.size = size;
						searchRequestBean.sortcol = "sell";
						searchRequestBean.sortdir = "desc";
						break;
					case R.id.goods_shelf_fragment_stock_layout:
						searchRequestBean.page = 1;
						searchRequestBean.size = size;
						searchRequestBean.sortcol = "store";
						searchRequestBean.sortdir = "desc";
						break;
					case R.id.goods_shelf_fragment_add_time_layout:
						searchRequestBean.page = 1;
						searchRequestBean.size = size;
						searchRequestBean.sortcol = "time";
						searchRequestBean.sortdir = "desc";
						break;
					}
					lastId = v.getId();
				}
				
				DialogUtil.showProgressDialog(getActivity(), false, false, null);
				// Either way the cleared list is refilled from page 1, so the response replaces
				// rather than appends.
				currentPage = 0;
				requestData(currentPage + 1, searchKey);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	GoodsInfoBean goodsInfoBean;

	ResponseListener<GoodsDetailsResponse> detailsResponseListener = new ResponseListener<GoodsDetailsResponse>() {

		@Override
		public void onResponse(GoodsDetailsResponse baseResponse) {
			// Closed before parsing so the dialog cannot remain if handling throws.
			DialogUtil.closeProgressDialog();
			try {
				if (baseResponse.isSuccee) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), GoodsDetailsActivity.class);
					// The detailed bean takes the picture address from the tapped list row.
					baseResponse.infobean.pictureAddress = goodsInfoBean.pictureAddress;
					intent.putExtra("goodsInfobean", baseResponse.infobean);
					// Request code 1 brings the details screen back to onActivityResult, where
					// isUpdate true reloads the list.
					startActivityForResult(intent, 1);
				} else {
					DialogUtil.showToast(getActivity(), baseResponse.message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	DoubleBtnTextDialog dialog;
	String deleteId;

	
	private View.OnClickListener submitOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Confirming closes the dialog and asks GoodsManager to delete deleteId;
			// deleteGoodsResponseListener handles the outcome.
			dialog.dismiss();
			DialogUtil.showProgressDialog(mActivity, false, false, null);
			GoodsManager.getInstance().deleteGoods(deleteId, deleteGoodsResponseListener);
		}
	};
	
	private View.OnClickListener cancelOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	};

	ResponseListener<ResultResponse> deleteGoodsResponseListener = new ResponseListener<ResultResponse>() {

		@Override
		public void onResponse(ResultResponse baseResponse) {
			DialogUtil.closeProgressDialog();
			try {
				if (baseResponse.isSuccee) {
					// After a delete, every page loaded so far is fetched again in one request so
					// the list keeps its depth.
					updateAllData();
				} else {
					DialogUtil.showToast(getActivity(), baseResponse.message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Only RESULT_OK returns are handled; request code 1 is the details screen and 2 is
			// the scanner.
			if (resultCode == Activity.RESULT_OK) {
				if (requestCode == 1) {
					// 返回从GoodsDetailsActivity
					if (data != null) {
						boolean isUpdate = data.getBooleanExtra("isUpdate",
								false);
						if (isUpdate) {
							// 更新列表
							updateAllData();
						}
					}
				} else if(requestCode == 2){
					// 返回ScanCodeActivity
					if (data != null) {
						// Showing the panel first makes sure searchFragment exists before the
						// scanned text is written into it.
						showSearch(true);
						String result = data.getStringExtra("result");
						if (result != null) {
							searchFragment.updateSearchEdit(result);
						} 
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyBack() {
		// Returns true, consuming Back, only when it hid a visible search panel; otherwise false
		// leaves Back to the caller.
		super.onKeyBack();

		if (searchFragment != null && searchFragment.isVisible()) {
			showSearch(false);
			return true;
		} else {
			return false;
		}
	}
}
