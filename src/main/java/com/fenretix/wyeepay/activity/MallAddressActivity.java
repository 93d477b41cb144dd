/*
 * Lets the user edit a mall delivery address, prefilled from the "mallAddressBean" intent extra,
 * then validates it and sends it with OrderManager.updateMallAddress. initData also reads
 * "expressBean" and "isActivityForResult" and keeps a copy of the starting bean so that
 * isChangeData can detect edits. Province, city and region come from CitySelectActivity through
 * onActivityResult and go straight into addressBean. The text fields are copied in only after save
 * passes validation. After a successful update the activity returns the bean to its caller,
 * finishes, or goes on to request express shipping with the stored MallExpressBean and reports
 * that outcome as its result.
 */
package com.fenretix.wyeepay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.BaseActivity;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.activity.dialog.DoubleBtnTextDialog;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.engine.data.order.OrderManager;
import com.fenretix.wyeepay.engine.data.order.bean.CityBean;
import com.fenretix.wyeepay.engine.data.order.bean.MallAddressBean;
import com.fenretix.wyeepay.engine.data.order.bean.MallExpressBean;

/**
 * 修改云商地址
 */
public class MallAddressActivity extends BaseActivity {
	/**收货地址Bean*/
	MallAddressBean addressBean = new MallAddressBean();
	/**收货人名称*/
	EditText nameEdit;
	/**收货人手机号*/
	EditText phoneEdit;
	/**收货人省-市*/
	TextView cityText;
	/**收货人详细地址*/
	EditText detailsEdit;
	/**收货人对应地址邮编*/
	EditText postCodeEdit;
	
	/**快递购买信息对象*/
	MallExpressBean expressBean;
	/**标识：该界面是否mallcommodity界面跳转 过来的*/
	boolean isActivityForResult;
	
	/**初始化地址对象*/
	private MallAddressBean initAddressBean = new MallAddressBean();
	
	/**退出时提示弹出框*/
	DoubleBtnTextDialog dialog;
	
	/**
	 * initComponent must run before initData, because initData writes into the EditTexts that
	 * initComponent looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_address_layout);
		initComponent();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * 初始化UI控件以及事件
	 * */
	private void initComponent(){
		initTitle();
		nameEdit = (EditText)findViewById(R.id.mall_address_name);
		phoneEdit = (EditText)findViewById(R.id.mall_address_phone);
		cityText = (TextView)findViewById(R.id.mall_address_city);
		// The city label is not typed in; tapping it opens the city picker instead.
		cityText.setOnClickListener(cityClickListener);
		detailsEdit = (EditText)findViewById(R.id.mall_address_detail);
		postCodeEdit = (EditText)findViewById(R.id.mall_address_postcode);
	}
	
	/**头部控件初始化*/
	private void initTitle(){
		TextView text;
		LinearLayout layout;
		text = (TextView)findViewById(R.id.title_text);
		text.setText(R.string.mall_address);
		layout = (LinearLayout)findViewById(R.id.title_left_btn);
		layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		// The right-hand title area is made visible and acts as the save button, wired to
		// finishClickListener.
		layout = (LinearLayout)findViewById(R.id.title_right_text_layout);
		layout.setVisibility(View.VISIBLE);
		layout.setOnClickListener(finishClickListener);
		text = (TextView)findViewById(R.id.title_right_text_layout_text);
		text.setText(getString(R.string.save));
	}
	
	/**
	 * 初始化数据
	 * */
	private void initData(){
		expressBean = (MallExpressBean)getIntent().getSerializableExtra("expressBean");
		isActivityForResult = getIntent().getBooleanExtra("isActivityForResult", false);
		// The passed bean replaces the field's initial instance; when the extra is absent, the
		// else branch creates a fresh bean so that later writes have a target.
		addressBean = (MallAddressBean)getIntent().getSerializableExtra("mallAddressBean");
		if(addressBean!=null){
			if(addressBean.receiverName!=null&&!"".equals(addressBean.receiverName)){
				nameEdit.setText(addressBean.receiverName);
				try {
					// Puts the cursor after the prefilled name; the catch keeps a failure here
					// from stopping the remaining fields from loading.
					nameEdit.setSelection(addressBean.receiverName.length());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(addressBean.receiverTel!=null&&!"".equals(addressBean.receiverTel)){
				phoneEdit.setText(addressBean.receiverTel);
				
			}
			// Builds a "province-city" label: province "A" with city "B" gives "A-B", while city
			// "A" gives just "A", because the city is appended only when it differs from the text
			// built so far.
			String str = "";
			if(addressBean.province!=null&&!"".equals(addressBean.province)){
				str += addressBean.province;
			}
			if(addressBean.city!=null&&!str.equals(addressBean.city)){
				str += "-"+addressBean.city;
			}
			if(!"".equals(str)){
				cityText.setText(str);
			}
			if(addressBean.detail!=null&&!"".equals(addressBean.detail)){
				detailsEdit.setText(addressBean.detail);
			}
			if(addressBean.postcode!=null&&!"".equals(addressBean.postcode)){
				postCodeEdit.setText(addressBean.postcode);
			}
		}else{
			addressBean = new MallAddressBean();
		}
		// The snapshot is taken after prefill; addressBean keeps changing through city selection
		// and save, while initAddressBean stays the baseline that isChangeData compares against.
		initAddressBean = addressBean.copy();
	}
	
	/**城市选择点击事件 处理*/
	private OnClickListener cityClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		        // getCurrentFocus returns null when no view has focus; the catch absorbs the
		        // resulting exception so the picker still opens.
		        imm.hideSoftInputFromWindow(MallAddressActivity.this.getCurrentFocus().getWindowToken(), 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Intent intent = new Intent();
			intent.setClass(MallAddressActivity.this, CitySelectActivity.class);
			// Request code 1 is the value onActivityResult checks for.
			startActivityForResult(intent, 1);
		}
	};
	
	/**头部保存按钮点击事件 处理*/
	private OnClickListener finishClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Fields are checked in screen order; the first failure shows its toast and returns,
			// so nothing is saved.
			String name = nameEdit.getText().toString().trim();
			if(name==null || "".equals(name)){
				DialogUtil.showToast(MallAddressActivity.this, getString(R.string.mall_address_name_hint));
				return;
			}
			// The trimmed name must be 2 to 15 characters long, so "A" is rejected and "AB"
			// passes.
			if(name.length()<2 || name.length()>15){
				DialogUtil.showToast(MallAddressActivity.this, getString(R.string.mall_address_name_prompt));
				return;
			}
			String phone = phoneEdit.getText().toString().trim();
			if(phone==null || "".equals(phone)){
				DialogUtil.showToast(MallAddressActivity.this, getString(R.string.mall_address_phone_hint));
				return;
			}
			// Only the length is checked here: exactly 11 characters.
			if(phone.length()!=11){
				DialogUtil.showToast(MallAddressActivity.this, getString(R.string.mall_address_phone_prompt));
				return;
			}
			// A non-empty label means a location was either prefilled or picked; the location
			// values themselves are already in addressBean.
			String province = cityText.getText().toString().trim();
			if(province==null || "".equals(province)){
				DialogUtil.showToast(MallAddressActivity.this, getString(R.string.mall_address_city_prompt));
				return;
			}
			String detail = detailsEdit.getText().toString().trim();
			if(detail==null || "".equals(detail)){
				DialogUtil.showToast(MallAddressActivity.this, getString(R.string.mall_address_detail_hint));
				return;
			}
			// The detail text must be 5 to 60 characters long after trimming.
			if(detail.length()<5 || detail.length()>60){
				DialogUtil.showToast(MallAddressActivity.this, getString(R.string.mall_address_detail_prompt));
				return;
			}
			String postCode = postCodeEdit.getText().toString().trim();
			if(postCode==null || "".equals(postCode)){
				DialogUtil.showToast(MallAddressActivity.this, getString(R.string.mall_address_postcode_hint));
				return;
			}
			if(postCode.length()!=6){
				DialogUtil.showToast(MallAddressActivity.this, getString(R.string.mall_address_postcode_prompt));
				return;
			}
			
			// These fields are written only after every check has passed; province, city and
			// region were set earlier by the prefill or by onActivityResult.
			addressBean.receiverName = name;
			addressBean.receiverTel = phone;
			addressBean.detail = detail;
			addressBean.postcode = postCode;
			
			try {
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		        imm.hideSoftInputFromWindow(MallAddressActivity.this.getCurrentFocus().getWindowToken(), 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The progress dialog is closed in every branch of responseListener, or later in
			// expressResponseListener when a shipping request follows.
			DialogUtil.showProgressDialog(MallAddressActivity.this, false, false, null);
			OrderManager.getInstance().updateMallAddress(addressBean, responseListener);
		}
	};
	
	/**退出提示弹出框按钮确认事件*/
	private OnClickListener submitOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		        imm.hideSoftInputFromWindow(MallAddressActivity.this.getCurrentFocus().getWindowToken(), 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The dialog is dismissed before finish so that it is not left attached to a finishing
			// activity.
			dialog.dismiss();
			finish();
		}
	};
	
	/**退出提示弹出框按钮取消事件*/
	private OnClickListener cancelOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	};
	
	/**
	 * On success, isActivityForResult takes priority, then a missing expressBean; only when both
	 * fail does the second request run.
	 */
	ResponseListener responseListener = new ResponseListener() {
		@Override
		public void onResponse(ResultResponse response) {
			if(response.isSuccee){
				if(isActivityForResult){
					DialogUtil.closeProgressDialog();
					Intent intent = new Intent();
					// The result key "addressBean" differs from the "mallAddressBean" key read at
					// start-up.
					intent.putExtra("addressBean", addressBean);
					setResult(RESULT_OK, intent);
					finish();
				}else if(expressBean==null){
					DialogUtil.closeProgressDialog();
					finish();
				}else{
					// The progress dialog stays open across this second request;
					// expressResponseListener closes it.
					OrderManager.getInstance().sendGoodsByExpress(expressBean, expressResponseListener);
				}
			}else{
				DialogUtil.closeProgressDialog();
				DialogUtil.showToast(MallAddressActivity.this, response.message);
			}
		}
	};
	
	/**
	 * Both outcomes finish with RESULT_OK; the caller tells them apart by the "isSuccee" extra,
	 * and the server message is shown as a toast either way.
	 */
	ResponseListener expressResponseListener = new ResponseListener() {
		@Override
		public void onResponse(ResultResponse response) {
			DialogUtil.closeProgressDialog();
			Intent intent = new Intent();
			if(response.isSuccee){
				DialogUtil.showToast(MallAddressActivity.this, response.message);
				intent.putExtra("isSuccee", true);
				MallAddressActivity.this.setResult(RESULT_OK, intent);
				finish();
			}else{
				DialogUtil.showToast(MallAddressActivity.this, response.message);
				intent.putExtra("isSuccee", false);
				MallAddressActivity.this.setResult(RESULT_OK, intent);
				finish();
			}
		}
	};
	
	/**
	 * 退出
	 * */
	final void back(){
		// The confirmation dialog is created once and then reused; the isShowing check keeps
		// repeated back presses from showing it twice.
		if(isChangeData()){
			if(dialog==null){
				dialog = new DoubleBtnTextDialog(this, getString(R.string.mall_address_back_prompt), 
						submitOnClickListener, cancelOnClickListener);
			}
			if(!dialog.isShowing()){
				dialog.show();
			}
		}else{
			try {
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		        imm.hideSoftInputFromWindow(MallAddressActivity.this.getCurrentFocus().getWindowToken(), 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			finish();
		}
	}
	
	/**
	 * 判断数据是否修改
	 * */
	private boolean isChangeData(){
		// Returns false only when every trimmed field and the location match the snapshot, and
		// true on the first difference. Location is read from addressBean because the picker
		// writes there, not into a text field. The equals calls are made on the snapshot's fields,
		// so those must be non-null.
		String str = nameEdit.getText().toString().trim();
		if(initAddressBean.receiverName.equals(str)){
			str = phoneEdit.getText().toString().trim();
			if(initAddressBean.receiverTel.equals(str)){
				if(initAddressBean.province.equals(addressBean.province)&&initAddressBean.city.equals(addressBean.city)&&initAddressBean.region.equals(addressBean.region)){
					str = detailsEdit.getText().toString().trim();
					if(initAddressBean.detail.equals(str)){
						str = postCodeEdit.getText().toString().trim();
						if(initAddressBean.postcode.equals(str)){
							return false;
						}
					}
				}
			}
		}
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request code 1, the city picker, is handled.
		if(resultCode==RESULT_OK&&requestCode==1){
			if(data!=null){
				CityBean level01 = (CityBean)data.getSerializableExtra("provinceBean");
				CityBean level02 = (CityBean)data.getSerializableExtra("cityBean");
				CityBean level03 = (CityBean)data.getSerializableExtra("regionBean");
				// All three levels are read from the extras and used, so the picker is expected to
				// return each of them.
				addressBean.province = level01.name;
				addressBean.city = level02.name;
				addressBean.region = level03.name;
				// Unlike the prefill label, this label includes the region: "A","A","R" gives
				// "A-R", and "A","B","R" gives "A-B-R".
				String name = level01.name;
				if(!name.equals(level02.name)){
					name += "-"+level02.name;
				}
				name += "-"+level03.name;
				cityText.setText(name);
			}
		}
	}
	
	/**键盘事件处理*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first dismisses an open confirmation dialog, otherwise it goes through back(); in
		// both cases the key event is consumed.
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(dialog!=null&&dialog.isShowing()){
				dialog.dismiss();
			}else{
				back();
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
