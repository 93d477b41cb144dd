/*
 * Runs the home screen: a shop name and logo header, shortcut tiles that open other activities,
 * and a goods list loaded one page at a time by pulling up. onCreateView binds the views and asks
 * for page 1. Each successful page is appended to currentInfobeans, and the callback records the
 * total count and current page, then switches pulling on or off and the empty and failure panels.
 * onResume reloads shop info and rebinds the list. The shop's memberId is sent through mHandler as
 * a push alias, retried every 60 s on code 6002. requestData does nothing while the progress
 * dialog is up, and the list callback closes it.
 */
package com.fenretix.wyeepay.activity.widget;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.GoodsDetailsActivity;
import com.fenretix.wyeepay.activity.MainActivity;
import com.fenretix.wyeepay.activity.MyShopActivity;
import com.fenretix.wyeepay.activity.OrderManagerViewPagerActivity;
import com.fenretix.wyeepay.activity.PublishGoodsActivity;
import com.fenretix.wyeepay.activity.QuickPaymentActivity;
import com.fenretix.wyeepay.activity.ScanCodeActivity;
import com.fenretix.wyeepay.activity.ShopInfoActivity;
import com.fenretix.wyeepay.activity.adapter.ShopGoodsIndexAdapter;
import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.activity.base.BaseActivity;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.activity.common.ListItemClickHelp;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.goods.GoodsManager;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsDetailsResponse;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsInfoBean;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsListResponse;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsSearchRequest;
import com.fenretix.wyeepay.engine.data.shop.ShopManager;
import com.fenretix.wyeepay.engine.data.shop.bean.ShopInfoBean;
import com.fenretix.wyeepay.engine.data.shop.bean.ShopInfoResponse;
import com.fenretix.wyeepay.push.PushUtil;
import com.fenretix.wyeepay.util.UILibrary;
import com.fenretix.wyeepay.volley.toolbox.ImageLoader;
import com.fenretix.wyeepay.widget.PullToRefreshBase;
import com.fenretix.wyeepay.widget.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.Set;

/**
 * 首页
 */
@SuppressLint("NewApi")
public class HomeFragment extends BaseFragment implements View.OnClickListener, ListItemClickHelp {
	/**
	 * Log tag for the push alias messages in mHandler and mAliasCallback.
	 */
	private static final String TAG = "JPush";
	/**
	 * Request code for ScanCodeActivity; onActivityResult matches it to pass the scanned text to
	 * MainActivity.
	 */
	public static  final int REQUEST_GOODSCODE = 2;
	/**
	 * 分类
	 */
	public static final String CATEGORY = "CATEGORY";
	
	
	/**
	 * Item last tapped in the goods list; detailsResponseListener reads its pictureAddress, so it
	 * must still point at the tapped item when the details response arrives.
	 */
	GoodsInfoBean goodsInfoBean;
	private  LinearLayout centerItem1 ;
	private  LinearLayout centerItem2 ;
	private  LinearLayout centerItem4 ;
	private  LinearLayout centerItem6 ;
	private  ImageView scanImage;
	//店铺信息界面
	ShopInfoBean shopInfoBean;
	private  ImageView photoImage ;
	private  TextView shopNameText ;
	//查询界面
	private GoodsSearchFragment searchFragment; // 查询界面
	
	// 没有搜索到数据
	View resultNullLayout;

	// 请求数据失败
	View resultFailLayout;

	// 查询货物条件
	private GoodsSearchRequest searchRequestBean = new GoodsSearchRequest();
	
	// 上下文
	private BaseActivity activity;
	
	// 每页货物数量
	private int size = 20;
	
	// 当前页数
	int currentPage = 0;
	
	// 总货物数量
	int totle = 100;
	
	// 当前分类查询的货物列表
	ArrayList<GoodsInfoBean> currentInfobeans = new ArrayList<GoodsInfoBean>();
	
	// 货物listview
	private ListView actualListView;
	
	// 每项model显示的高度
	private int height = 0;

	// 查询关键字
	private String searchKey = "";
	
	// 货物adpter
	private	ShopGoodsIndexAdapter goodsAdapter;
	
	// 上拉加载更多
	PullToRefreshScrollView mPullRefreshScrollView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.main_fragment_layout,
				container, false);

		// 控件绑定初始化
		imitComponent(view);

		// 初始化数据
		// The list is reset before the direct request, so page 1 is appended to an empty list.
		currentInfobeans.clear();
		// With currentPage at 0 the request below asks for page 1, and updateRequestData tests 0 ×
		// 20 against the starting totle of 100, so pulling stays allowed until the first response.
		currentPage = 0;
		requestData(currentPage + 1, searchKey);
		return view;
	}

	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		super.onResume();
		// Row height in pixels for updateData, which sets the list height to items × (height + 1);
		// if 94 dp comes out as 188 px, 3 items give 3 × 189 = 567 px.
		height = UILibrary.dip2px(getActivity(), 94);
		// The returned bean is shown at once by updateUserInfo; shopInfoResponseListener replaces
		// it and redraws when the shop-info response arrives.
		shopInfoBean = ShopManager.getInstance().getShopInfo(
				shopInfoResponseListener);
		// updateUserInfo builds a fresh adapter first, and updateData then sizes the list for the
		// current items.
		updateUserInfo();
		updateData();
	}
	/**
	 *数据回调  获取更新店铺信息
	 */
	private ResponseListener<ShopInfoResponse> shopInfoResponseListener = new ResponseListener<ShopInfoResponse>() {

		@Override
		public void onResponse(ShopInfoResponse response) {
			try {
				if (response.isSuccee) {
					shopInfoBean = response.shopInfoBean;
					// The response can arrive after the fragment is detached or hidden, so its
					// views are only touched while it is added and visible.
					if (isAdded() && isVisible()) {
						updateUserInfo();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * 初始化界面控件
	 */
	private void imitComponent(View view){
	    photoImage= (ImageView) view.findViewById(R.id.main_user_photo);
	    photoImage.setOnClickListener(this);
		shopNameText= (TextView) view.findViewById(R.id.main_user_shop);
	    scanImage = (ImageView) view.findViewById(R.id.main_center_scan_layout);
	    scanImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ScanCodeActivity.class);
				// Started from the fragment so that this fragment's onActivityResult receives the
				// result under REQUEST_GOODSCODE.
				startActivityForResult(intent, REQUEST_GOODSCODE);
			}
		});
	    centerItem1 = (LinearLayout) view.findViewById(R.id.main_center_item1_layout);
	    centerItem1.setOnClickListener(this);
	    centerItem2 = (LinearLayout) view.findViewById(R.id.main_center_item2_layout);
	    centerItem2.setOnClickListener(this);
	    centerItem4 = (LinearLayout) view.findViewById(R.id.main_center_item4_layout);
	    centerItem4.setOnClickListener(this);
	    centerItem6 = (LinearLayout) view.findViewById(R.id.setting_shop_info_layout);
	    centerItem6.setOnClickListener(this);
		resultNullLayout = view.findViewById(R.id.select_goods_fragment_null);
		resultFailLayout = view.findViewById(R.id.select_goods_fragment_fail);

		mPullRefreshScrollView = (PullToRefreshScrollView) view
				.findViewById(R.id.select_goods_fragment_index_scrollview);

		// Only pulling from the end is enabled, so onPullDownToRefresh below is left empty.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);// 只支持上拉加载
		mPullRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// 加载更多
						updateRequestData();
					}
				});

		actualListView = (ListView) view
				.findViewById(R.id.select_index_goods_fragment_index_listview);
		actualListView.setOnItemClickListener(onItemClickListener);
		// Keeps the list inside the scroll view from taking focus.
		actualListView.setFocusable(false);
	}
	
	/**
	 * 更新店铺信息
	 */
	final void updateUserInfo() {
		try {
			if (shopInfoBean != null) {
				if (shopInfoBean.shopName != null) {
					shopNameText.setText(shopInfoBean.shopName);
				}
				if (shopInfoBean.shopLogo != null
						&& !"".equals(shopInfoBean.shopLogo)) {
					ImageLoader loader = new ImageLoader(ApplicationController
							.getInstance().getBitmapRequestQueue(),
							ApplicationController.getInstance()
									.getBitmapImageCache());
					// The logo URL gets w=200 and h=200 query parameters; on a load error the view
					// shows code_load_error, and a default resource of 0 sets no placeholder.
					loader.get(shopInfoBean.shopLogo + "?w=200&h=200",
							ImageLoader.getImageListener(photoImage, 0,
									R.drawable.code_load_error),10);
				}
				if (shopInfoBean.memberId != null) {
					// Goes through mHandler so the push call runs on the handler's thread; a retry
					// after a timeout reuses the same message type.
					mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, shopInfoBean.memberId));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		goodsAdapter = new ShopGoodsIndexAdapter(getActivity(), this);
		actualListView.setAdapter(goodsAdapter);
		goodsAdapter.updateData(currentInfobeans);
		goodsAdapter.notifyDataSetChanged();
	}
	

	/**
	 * Maps each tile or header view to the activity it opens; ids not listed do nothing, and the
	 * scan image uses its own listener.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.main_center_item1_layout:
			intent.setClass(getActivity(),QuickPaymentActivity.class);
			startActivity(intent);
			break;
		case R.id.main_center_item4_layout:
			intent.setClass(getActivity(),OrderManagerViewPagerActivity.class);
			startActivity(intent);
			break;
		case R.id.main_center_item2_layout:
			intent.setClass(getActivity(),PublishGoodsActivity.class);
			startActivity(intent);
			break;
		case R.id.setting_shop_info_layout:
			intent.setClass(getActivity(),MyShopActivity.class);
			startActivity(intent);
			break;
		case R.id.main_user_photo:
			intent.setClass(getActivity(),ShopInfoActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}


	/**
	 * 单项数据点击
	 */
	private AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			TextView v=(TextView) view.findViewById(R.id.shop_offer_item_btn);
			v.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Log.v("111","111111");
				}
			});
		}

		
	};
	/**
	 * 加载数据
	 */
	public void updateRequestData() {
		// Stops paging once the pages loaded cover the total: with totle 45 and size 20, after
		// page 2 (40 < 45) page 3 is requested, and after page 3 (60 ≥ 45) only the pull animation
		// is ended.
		if ((currentPage * size) >= totle) {
			mPullRefreshScrollView.onRefreshComplete();
		} else {
			requestData(currentPage + 1, searchKey);
		}
	}

	/**
	 * 获取货物数据
	 * 
	 * @param page
	 */
	private void requestData(int page, String goodsname) {
		if (DialogUtil.isShowProgressDialog()) {

		} else {
			// 显示加载等待对话框
			DialogUtil.showProgressDialog(getActivity(), false,
					false, null);
			searchRequestBean.page = page;
			searchRequestBean.size = size;
			searchRequestBean.goodsname = goodsname;

			GoodsManager.getInstance().getGoodsList(searchRequestBean,
					1, listResponseListener);
		}
	}

	/**
	 * 更新数据
	 */
	public void updateData() {
		// Creates the adapter if updateData runs before updateUserInfo has set one.
		if (goodsAdapter == null) {
			goodsAdapter = new ShopGoodsIndexAdapter(getActivity(), this);
			actualListView.setAdapter(goodsAdapter);
		}
		ViewGroup.LayoutParams params = actualListView.getLayoutParams();
		// The list sits inside a scroll view, so its height is set to fit every row instead of
		// letting it scroll.
		params.height = currentInfobeans.size() * (height + 1);
		goodsAdapter.updateData(currentInfobeans);
		goodsAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 货物列表项内控件点击
	 */
	@Override
	public void onClick(View v, View parentView, int position, int type) {
		goodsInfoBean = currentInfobeans.get(position);
		switch (type) {
		// 查看商品详情
		case R.id.shop_offer_item_image:
			// goodsInfoBean may be overwritten by another tap before the details response returns,
			// so the tapped item is captured here and restored before detailsResponseListener
			// reads it.
			final GoodsInfoBean tappedBean = goodsInfoBean;
			GoodsManager.getInstance().getGoodsDetails(goodsInfoBean.id,
					new ResponseListener<GoodsDetailsResponse>() {
						@Override
						public void onResponse(GoodsDetailsResponse response) {
							goodsInfoBean = tappedBean;
							detailsResponseListener.onResponse(response);
						}
					});
			break;
		case R.id.shop_offer_item_btn:
			Intent intent = new Intent();
			intent.setClass(getActivity(), QuickPaymentActivity.class);
			intent.putExtra("goodsInfoBean", goodsInfoBean);
			startActivity(intent);
			break;
		default:
			break;
		}

	}
	
	/**
	 * 商品详情数据回调
	 */
	private ResponseListener<GoodsDetailsResponse> detailsResponseListener = new ResponseListener<GoodsDetailsResponse>() {

		@Override
		public void onResponse(GoodsDetailsResponse response) {
			// Closes any progress dialog whether the details call succeeded or failed.
			DialogUtil.closeProgressDialog();
			try {
				if (response.isSuccee) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), GoodsDetailsActivity.class);
					// The detail screen gets the picture address of the list item, not the one in
					// the details response.
					response.infobean.pictureAddress=goodsInfoBean.pictureAddress;
					intent.putExtra("goodsInfobean", response.infobean);
					// Request code 1 has no case in onActivityResult, so the detail screen's
					// result is ignored.
					startActivityForResult(intent,1);
				} else {
					DialogUtil.showToast(getActivity(),
							response.message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	
	/**
	 * 货物列表数据回调
	 */
	private ResponseListener<GoodsListResponse> listResponseListener = new ResponseListener<GoodsListResponse>() {

		@Override
		public void onResponse(GoodsListResponse response) {
			// The pull animation is stopped first so it ends whatever the outcome, including an
			// exception below.
			mPullRefreshScrollView.onRefreshComplete();
			try {
				if (response.isSuccee) {
					totle = response.count;
					if (response.infobeans != null
							&& response.infobeans.size() > 0) {
						// The page number comes from the response, not the request, and it only
						// advances when the page has items.
						currentPage = response.page;
						currentInfobeans.addAll(response.infobeans);

						updateData();
						// Pulling is turned off once the list holds the total; with totle 45 and
						// 45 items, it is disabled.
						if (totle <= currentInfobeans.size()) {
							mPullRefreshScrollView
									.setMode(PullToRefreshBase.Mode.DISABLED);
						} else {
							mPullRefreshScrollView
									.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
						}
						if (currentInfobeans.size() > 0) {
							resultNullLayout.setVisibility(View.GONE);
							resultFailLayout.setVisibility(View.GONE);
						}
					} else {
						// A page with no items ends paging: the empty panel shows only when
						// nothing is listed, and otherwise a toast reports no more results.
						updateData();
						mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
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
					// On failure the fail panel shows only when the list is empty; with items
					// already listed, they stay and the server message is toasted.
					updateData();
					mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
					if (currentInfobeans.size() == 0) {
						resultFailLayout.setVisibility(View.VISIBLE);
						resultNullLayout.setVisibility(View.GONE);
					} else {
						resultFailLayout.setVisibility(View.GONE);
						resultNullLayout.setVisibility(View.GONE);
						DialogUtil.showToast(getActivity(),
								response.message);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closing the dialog here is what lets the next requestData call go through, even
				// after an exception.
				DialogUtil.closeProgressDialog();
			}
		}
	};
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_GOODSCODE:
			// RESULT_OK is the static Activity constant reached through the instance. The cast
			// below requires the host activity to be MainActivity.
			if (resultCode == getActivity().RESULT_OK) {
				if (data != null) {
					String code = data.getStringExtra("result");
					((MainActivity)getActivity()).forward(code);
				}
			}
			break;
			
		}
	}
	/**
	 * Message code for setting the push alias; msg.obj carries the memberId string.
	 */
	private static final int MSG_SET_ALIAS = 1001;

	@Override
	public void onDestroy() {
		// Drops pending alias messages, including any 60 s retry, so none fires after the fragment
		// is destroyed.
		mHandler.removeMessages(MSG_SET_ALIAS);
		super.onDestroy();
	}
	
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				Log.d(TAG, "Set alias in handler.");
				// Sets the alias to the memberId carried in msg.obj and passes null for the tags.
				JPushInterface.setAliasAndTags(getActivity(), (String)msg.obj, null, mAliasCallback);
				break;

			default:
				Log.i(TAG, "Unhandled msg - " + msg.what);
			}
		}
	};
	
	final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			// 0 is success and 6002 is the timeout case, retried after 60 000 ms only while the
			// fragment is attached and the network is connected; all other codes are only logged.
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				Log.i(TAG, logs);
				break;

			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				Log.i(TAG, logs);
				if(isAdded() && PushUtil.isConnected(getActivity())) {
					mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
				} else {
					Log.i(TAG, "No network");
				}
				break;

			default:
				logs = "Failed with errorCode = " + code;
				Log.e(TAG, logs);
			}

		}

	};

	
}
