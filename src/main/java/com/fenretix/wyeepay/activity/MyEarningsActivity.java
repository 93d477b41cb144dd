/*
 * Shows today's earnings, total earnings and account balance from a ShopInfoBean. On every
 * onResume it calls ShopManager.getShopInfo, shows whatever bean that call returns right away, and
 * passes shopInfoResponseListener, whose successful response replaces the bean and redraws.
 * updateInfo parses each amount string as a double, formats it with
 * UILibrary.convertThousandCharacters, and shows "0.00" for absent values.
 */
package com.fenretix.wyeepay.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.BaseActivity;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.shop.ShopManager;
import com.fenretix.wyeepay.engine.data.shop.bean.ShopInfoBean;
import com.fenretix.wyeepay.engine.data.shop.bean.ShopInfoResponse;
import com.fenretix.wyeepay.util.UILibrary;

/**
 * 我的收益
 */
public class MyEarningsActivity extends BaseActivity {
	/**今日收益*/
	private TextView todayText;
	/**累计收益*/
	private TextView totalText;
	/**账户余额*/
	private TextView balanceText;
	
	/**云商信息Bean*/
	ShopInfoBean shopInfoBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_earnings_layout);
		initComponent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each resume, so returning to this screen fetches the figures again; the returned
		// bean may be null, and updateInfo then changes nothing.
		shopInfoBean = ShopManager.getInstance().getShopInfo(shopInfoResponseListener);
		updateInfo();
	}
	
	/**
	 * 初始化UI控件以及事件
	 * */
	private void initComponent() {
		initTitle();
		todayText = (TextView) findViewById(R.id.my_earnings_today);
		totalText = (TextView) findViewById(R.id.my_earnings_accumulated);
		balanceText = (TextView) findViewById(R.id.my_earnings_account_balance);
	}

	/**头部控件初始化*/
	private void initTitle() {
		TextView text;
		LinearLayout layout;
		text = (TextView) findViewById(R.id.title_text);
		text.setText(R.string.my_earnings);
		layout = (LinearLayout) findViewById(R.id.title_left_btn);
		layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * 更新显示信息
	 * */
	final void updateInfo(){
		try {
			// With no bean yet, the texts keep whatever they showed before.
			if(shopInfoBean!=null){
				if(shopInfoBean.accountBalance!=null){
					// parseDouble throws on non-numeric text, and the single catch then skips the
					// remaining fields: a bad balance leaves the total and today values unchanged.
					balanceText.setText(UILibrary.convertThousandCharacters(Double.parseDouble(shopInfoBean.accountBalance)));
				}else{
					balanceText.setText("0.00");
				}
				if(shopInfoBean.allSellAmount!=null){
					totalText.setText(UILibrary.convertThousandCharacters(Double.parseDouble(shopInfoBean.allSellAmount)));
				}else{
					totalText.setText("0.00");
				}
				if(shopInfoBean.todaySellAmount!=null){
					todayText.setText(UILibrary.convertThousandCharacters(Double.parseDouble(shopInfoBean.todaySellAmount)));
				}else{
					todayText.setText("0.00");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**获取云商信息响应监听*/
	private ResponseListener<ShopInfoResponse> shopInfoResponseListener = new ResponseListener<ShopInfoResponse>() {
		@Override
		public void onResponse(ShopInfoResponse response) {
			// Failed responses are ignored, so the last shown figures stay on screen.
			if(response.isSuccee){
				shopInfoBean = response.shopInfoBean;
				updateInfo();
			}
		}
	};
}
