/*
 * Shows a paged, searchable list of goods inside a pull-to-refresh scroll view and passes an
 * in-stock item the user picks back to the host activity. onCreateView inflates the layout once
 * and calls updateRequestData, which asks GoodsManager for the next page. listResponseListener
 * appends each page to currentInfobeans, updates the paging state (currentPage, totle) and
 * switches between the list, the empty layout and the failure layout. The search button, the Enter
 * key and the retry button all go through dealEditTextSrchResult, which clears the rows and
 * requests page 1. A scanned code fills the search box without starting a search.
 */
package com.fenretix.wyeepay.activity.widget;

import android.app.Activity;
import android.app.Fragment;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.MainActivity;
import com.fenretix.wyeepay.activity.ScanCodeActivity;
import com.fenretix.wyeepay.activity.adapter.SelectGoodsAdapter;
import com.fenretix.wyeepay.activity.base.BaseActivity;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.goods.GoodsManager;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsInfoBean;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsListResponse;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsSearchRequest;
import com.fenretix.wyeepay.util.UILibrary;
import com.fenretix.wyeepay.widget.PullToRefreshBase;
import com.fenretix.wyeepay.widget.PullToRefreshBase.Mode;
import com.fenretix.wyeepay.widget.PullToRefreshBase.OnRefreshListener2;
import com.fenretix.wyeepay.widget.PullToRefreshScrollView;

import java.util.ArrayList;

public class SelectGoodsFragment extends Fragment{

	/**
	 * Host activity, cast in onAttach; onItemClick later calls its hiddenFragment with the chosen
	 * goods.
	 */
	BaseActivity activity;

	private ListView actualListView;  
	

	private SelectGoodsAdapter goodsAdapter;
	PullToRefreshScrollView mPullRefreshScrollView;
	/**
	 * Page size sent with every request; with currentPage and totle it decides whether another
	 * page remains.
	 */
	private int size = 20;
	/**
	 * Total count reported by the server. It starts at 100 so the first updateRequestData check
	 * passes before any response: 0*20 < 100.
	 */
	int totle = 100;
	/**
	 * Last page loaded, taken from the response; 0 means nothing has been loaded yet.
	 */
	int currentPage = 0;
    /**
     * Current search text; initComponent copies it back into the edit box when the view is built.
     */
    String searchKey="";
	EditText searchEdit;
	ImageView deleteImage;
	View resultNullLayout,resultFailLayout;
	/**
	 * All rows loaded so far across pages; feeds the adapter and the list height.
	 */
	ArrayList<GoodsInfoBean> currentInfobeans = new ArrayList<GoodsInfoBean>();
	private TextView searchText,refreshBtn;
	private ImageView scanImage;
	private View rootView;

	/**
	 * Pixel height of one row, used by updateData to size the list.
	 */
	private int height = 0;
	@Override
	public void onAttach(Activity act) {
		super.onAttach(act);
		// Throws ClassCastException if the host is not a BaseActivity.
		activity = (BaseActivity) act;
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// row height in pixels, used to size the list inside the scroll view
		height = UILibrary.dip2px(getActivity(), 70);
		// Inflates once and reuses the view afterwards, but updateRequestData still runs on every
		// call and loads the next page if one remains.
		if(rootView == null) {
			rootView = inflater.inflate(R.layout.select_goods_fragment_layout,null);
			initComponent(rootView);
		}
		updateRequestData();
		return rootView;
	}

	private void initComponent(View rootView) {

		initTitle(rootView);
		resultNullLayout = rootView.findViewById(R.id.select_goods_fragment_null);
		resultFailLayout = rootView.findViewById(R.id.select_goods_fragment_fail);
		refreshBtn = (TextView) rootView.findViewById(R.id.result_fail_refresh_btn);
		refreshBtn.setOnClickListener(refreshClickListener);
		searchEdit = (EditText) rootView.findViewById(R.id.select_goods_fragment_edit);
		deleteImage = (ImageView) rootView.findViewById(R.id.select_goods_fragment_delete);
		searchEdit.addTextChangedListener(textWatcher);
		searchEdit.setOnKeyListener(onKeyListener);
		searchEdit.setText(searchKey);
		searchEdit.setSelection(searchKey.length());
		searchEdit.setFocusable(true);
		searchEdit.requestFocus();
		deleteImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				searchEdit.setText("");
				// Clearing only resets the key; the loaded rows stay until the next search.
				searchKey = "";
			}
		});
		scanImage = (ImageView) rootView.findViewById(R.id.select_goods_fragment_scan);
		scanImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SelectGoodsFragment.this.getActivity(),ScanCodeActivity.class);
				// Request code 1 is the value onActivityResult checks for.
				startActivityForResult(intent,1);
			}
		});

		searchText = (TextView) rootView.findViewById(R.id.select_goods_fragment_search);
		searchText.requestFocus();
		searchText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = searchEdit.getText().toString().trim();
				dealEditTextSrchResult(str);

			}
		});

		mPullRefreshScrollView = (PullToRefreshScrollView)rootView.findViewById(R.id.select_goods_fragment_scrollview);

		// Only pull-up from the end is enabled, so onPullDownToRefresh stays empty.
		mPullRefreshScrollView.setMode(Mode.PULL_FROM_END);
		mPullRefreshScrollView.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// Pulling up past the end loads the next page.
				updateRequestData();
			}
		});
		actualListView = (ListView)rootView.findViewById(R.id.select_goods_fragment_listview);
		actualListView.setOnItemClickListener(onItemClickListener);
		actualListView.setFocusable(false);
	}

	private void initTitle(View rootView) {
		TextView titleText = (TextView) rootView.findViewById(R.id.title_text);
		titleText.setText(R.string.select_goods);

		LinearLayout titleLeft = (LinearLayout) rootView.findViewById(R.id.title_left_btn);
		titleLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = null;
				// A failure here is printed and ignored so the fragment is still hidden.
				try {
					imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(searchEdit.getWindowToken(),0);
				}catch (Exception e ){
					e.printStackTrace();
				}
				// Hiding rather than removing keeps the view and loaded rows, and triggers
				// onHiddenChanged.
				getFragmentManager().beginTransaction().hide(SelectGoodsFragment.this).commit();
			}
		});

		LinearLayout titleLast = (LinearLayout) rootView.findViewById(R.id.title_right_image_layout);
		titleLast.setVisibility(View.VISIBLE);
		titleLast.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = null;
				try {
					imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(searchEdit.getWindowToken(),0);
				}catch (Exception e ){
					e.printStackTrace();
				}
				// Returns to an existing MainActivity if one is open; otherwise starts it and
				// finishes the current activity.
				if(BaseActivity.IsActivityOpened(MainActivity.class)){
					BaseActivity.ExitToActivityBefore(MainActivity.class);
				}else{
					Intent t=new Intent();
					t.setClass(getActivity(), MainActivity.class);
					startActivity(t);
					getActivity().finish();
				}
			}
		});
	}

	/**
	 * Stores the latest text in cs; afterTextChanged shows the delete icon only when the trimmed
	 * text is non-empty.
	 */
	private TextWatcher textWatcher = new TextWatcher(){
		private CharSequence cs;

		public void afterTextChanged(Editable editable) {
			if(cs==null || "".equals(cs.toString().trim())){
				deleteImage.setVisibility(View.GONE);
			}else {
				deleteImage.setVisibility(View.VISIBLE);
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
			cs = s;
		}

		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			cs = s;
    }
	};

	/**
	 * The null check lets this run before the view exists; initComponent later puts searchKey into
	 * the edit box. It does not start a search.
	 */
	public void updateSearchEdit(String searchKey) {
		this.searchKey = searchKey;
		if(searchEdit != null){
			searchEdit.setText(this.searchKey);
			searchEdit.setSelection(this.searchKey.length());
		}
	}

	private OnClickListener refreshClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			String str = searchEdit.getText().toString().trim();
			dealEditTextSrchResult(str);
		}
	} ;

	/**
	 * Clears the rows and refreshes the adapter first so old results vanish while the new search
	 * runs. currentPage is not reset here; the response sets it from result.page.
	 */
	final void dealEditTextSrchResult(String str) {

		currentInfobeans.clear();
		updateData();
		searchKey = str.toString().trim();
		if(searchKey == null){
			searchKey = "";
		}
		requestData(1, searchKey);
	}

	private OnKeyListener onKeyListener = new OnKeyListener() {
		@Override
		public boolean onKey(View view, int keyCode, KeyEvent event) {
			boolean isHandle = false;
			// Reacts only to ACTION_DOWN so one press searches once even though a key-up also
			// arrives; returning true consumes the key.
			if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
				String str = searchEdit.getText().toString().trim();
				dealEditTextSrchResult(str);
				isHandle = true;
			}
			return isHandle;
		}
	};

	/**
	 * Example with size 20 and totle 45: pages 1, 2 and 3 load; then currentPage is 3, 60 is not
	 * below 45, and only the refresh animation is ended.
	 */
	public void updateRequestData(){
		if(currentPage*size < totle){
			requestData(currentPage+1, searchKey);
		}else{
			mPullRefreshScrollView.onRefreshComplete();
		}
	}

	/**
	 * One request object is reused and overwritten before each call.
	 */
	private GoodsSearchRequest searchRequestBean = new GoodsSearchRequest();
	private void requestData(int page,String goodsname){
		// Drops the request while a progress dialog is showing; the listener closes the dialog
		// when the response arrives.
		if(!DialogUtil.isShowProgressDialog()){
			DialogUtil.showProgressDialog(getActivity(), false, false, null);
			searchRequestBean.page = page;
			searchRequestBean.size = size;
			searchRequestBean.goodsname = goodsname;
			GoodsManager.getInstance().getGoodsList(searchRequestBean, 1, listResponseListener );
		}
    }

	private ResponseListener<GoodsListResponse> listResponseListener = new ResponseListener<GoodsListResponse>(){

		@Override
		public void onResponse(GoodsListResponse result) {
			// Ends the pull animation first, whatever the outcome.
			mPullRefreshScrollView.onRefreshComplete();
			try {
				if(result.isSuccee){
					// The total is refreshed on every successful response.
					totle = result.count;
					if(result.infobeans != null  && result.infobeans.size() > 0){
						currentPage=result.page;
						currentInfobeans.addAll(result.infobeans);
						updateData();
						// Example: totle 45 with 45 rows loaded turns pulling off; with 40 rows it
						// stays on.
						if(totle <= currentInfobeans.size()){
							mPullRefreshScrollView.setMode(Mode.DISABLED);
						}else{
							mPullRefreshScrollView.setMode(Mode.PULL_FROM_END);
						}
						if(currentInfobeans.size() > 0 ){
							resultNullLayout.setVisibility(View.GONE);
							resultFailLayout.setVisibility(View.GONE);
						}
					}else{
						// An empty page shows the empty layout if nothing is loaded yet; otherwise
						// the existing rows stay and a toast reports no more results.
						updateData();
						mPullRefreshScrollView.setMode(Mode.DISABLED);
						if(currentInfobeans.size() == 0){
							resultNullLayout.setVisibility(View.VISIBLE);
							resultFailLayout.setVisibility(View.GONE);
						}else {
							DialogUtil.showToast(getActivity(), getString(R.string.result_null));
							resultFailLayout.setVisibility(View.GONE);
							resultNullLayout.setVisibility(View.GONE);
						}
					}
				}else{
					// On failure the retry layout appears only when no rows are loaded; otherwise
					// the rows stay and the server message is shown as a toast.
					updateData();
					mPullRefreshScrollView.setMode(Mode.DISABLED);
					if(currentInfobeans.size() == 0){
						resultFailLayout.setVisibility(View.VISIBLE);
						resultNullLayout.setVisibility(View.GONE);
					}else {
						resultFailLayout.setVisibility(View.GONE);
						resultNullLayout.setVisibility(View.GONE);
						DialogUtil.showToast(getActivity(), result.message);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				// Closing the dialog here lets the next requestData call through even if handling
				// above throws.
				DialogUtil.closeProgressDialog();
			}
		}
	};

	public void updateData() {

		// The adapter is created on first use and then reused.
		if(goodsAdapter == null){
			goodsAdapter = new SelectGoodsAdapter(getActivity());
			actualListView.setAdapter(goodsAdapter);
		}

		// Sizes the list to fit every row: with height 140 px, 3 rows give 3 * 141 = 423 px, one
		// extra pixel per row.
		actualListView.getLayoutParams().height = currentInfobeans.size() * (height + 1);
		goodsAdapter.updateData(currentInfobeans);
		goodsAdapter.notifyDataSetChanged();
	}

	/**
	 * Resets the search text, rows and paging, re-enables pulling, then requests page 1 directly,
	 * without requestData's dialog check.
	 */
	public void updateAllData() {
		searchKey = "";
		searchEdit.setText(searchKey);
		currentInfobeans.clear();
		currentPage = 0;
		searchRequestBean.size = size;
		searchRequestBean.page = 1;
		searchRequestBean.goodsname = searchKey;
  		mPullRefreshScrollView.setMode(Mode.PULL_FROM_END);
		updateData();
		DialogUtil.showProgressDialog(getActivity(), false, false, null);
		GoodsManager.getInstance().getGoodsList(searchRequestBean, 1, listResponseListener );

	}

	private ListView.OnItemClickListener onItemClickListener = new ListView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			try {
				// Ignores positions beyond the loaded rows.
				if(currentInfobeans!=null && currentInfobeans.size() > position){
					GoodsInfoBean bean = currentInfobeans.get(position);
					// Stock arrives as text; a non-numeric value throws NumberFormatException,
					// which the catch below prints, so the click does nothing.
					int inventoryCount = Integer.parseInt(bean.inventoryCount);
					if(inventoryCount > 0){
						Intent intent = new Intent();
						// Passes bean.copy() under the key "goods" to the host through
						// hiddenFragment.
						intent.putExtra("goods",bean.copy());
						activity.hiddenFragment(intent);
					}else {
						DialogUtil.showToast(getActivity(), getString(R.string.quick_payment_inventoryCount_prompt));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	@Override
	public void onHiddenChanged(boolean hidden) {
		try {
			// Hiding closes the keyboard; showing moves focus back to the search box.
			if(hidden){
				InputMethodManager imm = null;
				imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchEdit.getWindowToken(),0);
			}else {
				searchEdit.requestFocus();
			}
		}catch (Exception e ){
			e.printStackTrace();
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Accepts only OK results for request code 1 that carry an intent; the scanned text fills
		// the search box, and the user still has to search.
		if (resultCode == Activity.RESULT_OK && intent != null && requestCode == 1 ) {
			try {
				String result = intent.getStringExtra("result");
				if(result != null){
					searchEdit.setText(result);
					searchEdit.setSelection(result.length());
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}
}
