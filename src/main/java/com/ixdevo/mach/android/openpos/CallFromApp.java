/*
 * Receives a payment call from another app, records its parameters in shared static state and then
 * hands over to WelcomeActivity. onCreate copies the string extras, except "openpos_sign", into a
 * TreeMap. It sets up a fresh Device with default call settings, then walks the keys in
 * alphabetical order to fill IxdevoDevice's CallFromAppBean, copy some values into the callback
 * return bundle, and set fields on the Device. When the child activity returns, its result code
 * and intent are passed straight back to the caller.
 */
package com.ixdevo.mach.android.openpos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.android.lepos.device.IxdevoDevice;
import com.ixdevo.mach.android.openpos.bean.CallFromAppBean;
import com.ixdevo.mach.android.util.Util;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

public class CallFromApp extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("LEPOS", "CallFromApp onCreate");
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int intr = Util.getIdByName(getApplication(), "layout","call_from_app");
		setContentView(intr);
		
		// This is put in before anything else, so every result set on an early exit carries
		// error_code -1.
		IxdevoDevice.getCallBackReturnIntentBundle().put("error_code", "-1");
		setResult(RESULT_OK, IxdevoDevice.getCallBackReturnIntent());
		
		// Extras whose values are not strings come back as null from getString and are stored as
		// null.
		Bundle callFromApp = this.getIntent().getExtras();
		if (callFromApp != null ) {
			// The TreeMap fixes the order in which keys are handled. For example, "pay_amount" is
			// handled before "pay_type", "screen_show_type", "timestamp", "token" and "user_name".
			Map<String,String> myMap = new TreeMap<String,String>();
			
			Set<String> keySet = callFromApp.keySet();
			Iterator<String> it = keySet.iterator();
			String strKey, strValue;
			while(it.hasNext()) {
				strKey = it.next();
				strValue = callFromApp.getString(strKey);
				
				//openpos_sign参数不放入签名
				if (strKey.compareTo("openpos_sign") != 0) {
					myMap.put(strKey, strValue);
				}
			}
			
			// These defaults stay in place for any key the caller leaves out; call_for and
			// pay_type can overwrite callFor and thirdCallPayType below.
			Device device = new Device();
			device.callType = 1;
			device.setAppType(10000);
			device.callFor = 0;
			device.thirdCallPayType = 0;
			
			IxdevoDevice.setDeviceIndex(0);
			IxdevoDevice.setDevice(device);
			CallFromAppBean callFromAppBean = IxdevoDevice.getCallFromAppBean();
			
			Set<Entry<String,String>> entrySet = myMap.entrySet();
			Iterator<Entry<String,String>> entryIt = entrySet.iterator();
			Entry<String,String> entry;
			String key, value;
			
			int intParam = 0;
			
			while (entryIt.hasNext()) {
				entry = entryIt.next();
				key = entry.getKey();
				value = entry.getValue();
				
				if (key.compareTo("user_name") == 0) 
				{
					callFromAppBean.setUser_name(value);
					IxdevoDevice.getCallBackReturnIntentBundle().put("user_name", value);
				}
				else if (key.compareTo("user_pwd") == 0)
				{
					callFromAppBean.setUser_pwd(value);
				}
				else if (key.compareTo("match_id") == 0)
				{
					callFromAppBean.setMach_id(value);
					IxdevoDevice.getCallBackReturnIntentBundle().put("match_id", value);
				}
				else if (key.compareTo("pay_amount") == 0)
				{
					callFromAppBean.setPay_amount(value);
					IxdevoDevice.getCallBackReturnIntentBundle().put("pay_amount", value);
					intParam = 0;

					try
					{ 
						intParam = Integer.parseInt(value);
					}
					catch(Exception ex)
					{}
					
					// A zero or unparsable amount ends the call here. Because keys are sorted,
					// keys after "pay_amount" never reach the bean. Those before it, such as
					// "client_order_id" and "match_id", are already stored and copied into the
					// return bundle.
					if (intParam == 0) {
						setResult(RESULT_OK, IxdevoDevice.getCallBackReturnIntent());
						finish();
						return;
					}
					
					IxdevoDevice.getOrderInfoModel().setAmount(intParam);
				}
				else if (key.compareTo("client_order_id") == 0)
				{
					callFromAppBean.setClient_order_id(value);
					IxdevoDevice.getCallBackReturnIntentBundle().put("client_order_id", value);
				}
				else if (key.compareTo("client_content") == 0)
				{
					callFromAppBean.setClient_content(value);
					IxdevoDevice.getCallBackReturnIntentBundle().put("client_content", value);
				}
				else if (key.compareTo("screen_show_type") == 0)
				{
					// If parsing fails, the type stays 1. For example, "abc" gives
					// callScreenShowType 1 and "2" gives 2.
					intParam = 1;
					callFromAppBean.setScreen_show_type(value);
					IxdevoDevice.getCallBackReturnIntentBundle().put("screen_show_type", value);
										
					try
					{
						intParam = Integer.parseInt(value);
					}
					catch(Exception ex)
					{}
					
					device.callScreenShowType = intParam;
				}
				else if (key.compareTo("call_for") == 0)
				{
					callFromAppBean.setCall_for(value);
					IxdevoDevice.getCallBackReturnIntentBundle().put("call_for", value);
					intParam = 0;

					try
					{ 
						intParam = Integer.parseInt(value);
					}
					catch(Exception ex)
					{}

					
					// Only 0, 1 and 2 are kept. Any other number, and any text that fails to
					// parse, becomes 0; for example, "5" gives callFor 0.
					switch(intParam)
					{
						case 0:
							device.callFor = 0;
							break;
							
						case 1:
							device.callFor = 1;
							break;
							
						case 2:							
							device.callFor = 2;
							break;
							
						default:
							device.callFor = 0;
							break;
					}
				}
				else if (key.compareTo("pay_type") == 0)
				{
					callFromAppBean.setPay_type(value);
					IxdevoDevice.getCallBackReturnIntentBundle().put("pay_type", value);
					intParam = 0;

					try
					{ 
						intParam = Integer.parseInt(value);
					}
					catch(Exception ex)
					{}

					
					// Only 0 to 3 are kept; anything else falls back to 0.
					switch(intParam)
					{
						case 0:
							device.thirdCallPayType = 0;
							break;
							
						case 1:
							device.thirdCallPayType = 1;
							break;

						case 2:
							device.thirdCallPayType = 2;
							break;

						case 3:
							device.thirdCallPayType = 3;
							break;
							
						default:
							device.thirdCallPayType = 0;
							break;
					}
				}
				else if (key.compareTo("openpos_callback_url") == 0)
				{
					callFromAppBean.setOpenpos_callback_url(value);
				}
				else if (key.compareTo("partner_id") == 0)
				{
					callFromAppBean.setPartner_id(value);
				}
				else if (key.compareTo("token") == 0)
				{
					callFromAppBean.setToken(value);
				}
				else if (key.compareTo("timestamp") == 0)
				{
					callFromAppBean.setTimestamp(value);
				}
				else if (key.compareTo("token_sign") == 0)
				{
					callFromAppBean.setToken_sign(value);
				}
			}
			
			setResult(RESULT_OK, IxdevoDevice.getCallBackReturnIntent());
			
			// The parameters are not placed in this intent, because they travel through the static
			// IxdevoDevice state set above. Request code 10 brings the outcome back to
			// onActivityResult.
			Intent intent = new Intent();
			WelcomeActivity.haveActivityResult = false;
			intent.setClass(this, WelcomeActivity.class);
			Bundle bundle = new Bundle();
			intent.putExtras(bundle);
			startActivityForResult(intent, 10);
		}
		else {
			setResult(RESULT_OK, IxdevoDevice.getCallBackReturnIntent());
			finish();
		}
	}
	
	/**
	 * The request code is not checked, so any child result is forwarded unchanged to the app that
	 * called this one.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.d("LEPOS", "CallFromApp onActivityResult");
		setResult(resultCode, data);
		finish();
	}
	
	@Override

    protected void onDestroy() {

		Log.d("LEPOS", "CallFromApp onDestroy");
        super.onDestroy();

        try {

        	Log.d("LEPOS", "CallFromApp System.exit(0)");
        }

        catch (Exception e) {

        }

    }	
	
	/**
	 * Back finishes with whatever result was set last. Every key is reported as consumed,
	 * including keys other than back.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	  {
		  switch(keyCode)
		  {
		  	 case KeyEvent.KEYCODE_BACK:
		  			finish();
		  		 break;
		  }
		  return true;
	  }
}
