/*
 * Shows one goods item received in the launching Intent: its name, price, sales, stock, a picture
 * pager with dot indicators, an HTML details block in a WebView and a blurred background made from
 * the first picture. onCreate reads the screen metrics, then finds the views in initComponent,
 * then fills them in initData, which picks the visible action buttons from the "isCanUpdate"
 * extra, the bean's agency flag and the status field. Button clicks go through onClick to quick
 * pay, a confirmation dialog for listing or delisting, or a stock update sent through
 * GoodsManager. The response listeners update status or stock and set isUpdate, and the exits
 * return RESULT_OK with isUpdate (plus status after a listing change) to the caller.
 */
package com.fenretix.wyeepay.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.BaseActivity;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.activity.dialog.DoubleBtnTextDialog;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.engine.data.goods.GoodsManager;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsInfoBean;
import com.fenretix.wyeepay.util.BitmapUtils;
import com.fenretix.wyeepay.util.UILibrary;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.UnsupportedEncodingException;

/**
 * 商品详情
 */
@TargetApi(19)
public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Compared against status; any other value, null included, takes the else branches and is
	 * handled like STATUS_DOWN.
	 */
	private static final String STATUS_UP = "UP";
	private static final String STATUS_DOWN = "DOWN";
	private LinearLayout ll_main_content;
	private RelativeLayout rl_img_content;
	private TextView tv_name;
	private TextView tv_code;
	private TextView tv_desc_title;
	private TextView tv_desc;
	private WebView details;
	/**
	 * 存放引导点父容器
	 */
	private LinearLayout dotViewGroup;
    /**
     * updateDotLight gives the selected page's dot pictures[0] and every other dot pictures[1].
     */
    public int[] pictures = {R.drawable.green_point, R.drawable.white_point};
	private ViewPager viewPager;
	
	private TextView nameText, priceText, allVolumeText;
	private Button quickBtn, upDownBtn, submitBtn;
	RelativeLayout editLayout;
	private DisplayMetrics displayMetrics = new DisplayMetrics();
	
	private ViewPagerAdapter pagerAdapter;
	/**
	 * Screen width in pixels, set in onCreate from displayMetrics.
	 */
	private int width;

	/**
	 * Side of the square image area and the w/h size asked for each pager image, equal to width
	 * minus 164; for example, a 1080-pixel-wide screen gives 916 by 916.
	 */
	private int height;
	/**
	 * Becomes true after the stock or listing status changes on the server, and is put in the
	 * result Intent on every exit path so the caller can tell whether to refresh.
	 */
	boolean isUpdate;
	
	GoodsInfoBean goodsInfoBean;
	/**
	 * Working copy of the bean's status; it sets the up/down label, whether quick pay shows, and
	 * whether the confirmation calls downGoods or upGoods.
	 */
	String status;
	
	/**
	 * initData overwrites this from the "isCanUpdate" extra, which defaults to true.
	 */
	private boolean isCanUpdate = true;// 是否显示编辑和上下架按钮
	EditText stockEdit;
	TextView stockText;
	
	/**
	 * Stays non-null while a confirmation is open; onClick builds a new dialog only when this is
	 * null, and the cancel listener resets it.
	 */
	DoubleBtnTextDialog doubleBtnTextDialog ;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_details_layout);
        // The metrics must be read before initComponent, which sizes the image area from height.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;
        height = width-164;
        initComponent();
        // initData runs last because it writes into the views that initComponent looked up.
        initData();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    }
    
    @Override
    protected void onDestroy() {
    	
    	super.onDestroy();
    }
    
    private void initComponent() {
    	initTitle();
    	ll_main_content = (LinearLayout) findViewById(R.id.ll_main_content);
    	rl_img_content = (RelativeLayout) findViewById(R.id.rl_img_content);
    	
    	// The existing layout params are edited in place to make the image area a height-by-height
    	// square.
    	ViewGroup.LayoutParams params = rl_img_content.getLayoutParams();
    	params.height = height;
    	params.width = height;
    	
    	viewPager = (ViewPager)findViewById(R.id.goods_details_viewpager);
    	details = (WebView) findViewById(R.id.tv_details);
        dotViewGroup = (LinearLayout) findViewById(R.id.goods_details_dot_group);
        tv_desc_title = (TextView)findViewById(R.id.tv_desc_title);
    	nameText = (TextView)findViewById(R.id.goods_details_name);
    	priceText = (TextView)findViewById(R.id.goods_details_price);
    	allVolumeText = (TextView)findViewById(R.id.goods_details_all_sales_volume);
    	stockText = (TextView)findViewById(R.id.goods_details_stock);
    	quickBtn = (Button)findViewById(R.id.goods_details_quick_pay);
    	quickBtn.setOnClickListener(this);
    	upDownBtn = (Button)findViewById(R.id.goods_details_up_down);
    	upDownBtn.setOnClickListener(this);
    	tv_name = (TextView)findViewById(R.id.tv_name);
    	tv_code = (TextView)findViewById(R.id.tv_code);
    	tv_desc = (TextView)findViewById(R.id.tv_desc);
    	
    	editLayout = (RelativeLayout)findViewById(R.id.goods_details_edit_layout);
    	stockEdit = (EditText)findViewById(R.id.goods_details_edit_stock);
    	submitBtn = (Button)findViewById(R.id.goods_details_edit_submit);
    	submitBtn.setOnClickListener(this);
    }
    
    private void initTitle() {
    	
    	TextView titleText = (TextView) findViewById(R.id.title_text);
    	titleText.setText(R.string.goods_details);
    	
    	LinearLayout leftBtn = (LinearLayout) findViewById(R.id.title_left_btn);
    	leftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// With no focused view, getCurrentFocus returns null, and the exception is caught,
				// so the result is still set and the screen still closes.
				try {
					InputMethodManager manager = ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE));
					manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				Intent intent = new Intent();
				intent.putExtra("isUpdate", isUpdate);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
    	
    	LinearLayout right = (LinearLayout) findViewById(R.id.title_right_text_layout);
    	right.setVisibility(View.VISIBLE);
    	right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Zero is View.VISIBLE, so this opens the stock panel only when it is hidden; a
				// tap while it is open does nothing.
				if (editLayout.getVisibility()!=0) {
					editLayout.setVisibility(View.VISIBLE);
					stockEdit.requestFocus();
					try {
						InputMethodManager manager = ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE));
						// SHOW_FORCED brings up the keyboard for the stock field that just took
						// focus.
						manager.showSoftInput(stockEdit, InputMethodManager.SHOW_FORCED);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			}
		});
    	
    	TextView titleRightText = (TextView) findViewById(R.id.title_right_text_layout_text);
    	titleRightText.setText(getString(R.string.edit));
    }

    private void loadBg(final String imageUrl, final LinearLayout layout) {
		// Posting to the layout's queue runs the load after the view is attached, on the main
		// thread.
		layout.post(new Runnable() {

			@Override
			public void run() {
				
				// 750 by 982 matches the w and h query that extra appends to the background URL.
				final ImageSize imageSize = new ImageSize(750, 982);
				try {
					Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imageUrl, imageSize);
					BitmapUtils.blur(bitmap, layout, 25, GoodsDetailsActivity.this); // 设置模糊效果
				} catch (Throwable e) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imageUrl, imageSize);
								BitmapUtils.blur(bitmap, layout, 25, GoodsDetailsActivity.this); // 设置模糊效果
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}
					}).start();
				}
			}
		});
	}

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void initData(){

    	// The key must match the caller's extra exactly; without a bean the texts stay as laid
    	// out, the pager gets zero pages and no dots are built.
    	goodsInfoBean = (GoodsInfoBean) getIntent().getSerializableExtra("goodsInfobean");
    	if (goodsInfoBean!=null) {
    		status = goodsInfoBean.status;
        	nameText.setText(goodsInfoBean.goodsName);
        	// The empty-string prefix turns the formatted amount into a String for setText.
        	priceText.setText(""+ UILibrary.formatTwoDecimals(goodsInfoBean.goodsAmount));
        	allVolumeText.setText(String.format(getString(R.string.my_shop_all_sales_volume), goodsInfoBean.sellCount));
        	stockText.setText(String.format(getString(R.string.my_shop_stock_s), goodsInfoBean.inventoryCount));
        	// The leading en-quad and ideographic spaces indent each value past the label drawn in
        	// front of it.
        	tv_name.setText(String.format("\u2000%s", goodsInfoBean.goodsName));
        	tv_code.setText(String.format("\u2000%s", goodsInfoBean.goodsCode));
        	tv_desc.setText(String.format("\u3000\u3000\u3000\u2000%s", goodsInfoBean.goodsDescribe));
        	// Takes the left compound drawable and moves it down by 1.5dp; setCompoundDrawables
        	// keeps these explicit bounds, where the intrinsic-bounds variant would reset them.
        	Drawable drawable = tv_desc_title.getCompoundDrawables()[0];
        	int i = UILibrary.dip2px(this, 1.5f);
        	drawable.setBounds(0, i, drawable.getMinimumWidth(), drawable.getMinimumHeight()+i);
			tv_desc_title.setCompoundDrawables(drawable, null, null, null);
			extra();
		}
    	// A missing extra counts as true.
    	isCanUpdate = getIntent().getBooleanExtra("isCanUpdate", true);
    	if (isCanUpdate) {
    		findViewById(R.id.goods_details_button_layout).setVisibility(View.VISIBLE);
			// An agency value of "1" hides the edit entry and the up/down button even when updates
			// are allowed; quick pay still depends only on status.
			if (goodsInfoBean!=null && goodsInfoBean.agency!=null && goodsInfoBean.agency.equals("1")) {
				findViewById(R.id.title_right_text_layout).setVisibility(View.GONE);
				findViewById(R.id.goods_details_up_down).setVisibility(View.GONE);
			}else {
				findViewById(R.id.title_right_text_layout).setVisibility(View.VISIBLE);
			}
		}else {
			findViewById(R.id.title_right_text_layout).setVisibility(View.GONE);
			findViewById(R.id.goods_details_button_layout).setVisibility(View.GONE);
		}
    	// A listed item offers delisting and quick pay; any other status offers listing and hides
    	// quick pay.
    	if (STATUS_UP.equals(status)) {
    		upDownBtn.setText(getString(R.string.goods_details_down));
			findViewById(R.id.goods_details_quick_pay).setVisibility(View.VISIBLE);
		}else {
			upDownBtn.setText(getString(R.string.goods_details_up));
			findViewById(R.id.goods_details_quick_pay).setVisibility(View.GONE);
		}
        //设置适配器
        pagerAdapter = new ViewPagerAdapter();
        // The listener is set before the adapter so page changes during setup also move the dots.
        viewPager.setOnPageChangeListener(new MyListener());
        viewPager.setAdapter(pagerAdapter);
        if (goodsInfoBean!=null) {
        	// The dot group has no children on this first call, so updateDotLight builds one dot
        	// per picture and lights the first.
        	updateDotLight(0);
        }
    }

	/**
	 * Builds new options on each call: cached in memory and on disk, stretched to fit, RGB_565,
	 * corners rounded by 2dp, and an error image for empty or failed URLs.
	 */
	public DisplayImageOptions getDisplayOptions(){
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.color.transparent_color)
				.showImageForEmptyUri(R.drawable.code_load_error)
				.showImageOnFail(R.drawable.code_load_error)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(true)
				.displayer(new RoundedBitmapDisplayer(UILibrary.dip2px(this, 2)))
				.build();

		return  options;

	}

	// 加载商品详情网页及模糊背景
	private void extra(){
		try {
			// getDetails HTML-escapes each field and turns null into empty text before the page is
			// loaded with no base URL.
			String html = new String(getDetails(goodsInfoBean.goodsName, goodsInfoBean.goodsCode,
					goodsInfoBean.goodsDescribe).getBytes("utf-8"));
			details.getSettings().setDefaultTextEncodingName("UTF -8");
			details.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
			// Needs at least one picture, since get(0) is outside the encoding catch.
			loadBg(goodsInfoBean.pictureBeans.get(0).url+"?w=750&h=982", ll_main_content);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

    class ViewPagerAdapter extends PagerAdapter {
    	
		@Override
		public int getCount() {
			// Zero pages without a bean, so instantiateItem is never called with a null bean.
			return goodsInfoBean==null ? 0 : goodsInfoBean.pictureBeans.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			
			// Asks the server for a square image as wide as the image area.
			String url = goodsInfoBean.pictureBeans.get(position).url+"?w="+height+"&h="+height;
			View view = LayoutInflater.from(GoodsDetailsActivity.this).inflate(R.layout.goods_details_viewpage_item, null);
			ImageView imgItem = (ImageView) view.findViewById(R.id.goods_details_item_img);
			ImageLoader.getInstance().displayImage(url, imgItem,getDisplayOptions());
			// The added view is also the key returned; isViewFromObject compares identity, so
			// destroyItem removes that same view.
			container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view==object;
		}

	}

    /**
     * 当ViewPager中页面的状态发生改变时调用
     */
    class MyListener implements ViewPager.OnPageChangeListener{

        /**
         * This method will be invoked when the current page is scrolled
         */
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         *This  method will be invoked when a new page becomes selected.
         * position: Position index of the new selected page.
         */
        @Override
        public void onPageSelected(int position) {
        	// Keeps the dot row in step with the page the user swiped to.
        	updateDotLight(position);
        }

        /**
         * Called when the scroll state changes.
         */
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }
    
    /**
     * 更新引导页面的点状态
     * @param index 对应页码的索引值
     */
    public void updateDotLight(int index){
    	
    	// Dots are rebuilt only when their count differs from the picture count, with 10-pixel
    	// side margins; later calls only recolour them.
    	if (dotViewGroup.getChildCount() != goodsInfoBean.pictureBeans.size()) {
			
			dotViewGroup.removeAllViews();
			for (int i = 0; i < goodsInfoBean.pictureBeans.size(); i++) {

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.setMargins(10, 0, 10, 0);
				ImageView point = new ImageView(GoodsDetailsActivity.this);
				dotViewGroup.addView(point, params);
			}
		}
        // With three pictures and index 1, the middle dot gets pictures[0] and the outer two get
        // pictures[1].
        for(int i = 0; i<dotViewGroup.getChildCount();i++){
            if(index==i){
                ((ImageView)dotViewGroup.getChildAt(i)).setImageResource(pictures[0]);
            }else{
                ((ImageView)dotViewGroup.getChildAt(i)).setImageResource(pictures[1]);
            }
        }
    }
	@Override
	public void onClick(View v) {

		try {
			switch (v.getId()) {
			case R.id.goods_details_quick_pay:
					// A null or non-numeric stock leaves stockValue at 0 and shows the prompt; "5"
					// opens quick payment and closes this screen without setting a result.
					int stockValue = 0;
					try {
						stockValue = Integer.parseInt(goodsInfoBean.inventoryCount);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (stockValue > 0) {
						
						Intent intent = new Intent();
						intent.setClass(this, QuickPaymentActivity.class);
						intent.putExtra("goodsInfoBean", goodsInfoBean);
						startActivity(intent);
						finish();
					}else {
						DialogUtil.showToast(this, getString(R.string.goods_details_quick_prompt));
					}
				break;
			case R.id.goods_details_up_down:
				
				// Taps are ignored while a confirmation dialog is still held.
				if (doubleBtnTextDialog==null) {
					if (STATUS_UP.equals(status)) {
						
						doubleBtnTextDialog = new DoubleBtnTextDialog(this,
								getString(R.string.goods_details_update_down), submitOnClickListener,
								cancelOnClickListener);
						doubleBtnTextDialog.show();
						
					}else {
						
						// Listing needs a stock string that is non-null and not exactly "0"; the
						// check compares strings, so "00" passes.
						if (goodsInfoBean.inventoryCount!=null && !"0".equals(goodsInfoBean.inventoryCount)) {
							
							doubleBtnTextDialog = new DoubleBtnTextDialog(this,
									getString(R.string.goods_details_update_up), submitOnClickListener,
									cancelOnClickListener);
							doubleBtnTextDialog.show();
						}else {
							DialogUtil.showToast(this, getString(R.string.goods_details_stock_input_prompt2));
						}
					}
				}
				
				break;
			case R.id.goods_details_edit_submit:
				// An empty trimmed entry shows the first prompt, and "0" is refused while the item
				// is listed.
				String stock = stockEdit.getText().toString().trim();
				if (stock==null || "".equals(stock)) {
					DialogUtil.showToast(this, getString(R.string.goods_details_stock_input_prompt1));
				}else {
					
					if ("0".equals(stock) && STATUS_UP.equals(status)) {
						DialogUtil.showToast(this, getString(R.string.goods_details_stock_input_prompt2));
						return;
					}
					
					try {
						InputMethodManager manager = ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE));
						manager.hideSoftInputFromWindow(stockEdit.getWindowToken(), 0);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// The progress dialog opens before the request and updateGoodsResponseListener
					// closes it.
					DialogUtil.showProgressDialog(this, false, false, null);
					GoodsManager.getInstance().updateGoodsInventoryCount(goodsInfoBean.id, stock, updateGoodsResponseListener);
				}
				
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private View.OnClickListener submitOnClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {

			// The confirmation dialog is not dismissed here; the screen finishes if the request
			// succeeds.
			DialogUtil.showProgressDialog(GoodsDetailsActivity.this, false, false, null);
			if (STATUS_UP.equals(status)) {
				GoodsManager.getInstance().downGoods(goodsInfoBean.id, downGoodsResponseListener);
			}else {
				GoodsManager.getInstance().upGoods(goodsInfoBean.id, upGoodsResponseListener);
			}
			
		}
	};

	private View.OnClickListener cancelOnClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			// Clearing the reference lets the next up/down tap build a fresh dialog.
			doubleBtnTextDialog.dismiss();
			doubleBtnTextDialog = null;
		}
	};
	
	private ResponseListener<ResultResponse> updateGoodsResponseListener = new ResponseListener<ResultResponse>() {

		@Override
		public void onResponse(ResultResponse response) {

			// The progress dialog closes on success and on failure alike.
			DialogUtil.closeProgressDialog();
			if (response.isSuccee) {
				DialogUtil.showToast(GoodsDetailsActivity.this, getString(R.string.goods_details_update_stock_succee));
				// The stock is read again from the field when the response arrives, so the shown
				// value is whatever the field holds then.
				String stock = stockEdit.getText().toString().trim();
    			goodsInfoBean.inventoryCount = stock;
    			stockText.setText(String.format(getString(R.string.my_shop_stock_s), goodsInfoBean.inventoryCount));
    			try {
    				InputMethodManager manager = ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE));
    				manager.hideSoftInputFromWindow(stockEdit.getWindowToken(), 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
    			// Unlike a listing change, a stock change keeps the screen open and only hides the
    			// panel.
    			editLayout.setVisibility(View.GONE);
    			isUpdate = true;
			}else {
				DialogUtil.showToast(GoodsDetailsActivity.this, response.message);
			}
		}
	};
	
	ResponseListener<ResultResponse> downGoodsResponseListener = new ResponseListener<ResultResponse>() {

		@Override
		public void onResponse(ResultResponse response) {

			DialogUtil.closeProgressDialog();
			if (response.isSuccee) {
				DialogUtil.showToast(GoodsDetailsActivity.this, getString(R.string.goods_details_update_down_succee));
				// Status is changed to down before it is returned to the caller with isUpdate.
				status = STATUS_DOWN;
				
				isUpdate = true;
				Intent intent = new Intent();
    			intent.putExtra("isUpdate", isUpdate);
    			intent.putExtra("status", status);
    			setResult(RESULT_OK, intent);
    			finish();
			}else {
				DialogUtil.showToast(GoodsDetailsActivity.this, response.message);
			}
		}
	};
	
	ResponseListener<ResultResponse> upGoodsResponseListener = new ResponseListener<ResultResponse>() {

		@Override
		public void onResponse(ResultResponse response) {

			DialogUtil.closeProgressDialog();
			if (response.isSuccee) {
				DialogUtil.showToast(GoodsDetailsActivity.this, getString(R.string.goods_details_update_up_succee));
				// Status is changed to up before it is returned to the caller with isUpdate.
				status = STATUS_UP;
				
				isUpdate = true;
				Intent intent = new Intent();
    			intent.putExtra("isUpdate", isUpdate);
    			intent.putExtra("status", status);
    			setResult(RESULT_OK, intent);
    			finish();
			}else {
				DialogUtil.showToast(GoodsDetailsActivity.this, response.message);
			}
		}
	};
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back is always consumed: the first press closes an open stock panel, and a press with no
		// panel open returns isUpdate and finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			if (editLayout.getVisibility()==View.VISIBLE) {
				editLayout.setVisibility(View.GONE);
				try {
					InputMethodManager manager = ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE));
					manager.hideSoftInputFromWindow(stockEdit.getWindowToken(), 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else {
				
				Intent intent = new Intent();
				intent.putExtra("isUpdate", isUpdate);
				setResult(RESULT_OK, intent);
				finish();
			}
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Builds a fixed page of three label and value rows with zoom turned off; each value is
	 * HTML-escaped, so markup in a name or description shows as plain text.
	 */
	private String getDetails(String goodsName,String goodsCode,String goodsDescribe){
		return "<!DOCTYPE html>" +
				"<html>" +
				"<head>" +
				"<meta charset='utf-8'>" +
				"<meta name='viewport' content='width=device-width," +
				"initial-scale=1," +
				"minimum-scale=1," +
				"maximum-scale=1," +
				"user-scalable=no' />" +
				"<style>" +
				"label{" +
				"font-size: 14px;" +
				"color: #666666;" +
				"}"+
				"span{"+
				"font-size: 14px;"+
				"color: #999999;"+
				"line-height: 1.5;"+
				"}"+
				".content{"+
				"margin-top: 0px;"+
				"}"+
				".main{"+
				"}"+
				"</style>" +
				"</head>" +
				"<div class='main'>" +
				"<div>" +
				"<label>商品名称：</label>" +
				"<span>"+(goodsName==null?"":TextUtils.htmlEncode(goodsName))+"</span>" +
				"</div>" +
				"<div class='content'>" +
				"<label>商品编号：</label>" +
				"<span>"+(goodsCode==null?"":TextUtils.htmlEncode(goodsCode))+"</span>" +
				"</div>" +
				"<div class='content'>" +
				"<label>描述：</label>" +
				"<span>"+(goodsDescribe==null?"":TextUtils.htmlEncode(goodsDescribe))+"</span>" +
				"</div>" +
				"</div>" +
				"</html>";
	}
}
