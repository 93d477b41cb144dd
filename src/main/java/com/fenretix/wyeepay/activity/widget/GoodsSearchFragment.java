/*
 * Searches for goods that are up for sale and lists the results page by page in a list placed
 * inside a pull-to-refresh scroll view. A search can start from the search button, the Enter key,
 * the retry button or a scanned code, and each one goes through dealEditTextSrchResult and then
 * requestData. listResponseListener appends each page to currentInfobeans, updates the paging
 * state, the pull mode and the empty or failure layouts, and then redraws the list through
 * updateData. The progress dialog serves as a one-request-at-a-time lock, and listLoading with
 * pendingSearch holds back a scanned search until the current load finishes. Tapping a row loads
 * that item's details and opens the details screen.
 */
package com.fenretix.wyeepay.activity.widget;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.GoodsDetailsActivity;
import com.fenretix.wyeepay.activity.ScanCodeActivity;
import com.fenretix.wyeepay.activity.adapter.ShopGoodsAdapter;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.goods.GoodsManager;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsDetailsResponse;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsInfoBean;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsListResponse;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsSearchRequest;
import com.fenretix.wyeepay.util.UILibrary;
import com.fenretix.wyeepay.widget.PullToRefreshBase;
import com.fenretix.wyeepay.widget.PullToRefreshBase.Mode;
import com.fenretix.wyeepay.widget.PullToRefreshBase.OnRefreshListener2;
import com.fenretix.wyeepay.widget.PullToRefreshScrollView;

import java.util.ArrayList;

public class GoodsSearchFragment extends Fragment {

	private LinearLayout backImage;
	EditText searchEdit;
	ImageView deleteImage;
	private TextView searchText;

	private ImageView scanImage;

	PullToRefreshScrollView mPullRefreshScrollView;

	private ListView actualListView;

	View resultNullLayout, resultFailLayout;
	private TextView refreshBtn;

	private ShopGoodsAdapter goodsAdapter;

	/**
	 * Page size sent with every list request.
	 */
	private int size = 20;

	/**
	 * totle holds the server's total count and starts at 100 so the first pull-up check can pass;
	 * currentPage is the last page received, 0 before any.
	 */
	int totle = 100, currentPage = 0;

	private String searchKey = "";

	ArrayList<GoodsInfoBean> currentInfobeans = new ArrayList<GoodsInfoBean>();

	/**
	 * Row height in pixels, converted from 110dp; updateData uses it to size the list.
	 */
	private int height = 0;

	private View rootView;

	private GoodsSearchRequest searchRequestBean = new GoodsSearchRequest();

	/**
	 * listLoading is true from sending a list request until its response is handled; pendingSearch
	 * marks a scanned search that arrived meanwhile.
	 */
	private boolean listLoading = false, pendingSearch = false;

	/**
	 * The tapped row, kept so its picture address can be copied onto the details response.
	 */
	GoodsInfoBean goodsInfoBean;

	/**
	 * Passed unchanged to getGoodsList with every list request.
	 */
	private int type = 0;
	public void setType(int type){
		this.type=type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		height = UILibrary.dip2px(getActivity(), 110.0F);
		// The view is inflated once and kept, so the listeners, key and results survive later
		// onCreateView calls; updateData reapplies the current list each time.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.my_shop_search_fragment, null);
			initComponent(rootView);
		}
		updateData();
		return rootView;
	}

	private void initComponent(View view) {

		resultNullLayout = view.findViewById(R.id.my_shop_search_fragment_null);
		resultFailLayout = view.findViewById(R.id.my_shop_search_fragment_fail);
		refreshBtn = (TextView) view.findViewById(R.id.result_fail_refresh_btn);
		refreshBtn.setOnClickListener(refreshClickListener);

		searchEdit = (EditText) view.findViewById(R.id.my_shop_search_fragment_edit);
		deleteImage = (ImageView) view
				.findViewById(R.id.my_shop_search_fragment_delete);
		searchEdit.addTextChangedListener(textWatcher);
		searchEdit.setOnKeyListener(onKeyListener);

		// Restores the last key and puts the cursor after it.
		searchEdit.setText(searchKey);
		try {
			searchEdit.setSelection(searchKey.length());
		} catch (Exception e) {
			e.printStackTrace();
		}
		searchEdit.setFocusable(true);
		searchEdit.requestFocus();
		
		deleteImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				searchEdit.setText("");
			}
		});

		scanImage = (ImageView) view.findViewById(R.id.my_shop_search_fragment_scan);
		scanImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ScanCodeActivity.class);
				// Request code 1 is the case onActivityResult handles for scan results.
				startActivityForResult(intent, 1);
			}
		});

		searchText = (TextView) view.findViewById(R.id.my_shop_search_fragment_search);
		searchText.requestFocus();
		searchText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String searchKey = searchEdit.getText().toString().trim();
				dealEditTextSrchResult(searchKey);
			}
		});

		backImage = (LinearLayout) view.findViewById(R.id.my_shop_search_fragment_back);
		backImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides rather than removes the fragment, so its view, key and results stay in
				// place.
				FragmentTransaction trs = getFragmentManager().beginTransaction();
				trs.hide(GoodsSearchFragment.this);
				trs.commit();
			}
		});

		mPullRefreshScrollView = (PullToRefreshScrollView) view
				.findViewById(R.id.my_shop_search_fragment_scrollview);
		// Only pulling up from the end triggers loading; the pull-down handler does nothing.
		mPullRefreshScrollView.setMode(Mode.PULL_FROM_END);
		mPullRefreshScrollView
				.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {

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

		actualListView = (ListView) view.findViewById(R.id.my_shop_search_fragment_listview);

		ShopGoodsAdapter adapter = new ShopGoodsAdapter(getActivity());
		actualListView.setAdapter(adapter);
		actualListView.setOnItemClickListener(onItemClickListener);
		actualListView.setFocusable(false);

		// A goods code in the arguments replaces any kept key.
		Bundle bundle = getArguments();
		if (bundle != null && bundle.getString("goods_code") != null) {
			searchKey = bundle.getString("goods_code");
		}
		// A code handed in (arguments, or a scan before the view existed) is searched at once.
		if (!"".equals(searchKey)) {
			updateSearchEdit(searchKey);
		}

	}

	/**
	 * Clears the key, paging and results and disables pulling; needs the view to exist, since
	 * searchEdit is used directly.
	 */
	public void reset() {
		searchKey = "";
		searchEdit.setText(searchKey);
		currentPage = 0;
		totle = 100;
		currentInfobeans.clear();
		mPullRefreshScrollView.setMode(Mode.DISABLED);

		updateData();
	}

	public void updateSearchEdit(String goodsCode) {
		searchKey = goodsCode;
		// May be called before the view exists, for example from the scan result; initComponent
		// then searches the kept code.
		if (searchEdit != null) {
			searchEdit.setText(searchKey);
			searchEdit.setSelection(searchKey.length());
			// A new search starts paging over.
			currentPage = 0;
			// Searched once the list under the panel has finished loading.
			if (listLoading) {
				pendingSearch = true;
			} else {
				// Closes any open dialog so the guard in requestData does not drop this search.
				DialogUtil.closeProgressDialog();
				dealEditTextSrchResult(searchKey);
			}
		}
	}

	private final TextWatcher textWatcher = new TextWatcher() {

		// Latest text seen; afterTextChanged shows the delete icon only when the trimmed text is
		// not empty.
		private CharSequence cs;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			this.cs = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			this.cs = s;
		}

		@Override
		public void afterTextChanged(Editable editable) {
			if (cs == null || "".equals(cs.toString().trim())) {
				deleteImage.setVisibility(View.GONE);
			} else {
				deleteImage.setVisibility(View.VISIBLE);
			}
		}
	};

	private final OnClickListener refreshClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			String searchKey = searchEdit.getText().toString().trim();
			dealEditTextSrchResult(searchKey);
		}
	};

	/**
	 * Empties the list on screen before requesting page 1, so results of an earlier key are never
	 * mixed in.
	 */
	final void dealEditTextSrchResult(String searchKey) {
		currentInfobeans.clear();
		updateData();

		this.searchKey = searchKey.toString().trim();
		if (this.searchKey == null) {
			this.searchKey = "";
		}
		mPullRefreshScrollView.setMode(Mode.PULL_FROM_END);
		requestData(1, this.searchKey);
	}

	public void updateRequestData() {
		// Stops when pages received times size reach the total, e.g. page 2 with 40 items and
		// total 45 asks for page 3, while page 3 with total 45 only ends the pull spinner.
		if ((currentPage * size) >= totle) {
			mPullRefreshScrollView.onRefreshComplete();
		} else {
			requestData(currentPage + 1, searchKey);
		}
	}

	private void requestData(int page, String goodName) {
		// While any progress dialog is showing, the request is dropped without notice.
		if (!DialogUtil.isShowProgressDialog()) {
			DialogUtil.showProgressDialog(getActivity(), false, false, null);
			listLoading = true;
			searchRequestBean.page = page;
			searchRequestBean.size = size;
			searchRequestBean.goodsname = goodName;
			searchRequestBean.status = "UP";
			GoodsManager.getInstance().getGoodsList(searchRequestBean,type,listResponseListener);
		}
	}

	private ResponseListener<GoodsListResponse> listResponseListener = new ResponseListener<GoodsListResponse>() {

		@Override
		public void onResponse(GoodsListResponse response) {
			// Ends the pull spinner whatever the outcome.
			mPullRefreshScrollView.onRefreshComplete();
			try {
				if (response.isSuccee) {
					totle = response.count;
					if (response.infobeans != null
							&& response.infobeans.size() > 0) {
						// Pages are tracked only when items arrive, so an empty page leaves
						// currentPage unchanged.
						currentPage = response.page;
						currentInfobeans.addAll(response.infobeans);
						updateData();

						// Pulling is turned off once all items are held, e.g. total 45 after three
						// pages holding 20, 20 and 5.
						if (totle <= currentInfobeans.size()) {
							mPullRefreshScrollView.setMode(Mode.DISABLED);
						} else {
							mPullRefreshScrollView.setMode(Mode.PULL_FROM_END);
						}

						if (currentInfobeans.size() > 0) {
							resultNullLayout.setVisibility(View.GONE);
							resultFailLayout.setVisibility(View.GONE);
						}
					} else {
						// A successful but empty page shows the empty layout only if nothing is
						// listed; otherwise a toast tells the user there are no more results.
						updateData();
						mPullRefreshScrollView.setMode(Mode.DISABLED);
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
					// On failure the retry layout shows only when the list is empty; otherwise the
					// server message appears as a toast.
					updateData();
					mPullRefreshScrollView.setMode(Mode.DISABLED);
					if (currentInfobeans.size() == 0) {
						resultFailLayout.setVisibility(View.VISIBLE);
						resultNullLayout.setVisibility(View.GONE);
					} else {
						resultFailLayout.setVisibility(View.GONE);
						resultNullLayout.setVisibility(View.GONE);
						DialogUtil.showToast(getActivity(), response.message);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs even when handling throws, so the lock and loading flag are always released
				// before a held scanned search is started with the stored key.
				DialogUtil.closeProgressDialog();
				listLoading = false;
				if (pendingSearch) {
					pendingSearch = false;
					dealEditTextSrchResult(searchKey);
				}
			}
		}
	};

	@Override
	public void onHiddenChanged(boolean hidden) {
		try {
			// Hides the soft keyboard when the fragment is hidden and gives the edit box focus
			// again when it is shown.
			if (hidden) {
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
			} else {
				searchEdit.requestFocus();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onHiddenChanged(hidden);
	}

	public void updateData() {
		try {
			if (actualListView != null) {

				// A new adapter is built on every call; the list height is set to (height + 1)
				// times the item count so the list inside the scroll view shows every row, e.g.
				// 220 px rows and five items give 1105 px.
				goodsAdapter = new ShopGoodsAdapter(getActivity());
				goodsAdapter.updateData(currentInfobeans);

				actualListView.setAdapter(goodsAdapter);
				actualListView.getLayoutParams().height = (height + 1)
						* currentInfobeans.size();

				goodsAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private OnItemClickListener onItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Ignores taps while a request is running.
			if (DialogUtil.isShowProgressDialog()) {
				return;
			}
			// Checks that the position is still in range, since the list can be cleared between
			// drawing and tapping.
			if (currentInfobeans != null && currentInfobeans.size() > position) {
				DialogUtil.showProgressDialog(getActivity(), false, false, null);
				goodsInfoBean = currentInfobeans.get(position);
				GoodsManager.getInstance().getGoodsDetails(
						goodsInfoBean.id, detailsResponseListener);
			}
		}
	};

	ResponseListener<GoodsDetailsResponse> detailsResponseListener = new ResponseListener<GoodsDetailsResponse>() {

		@Override
		public void onResponse(GoodsDetailsResponse response) {
			DialogUtil.closeProgressDialog();
			try {
				if (response.isSuccee) {
					Intent intent = new Intent();
					intent.setClass(getActivity(),
							GoodsDetailsActivity.class);
					// The details response is sent on with the picture address taken from the list
					// row.
					response.infobean.pictureAddress = goodsInfoBean.pictureAddress;
					intent.putExtra("goodsInfobean", response.infobean);
					// Started from the activity, so request code 2 returns to the activity rather
					// than to this fragment.
					getActivity().startActivityForResult(intent, 2);
				} else {
					DialogUtil.showToast(getActivity(), response.message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private OnKeyListener onKeyListener = new OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean handled = false;
			// Reacts only to the key-down of Enter, so one press starts one search; returning true
			// consumes it.
			if (KeyEvent.KEYCODE_ENTER == keyCode
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				String searchKey = searchEdit.getText().toString().trim();
				dealEditTextSrchResult(searchKey);
				handled = true;
			}
			return handled;
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if (resultCode == Activity.RESULT_OK && null != data) {
				switch (requestCode) {
				case 1:
					// The scanner returns its code in the "result" extra; a missing code is
					// ignored.
					String goodsCode = data.getStringExtra("result");
					if (goodsCode != null) {
						updateSearchEdit(goodsCode);
					}
					break;

				default:
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
