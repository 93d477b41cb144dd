/*
 * Runs a quick-collection screen where the user builds a basket of goods, sees it split by shop
 * into numbered orders, edits a payment amount and submits one order request. The basket list
 * goodsInfoBeans is the single source: fullListData rebuilds from it the per-shop map, the
 * order-number and money-text maps, the order views, allMoney and otherMoney, and runs from
 * onResume and after every add or delete. Goods arrive from the launching intent, from the search
 * fragment through hiddenFragment, or from the publish screen through onActivityResult. Quantity
 * changes come back from each list's adapter through BackListener, which updates totals without a
 * rebuild. Submitting needs an amount above zero and not below otherMoney.
 */
package com.fenretix.wyeepay.activity;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.adapter.QuickPaymentAdapter;
import com.fenretix.wyeepay.activity.base.BaseActivity;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.activity.dialog.DoubleBtnTextDialog;
import com.fenretix.wyeepay.activity.widget.SelectGoodsFragment;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.goods.GoodsManager;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsDetailsResponse;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsInfoBean;
import com.fenretix.wyeepay.engine.data.order.OrderManager;
import com.fenretix.wyeepay.engine.data.order.bean.OrderCreateResponse;
import com.fenretix.wyeepay.engine.data.order.bean.OrderInfoCreateBean;
import com.fenretix.wyeepay.engine.data.shop.ShopManager;
import com.fenretix.wyeepay.util.UILibrary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 快捷收款界面
 * 
 */
public class QuickPaymentActivity extends BaseActivity implements
		View.OnClickListener {

	/** 订单的总金额 EditText */
	EditText moneyEdit;
	/** 已经选择的商品列表集合 */
	ArrayList<GoodsInfoBean> goodsInfoBeans = new ArrayList<GoodsInfoBean>();
	/** 订单的总金额 */
	private double allMoney;
	/** 保存单个订单的所有商品的集合 */
	Map<String, ArrayList<GoodsInfoBean>> maps = new HashMap<String, ArrayList<GoodsInfoBean>>();
	/** 保存单个订单所在的位置,默认从1开始 */
	private Map<String, Integer> indexMaps = new HashMap<String, Integer>();
	/** 保存其他商铺的订单总金额 */
	double otherMoney;
	/** 当前登录的商铺的id */
	private String shopId;
	/** 输入时允许的最大金额 */
	double maxMoney = 20000000.0d;
	/** 每个订单的最大商品数量 */
	private int maxSize = 20;
	/** 保存订单的最大数量 */
	private int maxPracelCount = 5;
	/** 搜索的fragment页面对象 */
	private SelectGoodsFragment searchFragment;
	/** 选择商品的RelativeLayout */
	private RelativeLayout selectLayout;
	/** 显示所有订单的布局 */
	private LinearLayout pracelsLayout;
	/** 保存订单的提交按钮 */
	private Button submitBtn;
	/** 保存订单的所有数据 */
	private OrderInfoCreateBean orderInfoRequestBean;
	/** 删除的弹出对话框 */
	DoubleBtnTextDialog deleteDialog;
	/** 当前对话框 */
	DoubleBtnTextDialog dialog;
	/** 保存每个订单显示金额的TextView */
	Map<String, TextView> textViewMap = new HashMap<String, TextView>();
	/** 外层的滚动布局 */
	private ScrollView scrollView;
	/** 获取标题布局的右边 */
	private LinearLayout rightLayout;
	/** 金额输入框回调的TextWatcher对象 */
	private TextWatcher watcher = new TextWatcher() {

		// Each setText below fires this watcher again with the corrected text, so the rules run
		// once more on the result; they are checked in order: decimals, leading point, leading
		// zero, maximum.
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Keeps at most two digits after the point: for "12.345" the point is at index 2 and 6
			// - 1 - 2 = 3 digits follow, so the text is cut to end at index 2 + 3, giving "12.34",
			// with the cursor moved to the end.
			if (s.toString().contains(".")) {
				// 小数点后不能多于两位
				if (s.length() - 1 - s.toString().indexOf(".") > 2) {
					s = s.toString().subSequence(0,
							s.toString().indexOf(".") + 3);
					moneyEdit.setText(s);
					moneyEdit.setSelection(s.length());
				}
			}
			// 小数点不能在最前面
			if (s.toString().trim().substring(0).equals(".")) {
				s = "0" + s;
				moneyEdit.setText(s);
				moneyEdit.setSelection(2);
			}
			// 0后面不能紧跟数字
			if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
				if (!s.toString().substring(1, 2).equals(".")) {
					moneyEdit.setText(s.subSequence(0, 1));
					moneyEdit.setSelection(1);
					return;
				}
			}
			// 输入框中的金额不能大于最大的金额
			if (!"".equals(s.toString().trim())) {
				if (Double.parseDouble(s.toString()) > maxMoney) {
					String money = UILibrary.formatTwoDecimals(maxMoney);
					moneyEdit.setText(money);
					moneyEdit.setSelection(money.length());
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initComponent must run before fullListData, which onResume calls next and which uses
		// these views; initData supplies the shopId it compares against. showSearch(false) here
		// only creates the fragment, which is not yet added, so nothing is hidden.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quick_payment_layout);
		initComponent();
		initData();
		showSearch(false);
	}

	/**
	 * 当从第二个界面返回时，清空金额输入框的内容
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// onResume runs after this and calls fullListData, which refills the box from the basket
		// when it is not empty; after a successful order the basket is cleared, so the box stays
		// empty.
		moneyEdit.setText("");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilds every order view and total from the basket each time the screen comes to the
		// front.
		fullListData();
	}

	/**
	 * 初始化组件
	 */
	private void initComponent() {
		initTitle();
		moneyEdit = (EditText) findViewById(R.id.quick_payment_money);
		// The watcher is attached before any text is set, so every later setText, including the
		// totals written by fullListData, passes its rules.
		moneyEdit.addTextChangedListener(watcher);
		selectLayout = (RelativeLayout) findViewById(R.id.quick_payment_select_layout);
		selectLayout.setOnClickListener(this);
		submitBtn = (Button)findViewById(R.id.quick_payment_submit);
		submitBtn.setOnClickListener(this);
		scrollView = (ScrollView)findViewById(R.id.quick_payment_scroll);
		pracelsLayout = (LinearLayout) findViewById(R.id.quick_payment_parcels_layout);
	}

	/**
	 * 标题布局
	 */
	private void initTitle() {
		TextView titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText(R.string.quick_payment);
		LinearLayout leftbackLayout = (LinearLayout) findViewById(R.id.title_left_btn);
		leftbackLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}
		});
		rightLayout = (LinearLayout) findViewById(R.id.title_right_text_layout);
		rightLayout.setVisibility(View.VISIBLE);
		// The right title item shares onClick with the select area and the submit button; there it
		// opens the publish screen for the logged-in shop.
		rightLayout.setOnClickListener(this);
		TextView rightTextView = (TextView) findViewById(R.id.title_right_text_layout_text);
		rightTextView.setText(getString(R.string.publish));
	}

	/**
	 * 获取商铺的id和选中商品的列表集合
	 */
	private void initData() {
		// shopId marks the logged-in shop: its goods form order 1 and every other shop's subtotal
		// counts toward otherMoney. A bean passed in the launching intent seeds the basket with
		// its quantity as given.
		shopId = ShopManager.getInstance().getShopInfoBean().shopId;
		GoodsInfoBean infoBean = (GoodsInfoBean) getIntent()
				.getSerializableExtra("goodsInfoBean");
		if (infoBean != null) {
			goodsInfoBeans.add(infoBean);
		}
	}

	/**
	 * 填充数据到列表
	 */
	final void fullListData() {
		try {
			// The maps, the order views and both totals are all derived from goodsInfoBeans and
			// rebuilt from scratch, so they are reset first.
			maps.clear();
			indexMaps.clear();
			textViewMap.clear();
			pracelsLayout.removeAllViews();
			allMoney = 0.0d;
			otherMoney = 0.0d;
			moneyEdit.setText("");
			// The scroll offset is saved before the views are removed and restored at the end so
			// the rebuild keeps the user's place; with an empty basket nothing after the clearing
			// runs, so neither the scroll nor the box's enabled state is touched.
			int top = scrollView.getScrollY();
			// 保存其他商铺的id
			ArrayList<String> shopIds = new ArrayList<String>();
			boolean isSubmitbtn = false;
			// 首先将所有的商品通过shopid分类，存放到不同的ArrayList集合中去，然后在将ArrayList集合放到map集合中
			if (goodsInfoBeans.size() > 0) {
				for (GoodsInfoBean goodsInfoBean : goodsInfoBeans) {
					if (goodsInfoBean != null) {
						// Groups beans by shopId, keeping basket order within each group; null
						// entries are skipped.
						if (maps.containsKey(goodsInfoBean.shopId)) {
							ArrayList<GoodsInfoBean> goodsInfoBeans = maps
									.get(goodsInfoBean.shopId);
							goodsInfoBeans.add(goodsInfoBean);
						} else {
							ArrayList<GoodsInfoBean> goodsInfoBeans = new ArrayList<GoodsInfoBean>();
							goodsInfoBeans.add(goodsInfoBean);
							maps.put(goodsInfoBean.shopId, goodsInfoBeans);
							// A shop id is recorded only on its first appearance, so each other
							// shop is listed once, in the order it first shows up in the basket.
							if (!goodsInfoBean.shopId.equals(shopId)) {
								shopIds.add(goodsInfoBean.shopId);
							}
						}
					}
				}
				// With goods from a single shop, initOrderLayout hides each order's top layout.
				boolean isNotOtherPracel;
				// 如果map集合中只有一个商铺的数据，说明没有其他商铺
				if (maps.size() == 1) {
					isNotOtherPracel = true;
				} else {
					isNotOtherPracel = false;
				}
				// The logged-in shop's order, when present, is numbered 1 and other shops follow
				// from 2. Example: basket goods from shops X, own, X, Y give order 1 = own, 2 = X,
				// 3 = Y. allMoney and otherMoney accumulate inside initOrderLayout.
				int index = 1;
				ArrayList<GoodsInfoBean> goodsInfoBeans;
				// 当前商铺的第一个快捷收款
				if (maps.containsKey(shopId)) {
					goodsInfoBeans = maps.get(shopId);
					if (goodsInfoBeans != null && goodsInfoBeans.size() > 0) {
						initOrderLayout(goodsInfoBeans, index, isNotOtherPracel, false);
						isSubmitbtn = true;
						index++;
					}
				}
				if (shopIds.size() > 0) {
					for (int i = 0; i < shopIds.size(); i++) {
						goodsInfoBeans = maps.get(shopIds.get(i));
						if (goodsInfoBeans != null && goodsInfoBeans.size() > 0) {
							initOrderLayout(goodsInfoBeans, index, isNotOtherPracel, true);
							index++;
						}
					}
				}

				// The shown total is capped at maxMoney; the written text passes through the
				// watcher again.
				try {
					/** 设置交易的总金额 */
					if (allMoney > 0) {
						if (allMoney > maxMoney) {
							allMoney = maxMoney;
						}
						String mallText = UILibrary.formatTwoDecimals(allMoney);
						moneyEdit.setText(mallText);
						moneyEdit.setSelection(moneyEdit.getText().length());
					} else {
						moneyEdit.setText("");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The amount can only be edited when the logged-in shop has an order; with only
				// other shops' goods the box is disabled and holds their sum.
				if (isSubmitbtn) {
					moneyEdit.setEnabled(true);
				} else {
					moneyEdit.setEnabled(false);
				}
				scrollView.scrollTo(0, top);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置订单中商户信息
	 * @param goodsInfoBeans 所要添加的商品数据集合
	 * @param index 显示订单的索引
	 * @param isNotOtherPracel 是否没有其他商户
	 * @param isOtherPracel 该订单是否为其他商户
	 */
	private void initOrderLayout(ArrayList<GoodsInfoBean> goodsInfoBeans,
			int index, boolean isNotOtherPracel, boolean isOtherPracel) {
		// goodsInfoBeans is one non-empty group from maps, so its first item's shopId identifies
		// the whole order.
		String goodsShopId = goodsInfoBeans.get(0).shopId;
		LayoutInflater inflater = LayoutInflater.from(this);
		View pracelLayout = inflater.inflate(
				R.layout.quick_payment_parcel_layout, null);
		RelativeLayout topLayout = (RelativeLayout) pracelLayout
				.findViewById(R.id.quick_payment_parcel_top_layout);
		if (isNotOtherPracel) {
			topLayout.setVisibility(View.GONE);
		} else {
			topLayout.setVisibility(View.VISIBLE);
		}
		TextView nameText = (TextView) pracelLayout
				.findViewById(R.id.quick_payment_parcel_name);
		nameText.setText(getString(R.string.pracel) + index);

		TextView moneyText = (TextView) pracelLayout
				.findViewById(R.id.quick_payment_parcel_money);
		/** 保存单个订单的总金额 */
		double orderMoney = 0.0d;
		// The subtotal is the sum of price times quantity; an item whose goodsAmount does not
		// parse is logged and left out. Example: 12.50 x 2 plus 3 x 1 gives 28.00.
		for (int j = 0; j < goodsInfoBeans.size(); j++) {
			try {
				orderMoney += Double.parseDouble(goodsInfoBeans.get(j).goodsAmount)
						* goodsInfoBeans.get(j).mallCount;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// These add to the fields fullListData reset, so every order must be laid out within one
		// rebuild for the totals to be right.
		allMoney += orderMoney;
		if (isOtherPracel) {
			otherMoney += orderMoney;
		}
		moneyText.setText(getString(R.string.quick_payment_pracel_money,
				UILibrary.formatTwoDecimals(orderMoney)));

		ListView listView = (ListView) pracelLayout
				.findViewById(R.id.quick_payment_parcel_listview);
		// The tag carries the shop id so the click and long-click listeners can find this order's
		// list in maps and index it by row position.
		listView.setTag(goodsShopId);
		listView.setOnItemClickListener(onItemClickListener);
		listView.setOnItemLongClickListener(onItemLongClickListener);
		QuickPaymentAdapter adapter = new QuickPaymentAdapter(this,
				backListener, goodsShopId);
		adapter.setData(goodsInfoBeans);
		listView.setAdapter(adapter);
		ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
		// The list sits inside the outer ScrollView, so its height is set explicitly to one 90dp
		// row plus one divider per item; three items give 3 x (90dp + divider).
		layoutParams.height = (UILibrary.dip2px(this, 90) + listView
				.getDividerHeight()) * goodsInfoBeans.size();
		pracelsLayout.addView(pracelLayout);

		// An empty 15dp view spaces this order from the next one.
		View dividerView = new View(this);
		LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		viewLayoutParams.height = UILibrary.dip2px(this, 15);
		pracelsLayout.addView(dividerView, viewLayoutParams);

		// Stored per shop: the order number used by the size-limit prompt in hiddenFragment, and
		// the money TextView that BackListener rewrites.
		indexMaps.put(goodsShopId, index);
		textViewMap.put(goodsShopId, moneyText);
	}

	/**
	 * 显示或者隐藏搜索fragment
	 * 
	 * @param isShow
	 *            true:显示,false:隐藏
	 */
	private void showSearch(boolean isShow) {
		// The fragment is created once and reused. The first show adds it to the container; later
		// shows reveal it and call updateAllData on it. Hiding happens only once it has been
		// added.
		if (searchFragment == null) {
			searchFragment = new SelectGoodsFragment();
		}
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		if (isShow) {
			if (!searchFragment.isAdded()) {
				transaction.add(R.id.quick_payment_search_fragment,
						searchFragment).commit();
			} else {
				transaction.show(searchFragment).commit();
				searchFragment.updateAllData();
			}
		} else {
			if (searchFragment.isAdded()) {
				transaction.hide(searchFragment).commit();
			}
		}
	}

	@Override
	public void hiddenFragment(Intent data) {
		// The fragment hands back the picked good in the "goods" extra; a null Intent or missing
		// extra changes nothing here.
		super.hiddenFragment(data);
		if (data != null) {
			GoodsInfoBean goodsInfoBean = (GoodsInfoBean) data
					.getSerializableExtra("goods");
			// At five orders, a good from a sixth shop is refused; goods for a shop that already
			// has an order pass this check.
			if (goodsInfoBean != null) {
				/** 如果订单已经满了5个，并且当前添加的商品的商铺不存在，则不让添加 */
				if (maps.size() == maxPracelCount && !maps.containsKey(goodsInfoBean.shopId)) {
					DialogUtil.showToast(this, getString(
							R.string.quick_payment_select_maxCount_prompt,
							maxPracelCount));
					return;
				}
				/** 如果当前所有的订单中添加的商品中有该商铺并且已经到了最大数量，则不让添加 */
				if (maps.containsKey(goodsInfoBean.shopId)) {
					// The limit counts distinct entries in the shop's order, not quantities, and
					// is checked before the duplicate merge below, so a full order also refuses
					// more of a good it already holds; the prompt names the order by its number
					// from indexMaps.
					if (maps.get(goodsInfoBean.shopId).size() >= maxSize) {
						DialogUtil.showToast(
								this,
								getString(
										R.string.quick_payment_select_maxsize_prompt,
										indexMaps.get(goodsInfoBean.shopId),
										String.valueOf(maxSize)));
						return;
					}
				}
				// The picked bean starts at quantity 1. If a bean with the same id is already in
				// the basket, that bean's quantity rises by one instead, never past
				// inventoryCount, and the new bean is dropped.
				goodsInfoBean.mallCount = 1;
				boolean isAdd = true;
				String goodsid = goodsInfoBean.id;
				if (goodsInfoBeans.size() > 0) {
					for (GoodsInfoBean bean : goodsInfoBeans) {
						if (bean.id.equals(goodsid)) {
							if(bean.mallCount < Integer.parseInt(bean.inventoryCount)) {
								bean.mallCount++;	
							}
							isAdd = false;
							break;
						}
					}
				}
				if (isAdd) {
					goodsInfoBeans.add(goodsInfoBean);
				}
				FragmentTransaction transaction = getFragmentManager()
						.beginTransaction();
				// The fragment is hidden here directly, then the rebuild shows the new goods.
				transaction.hide(searchFragment).commit();
				fullListData();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 选择商品 */
		case R.id.quick_payment_select_layout:
			showSearch(true);
			break;
		/** 点击提交订单 */
		case R.id.quick_payment_submit:
			try {
				// A fresh request bean is built on every tap and filled with the current basket
				// beans.
				orderInfoRequestBean = new OrderInfoCreateBean();
				if(goodsInfoBeans.size() <= 0) {
					DialogUtil.showToast(this, getString(R.string.pay_gathering_goods_null));
					return;
				}
				for(int i = 0; i < goodsInfoBeans.size(); i++) {
					orderInfoRequestBean.goodsInfoBeans.add(goodsInfoBeans.get(i));
				}
				// The box text must parse as a number; a malformed value throws and lands in the
				// catch below, which shows the create-failure toast.
				String  trimPayMoney = moneyEdit.getText().toString().trim();
				if(trimPayMoney == null || "".equals(trimPayMoney)) {
					DialogUtil.showToast(this, getString(R.string.pay_gathering_price_null));
					return;
				}
				/** 判断输入的交易金额是否大于0 */
				double price = Double.parseDouble(trimPayMoney);
				if(price <= 0) {
					DialogUtil.showToast(this, getString(R.string.pay_gathering_price_greater_zero));
					return;
				}
				// The amount may be lowered below the shown total but not below otherMoney, the
				// sum of other shops' orders. Example: other shops 30.00 and own 20.00 show 50.00;
				// any amount from 30.00 up is accepted.
				if(price >= otherMoney) {
					// The request id is the current time in milliseconds. The progress dialog
					// opened here is closed by orderResponseListener.
					orderInfoRequestBean.requestId = String.valueOf(System.currentTimeMillis());
					orderInfoRequestBean.payAmount = trimPayMoney;
					DialogUtil.showProgressDialog(this, false, false, null);
					OrderManager.getInstance().createOrder(
							orderInfoRequestBean,
							orderResponseListener);
				} else {
					DialogUtil.showToast(this, getString(R.string.pay_gathering_price_min_prompt));
				}
			} catch (Exception e) {
				e.printStackTrace();
				DialogUtil.showToast(this, getString(R.string.pay_gathering_order_create_fail));
			}
			break;
		/** 进入新建订单界面 */
		case R.id.title_right_text_layout:
			// Published goods always join the logged-in shop's order, so the limits are checked
			// against shopId: five orders without it leave no room, and an own order with maxSize
			// entries is full.
			if (maps.size() >= maxPracelCount && !maps.containsKey(shopId)) {
				DialogUtil
						.showToast(
								this,
								getString(
										R.string.quick_payment_publish_maxCount_prompt,
										maxPracelCount));
				return;
			}
			/** 如果当前所有的订单中添加的商品中有该商铺并且已经到了最大数量，则不让添加 */
			if (maps.containsKey(shopId)) {
				if (maps.get(shopId).size() >= maxSize) {
					DialogUtil
							.showToast(
									this,
									getString(
											R.string.quick_payment_publish_maxsize_prompt,
											String.valueOf(maxSize)));
					return;
				}
			}
			Intent intent = new Intent();
			intent.setClass(this, PublishGoodsActivity.class);
			intent.putExtra("isStartActivityResult", true);
			// Request code 1 is the one onActivityResult matches.
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	/**
	 * 保存完商品的回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				if(data != null) {
					// A published good is assigned to the logged-in shop with quantity 1 and
					// appended without the duplicate merge used for picked goods.
					GoodsInfoBean goodsInfoBean = (GoodsInfoBean)data.getSerializableExtra("goodsInfoBean");
					if(goodsInfoBean != null) {
						goodsInfoBean.mallCount = 1;
						goodsInfoBean.shopId = shopId;
						goodsInfoBeans.add(goodsInfoBean);
						fullListData();
					}
				}
			default:
				break;
			}
		}
	};

	/**
	 * 更新订单中商品的选中数量
	 * 
	 */
	public interface BackListener {
		/**
		 * 更新某个订单中的商品数量回调
		 * @param shopid 商铺id
		 */
		public void onUpdateCount(String shopid);
	}
	/** 添加或者删除订单中商品的回调 */
	private BackListener backListener = new BackListener() {

		/**
		 * 当用户加减订单中的商品时回调该方法
		 * 
		 * @param shopId 更新的商铺id
		 */
		@Override
		public void onUpdateCount(String shopId) {
			try {
				// Recomputes only this shop's subtotal from the beans' current quantities; a shop
				// missing from maps or textViewMap throws and is logged, and the totals below
				// still run.
				ArrayList<GoodsInfoBean> goodsInfoBeans = maps.get(shopId);
				double everyOrderMoney = 0.0d;
				for(int i = 0; i < goodsInfoBeans.size(); i++) {
					everyOrderMoney += goodsInfoBeans.get(i).mallCount * Double.parseDouble(goodsInfoBeans.get(i).goodsAmount);
				}
				TextView textView = textViewMap.get(shopId);
				textView.setText(getString(R.string.quick_payment_pracel_money, UILibrary.formatTwoDecimals(everyOrderMoney)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			double money = 0.0d;
			double otherOrderMoney = 0.0d;
			// 重新计算所有商品的总金额和其他商铺订单的金额
			try {
				// This loop reads the activity-wide list, not the per-shop list above, so money is
				// the total of every order. "Other" means every shop except the logged-in one, as
				// in fullListData.
				for (int i = 0; i < goodsInfoBeans.size(); i++) {
					double count = goodsInfoBeans.get(i).mallCount;
					money += Double.parseDouble(goodsInfoBeans.get(i).goodsAmount) * count;
					/** 其他订单的总金额 */
					if(!goodsInfoBeans.get(i).shopId.equals(QuickPaymentActivity.this.shopId)) {
						otherOrderMoney += Double.parseDouble(goodsInfoBeans.get(i).goodsAmount) * goodsInfoBeans.get(i).mallCount;
					}
				}
				// allMoney is not updated here; the next fullListData recomputes it. The new total
				// replaces the box text, discarding any amount the user typed.
				otherMoney = otherOrderMoney;
				moneyEdit.setText(UILibrary.formatTwoDecimals(money));
				moneyEdit.setSelection(moneyEdit.getText().length());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 当订单中的商品被点击之后回调该对象
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			try {
				// The tag set in initOrderLayout gives the shop, and the position indexes that
				// shop's list in maps. The item is stored in the goodsInfoBean field, which the
				// long-press path shares.
				String shopid = (String) parent.getTag();
				ArrayList<GoodsInfoBean> goodsInfoBeans = maps.get(shopid);
				goodsInfoBean = goodsInfoBeans.get(position);
				if (goodsInfoBean != null && goodsInfoBean.id != null && !"".equals(goodsInfoBean.id)) {
					DialogUtil.showProgressDialog(QuickPaymentActivity.this, false, false, null);
					// Only items with a non-empty id are looked up; detailsResponseListener closes
					// the progress dialog.
					GoodsManager.getInstance().getGoodsDetails(goodsInfoBean.id, detailsResponseListener);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 当长按某个商品时，回调该函数
	 */
	private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			try {
				String shopid = (String) parent.getTag();
				ArrayList<GoodsInfoBean> goodsInfoBeans = maps.get(shopid);
				// The long-pressed item is remembered so the delete confirm can remove it; the
				// dialog is created once and reused.
				goodsInfoBean = goodsInfoBeans.get(position);
				if (goodsInfoBean != null) {
					if (deleteDialog == null) {
						deleteDialog = new DoubleBtnTextDialog(
								QuickPaymentActivity.this,
								getString(R.string.quick_payment_delete_prompt),
								deleteSubmitOnClickListener,
								deleteCancelOnClickListener);
					}
					if (!deleteDialog.isShowing()) {
						deleteDialog.show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Returning true consumes the long press, so the normal item click does not also open
			// the details.
			return true;
		}
	};

	/**
	 * 进入商品详情页面
	 */
	ResponseListener<GoodsDetailsResponse> detailsResponseListener = new ResponseListener<GoodsDetailsResponse>() {
		
		@Override
		public void onResponse(GoodsDetailsResponse response) {
			DialogUtil.closeProgressDialog();
			if (response.isSuccee) {
				Intent intent = new Intent();
				intent.setClass(QuickPaymentActivity.this,
						GoodsDetailsActivity.class);
				// The details screen receives the fetched bean with editing turned off.
				intent.putExtra("goodsInfobean", response.infobean);
				intent.putExtra("isCanUpdate", false);
				startActivity(intent);
			} else {
				DialogUtil.showToast(QuickPaymentActivity.this, response.message);
			}
		}
	};

	/**
	 * 当前选中的商品
	 */
	GoodsInfoBean goodsInfoBean;
	/**
	 * 删除对话框点击确定之后的回调
	 */
	View.OnClickListener deleteSubmitOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				deleteDialog.dismiss();
				// Removes the remembered item from the basket and rebuilds; if it was a shop's
				// last item, that shop's order disappears and the remaining orders are renumbered.
				goodsInfoBeans.remove(goodsInfoBean);
				fullListData();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * 删除对话框点击取消之后的回调
	 */
	View.OnClickListener deleteCancelOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			deleteDialog.dismiss();
		}
	};

	/**
	 * 当创建订单成功或者失败之后回调该对象
	 */
	private ResponseListener<OrderCreateResponse> orderResponseListener = new ResponseListener<OrderCreateResponse>() {

		@Override
		public void onResponse(OrderCreateResponse response) {
			DialogUtil.closeProgressDialog();
			try {
				if (response.isSuccee) {
					Intent intent = new Intent();
					// On success the pay screen opens and the basket and shop map are cleared; the
					// remaining derived state and views are rebuilt when onResume runs on return.
					// On failure the basket is kept.
					intent.putExtra("payOrderInfosBean", response.payOrderInfosBean);
					intent.setClass(QuickPaymentActivity.this, PayGatheringActivity.class);
					startActivity(intent);
					goodsInfoBeans.clear();
					maps.clear();
				} else {
					DialogUtil.showToast(QuickPaymentActivity.this, response.message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 返回确认对话框点击确定之后的回调
	 */
	private android.view.View.OnClickListener submitOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
				// getCurrentFocus can return null; the resulting exception is caught so that
				// closing the screen still goes ahead.
				imm.hideSoftInputFromWindow(QuickPaymentActivity.this.getCurrentFocus().getWindowToken(), 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			dialog.dismiss();
			finish();
		}
	};
	
	/**
	 * 返回确认对话框点击取消之后回调
	 */
	private android.view.View.OnClickListener cancelOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	};

	/**
	 * 返回键回调的函数
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isUse;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back presses unwind in order: a visible search fragment is hidden, otherwise an open
			// exit dialog is closed, otherwise back() runs; the back key is always consumed.
			if (searchFragment != null && searchFragment.isVisible()) {
				showSearch(false);
				try {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
					imm.hideSoftInputFromWindow(QuickPaymentActivity.this.getCurrentFocus().getWindowToken(), 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				if(dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				} else {
					back();
				}
			}
			isUse = true;
		} else {
			isUse = super.onKeyDown(keyCode, event);
		}
		return isUse;
	}
	
	final void back() {
		// Leaving with goods in the basket needs confirmation through the shared exit dialog,
		// built once; an empty basket closes at once after hiding the keyboard.
		if (goodsInfoBeans.size() > 0) {
			if (dialog == null) {
				dialog = new DoubleBtnTextDialog(
						QuickPaymentActivity.this, getString(R.string.quick_payment_back_prompt),
						submitOnClickListener, cancelOnClickListener);
			}
			if (!dialog.isShowing()) {
				dialog.show();
			}
		} else {
			try {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
				imm.hideSoftInputFromWindow(QuickPaymentActivity.this.getCurrentFocus().getWindowToken(), 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			finish();
		}
	}
}
