/*
 * Serves as the base class for the app's activities and keeps process-wide state in static fields:
 * a registry of live activities, a count of started ones, and the activity most recently shown.
 * Each instance builds a main-looper EventHandler in onCreate. Static UIPostMe calls from any
 * thread post to the current activity's handler, which routes messages to dealHandleMessage to
 * handle account failure or show a version-update dialog. Static helpers close activities by
 * walking the registry from its end.
 */
package com.fenretix.wyeepay.activity.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.activity.dialog.DoubleBtnTextDialog;
import com.fenretix.wyeepay.activity.dialog.SingleBtnTextDialog;
import com.fenretix.wyeepay.activity.user.UserLoginActivity;
import com.fenretix.wyeepay.engine.data.push.PushManager;
import com.fenretix.wyeepay.engine.data.user.UserAccountManager;
import com.fenretix.wyeepay.engine.update.VersionManager;
import com.fenretix.wyeepay.engine.update.bean.VersionUpdateInfo;
import com.fenretix.wyeepay.service.BaseService;
import com.fenretix.wyeepay.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class BaseActivity extends Activity implements OnClickListener{
	
	/**
	 * Registry of live activities: each instance adds itself in onCreate and removes itself in
	 * onDestroy, so the last element is the most recently created one.
	 */
	public static ArrayList<Activity> activityList = new ArrayList<Activity>();
	/**
	 * 当前处于启动状态的activity的数目，onStart时加一, onStop时减一
	 */
	public static int startActivityCount = 0;
	public static Bitmap titleBackground = null;
	/**
	 * Set true by GotoBack when the started count falls to zero and false by GotoFront when it
	 * rises to one.
	 */
	public boolean isGotoBack = false;
	/**
	 * Updated in onCreate, onStart and onResume, so it points at the activity most recently shown.
	 * Cleared in onDestroy when that activity is the one destroyed.
	 * UIPostMe and ExitAllActivity depend on it being non-null.
	 */
	public static BaseActivity gCurrentActivity = null;
	/**
	 * Device name that isBlueToothLink matches against connected devices; while it is null the
	 * check is skipped and false is returned.
	 */
	public static String blueToothName;
	public static boolean blueToothStatus;  // 标记当前使用蓝牙设备的连接状态
	/**
	 * Bound to the main looper, so messages posted by UIPostMe from a worker thread are handled on
	 * the UI thread.
	 */
	public EventHandler mOsHandler;
	/**
	 * Both are set by the version-update branch of dealHandleMessage and read by the two button
	 * listeners below.
	 */
	Dialog updateDialog;
	String updateUrl;
	
	private OnClickListener confirmClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			updateDialog.dismiss();
			// Dismisses first, then hands VersionManager the URL stored when the dialog was shown.
			VersionManager.getInstance().getdownloadCell(updateUrl, BaseActivity.this);
		}
	};
	
	private OnClickListener cancelClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			updateDialog.dismiss();
		}
	};
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityList.add(this);
		mOsHandler = new EventHandler(Looper.getMainLooper());
		gCurrentActivity = this;
	}
	
	@Override
	public void onClick(View v) {
		
	}
	public class EventHandler extends Handler {
		public EventHandler(Looper looper) {
			super(looper);
		}
		
		public void handleMessage(Message msg) {
			dealHandleMessage(msg);
			super.handleMessage(msg);
		}
	}
	
	protected void onStart() {
        super.onStart();
        // When activity A opens B, B's onStart runs before A's onStop, so the count goes 1, 2, 1
        // and does not touch zero; it reaches zero, and GotoBack runs, only when no BaseActivity
        // is started.
        startActivityCount++;
        if(startActivityCount==1)
        {
        	GotoFront();
        }
        gCurrentActivity = this;
    }
	
	protected void onResume() {
		super.onResume();
		gCurrentActivity = this;
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onStop(){
		super.onStop();
		startActivityCount--;
		if(startActivityCount == 0)
		{
			GotoBack();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (activityList != null) {
			if(activityList.contains(this)){
				activityList.remove(this);
			}
		}
		// Cleared only when this activity is still the current one, so a newer activity that
		// already took over is kept.
		if (gCurrentActivity == this) {
			gCurrentActivity = null;
		}
	}
	
	/**
	 * Asks ActivityManager for the single most recent task and loads the class of its top activity
	 * by name; a ClassNotFoundException leaves the result null.
	 */
	public static Class getCurrentActivityName(Context context){
		Class classList = null;
	    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    List<RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
	    RunningTaskInfo runningTaskInfo = null;
	    if (runningTaskInfos != null && runningTaskInfos.size()>0)
	    	runningTaskInfo = runningTaskInfos.get(0);
	    ComponentName cn = null;
	    if (runningTaskInfo!=null)
		    cn = runningTaskInfo.topActivity;
	    try {
			classList = Class.forName(cn.getClassName());
			Log.d("GETCURRENT_ACTIVITY", String.format("class name %s", cn.getClassName()));
		} catch (ClassNotFoundException e) {

		}
	    return classList;
	}
	
	public void dealHandleMessage(Message msg) { 
		switch (msg.what) {
		
			/**
			 * 主要为token过期 及单点登录的 提示
			 */
			case UIEventDef.EVENT_ACCOUNT_FAILURE_CODE:  //1537
				DialogUtil.closeProgressDialog();
				// Logout, closing and the login screen run only while
				// UserAccountManager.isTokenFailure is false; otherwise the message just closes
				// the progress dialog.
				if (!UserAccountManager.isTokenFailure) {     //抓重
					UserAccountManager.getInstance().dealUserLogout(this);
					if (activityList.size() > 0) {
						// Finishes every registered activity, this one included; the login
						// activity is still started from this activity afterwards, with status
						// token.
						CloseAllActivity();
					}
					Intent intent = new Intent();
					intent.setClass(this, UserLoginActivity.class);
					intent.putExtra("status", "token");
					startActivity(intent);
				}
				break;
			/**
			 * 版本更新提示: VersionManager.checkUpdate found a newer version (obj). Rank "MUST" gets
			 * only a confirm button; confirm downloads and installs the package.
			 */
			case UIEventDef.EVENT_VERSION_UPDATE:  //1539
				VersionUpdateInfo info = (VersionUpdateInfo) msg.obj;
				updateUrl = info.applicationUrl;
				// A new dialog is built only when none is showing; a second update message while
				// one is open shows nothing, though updateUrl has already been replaced.
				if (updateDialog == null || !updateDialog.isShowing()) {
					if (VersionManager.STATUS_MUST.equals(info.updateRank)) {
						updateDialog = new SingleBtnTextDialog(this, info.description,
								getString(R.string.confirm), confirmClickListener);
					} else {
						updateDialog = new DoubleBtnTextDialog(this, info.description,
								confirmClickListener, cancelClickListener);
					}
					updateDialog.show();
				}
				break;
			default:
				break;
		 }
	}
	
	/**
	 * Walks the registry from the last index down to index 1, finishing and removing each activity
	 * until it meets one whose class equals cls, then returns true; returns false at once when no
	 * activity of that class is registered.
	 */
	public static boolean ExitToActivityBefore(Class cls){
		if(IsActivityOpened(cls)){
			for(int i = activityList.size()-1;i > 0;i--){
				if (activityList.get(i)!=null){
					if(cls.equals(activityList.get(i).getClass())){
						return true;
					}
					else{
						activityList.get(i).finish();
						// Removing at i while counting down leaves the lower indices still to be
						// visited unchanged.
						activityList.remove(i);
					}			
				}		
			}		
		}
		else{
			return false;
		}
		return true;
	}
	
	/**
	 * Compares exact classes, so a subclass of cls does not count; an empty registry gives false.
	 */
	public static Boolean IsActivityOpened(Class cls){
		if((activityList != null) && (activityList.size() > 0)){
			for(int i = (activityList.size() - 1); i >= 0; i--){
				if(cls.equals(activityList.get(i).getClass()))
					return true;
			}
			return false;
		}
		return false;
	}
	
	/**
	 * Runs four steps in order, each in its own try so a failure does not stop the next: the push
	 * call, stopping BaseService through gCurrentActivity, finishing every registered activity,
	 * and ending the process with status 0.
	 */
	public static void ExitAllActivity(){
		
		try {
			PushManager.getInstance().onPush(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//停止后台服务
		try {
			Intent intent = new Intent();
			intent.setClass(gCurrentActivity, BaseService.class);
			gCurrentActivity.stopService(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if(activityList != null){
				for(int i = (activityList.size()-1); i>=0; i--){
					if (activityList.get(i)!=null)
						activityList.get(i).finish();
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		System.exit(0);
	}
	
	/**
	 * Only calls finish; entries leave the registry later, in each activity's onDestroy.
	 */
	public static void CloseAllActivity(){
		try {
			if(activityList != null){
				for(int i = (activityList.size()-1); i>=0; i--){
					if (activityList.get(i)!=null)
						activityList.get(i).finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void closeInputMethod() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// If no view has focus, getCurrentFocus is null and the resulting exception is caught
			// and printed, so the call does nothing.
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * The short overloads fill arg1 with 0; this one passes a null Bundle, the next one a new
	 * empty Bundle.
	 */
	public static void UIPostMe(int event_type) { 
		UIPostMe(event_type, 0, null); 
	} 
	 
	public static void UIPostMe(int event_type, Object what) {  
		UIPostMe(event_type, 0, what, new Bundle()); 
	} 
	 
	public static void UIPostMe(int event_type, Object what, Bundle data) { 
		UIPostMe(event_type, 0, what, data); 
	}
	
	// 通过当前activity的Handler在主线程发送UI消息
	public static void UIPostMe(int eventType, int arg1, Object what, Bundle data) { 
		// With no current activity the event is dropped without notice.
		if(gCurrentActivity != null && gCurrentActivity.mOsHandler != null){
			Message msg = gCurrentActivity.mOsHandler.obtainMessage();
			msg.what = eventType;
			msg.arg1 = arg1;
			msg.obj = what;
			msg.setData(data);
			// Queues the message on the main looper; the handler of the activity current at send
			// time delivers it to dealHandleMessage.
			msg.sendToTarget();
		}
	}
	
	protected void GotoBack() {
		isGotoBack = true;
	}
	protected void GotoFront() {
		isGotoBack = false;
	}
	
	public void showFragment(Intent intent) {
		
	}
	public void hiddenFragment(Intent intent) {
		
	}
	/**
	 * 远程推送需要连接蓝牙设备的判断静态方法
	 *@return true 已连接蓝牙设备，false 未连接蓝牙设备  
	 */
	
	public static boolean isBlueToothLink() {
		
		// Reset first, so the method gives false whenever blueToothName is null, no adapter
		// exists, or no profile is connected.
		blueToothStatus = false;
		if (blueToothName!=null) {
			BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (mBluetoothAdapter!=null) {
				int a2dp = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP);
				int head = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
				int health = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEALTH);
				int res = -1;
				// Checks A2DP, then HEADSET, then HEALTH, and picks the first in that order that
				// reports STATE_CONNECTED; -1 means none does.
				if (a2dp == BluetoothProfile.STATE_CONNECTED)
					res = BluetoothProfile.A2DP;
				else if (head == BluetoothProfile.STATE_CONNECTED)
					res = BluetoothProfile.HEADSET;
				else if (health == BluetoothProfile.STATE_CONNECTED)
					res = BluetoothProfile.HEALTH;
				
				if (res!=-1)
					mBluetoothAdapter.getProfileProxy(gCurrentActivity, new BluetoothProfile.ServiceListener() {
					
					@Override
					public void onServiceDisconnected(int arg0) {
						
					}
					
					@Override
					public void onServiceConnected(int profile, BluetoothProfile proxy) {
						List<BluetoothDevice> mDevices = proxy.getConnectedDevices();
						if (mDevices!=null  && mDevices.size() > 0) {
							for (BluetoothDevice device : mDevices) {
								LogUtils.I("蓝牙名称：" + device.getName());
								// A device counts only when its name equals blueToothName exactly;
								// the first match sets the flag and stops the scan.
								if (device!=null && device.getName() != null && device.getName().equals(blueToothName)) {
									blueToothStatus = true;
									break;
								}
							}
						}
						// Releases the proxy once the device list has been read, whether or not a
						// match was found.
						BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profile, proxy);
					}
				}, res);
			}
		}
		
		return blueToothStatus;
		
	}
}
