/*
 * Main screen of the app: a bottom menu of four tabs, each swapping a fragment into one content
 * area. onCreate reads the launch intent first: a payment result opens the success page, and any
 * other launch starts the background service. It then binds the menu views and shows the home
 * fragment. Tab clicks, forward and the back key all replace the same container and update the
 * shared fragment field, then call changePageSelected to light the matching tab. onResume
 * schedules a one-time delayed version check.
 */
package com.fenretix.wyeepay.activity;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.BaseActivity;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.activity.widget.BaseFragment;
import com.fenretix.wyeepay.activity.widget.HomeFragment;
import com.fenretix.wyeepay.activity.widget.MainEarningsFragment;
import com.fenretix.wyeepay.activity.widget.MainGoodsShelfFragment;
import com.fenretix.wyeepay.activity.widget.MainSettingFragment;
import com.fenretix.wyeepay.engine.update.VersionManager;
import com.fenretix.wyeepay.pos.kpos.KposOpen;
import com.fenretix.wyeepay.pos.tspos.bluetooth.BluetoothService;
import com.fenretix.wyeepay.pos.tspos.sdk.MiniPosSDKAdapter;
import com.fenretix.wyeepay.service.BaseService;

@SuppressLint("NewApi")
public class MainActivity extends BaseActivity implements View.OnClickListener{
    /**
     * 首页
     */
    private LinearLayout buttomItem1;
    /**
     * Icon and label of the home tab; changePageSelected swaps this icon's drawable and this
     * label's color to mark the selected tab, and the same holds for the other three pairs.
     */
    private ImageView imageItem1;
    private TextView textItem1;
    /**
     * 商品货架
     */
    private LinearLayout buttomItem2;
    private ImageView imageItem2;
    private TextView textItem2;
    /**
     * 我的收益
     */
    private LinearLayout buttomItem3;
    private ImageView imageItem3;
    private TextView textItem3;
    /**
     * 设置
     */
    private LinearLayout buttomItem4;
    private ImageView imageItem4;
    private TextView textItem4;
    /**
     * 首页fragment
     */
    private BaseFragment mainFragment;
    /**
     * 商品货架fragment
     */
    private BaseFragment goodsShelfFragment;
    /**
     * 收益fragment
     */
    private BaseFragment myEarningsFragment;
    /**
     * 设置fragment
     */
    private BaseFragment settingFragment;
    /**
     * 当前页面fragment对象
     */
    private BaseFragment fragment;
    
    /**
     * Filled with the default display's metrics in onCreate.
     */
    private DisplayMetrics displayMetrics=new DisplayMetrics();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Must run before the service start below. Its result is false for a payment launch
        // (status extra "pay"), so in that case BaseService is not started.
        boolean completed=verifyStartActivity(getIntent());
        // imitComponent must come first because onResume posts on buttomItem1. InitViewPager sets
        // fragment, which onClick locks on and onKeyDown calls, so both must finish before any
        // click or key.
        imitComponent();
        InitViewPager();
        if(completed){
	        Intent intent=new Intent();
	        intent.setClass(MainActivity.this, BaseService.class);
	        startService(intent);
        }
		// Any progress dialog left open from the previous screen is closed here; failures are only
		// printed so onCreate still completes.
		try {
			DialogUtil.closeProgressDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    /**
     * Left empty without calling super, so the framework saves no state for this activity or its
     * fragments.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	// A new intent on the running activity is checked again for a payment result; the returned
    	// flag is ignored, so the service is never restarted from here.
    	this.verifyStartActivity(intent);
    }
    @Override
    protected void onResume() {
	    super.onResume();
	    // The shared VersionManager flag makes the check happen once: the flag is set right after
	    // scheduling, so later resumes skip it. The 5000 ms delay runs on the main thread through
	    // buttomItem1's handler.
	    if(!VersionManager.getInstance().isVersionUpdate()){
		    /*
		     * 5秒后做版本更新
		     */
		    buttomItem1.postDelayed(new Runnable() {
				@Override
				public void run() {
					VersionManager.getInstance().checkUpdate(mOsHandler,MainActivity.this);
				}
			}, 5000);
		    VersionManager.getInstance().setVersionUpdate(true);
	    }
    }
    /**
     * 描述：
     * <p>
     * 校验是否需要启动服务
     * </p>
     * @param intent
     * @return
     */
    private boolean verifyStartActivity(Intent intent)
    {
    	// Returns true unless the status extra equals "pay". For example, status "pay" with
    	// orderId "A1" opens PaySucceeActivity carrying "A1" and returns false. Status "pay" with
    	// an empty or missing orderId opens nothing but still returns false. A null intent returns
    	// true.
    	boolean completed=true;
    	if(intent!=null){
	    	String status=intent.getStringExtra("status");
	    	if(status!=null&&"pay".equals(status)){
	    		String orderId=intent.getStringExtra("orderId");
	    		if(orderId!=null&&!"".equals(orderId)){
	    			Intent intent2=new Intent();
					intent2.setClass(MainActivity.this, PaySucceeActivity.class);
		    		intent2.putExtra("orderId", orderId);
		        	this.startActivity(intent2);
	    		}
	    		completed=false;
	    	}
    	}
    	return completed;
    }
    /**
     * 初始化按钮
     */
    private void imitComponent(){
    	 // Each tab layout reports clicks to onClick; the image and text views are kept only for
    	 // highlighting.
    	 buttomItem1=(LinearLayout)findViewById(R.id.main_menu_item1_layout);
         buttomItem1.setOnClickListener(this);
         imageItem1=(ImageView)findViewById(R.id.main_menu_item1_image);
         textItem1=(TextView)findViewById(R.id.main_menu_item1_text);
         buttomItem2=(LinearLayout)findViewById(R.id.main_menu_item2_layout);
         buttomItem2.setOnClickListener(this);
         imageItem2=(ImageView)findViewById(R.id.main_menu_item2_image);
         textItem2=(TextView)findViewById(R.id.main_menu_item2_text);
         buttomItem3=(LinearLayout)findViewById(R.id.main_menu_item3_layout);
         buttomItem3.setOnClickListener(this);
         imageItem3=(ImageView)findViewById(R.id.main_menu_item3_image);
         textItem3=(TextView)findViewById(R.id.main_menu_item3_text);
         buttomItem4=(LinearLayout)findViewById(R.id.main_menu_item4_layout);
         buttomItem4.setOnClickListener(this);
         imageItem4=(ImageView)findViewById(R.id.main_menu_item4_image);
         textItem4=(TextView)findViewById(R.id.main_menu_item4_text);
    }
    
    /**
     * 描述：
     * <p>
     * 初始化
     * </p>
     */
    public void InitViewPager(){
    	// All four fragments are created once here and reused by every later switch; at start only
    	// the home fragment is placed in main_center_layout, and the menu highlight is left as the
    	// layout defines it.
    	mainFragment= new HomeFragment();
    	goodsShelfFragment=new MainGoodsShelfFragment();
    	myEarningsFragment=new MainEarningsFragment();
    	settingFragment=new MainSettingFragment();
    	FragmentTransaction fragmentTransaction=getFragmentManager().beginTransaction();
    	fragmentTransaction.replace(R.id.main_center_layout,mainFragment);
    	fragmentTransaction.commit();
    	fragment=mainFragment;
    }
    
    /**
     * 描述：
     * <p>
     * 设置按钮选中状态
     * </p>
     * @param id
     */
    private void changePageSelected(int id){
    	// Each case lights one tab's icon and turns its label green while resetting the other
    	// three. An id not listed changes nothing.
    	switch (id) {
		case R.id.main_menu_item1_layout: 
			imageItem1.setBackgroundResource(R.drawable.main_buttom_main_light_img);
			imageItem2.setBackgroundResource(R.drawable.main_buttom_goods_img);
			imageItem3.setBackgroundResource(R.drawable.main_buttom_income_img);
			imageItem4.setBackgroundResource(R.drawable.main_buttom_setting_img);
			textItem1.setTextColor(getResources().getColor(R.color.green));
			textItem2.setTextColor(getResources().getColor(R.color.menu_text_color));
			textItem3.setTextColor(getResources().getColor(R.color.menu_text_color));
			textItem4.setTextColor(getResources().getColor(R.color.menu_text_color));
			break;
		case R.id.main_menu_item2_layout:
			imageItem1.setBackgroundResource(R.drawable.main_buttom_main_img);
			imageItem2.setBackgroundResource(R.drawable.main_buttom_goods_light_img);
			imageItem3.setBackgroundResource(R.drawable.main_buttom_income_img);
			imageItem4.setBackgroundResource(R.drawable.main_buttom_setting_img);
			textItem1.setTextColor(getResources().getColor(R.color.menu_text_color));
			textItem2.setTextColor(getResources().getColor(R.color.green));
			textItem3.setTextColor(getResources().getColor(R.color.menu_text_color));
			textItem4.setTextColor(getResources().getColor(R.color.menu_text_color));
			break;
		case R.id.main_menu_item3_layout:
			imageItem1.setBackgroundResource(R.drawable.main_buttom_main_img);
			imageItem2.setBackgroundResource(R.drawable.main_buttom_goods_img);
			imageItem3.setBackgroundResource(R.drawable.main_buttom_income_light_img);
			imageItem4.setBackgroundResource(R.drawable.main_buttom_setting_img);
			textItem1.setTextColor(getResources().getColor(R.color.menu_text_color));
			textItem2.setTextColor(getResources().getColor(R.color.menu_text_color));
			textItem3.setTextColor(getResources().getColor(R.color.green));
			textItem4.setTextColor(getResources().getColor(R.color.menu_text_color));
			break;
		case R.id.main_menu_item4_layout:
			imageItem1.setBackgroundResource(R.drawable.main_buttom_main_img);
			imageItem2.setBackgroundResource(R.drawable.main_buttom_goods_img);
			imageItem3.setBackgroundResource(R.drawable.main_buttom_income_img);
			imageItem4.setBackgroundResource(R.drawable.main_buttom_setting_light_img);
			textItem1.setTextColor(getResources().getColor(R.color.menu_text_color));
			textItem2.setTextColor(getResources().getColor(R.color.menu_text_color));
			textItem3.setTextColor(getResources().getColor(R.color.menu_text_color));
			textItem4.setTextColor(getResources().getColor(R.color.green));
			break;
		}
    }

	@Override
	public void onClick(View view) {
		 try{
		  	// Builds one transaction that replaces the content with the clicked tab's fragment and
		  	// records it in fragment. It then updates the highlight. An unknown view id commits an
		  	// empty transaction and leaves the menu as it is. Any exception is printed and
		  	// swallowed.
		  	synchronized (fragment) {
		    	FragmentTransaction fragmentTransaction=getFragmentManager().beginTransaction();
		    	switch (view.getId()) {
				case R.id.main_menu_item1_layout:
					fragmentTransaction.replace(R.id.main_center_layout,mainFragment);
					fragment=mainFragment;
					break;
				case R.id.main_menu_item2_layout:
					fragmentTransaction.replace(R.id.main_center_layout,goodsShelfFragment);
					fragment=goodsShelfFragment;
					break;
				case R.id.main_menu_item3_layout:
					fragmentTransaction.replace(R.id.main_center_layout,myEarningsFragment);
					fragment=myEarningsFragment;
					break;
				case R.id.main_menu_item4_layout:
					fragmentTransaction.replace(R.id.main_center_layout,settingFragment);
					fragment=settingFragment;
					break;
				}
		    	fragmentTransaction.commit();
		    	changePageSelected(view.getId());
		  	}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	
	/**
	 * Opens the goods shelf tab with a goods code: the code goes into that fragment's arguments
	 * under "goods_code", the fragment replaces the content, and the second tab is highlighted,
	 * like a tab-2 click plus arguments.
	 */
	public void forward(String code){
		FragmentTransaction fragmentTransaction=getFragmentManager().beginTransaction();
		Bundle bundle=new Bundle();
		bundle.putString("goods_code",code);
		goodsShelfFragment.setArguments(bundle);
    	fragmentTransaction.replace(R.id.main_center_layout,goodsShelfFragment);
		fragment=goodsShelfFragment;
    	fragmentTransaction.commit();
		changePageSelected(R.id.main_menu_item2_layout);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed (true); other keys go to the default handling.
		boolean flag=true;
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// The current fragment gets the back key first. If its onKeyBack returns true, nothing
			// else happens.
			if(!fragment.onKeyBack()){
				// On the home tab, back closes the card readers and all activities; on any other
				// tab it returns to home and highlights tab 1.
				if(mainFragment.isAdded()&&mainFragment.isVisible()){
					try {
						// The MiniPos device is closed only while the Bluetooth service reports a
						// connection. Each device close has its own try block, so a failure in one
						// still lets the other close and the activities shut down.
						if (BluetoothService.getInstance(this.getApplicationContext()).isConnected()) 
							MiniPosSDKAdapter.getInstance().DeviceClose();
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
		                KposOpen.closeDevice();
					} catch (Exception e) {
						e.printStackTrace();
					}
			        this.CloseAllActivity();
				}else{
			    	FragmentTransaction fragmentTransaction=getFragmentManager().beginTransaction();
			    	fragmentTransaction.replace(R.id.main_center_layout,mainFragment);
					fragment=mainFragment;
			    	fragmentTransaction.commit();
					changePageSelected(R.id.main_menu_item1_layout);
				}
			}
		}else{
			flag=super.onKeyDown(keyCode, event);
		}
		return flag;  
	}
    
    /**
     * Public constants: a broadcast action name and the extra keys for its title, message and
     * extras. isForeground is a static flag that this class never changes.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    public static boolean isForeground = false;
    

}
