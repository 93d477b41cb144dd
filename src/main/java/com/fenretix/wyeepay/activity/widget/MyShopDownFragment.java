/*
 * Loads and shows a paged list of the shop's goods whose status is "DOWN", sortable by time, sales
 * or stock, with pull-to-load-more, tap to open details and long-press to delete. Every request
 * goes through the one shared searchRequestBean, sent by GoodsManager. listResponseListener adds
 * each page to currentInfobeans, calls updateData to resize the list and refresh the adapter, then
 * sets the pull mode, the empty or failure views and the sort header. The activity and the
 * pull-to-refresh view come from the two setters, and the loading paths use both.
 */
package com.fenretix.wyeepay.activity.widget;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.GoodsDetailsActivity;
import com.fenretix.wyeepay.activity.adapter.ShopGoodsAdapter;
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

public class MyShopDownFragment extends Fragment {

	Activity mActivity;
	private View rootView;

	private RelativeLayout stortTime;
	private TextView timeText;
	private ImageView timeImage;

	private RelativeLayout stortVolume;
	private TextView volumeText;
	private ImageView volumeImage;

	private RelativeLayout stortStock;
	private TextView stockText;
	private ImageView stockImage;

	private ListView actualListView;
	PullToRefreshScrollView mPullRefreshScrollView;

	View resultNullLayout, resultFailLayout;
	private TextView refreshBtn;
	/**
	 * size is the page size, and totle is the server's total count, refreshed by each successful
	 * response. currentPage is the last page loaded, where 0 means none yet.
	 */
	int size = 20, totle = 100,
	currentPage = 0;
	String searchKey = "";
	/**
	 * Id of the sort header that is active now; tapping the same header again flips the direction
	 * instead of changing the column.
	 */
	int lastId;
	ArrayList<GoodsInfoBean> currentInfobeans = new ArrayList<GoodsInfoBean>();
	ShopGoodsAdapter goodsAdapter;
	/**
	 * Row height in pixels from 110dp, used to stretch the ListView so every row fits inside the
	 * scroll view.
	 */
	private int height = 0;
	/**
	 * Fields persist between requests, so a sort, size or name stays in force until something
	 * overwrites it.
	 */
	GoodsSearchRequest searchRequestBean = new GoodsSearchRequest();

	private ResponseListener listResponseListener = new ResponseListener() {

		@Override
		public void onResponse(ResultResponse _response) {
			try {
				// Stops the pull spinner first, whatever the outcome.
				mPullRefreshScrollView.onRefreshComplete();
				GoodsListResponse response = (GoodsListResponse) _response;
				if (response.isSuccee) {
					totle = response.count;
					if (response.infobeans != null && response.infobeans.size() > 0) {
						// A response can hold several pages, as after updateAllData asks for page
						// 1 with a larger size. With size 20, 60 items give tempPage 3, so
						// currentPage becomes 3. With 20 to 39 items tempPage is 1 and the
						// server's page is used.
						int tempPage = response.infobeans.size() / size;
						if (tempPage > 1)
							currentPage = tempPage;
						else
							currentPage = response.page;
						currentInfobeans.addAll(response.infobeans);

						updateData();

						// Load-more turns off once everything is loaded. With totle 45 and 40
						// items, PULL_FROM_END stays on; at 45 items it is disabled.
						if (totle <= currentInfobeans.size())
							mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
						else
							mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

						if (currentInfobeans.size() > 0) {
							resultNullLayout.setVisibility(View.GONE);
							resultFailLayout.setVisibility(View.GONE);
						}
					} else {
						mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
						// An empty page shows the empty layout only when nothing is loaded yet;
						// otherwise the rows stay and a toast is shown.
						if (currentInfobeans.size() == 0) {
							resultNullLayout.setVisibility(View.VISIBLE);
							resultFailLayout.setVisibility(View.GONE);
						} else {
							DialogUtil.showToast(getActivity(), getString(R.string.result_null));
							resultFailLayout.setVisibility(View.GONE);
							resultNullLayout.setVisibility(View.GONE);
						}
					}
				} else {
					mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
					// 如果已经有数据，暂不显示错误，直接弹出提示
					if (currentInfobeans.size() == 0) {
						resultFailLayout.setVisibility(View.VISIBLE);
						resultNullLayout.setVisibility(View.GONE);
					} else {
						DialogUtil.showToast(getActivity(), _response.message);
						resultFailLayout.setVisibility(View.GONE);
						resultNullLayout.setVisibility(View.GONE);
					}
				}
				// Redraws the sort header after every response, which also sets lastId from the
				// request's column.
				updateSortStatus(searchRequestBean.sortcol, searchRequestBean.sortdir);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closing in finally also closes the dialog when parsing throws.
				DialogUtil.closeProgressDialog();
			}
		}
	};

	private View.OnClickListener refreshClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			updateAllData();
		}
	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Ignores positions past the end of the loaded list.
			if (currentInfobeans != null && currentInfobeans.size() > position) {
				GoodsInfoBean bean = currentInfobeans.get(position);
				DialogUtil.showProgressDialog(getActivity(), false, false, null);
				// Fetches full details first; detailsResponseListener opens the details screen
				// only on success.
				GoodsManager.getInstance().getGoodsDetails(bean.id, detailsResponseListener);
			}
		}
	};
	private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			if (currentInfobeans.size() > position) {
				GoodsInfoBean bean = currentInfobeans.get(position);

				if (bean != null && bean.id != null) {
					// The dialog is built once and reused, so its text and button listeners are
					// fixed at first creation.
					if (dialog == null)
						dialog = new DoubleBtnTextDialog(mActivity, getString(R.string.my_shop_delete_prompt),
								submitOnClickListener, cancelOnClickListener);
					if (!dialog.isShowing())
						dialog.show();
					// Stored after showing; submitOnClickListener reads it on confirm, so the last
					// long-pressed item is the one deleted.
					deleteId = bean.id;
				}
			}
			// Returning true consumes the long press so no item click follows it.
			return true;
		}
	};
	String deleteId;
	DoubleBtnTextDialog dialog;
	View.OnClickListener submitOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			dialog.dismiss();
			DialogUtil.showProgressDialog(mActivity, false, false, null);
			GoodsManager.getInstance().deleteGoods(deleteId, deleteGoodsResponseListener);
		}
	};
	View.OnClickListener cancelOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	};
	ResponseListener deleteGoodsResponseListener = new ResponseListener() {

		@Override
		public void onResponse(ResultResponse response) {
			DialogUtil.closeProgressDialog();
			try {
				// On success, reloads all pages loaded so far so the list reflects the deletion.
				if (response.isSuccee)
					updateAllData();
				else
					DialogUtil.showToast(getActivity(), response.message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	ResponseListener<GoodsDetailsResponse> detailsResponseListener = new ResponseListener<GoodsDetailsResponse>() {

		@Override
		public void onResponse(GoodsDetailsResponse _response) {
			DialogUtil.closeProgressDialog();
			try {
				if (_response.isSuccee) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), GoodsDetailsActivity.class);
					intent.putExtra("goodsInfobean", _response.infobean);
					// Started from the hosting activity with request code 1, so the result goes to
					// the activity's onActivityResult.
					getActivity().startActivityForResult(intent, 1);
				} else {
					DialogUtil.showToast(getActivity(), _response.message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/***
	 * 按升序降序来排序
	 */
	private View.OnClickListener sortClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			DialogUtil.showProgressDialog(getActivity(), false, false, null);
			try {
				// Old rows are cleared at once so the previous ordering is not shown while the new
				// query runs.
				currentInfobeans.clear();
				if (goodsAdapter != null)
					goodsAdapter.notifyDataSetChanged();

				// Same header tapped again: only sortdir flips, and the column stays.
				if (lastId == v.getId()) {
					if (searchRequestBean.sortdir.equals("desc")) {
						searchRequestBean.sortdir = "asc";
					} else {
						searchRequestBean.sortdir = "desc";
					}
				} else {
					// A new header selects its column, starting with "desc".
					switch (v.getId()) {

					case R.id.shop_offer_add_time_layout:
						searchRequestBean.page = 1;
						searchRequestBean.size = size;
						searchRequestBean.sortcol = "time";
						searchRequestBean.sortdir = "desc";
						break;
					case R.id.shop_offer_sales_volume_layout:
						searchRequestBean.page = 1;
						searchRequestBean.size = size;
						searchRequestBean.sortcol = "sell";
						searchRequestBean.sortdir = "desc";
						break;
					case R.id.shop_offer_stock_layout:
						searchRequestBean.page = 1;
						searchRequestBean.size = size;
						searchRequestBean.sortcol = "store";
						searchRequestBean.sortdir = "desc";
						break;
					default:
						break;
					}
				}
				currentPage = 0;
				// requestData also resets page, size and goodsname, so both branches start from
				// page 1.
				requestData(currentPage + 1, searchKey);
			} catch (Exception e) {
				e.printStackTrace();
				// The dialog is closed here only on error; otherwise listResponseListener closes
				// it.
				DialogUtil.closeProgressDialog();
			}
		}
	};

	public void setmPullRefreshScrollView(PullToRefreshScrollView mPullRefreshScrollView) {
		this.mPullRefreshScrollView = mPullRefreshScrollView;
	}

	public void setmActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		height = UILibrary.dip2px(getActivity(), 110.0F);
		// The inflated view is cached, so initComponent runs once. The request state below is
		// still reset each time the view is created.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.shop_offer_fragment_layout, null);
			initComponent(rootView);
		}
		// Each view creation restores the default sort: newest first by time.
		lastId = R.id.shop_offer_add_time_layout;
		searchRequestBean.page = 1;
		searchRequestBean.size = size;
		searchRequestBean.status = "DOWN";
		searchRequestBean.sortcol = "time";
		searchRequestBean.sortdir = "desc";
		currentInfobeans.clear();
		currentPage = 0;
		updateData();
		// Uses mActivity rather than getActivity, so the setter must have run.
		DialogUtil.showProgressDialog(mActivity, false, false, null);
		requestData(currentPage + 1, searchKey);
		return rootView;
	}

	private void initComponent(View rootView) {

		stortTime = (RelativeLayout) rootView.findViewById(R.id.shop_offer_add_time_layout);
		stortTime.setOnClickListener(sortClickListener);
		timeText = (TextView) rootView.findViewById(R.id.shop_offer_add_time_text);
		timeImage = (ImageView) rootView.findViewById(R.id.shop_offer_add_time_image);

		stortVolume = (RelativeLayout) rootView.findViewById(R.id.shop_offer_sales_volume_layout);
		stortVolume.setOnClickListener(sortClickListener);
		volumeText = (TextView) rootView.findViewById(R.id.shop_offer_sales_volume_text);
		volumeImage = (ImageView) rootView.findViewById(R.id.shop_offer_sales_volume_image);

		stortStock = (RelativeLayout) rootView.findViewById(R.id.shop_offer_stock_layout);
		stortStock.setOnClickListener(sortClickListener);
		stockText = (TextView) rootView.findViewById(R.id.shop_offer_stock_text);
		stockImage = (ImageView) rootView.findViewById(R.id.shop_offer_stock_image);

		resultNullLayout = rootView.findViewById(R.id.shop_offer_fragment_result_null_layout);
		resultFailLayout = rootView.findViewById(R.id.shop_offer_fragment_result_fail_layout);
		refreshBtn = (TextView) rootView.findViewById(R.id.result_fail_refresh_btn);
		refreshBtn.setOnClickListener(refreshClickListener);
		actualListView = (ListView) rootView.findViewById(R.id.shop_offer_fragment_listview);
		actualListView.setOnItemClickListener(onItemClickListener);
		actualListView.setOnItemLongClickListener(itemLongClickListener);
		actualListView.setFocusable(false);

	}

	/**
	 * Resets status and sort only; page, size and goodsname stay as they were.
	 */
	public void restRequestBean() {
		searchRequestBean.status = "DOWN";
		searchRequestBean.sortcol = "time";
		searchRequestBean.sortdir = "desc";
	}

	/**
	 * 重新加载所有已加载页的数据
	 */
	public void updateAllData() {
		// Fetches every loaded page in one request. With currentPage 3 and size 20, this asks for
		// page 1 with 60 items; with currentPage 0 it asks for 20. The local size hides the field.
		final int size = this.size * (currentPage < 1 ? 1 : currentPage);
		currentInfobeans.clear();
		updateData();
		currentPage = 0;
		searchRequestBean.size = size;
		searchRequestBean.page = 1;
		// Load-more is re-enabled here; the response disables it again if all items fit.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		DialogUtil.showProgressDialog(mActivity, false, false, null);
		GoodsManager.getInstance().getGoodsList(searchRequestBean, listResponseListener);
	}

	/**
	 * Unlike requestData(int, String), this leaves goodsname untouched, so an earlier search name
	 * still applies.
	 */
	public void requestData() {
		currentInfobeans.clear();
		currentPage = 0;
		searchRequestBean.size = size;
		searchRequestBean.page = 1;
		updateData();
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		DialogUtil.showProgressDialog(mActivity, false, false, null);
		GoodsManager.getInstance().getGoodsList(searchRequestBean, listResponseListener);
	}

	public void updateRequestData() {
		// With currentPage 2, size 20 and totle 45, 40 < 45 loads page 3. At currentPage 3, 60 >=
		// 45, so only the spinner is stopped.
		if (currentPage * size >= totle) {
			mPullRefreshScrollView.onRefreshComplete();
		} else {
			requestData(currentPage + 1, searchKey);
		}
	}

	/**
	 * Shows no progress dialog; callers that want one open it first.
	 */
	final void requestData(int page, String name) {
		searchRequestBean.page = page;
		searchRequestBean.goodsname = name;
		searchRequestBean.size = size;
		GoodsManager.getInstance().getGoodsList(searchRequestBean, listResponseListener);
	}

	/**
	 * 更新界面的数据
	 */
	public void updateData() {
		if (goodsAdapter == null) {
			// The adapter is created lazily on the first call, which needs mActivity set.
			goodsAdapter = new ShopGoodsAdapter(mActivity);
			actualListView.setAdapter(goodsAdapter);
		}
		// Each row counts as height plus one pixel. With 10 rows and a height of 330px, the list
		// is 3310px tall.
		actualListView.getLayoutParams().height = currentInfobeans.size() * (height + 1);

		goodsAdapter.updateData(currentInfobeans);
		goodsAdapter.notifyDataSetChanged();
	}

	final void updateSortStatus(String type, String sortdir) {
		timeText.setTextColor(getResources().getColor(R.color.default_text));
		volumeText.setTextColor(getResources().getColor(R.color.default_text));
		stockText.setTextColor(getResources().getColor(R.color.default_text));

		timeImage.setImageBitmap(null);
		volumeImage.setImageBitmap(null);
		stockImage.setImageBitmap(null);

		// "sell" selects the sales header; the final else covers "store" and any other column.
		if (type.equals("time")) {
			timeText.setTextColor(getResources().getColor(R.color.red));
			// Any value other than "asc" shows the descending icon.
			if ("asc".equals(sortdir)) {
				timeImage.setImageResource(R.drawable.shop_sorting_on);
			} else {
				timeImage.setImageResource(R.drawable.shop_sorting_down);
			}
			lastId = R.id.shop_offer_add_time_layout;
		} else if (type.equals("sell")) {
			volumeText.setTextColor(getResources().getColor(R.color.red));
			if ("asc".equals(sortdir)) {
				volumeImage.setImageResource(R.drawable.shop_sorting_on);
			} else {
				volumeImage.setImageResource(R.drawable.shop_sorting_down);
			}
			lastId = R.id.shop_offer_sales_volume_layout;
		} else {
			stockText.setTextColor(getResources().getColor(R.color.red));
			if ("asc".equals(sortdir)) {
				stockImage.setImageResource(R.drawable.shop_sorting_on);
			} else {
				stockImage.setImageResource(R.drawable.shop_sorting_down);
			}
			lastId = R.id.shop_offer_stock_layout;

		}
	}
}
