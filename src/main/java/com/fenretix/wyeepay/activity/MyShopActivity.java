/*
 * Shows the user's shop screen: a header with the shop name and logo, two tabs that swap an
 * on-shelf and an off-shelf goods fragment, and a search fragment laid over them. onCreate builds
 * the views and calls selectFragment for the tab held in index. Tab clicks and activity results
 * change index and call selectFragment again, which creates the tab fragment on first use, swaps
 * it in through switchContent and repaints the tab bar. Both tab fragments get the same
 * pull-to-refresh scroll view, and its listener routes refreshes by index. While the search
 * fragment is shown, the data reloads in onRestart and onResume are skipped.
 */
package com.fenretix.wyeepay.activity;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.activity.base.BaseActivity;
import com.fenretix.wyeepay.activity.widget.GoodsSearchFragment;
import com.fenretix.wyeepay.activity.widget.MyShopDownFragment;
import com.fenretix.wyeepay.activity.widget.MyShopOfferFragment;
import com.fenretix.wyeepay.engine.data.shop.ShopManager;
import com.fenretix.wyeepay.engine.data.shop.bean.ShopInfoBean;
import com.fenretix.wyeepay.volley.toolbox.ImageLoader;
import com.fenretix.wyeepay.volley.toolbox.ImageLoader.ImageListener;
import com.fenretix.wyeepay.widget.PullToRefreshBase;
import com.fenretix.wyeepay.widget.PullToRefreshBase.OnRefreshListener2;
import com.fenretix.wyeepay.widget.PullToRefreshScrollView;

/**
 * 我的商铺
 */
@SuppressLint("NewApi")
public class MyShopActivity extends BaseActivity implements OnClickListener {

	/**
	 * 在架
	 */
	MyShopOfferFragment offerFragment;

	/**
	 * Off-shelf tab fragment; it stays null until tab 1 is first selected, which is why onRestart
	 * checks it for null.
	 */
	MyShopDownFragment downFragment;

	/**
	 * 搜索
	 */
	private GoodsSearchFragment searchFragment;

	private RelativeLayout shopInfoLayout;

	private ImageView photoImage;// 头像
	private TextView nameText;// 名字

	/**
	 * Shared by both tab fragments, which receive it through setmPullRefreshScrollView when they
	 * are created.
	 */
	private PullToRefreshScrollView mPullRefreshScrollView;

	private LinearLayout offerLayout;
	private LinearLayout downLayout;
	private ImageView offerImage;// 背景
	private TextView offerText;
	private ImageView offerLine;// 下划线
	private ImageView downImage;// 背景
	private TextView downText;
	private ImageView downLine;// 下划线

	/**
	 * Read by the refresh listener, onRestart and onActivityResult to pick which tab fragment gets
	 * the call.
	 */
	int index = 0; // 当前选择标签0在架，1下架

	/**
	 * Starts at -1 so it matches neither tab; only selectFragment updates it, and onClick compares
	 * against it to ignore a tap on the tab already shown.
	 */
	private int lastIndex = -1; // 上次Fragment

	/**
	 * A placeholder that is never added, so the first switchContent call has a non-null fragment
	 * to pass to hide.
	 */
	private Fragment currentFragment = new Fragment();

	// 经onActivityResult返回的标志
	private boolean isOnActivityResult = false;

	/**
	 * Taken from ShopManager in onResume and used only by updateUserInfo.
	 */
	private ShopInfoBean shopInfoBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_layout);
		initComponent();
		selectFragment();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 显示搜索界面时，不更新数据
		if (isOnActivityResult == false && (searchFragment == null || searchFragment.isHidden())) {
			if (index == 0) {
				if (offerFragment != null) {
					offerFragment.updateAllData();
				}
			} else if (downFragment != null) {
				downFragment.updateAllData();
			}
		}
		// Cleared every time, so a single result blocks at most one pass of the reload check.
		isOnActivityResult = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 显示搜索界面时，不更新数据
		if (searchFragment == null || searchFragment.isHidden()) {
			// Taken again on each resume while search is hidden, then drawn into the header.
			shopInfoBean = ShopManager.getInstance().getShopInfoBean();
			updateUserInfo();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 初始化界面组件
	 */
	private void initComponent() {
		initTitle();
		photoImage = (ImageView) findViewById(R.id.my_shop_photo);
		nameText = (TextView) findViewById(R.id.my_shop_name);
		// 商品列表上下拉刷新
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		// Pull-down calls updateAllData and pull-up calls updateRequestData on the fragment for
		// index; the fragment exists because index only changes right before selectFragment
		// creates it.
		mPullRefreshScrollView.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (index == 0) {
					offerFragment.updateAllData();
				} else {
					downFragment.updateAllData();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (index == 0) {
					offerFragment.updateRequestData();
				} else {
					downFragment.updateRequestData();
				}
			}
		});
		TextView searchBtn = (TextView) findViewById(R.id.my_shop_search_btn);
		searchBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showSearch(true);
			}
		});
		ImageView searchImg = (ImageView) findViewById(R.id.my_shop_search_img);
		searchImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showSearch(true);
			}
		});
		ImageView scanImg = (ImageView) findViewById(R.id.my_shop_search_scan);
		scanImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyShopActivity.this, ScanCodeActivity.class);
				// Request code 2 sends the scan result to the case 2 branch of onActivityResult.
				startActivityForResult(intent, 2);
			}
		});
		// 商铺基础信息界面
		shopInfoLayout = (RelativeLayout) findViewById(R.id.my_shop_info);
		shopInfoLayout.setOnClickListener(this);
		// 在架
		offerLayout = (LinearLayout) findViewById(R.id.my_shop_offer);
		// 下架
		downLayout = (LinearLayout) findViewById(R.id.my_shop_down);
		offerText = (TextView) findViewById(R.id.my_shop_offer_text);
		downText = (TextView) findViewById(R.id.my_shop_down_text);
		offerImage = (ImageView) findViewById(R.id.my_shop_offer_image);
		downImage = (ImageView) findViewById(R.id.my_shop_down_image);
		offerLine = (ImageView) findViewById(R.id.my_shop_offer_line);
		downLine = (ImageView) findViewById(R.id.my_shop_down_line);
		offerLayout.setOnClickListener(this);
		downLayout.setOnClickListener(this);
		// Paints the tab bar for the starting index before any fragment is selected.
		updateMuneStatus(index);
	}

	/**
	 * 初始化界面标题
	 */
	private void initTitle() {
		((TextView) findViewById(R.id.title_text)).setText(R.string.my_shop);
		LinearLayout leftBtn = (LinearLayout) findViewById(R.id.title_left_btn);
		leftBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		LinearLayout rightLayout = (LinearLayout) findViewById(R.id.title_right_text_layout);
		rightLayout.setVisibility(View.VISIBLE);
		rightLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MyShopActivity.this, PublishGoodsActivity.class);
				startActivity(intent);
			}
		});
		((TextView) findViewById(R.id.title_right_text_layout_text)).setText(getString(R.string.publish));
	}

	/**
	 * 显示商铺基础信息
	 */
	private void updateUserInfo() {
		try {
			if (shopInfoBean != null) {
				if (shopInfoBean.shopName != null) {
					nameText.setText(shopInfoBean.shopName);
				}
				// The logo loads only when its URL is non-empty; a URL p is requested as
				// p?w=200&h=200, and R.drawable.code_load_error is the image passed for a failed
				// load.
				if (shopInfoBean.shopLogo != null && !"".equals(shopInfoBean.shopLogo)) {
					// A new loader is built per call, but it uses the request queue and bitmap
					// cache held by ApplicationController.
					ImageLoader imageLoader = new ImageLoader(ApplicationController.getInstance().getBitmapRequestQueue(), ApplicationController
							.getInstance().getBitmapImageCache());
					ImageListener listener = ImageLoader.getImageListener(photoImage, 0, R.drawable.code_load_error);
					imageLoader.get(shopInfoBean.shopLogo + "?w=200&h=200", listener, 10);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.my_shop_info:
				// 商铺基础信息界面
				Intent shopIntent = new Intent();
				shopIntent.setClass(MyShopActivity.this, ShopInfoActivity.class);
				startActivity(shopIntent);
				break;
			case R.id.my_shop_offer:
				index = 0;
				// Tapping the tab already shown does nothing, because selectFragment has already
				// set lastIndex to this value.
				if (lastIndex != index) {
					selectFragment();
				}
				break;
			case R.id.my_shop_down:
				index = 1;
				if (lastIndex != index) {
					selectFragment();
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 选择在架或下架Fragment
	 */
	private void selectFragment() {
		try {
			// On first selection the fragment is created and given the scroll view and this
			// activity; if it already exists, switching to it calls restRequestBean and then
			// requestData after the swap.
			boolean isOpenFragment = false; // 标志Fragment是否已存在
			if (index == 0) {
				if (offerFragment == null) {
					offerFragment = new MyShopOfferFragment();
					offerFragment.setmPullRefreshScrollView(mPullRefreshScrollView);
					offerFragment.setmActivity(this);
				} else {
					isOpenFragment = true;
				}
				switchContent(offerFragment);
				updateMuneStatus(index);
				if (isOpenFragment) {
					offerFragment.restRequestBean();
					offerFragment.requestData();
				}
			} else {
				if (downFragment == null) {
					downFragment = new MyShopDownFragment();
					downFragment.setmPullRefreshScrollView(mPullRefreshScrollView);
					downFragment.setmActivity(this);
				} else {
					isOpenFragment = true;
				}
				switchContent(downFragment);
				updateMuneStatus(index);
				if (isOpenFragment) {
					downFragment.restRequestBean();
					downFragment.requestData();
				}
			}
			// Updated only after the swap and repaint, so an exception leaves the old value and a
			// later tap on the same tab retries.
			lastIndex = index;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 切换Fragment
	 * 
	 * @param fragment
	 *            要显示的Fragment
	 */
	public void switchContent(Fragment fragment) {
		// Passing the fragment already shown does nothing. Otherwise the previous fragment is
		// hidden, and the new one is added on first use or shown again, so tab fragments are never
		// removed and keep their state.
		if (currentFragment != fragment) {
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			if (!fragment.isAdded()) {
				transaction.hide(currentFragment).add(R.id.my_shop_fragment, fragment).commit();
			} else {
				transaction.hide(currentFragment).show(fragment).commit();
			}
			currentFragment = fragment;
		}
	}

	/**
	 * true adds the search fragment on first use, or shows it and calls reset when it is already
	 * added; false hides it only if it was added.
	 */
	public void showSearch(boolean isVisiable) {
		if (searchFragment == null) {
			searchFragment = new GoodsSearchFragment();
		}
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		if (isVisiable) {
			if (!searchFragment.isAdded()) {
				transaction.add(R.id.my_shop_search_fragment, searchFragment).commit();
			} else {
				transaction.show(searchFragment).commit();
				searchFragment.reset();
			}
		} else {
			if (searchFragment.isAdded()) {
				transaction.hide(searchFragment).commit();
			}
		}
	}

	/**
	 * 更新菜单栏状态
	 * 
	 * @param tab
	 *            索引
	 */
	private void updateMuneStatus(int tab) {
		// Only 0 and 1 are handled; any other value leaves the tab bar unchanged.
		switch (tab) {
		case 0:
			offerText.setTextColor(getResources().getColor(R.color.red));
			downText.setTextColor(getResources().getColor(R.color.default_text));
			offerImage.setBackgroundResource(R.drawable.ds_shop_iocn_on_select);
			downImage.setBackgroundResource(R.drawable.ds_shop_iocn_down);
			offerLine.setBackgroundColor(getResources().getColor(R.color.red));
			downLine.setBackgroundColor(getResources().getColor(R.color.white));
			break;
		case 1:
			offerText.setTextColor(getResources().getColor(R.color.default_text));
			downText.setTextColor(getResources().getColor(R.color.red));
			offerImage.setBackgroundResource(R.drawable.ds_shop_iocn_on);
			downImage.setBackgroundResource(R.drawable.ds_shop_iocn_down_select);
			offerLine.setBackgroundColor(getResources().getColor(R.color.white));
			downLine.setBackgroundColor(getResources().getColor(R.color.red));
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Set before resultCode is checked, so a cancelled result also skips the reload in
		// onRestart.
		isOnActivityResult = true;
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			// Request code 1 is handled only when isUpdate is true. A non-empty status hides the
			// search fragment and selects the on-shelf tab for "UP" or the off-shelf tab for any
			// other value. selectFragment runs even when that tab is already shown, so it reloads
			// through restRequestBean and requestData. A missing or empty status just calls
			// requestData on the current tab.
			case 1:
				if (data.getBooleanExtra("isUpdate", false)) {
					String status = data.getStringExtra("status");
					if (status != null && !"".equals(status)) {
						if (searchFragment != null && searchFragment.isVisible()) {
							showSearch(false);
						}
						if ("UP".equals(status)) {
							index = 0;
							selectFragment();
						} else {
							index = 1;
							selectFragment();
						}
					} else {
						if (index == 0) {
							offerFragment.requestData();
						} else {
							downFragment.requestData();
						}
					}
				}
				break;
			case 2:
				// 扫码结果处理
				showSearch(true);
				String result = data.getStringExtra("result");
				if (result != null) {
					searchFragment.updateSearchEdit(result);
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back hides a visible search fragment and consumes the key; otherwise the default
		// handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && searchFragment != null && searchFragment.isVisible()) {
			showSearch(false);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
