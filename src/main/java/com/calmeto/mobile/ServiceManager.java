/*
 * Sets up the push client and drives it. The constructor stores host, port, key and the calling
 * activity's class name in the private "client_preferences" file and in static fields.
 * startService and stopService then start or stop the service whose intent comes from
 * NotificationService. The static methods read the static context and sharedPrefs that the
 * constructor fills in. register and logout post form data on a background thread and report
 * through RegisterCallback, while the remaining static methods write notification settings to the
 * same preferences file.
 */
package com.calmeto.mobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.PowerManager;
import android.provider.Settings.Secure;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public final class ServiceManager {

	private static final String LOGTAG = LogUtil.makeLogTag(ServiceManager.class);
	
	private static final String XMPP_HOST = "XMPP_HOST";
	private static final String XMPP_PORT = "XMPP_PORT";
	private static String xmppHost;
	private static String xmppPort;
	/**
	 * Its text is what register and logout return; the server reply goes to the callback instead.
	 */
	static StringBuffer success = new StringBuffer();
	/**
	 * Set by the constructor and handed to NotificationService by startService, but only when it
	 * is not null.
	 */
	private static String title;
	
	public static Context context;

	static SharedPreferences sharedPrefs;

	/**
	 * Stays null when the constructor's context is not an Activity, and is then stored as null.
	 */
	private static String callbackActivityClassName;

	/**
	 * Written to preferences under VERSION by the constructor.
	 */
	private static String version = "0.5.0";

	public ServiceManager(final Context context, String xmppHost, String xmppPort, String apiKey) {
		// Passes a null title, so startService leaves NotificationService's title as it was.
		this(context,xmppHost,xmppPort,apiKey,null);
	}
	
	
	/**
	 * 客户端初始化操作
	 * 
	 * @param context
	 * @param xmppHost
	 * @param xmppPort
	 * @param apiKey
	 * @param title
	 */
	public ServiceManager(final Context context, String xmppHost, String xmppPort, String apiKey,String title) {
		ServiceManager.context = context;
		ServiceManager.title = title;

		// Only an Activity context records a class name; with an application or service context
		// the stored CALLBACK_ACTIVITY_CLASS_NAME is null.
		if (context instanceof Activity) {
			Log.i(LOGTAG, "Callback Activity...");
			ServiceManager.callbackActivityClassName = ((Activity) context).getClass().getName();
		}

		ServiceManager.xmppHost = xmppHost;
		ServiceManager.xmppPort = xmppPort;

		sharedPrefs = context.getSharedPreferences("client_preferences", Context.MODE_PRIVATE);
		final Editor editor = sharedPrefs.edit();
		editor.putString("VERSION", version);
		editor.putString(ServiceManager.XMPP_HOST, ServiceManager.xmppHost);
		// The port arrives as text but is stored as an int, so "5222" becomes 5222; a non-numeric
		// or null string makes Integer.parseInt throw, and nothing is committed.
		editor.putInt(ServiceManager.XMPP_PORT, Integer.parseInt(ServiceManager.xmppPort));
		// The apiKey is saved under the CALLBACK_ACTIVITY_PACKAGE_NAME key.
		editor.putString("CALLBACK_ACTIVITY_PACKAGE_NAME", apiKey);
		editor.putString("CALLBACK_ACTIVITY_CLASS_NAME", ServiceManager.callbackActivityClassName);
		// commit writes synchronously, so the values are stored before the constructor returns.
		editor.commit();
	}

	
	/**
	 * 开启服务
	 * 
	 */
	
	public void startService() {
		startService(null);
	}
	

	/**
	 * 开启服务
	 * @param notiImpl 显示通知的接口的实现类,可为null
	 */
	public void startService(ShowNotificationImpl notiImpl) {
		Log.d(LOGTAG, "开启服务");
		// A null title or notiImpl leaves whatever NotificationService already holds.
		if(title!=null)NotificationService.setTitle(title);
		
		if(notiImpl!=null)NotificationService.setShowNotificationInstance(notiImpl);
		
		// The service start runs on a new thread, so this method returns before the intent is
		// sent.
		new Thread(new Runnable() {
			@SuppressLint("NewApi")
			@Override
			public void run() {
				PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
				// The wake lock turns the screen on and keeps the device awake only around the
				// start call; the finally block releases it even if starting throws.
				PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "okTag");
				wakeLock.acquire();
				try {
				  Intent intent = NotificationService.getIntent();
				  // Setting the package limits the intent to this app's own package.
				  intent.setPackage(context.getPackageName());
				  context.startService(intent);
				} finally {
				  wakeLock.release();
				}
			}
		}).start();

	}

	/**
	 * 停止服务
	 */
	public boolean stopService() {
		Log.d(LOGTAG, "服务关闭");
	  Intent intent = NotificationService.getIntent();
	  // Returns true only if a running service matched the intent and was stopped.
	  return context.stopService(intent);
	}

	/**
	 * 设置通知栏的图标
	 * 
	 * @param icon
	 */
	public static void setNotificationIcon(int icon) {
		// Relies on sharedPrefs set by the constructor; readers get 0 when no icon was stored.
		Editor editor = sharedPrefs.edit();
		editor.putInt("NOTIFICATION_ICON", icon);
		editor.commit();
	}

	/**
	 * 打开通知设置界面
	 * 
	 * @param context
	 */
	public static void viewNotificationSettings(Context context) {
		context.startActivity(new Intent().setClass(context, NotificationSettingsActivity.class));
	}
	
	/**
	 * 关闭系统托盘
	 */
	public static void closeSysNotice(){
		// Reopens the same preferences file from the static context and commits NOTIFICATION_START
		// as false synchronously.
		SharedPreferences sp = context.getSharedPreferences("client_preferences", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("NOTIFICATION_START", false);
		editor.commit();
	}
	
	/**
	 * 打开系统消息的托盘
	 */
	public static void  openSysNotice(){
		// Mirror of closeSysNotice, committing NOTIFICATION_START as true.
		SharedPreferences sp = context.getSharedPreferences("client_preferences", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("NOTIFICATION_START", true);
		editor.commit();
	} 
	
	/**
	 * 客户注册机制
	 * @param username
	 * @param password
	 * @param apiKey
	 * @param title
	 * @param url
	 * @param callback
	 * @return
	 */
	public static String register(String username,String password,String apiKey,final String title,String url,final RegisterCallback callback){
		String androidId = Secure.getString(context.getContentResolver(),
                Secure.ANDROID_ID);
		// The token is the Android ID followed by the lowercased title, so ID "abc" and title
		// "MyApp" give "abcmyapp"; a null title throws before any thread starts.
		final String deviceToken=androidId+title.toLowerCase();
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username",username));
		params.add(new BasicNameValuePair("appKey",apiKey));
		params.add(new BasicNameValuePair("password",password));
		params.add(new BasicNameValuePair("deviceToken",deviceToken));
		params.add(new BasicNameValuePair("appName",title));
		params.add(new BasicNameValuePair("deviceType","ANDROID"));
		// The request runs on its own thread, and the server reply reaches the caller only through
		// callback.
		new Thread(){
			  
			  @Override
			  public void run() {
				  HttpPost post = new HttpPost(url);
				  
			      try {
			    	  UrlEncodedFormEntity e = new UrlEncodedFormEntity(params,HTTP.UTF_8);
					  post.setEntity(e);
					  HttpClient client = new DefaultHttpClient();
					  try {
					  HttpResponse response = client.execute(post);
					  // Only HTTP 200 counts as success and saves the token under DEVICE_ID, which
					  // logout later sends; any other status calls onFail with "error".
					  if(response.getStatusLine().getStatusCode()==HttpStatus.SC_OK){
						  //保存deviceToken
						  Editor ed=sharedPrefs.edit();
						  ed.putString("DEVICE_ID", deviceToken);
						  ed.commit();
						  HttpEntity entity = response.getEntity();
						  BufferedReader br=new BufferedReader(new InputStreamReader(entity.getContent()));  
							
						  String s="";
						  StringBuffer result = new StringBuffer();
						    // Lines are joined without separators, so a body of "a" then "b"
						    // reaches onSuccess as "ab".
						    while((s=br.readLine())!=null){
						    	result.append(s);
						    }
						    br.close();
						    callback.onSuccess(result.toString());
						  
					  }else{
						  callback.onFail("error");
					  }
					  } finally {
						  // Runs on success, failure and exception alike, freeing the client's
						  // connections.
						  client.getConnectionManager().shutdown();
					  }
					  
					} catch (Exception e) {
						e.printStackTrace();
						// Any exception is reported here with its toString text, including one
						// thrown by the callback's own onSuccess, which then gets onFail as well.
						callback.onFail(String.valueOf(e));
					} 
				  
			  }
		  }.start();
		
		  // Returns at once with the shared buffer's text, before the request has finished.
		  return success.toString();
	}
	
	
	/**
	 * 注册到服务,调用默认服务器
	 * @param username
	 * @param password
	 * @param apiKey
	 * @param title
	 * @param callback
	 * @return
	 */
	public static String register(String username,String password,String apiKey,final String title,final RegisterCallback callback){
		// Default registration endpoint used when the caller gives no url.
		String url = "http://203.0.113.10:8080/Push/api/device/register";
		register(username,password,apiKey,title,url,callback);
		// Returns the title passed in, not the other overload's result.
		return title;

	}
	
	/**
	 * 客户注销
	 * @return
	 */
	public static String logout(String username,String apiKey,final RegisterCallback unregisterCallback){
		// Delegates to the url overload with the default logout endpoint.
		return logout(username,apiKey,"http://203.0.113.10:8080/Push/api/device/logout",unregisterCallback);
	}

	/**
	 * 客户注销,调用指定服务器
	 * @return
	 */
	public static String logout(String username,String apiKey,final String url,final RegisterCallback unregisterCallback){
		sharedPrefs.edit();
		// Uses the token saved by a successful register; without one, the literal text "null" is
		// sent as deviceToken.
		final String deviceToken=sharedPrefs.getString("DEVICE_ID", "null");
		
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username",username));
		params.add(new BasicNameValuePair("appKey",apiKey));
		params.add(new BasicNameValuePair("deviceToken",deviceToken));
		params.add(new BasicNameValuePair("deviceType","ANDROID"));
		
		// Same thread and response handling as register, except that success leaves DEVICE_ID in
		// preferences.
		new Thread(){
			  
			  @Override
			  public void run() {
				  HttpPost post = new HttpPost(url);
			      try {
			    	  UrlEncodedFormEntity e = new UrlEncodedFormEntity(params,HTTP.UTF_8);
					  post.setEntity(e);
					  HttpClient client = new DefaultHttpClient();
					  try {
					  HttpResponse response = client.execute(post);
					  if(response.getStatusLine().getStatusCode()==HttpStatus.SC_OK){
						  HttpEntity entity = response.getEntity();
						  BufferedReader br=new BufferedReader(new InputStreamReader(entity.getContent()));  
							
						  String s="";
						  StringBuffer result = new StringBuffer();
						    while((s=br.readLine())!=null){
						    	result.append(s);
						    }
						    br.close();
						  
						  unregisterCallback.onSuccess(result.toString());
						  
					  }else{
						  unregisterCallback.onFail("error");
					  }
					  } finally {
						  client.getConnectionManager().shutdown();
					  }
					  
					} catch (Exception e) {
						e.printStackTrace();
						unregisterCallback.onFail(String.valueOf(e));
					} 
				  
			  }
		  }.start();
		
		return success.toString();
	}
	
	/**
	 * 等待流中有可用数据,并读取当前可用的数据
	 * @param in
	 * @return
	 * @throws Exception
	 */
    public static byte[] readStream(InputStream in) throws Exception {  
        int available;
        // Spins until available() reports a nonzero count; a count of 12 sizes the array to 12
        // bytes.
        for (available = 0; available == 0; available = in.available()) {}
        byte[] data = new byte[available];  
        in.read(data);
        // The array holds only what was available at that moment, not the whole stream.
        return data;  
    }
	
	/**
	 * 注册接口
	 */
	public interface RegisterCallback{
		/**
		 * Receives the response body joined into one line.
		 */
		public void onSuccess(String success);
		
		/**
		 * Receives "error" for a non-200 status, or the exception's text.
		 */
		public void onFail(String fail);
	}
}
