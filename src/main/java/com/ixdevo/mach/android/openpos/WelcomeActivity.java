/*
 * Startup screen that fills the shared Device with the phone's id and number, a local IPv4
 * address, a UUID kept across launches and the Wi-Fi state, then sends a checkVersion request
 * followed by a login request on CommunicationThread. Both requests report back to one Handler,
 * which branches on the ResultModel's method name and status. A checkVersion status of 0 starts
 * login, and a login status of 0 opens CallFromAppUserLogin. The -999 and -998 statuses, and any
 * failed login, show an alert and exit. The next screen's result is handed back to this activity's
 * caller only while the static haveActivityResult flag is false.
 */
package com.ixdevo.mach.android.openpos;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.android.lepos.device.IxdevoDevice;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.LocationManager;
import com.ixdevo.mach.android.util.ResultModel;
import com.ixdevo.mach.android.util.Util;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;

import org.apache.http.conn.util.InetAddressUtils;

public class WelcomeActivity extends Activity {
	Device device;
	/**
	 * Static, so it is shared by every instance. It starts true, which makes onActivityResult
	 * ignore results; when it is false, the next result is forwarded and the flag goes back to
	 * true.
	 */
	public static boolean haveActivityResult = true;
	/**
	 * Same object as this, kept so the anonymous Handlers below can reach the activity, since
	 * inside them this means the Handler.
	 */
	Activity _this;
	Handler handler;
	public ProgressDialog progressDialog;
	public SharedPreferences settingsForNormal;
	/**
	 * Read from IxdevoDevice in onCreate and passed to every Util.exit and Util.alertInfoThanExist
	 * call.
	 */
	int deviceIndex;
	@Override
	public void onCreate(Bundle icicle) {
		Log.d("LEPOS", "WelcomeActivity onCreate");
		super.onCreate(icicle);
		// Must run before setContentView below; Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		_this = this;
		deviceIndex = IxdevoDevice.getDeviceIndex();
		device = IxdevoDevice.getDevice();
		// Reuses the Device already held by IxdevoDevice. A default one (callType 0, app type
		// 10000) is created and registered only when none exists.
		if (device == null) {
			device = new Device();
			device.callType = 0;
			device.setAppType(10000);
			IxdevoDevice.setDevice(device);
		}
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId and getLine1Number may return null; the checks below store "" for null or
		// empty values.
		String deviceId = tm.getDeviceId();
		String number = tm.getLine1Number();
		System.out.println(deviceId + "||" + number);
		if (deviceId == null || deviceId.equals(""))
			device.setLocalDeviceId("");
		else 
			device.setLocalDeviceId(deviceId);
		if (number == null || number.equals(""))
			device.setLocalMobile("");
		else 
			device.setLocalMobile(number);
		// getLocalHostIp yields "" when no address is found, so this branch stores "" in that case
		// too.
		String ip = getLocalHostIp();
		if (ip == null || ip.equals(""))
			device.setLocalIP("");
		else 
			device.setLocalIP(ip);
		
		// The layout id is looked up by resource name through Util instead of a compiled R
		// constant.
		int layoutId = Util.getIdByName(getApplication(), "layout", "welcome");
        setContentView(layoutId);
        
        LocationManager.initLocation(getApplication(), null);
        settingsForNormal = getSharedPreferences("UserInfo", MODE_PRIVATE);
		// The UUID lives in the private "UserInfo" preferences, so the first launch creates it and
		// every later launch reuses the same value for simSerialNumber.
		String uuid = settingsForNormal.getString("UUID", "");
		if(uuid.equals("")) //如果从pad缓存中取到的uuid为""，那么生成一个，并且存到pad缓存中并且使用这个uuid
		{
			uuid = UUID.randomUUID().toString().trim();
			this.settingsForNormal.edit().putString("UUID", uuid).commit();//存入
			device.simSerialNumber = uuid;
		}
		else //否则，使用pad里缓存的uuid
		{
			device.simSerialNumber = uuid;
		}

		
		WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        // Records only whether Wi-Fi is switched on, not whether it is connected.
        if(wifiManager.isWifiEnabled())
        	device.setWifiStatus(true);
        else device.setWifiStatus(false);
		
		// Created on the UI thread, so handleMessage runs there. Every message must carry a
		// ResultModel in obj, or the cast fails.
		handler = new Handler() {
		    public void handleMessage(Message msg) {
		        ResultModel result = (ResultModel) msg.obj;
		        int resultStatus = result.getResultStatus();
		        if (result.isMethod("checkVersion")) {
		            // -999 shows the network error text and -998 the busy text; both alerts end
		            // the app.
		            if (resultStatus == -999) {
		                Util.alertInfoThanExist(WelcomeActivity.this, "网络连接异常。", _this, device, deviceIndex);
		            } else if (resultStatus == -998) {
		                Util.alertInfoThanExist(WelcomeActivity.this, "系统繁忙，请稍后再试！", _this, device, deviceIndex);
		            }
		            else if(resultStatus == 0){
		                try{
		                	// Login uses the constructor that also takes the application context.
		                	// If building or starting this thread throws, the screen moves to the
		                	// next activity without logging in.
		                	new CommunicationThread(device, handler, "login", getApplication()).start();
		                }
		                catch(Exception e){
		                	toNextActivity();
		                }
		            }
		        }
		        else if(result.isMethod("login")){
		            if(resultStatus == 0)
		        		toNextActivity();
		            else{
		                // Example: status 5 gives "登录出错。错误码为：5"; only -999 and -998 get fixed
		                // texts.
		                String message;
		                if (resultStatus == -999)
		                    message = "网络连接异常。";
		                else if (resultStatus == -998)
		                    message = "系统繁忙，请稍后再试！";
		                else 
		                    message = "登录出错。" + "错误码为：" + resultStatus;
		                // The inner Handler given to Util.alertInfo calls Util.exit whenever it
		                // receives a message.
		                Util.alertInfo(_this, message, new Handler() {
		                	public void handleMessage(Message msg) {
		                		Util.exit(_this, device, deviceIndex);
		                	}
		                });
		            }
		        }
		    }
		};
       
	    // First request of the chain; its result reaches handler under the method name
	    // "checkVersion".
	    new CommunicationThread(this.device, handler, "checkVersion").start();
	}
	/**
	 * Request code 10 is never checked in onActivityResult, and CLEAR_TOP removes any activities
	 * above an existing CallFromAppUserLogin in the task.
	 */
	final void toNextActivity() {
	    Intent intent = new Intent();
		intent.setClass(WelcomeActivity.this, CallFromAppUserLogin.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivityForResult(intent, 10);
	}
	/**
	 * Back exits through Util.exit. Returning true for every key consumes all key events, so
	 * volume and other keys get no default handling on this screen.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Util.exit(_this, device, deviceIndex);
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, final int resultCode,
			Intent data) {
		Log.d("LEPOS", "WelcomeActivity onActivityResult");
		Log.d("LEPOS", "WelcomeActivity haveActivityResult =" + haveActivityResult);
		// Any requestCode is accepted. The flag is reset before finish so later results are
		// ignored until it is set to false again.
		if (haveActivityResult == false) {
			haveActivityResult = true;
			setResult(resultCode, data);
			finish();
		}
	}
	@Override
	protected void onDestroy() {
		Log.d("LEPOS", "WelcomeActivity onDestroy");
		super.onDestroy();
	}
	
	public String getLocalHostIp() 
    { 
        String ipaddress = ""; 
        try 
        { 
            Enumeration<NetworkInterface> en = NetworkInterface 
                    .getNetworkInterfaces(); 
            // 遍历所用的网络接口 
            while (en.hasMoreElements()) 
            { 
                NetworkInterface nif = en.nextElement();// 得到每一个网络接口绑定的所有ip 
                Enumeration<InetAddress> inet = nif.getInetAddresses(); 
                // 遍历每一个接口绑定的所有ip 
                while (inet.hasMoreElements()) 
                { 
                    InetAddress ip = inet.nextElement(); 
                    // isIPv4Address tests the dotted-quad text form, so IPv6 addresses are
                    // skipped.
                    if (!ip.isLoopbackAddress() 
                            && InetAddressUtils.isIPv4Address(ip 
                                    .getHostAddress())) 
                    { 
                        ipaddress = ip.getHostAddress(); 
                        return ipaddress; 
                    } 
                } 
            } 
        } 
        catch (SocketException e) 
        { 
        	Log.e("devtag", "获取本地ip地址失败");
            e.printStackTrace(); 
        } 
        return ipaddress; 
    } 
}
