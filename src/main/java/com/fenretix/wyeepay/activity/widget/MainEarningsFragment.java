/*
 * Shows the shop's earnings for today, the running total and the account balance. onCreateView
 * binds the three text views and sets the title bar. Each onResume asks ShopManager for shop info,
 * and the values are written only when shopInfoResponseListener runs updateInfo.
 */
package com.fenretix.wyeepay.activity.widget;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.shop.ShopManager;
import com.fenretix.wyeepay.engine.data.shop.bean.ShopInfoBean;
import com.fenretix.wyeepay.engine.data.shop.bean.ShopInfoResponse;

/**
 * 收益界面
 * 
 */
@SuppressLint("NewApi")
public class MainEarningsFragment extends BaseFragment{
	// 当日收益
	private TextView todayText;
	// 累计收益
	private TextView totalText;
	// 账户余额
	private TextView balanceText;
	//店铺信息界面
	ShopInfoBean shopInfoBean;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.main_earnings_fragment_layout,
				container, false);
		initComponent(v);
		
		return v;
	}
	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		super.onResume();
		// The returned bean is stored but not drawn here; the text fields change only from the
		// response callback.
		shopInfoBean = ShopManager.getInstance().getShopInfo(
				shopInfoResponseListener);
		
	}
	private void initComponent(View v) {
		initTitle(v);
		todayText = (TextView) v.findViewById(R.id.earnings_fragment_today);
		totalText = (TextView) v
				.findViewById(R.id.earnings_fragment_accumulated);
		balanceText = (TextView) v.findViewById(R.id.earnings_fragment_balance);
	}
	/**
	 * Sets the title text and hides the bar's left button.
	 */
	private void initTitle(View v) {
		TextView title = (TextView) v.findViewById(R.id.title_text);
		title.setText(R.string.my_earnings);
		LinearLayout myCart = (LinearLayout) v.findViewById(R.id.title_left_btn);
		myCart.setVisibility(View.GONE);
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
					// Views are only updated while the fragment is attached and visible.
					if (isAdded() && isVisible()) {
						updateInfo();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * 更新收益情况
	 */
	final void updateInfo() {
		try {
			if (shopInfoBean != null) {
				if (shopInfoBean.accountBalance != null) {
					balanceText.setText(String.format("%s", shopInfoBean.accountBalance));
				}else{
					balanceText.setText("0.00");
				}
				if (shopInfoBean.allSellAmount != null) {
					totalText.setText(String.format("%s", shopInfoBean.allSellAmount));
				}else{
					totalText.setText("0.00");
				}
				if (shopInfoBean.todaySellAmount != null) {
					todayText.setText(String.format("%s", shopInfoBean.todaySellAmount));
				}else{
					todayText.setText("0.00");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
}
