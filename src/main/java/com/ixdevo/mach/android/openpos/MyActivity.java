/*
 * Base activity that the app's screens extend. In onCreate it forces a portrait, untitled,
 * keep-screen-on window, fetches the card-device objects, opens the two preference files and adds
 * itself to a static list of live activities, which onDestroy removes it from. Request results
 * arrive as ResultModel messages on commHandler. The handler closes the shared progress dialog
 * unless the method is one of a listed few, runs built-in handling for some methods, and then
 * passes the model to the subclass's handleCommand. Helpers cover launching screens with
 * CLEAR_TOP, dialogs, drawing numbers as images, switching Bluetooth connections and finding a
 * local IPv4 address.
 */
package com.ixdevo.mach.android.openpos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.android.lepos.device.IxdevoDevice;
import com.ixdevo.mach.android.openpos.bean.O2OOrderNumberInfo;
import com.ixdevo.mach.android.openpos.bean.QueryTuituiMsgCountResultBean;
import com.ixdevo.mach.android.openpos.bean.QueryUserPushInfoResultBean;
import com.ixdevo.mach.android.openpos.bean.QueryUserPushInfoResultItemBean;
import com.ixdevo.mach.android.util.ResultModel;
import com.ixdevo.mach.android.util.Util;
import com.ixdevo.mach.android.util.bluetoothPrint.BluetoothPrintUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * Concrete subclasses must supply handleCommand and, through View.OnClickListener, onClick.
 */
public abstract class MyActivity extends Activity implements View.OnClickListener {

	/**
	 * Set to this in onCreate so that anonymous handlers and dialogs can reach the activity.
	 */
	public MyActivity _this;

	public Context context;

	/**
	 * device, ixdevoDevice and deviceIndex are filled from IxdevoDevice's static getters in
	 * onCreate and are unset before it runs.
	 */
	public Device device;

	public IxdevoDevice ixdevoDevice;

	public int deviceIndex = 0;

	public AlertDialog.Builder alertDialog;

	public ProgressDialog progressDialog;

	public DisplayMetrics dm;

	/**
	 * Backed by the "UserInfo" preference file; it holds the print, Bluetooth and push toggles
	 * read below.
	 */
	public SharedPreferences settingsForNormal;// user info

	/**
	 * Backed by the "GameInfo" preference file, opened in onCreate.
	 */
	public SharedPreferences settingsForGame;// game info

	protected boolean isSuperOperator;

	public static final String LAST_OUT_ACTIVITY = "last_out_activity_";

	public static final String LED_BLUE_TOOTH_MAC = "ledbluetoothmac_";

	// 通用的请求结果处理handler
	public Handler commHandler;

	/**
	 * Runs on the thread of commHandler's looper for every result, after the built-in handling.
	 * Any exception it throws is caught and logged under "devtag", not rethrown.
	 */
	abstract public void handleCommand(ResultModel resultModel);

	public static final boolean PASS_READ_CARD = false;

	public static final boolean SAVE_LOG_TO_SDCARD = false;

	public static final boolean SEND_LOG_TO_SERVER = false;

	public static final boolean SERVER_FAIL = false;

	public static final boolean DEBUG_ON = false;

	public static final int EDIT_TEXT_TYPE_MOBILE = 1;

	public static final int EDIT_TEXT_TYPE_BANK = 2;

	public static final int PAY_TYPE_READ_CARD = 1;

	public static final int PAY_TYPE_WECHAT = 2;

	public static final int PAY_TYPE_ALIPAY = 3;

	public static int USAGE_TYPE_REALNAME_PAYMENT_TYPE = 99;

	public static final int USAGE_TYPE_REALNAME_PAYMENT_TYPE_AUTHENTICATION = 10;

	public static final int USAGE_TYPE_REALNAME_PAYMENT_TYPE_PAYMENT = 11;

	/**
	 * Non-final statics like this one are process-wide, so a value set by one screen is seen by
	 * every other MyActivity.
	 */
	public static int USAGE_TYPE = 1;

	public static int APPLICATION_FROM = MyActivity.APPLICATION_FROM_DEFUALT;

	public static int WECHAT_SHARE_FROM = 1;

	public static int SHARE_FROM = 1;

	public static final int BIND_TYPE_NORMAL = 1;

	public static final int BIND_TYPE_RETURN_HOME = 2;

	public static int bindType = BIND_TYPE_NORMAL;

	public static int CONTENT_CANNOT_GO_BACK = 0;

	public static int CONTENT_CAN_GO_BACK = 1;

	public static final String BLUTOOTH_SHOW_NAME = "LePOS";

	// 蓝牙新打印机的名字
	public static final String IXDEVO_BLUTOOTH_NEW_NAME_PREFIX = "LP105";

	public static final String IXDEVO_BLUTOOTH_1052_NAME_PREFIX = "LP1052";

	public static final String IXDEVO_BLUTOOTH_1070_NAME_PREFIX = "LP1070";

	// 商惠宝设备名前缀
	public static final String IXDEVO_SHANGHUIBAO_NAME_PREFIX = "LB305";

	// 从蓝牙盒子获取打印机状态，连续获取次数
	public static final int BLUTOOTH_BOX_CONNECT_COUNT = 1;

	public static final String SELECT_PRINT_TYPE = "selectprinttype";

	public static final String SELECT_CONNECT_TYPE = "selectconnecttype";

	public static final String SELECT_PRINT_TYPE_BLUTOOTH_PRINT = "1";

	public static final String SELECT_PRINT_TYPE_BOX_PRINT = "2";

	public static final String BLUE_TOOTH_OPEN_STATUE = "bluetoothopened";

	public static final String BLUE_TOOTH_MAC = "bluetoothmac";

	// 是否打开gprs无线打印机的判断。
	public static final String GPRS_PRINT_OPEN_STATUE = "gprsprintopened";

	// gprs是否给商户打印签名的判断
	public static final String GRPS_PRINT_AUTO_PRINT_OPEN_STATUE = "gprsprintautoprintopened";

	// 新版本的gprs和扫码打印机可以自动打印的判断
	public static final String O2O_ORDER_AUTO_PRINT_OPEN_STATUE = "o2oorderautoprintopened";

	public static final String O2O_PUSH_VOICE_OPEN_STATUE = "o2opushvoiceopenStatue";

	public static final String O2O_PUSH_VIBRATE_OPEN_STATUE = "o2opushvibrateopenStatue";

	public static final String USER_SHARE_LOGIN_STATUE = "1";

	public static final String USER_SHARE_LOGOUT_STATUE = "2";

	public static final int INCOME_ACTIVITY = 1;

	public static final int STORE_ACTIVITY = 2;

	public static final int APPLICATION_ACTIVITY = 3;

	public static final int MACH_SET_ACTIVITY = 4;

	public static final String TUITUI_ICO_NEW_SHOW_FLAG_STRING = "need_show_tuitui_new_ico_";

	public static final int SHARE_FROM_PAY = 1;

	public static final int SHARE_FROM_TUITUI = 2;

	public static final int SHARE_FROM_PUBLISH_AD = 3;

	public static final int SHARE_FROM_O2O_SHOP_TR_CODE = 4;

	public static final int SHARE_FROM_O2O_COUPON = 5;

	public static final int WECHAT_SHARE_FROM_PAY = 1;

	public static final int WECHAT_SHARE_FROM_TUITUI = 2;

	public static final int WECHAT_SHARE_FROM_PUBLISH_AD = 3;

	public static final int WECHAT_SHARE_FROM_O2O_SHOP_TR_CODE = 4;

	public static final int WECHAT_SHARE_FROM_O2O_COUPON = 5;

	public static final long CONNECT_BOX_DEVICE_FAIL_TIME = 60000;

	public static final long CONNECT_BLUTOOTH_DEVICE_FAIL_TIME = 15000;

	public static final int BLUTOOTH_CONNECT_PRINT = 1;

	public static final int BLUTOOTH_CONNECT_BOX = 2;

	public static final int BLUTOOTH_CONNECT_DISCONNECT = 3;

	public static final int BLUTOOTH_CONNECT_LED = 4;

	public static final int BLUTOOTH_CONNECT_TYPE = 2;

	public static final String UPDATE_CONNECT_TYPE_BOX = "1";

	public static final String UPDATE_CONNECT_TYPE_BLUTOOTH = "3";

	public static final String UPDATE_CONNECT_TYPE_PINPAD = "2";

	public static final int USAGE_TYPE_INCOME = 1;

	public static final int USAGE_TYPE_QUERY_BALANCE = 2;

	public static final int USAGE_TYPE_CANCLE_TRANSACTION = 3;

	public static final int USAGE_TYPE_APPLICATION_TRANSACTION = 4;

	public static final int USAGE_TYPE_MICROFINANCE_SIGNATURE = 5;

	public static final int USAGE_TYPE_REALNAME_PAYMENT = 6;

	private static boolean canShowAutoPrintFailDialog;

	// 从蓝牙盒子获取小票打印状态时，所用的handler
	public Handler getPrintStatueHandler;

	// 点击查看O2O订单详情的时候，从蓝牙盒子获取小票打印状态时，所用的handler
	public Handler getPrintO2OOrderStatueHandler;

	// GPRS打印机2页，分别给顾客和商户
	public static final String GPRS_PRINT_PAGES = "2";

	public static String tenpayPayContentPaySuccessUrl = "";

	public static String tenpayPayContentPayFailUrl = "";

	public static final String SEEKBARSPEED = "seekBarSpeed_";

	public static final String SEEKBARSTAYTIME = "seekBarStayTime_";

	public static final int MAX_SEEKBARSPEED = 3;

	public static final int DEFUALT_SEEKBARSPEED = 3;

	public static final int DEFUALT_SEEKBARSTAYTIME = 3;

	public static final int APPLICATION_FROM_DEFUALT = 1;

	public static final int APPLICATION_FROM_MICROFINANCE = 2;

	public static final int APPLICATION_FROM_MERCHANT_VIP = 3;

	// 是否自动打印O2O订单，默认是true的
	public static boolean canAutoPrintO2OOrder = true;

	// 一个打印设置弹框只弹一次
	public static boolean bO2OPrintConfirmSetDialogShowed = false;

	// 按遍历顺序保存Activity
	// 用于关闭打开的Activity
	public static List<Activity> activityList = null;

	/**
	 * Created lazily by the first onCreate and then shared by all activities; palyVoiceAndVaribate
	 * plays from it.
	 */
	public static SoundPool soundPool = null;

	public MyActivity() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// A window feature must be requested before content is set, so subclasses should call
		// setContentView only after super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// The check avoids re-requesting portrait when the activity is already declared portrait.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		}

		_this = this;
		context = this;
		// Registered here and removed in onDestroy, so activityList holds only activities between
		// create and destroy.
		addActivity(_this);
		// 获取设备
		myApplication = getApplication();
		deviceIndex = IxdevoDevice.getDeviceIndex();
		device = IxdevoDevice.getDevice();

		ixdevoDevice = IxdevoDevice.getIxdevoDevice(myApplication);
		if (soundPool == null) {
			// At most 10 simultaneous streams, played on the system audio stream.
			soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		}

		this.getWindow().setSoftInputMode(3);

		settingsForNormal = getSharedPreferences("UserInfo", Activity.MODE_PRIVATE);// user info
		settingsForGame = getSharedPreferences("GameInfo", Activity.MODE_PRIVATE);

		// Built without an explicit Looper, so it binds to the creating thread (the UI thread in
		// onCreate) and its callbacks may touch views. Senders must put a ResultModel in msg.obj;
		// any other type fails the cast below.
		commHandler = new Handler() {

			public void handleMessage(Message msg) {

				ResultModel resultModel = (ResultModel) msg.obj;

				// Saved here and put back after the built-in branches, so handleCommand sees the
				// method name the result arrived with.
				String method_back = resultModel.getMethod();

				// For these seven methods the spinner stays up, so a background result such as
				// queryO2OOrderCount does not dismiss a dialog shown for some other request.
				if (!resultModel.isMethod("userLogin") && !resultModel.isMethod("getCommunicationPara")
						&& !resultModel.isMethod("getMachOrderId") && !resultModel.isMethod("copyDataBaseFile")
						&& !resultModel.isMethod("updateSelectConnectType")
						&& !resultModel.isMethod("queryO2OOrderCount")
						&& !resultModel.isMethod("queryO2OPrintOrderInfo")) {
					Util.closeProgressDialog();
				}

				// Only the first three branches and gprsPrintDeal do any work. The other listed
				// methods fall through untouched and still reach handleCommand.
				if (resultModel.isMethod("queryUserPushInfo")) {
					handleQueryUserPushInfoCommand(resultModel);
				} else if (resultModel.isMethod("queryTuituiMsgCount")) {
					handleQueryTuituiMsgCountCommand(resultModel);
				} else if (resultModel.isMethod("queryO2OOrderCount")) {
					handleQueryO2OOrderCountCommand(resultModel);
				} else if (resultModel.isMethod("queryO2OPrintOrderInfo")) {
					// 不在此处理
				} else if (resultModel.isMethod("onBaiduPushMessage")) {
					// 不在此处理
				} else if (resultModel.isMethod("onSendPayOrderVoice")) {
					if (resultModel.getString("nResult").equals("0")) {
						// 不在此处理
					}
				}else if (resultModel.isMethod("UpdateLedDataAndGetRunInfo")) {
					// 不在此处理
				}else if( (resultModel.isMethod("gprsPrintDeal"))){//gprs打印线程回调
					// A status of 0 shows a fixed success alert; any other status lets
					// Util.alertInfo present the model itself.
					if(resultModel.getResultStatus() == 0){
						Util.alertInfo(_this, "打印成功！", new Handler() {
							public void handleMessage() {
							}
						});
					}else{
						Util.alertInfo(_this, resultModel);
					}
				}

				resultModel.setMethod(method_back);

				// 会取数据的话，但是map没有数据的处理方法
				String info = "";

				// A non-empty map wins; otherwise the raw otherInfo bytes are decoded with the
				// platform charset. With an empty map and null otherInfo, info stays "" and the
				// exception branch runs.
				if (resultModel.getMap().size() > 0) {
					info = resultModel.getMap().toString();
				} else if (resultModel.getOtherInfo() != null) {
					info += new String(resultModel.getOtherInfo());
				}

				// 如果info为空，读取异常信息
				if ("".equals(info)) {
					resultModel.getException();
				}

				// 业务处理部分
				try
				{
				handleCommand(resultModel);
				}
				catch(Exception e)
				{
					Log.e("devtag", "handleCommand error: " + resultModel.getMethod(), e);
				}

			}

		};

	}

	/**
	 * The first extra argument, if present and not null, is read as a request code. For example,
	 * startActivity(Foo.class, 5) calls startActivityForResult with 5, while
	 * startActivity(Foo.class) or startActivity(Foo.class, (Object) null) does a plain start. A
	 * first argument whose toString is not an integer throws NumberFormatException.
	 */
	public void startActivity(Class descActivity, Object... additional) {

		Intent startActivity = new Intent();
		startActivity.setClass(MyActivity.this, descActivity);
		// With CLEAR_TOP, if the target already runs in the task, the activities above it are
		// finished instead of a new copy being stacked.
		startActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (additional.length > 0 && additional[0] != null) {
			startActivityForResult(startActivity, Integer.valueOf(additional[0].toString()));
		} else {
			startActivity(startActivity);
		}

	}

	public void palyVoiceAndVaribate() {

		// Vibration and sound each default to on when the preference has never been saved.
		if (settingsForNormal.getBoolean(O2O_PUSH_VIBRATE_OPEN_STATUE, true)) {
			Vibrator mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			// The pattern alternates delays and run times in milliseconds: wait 100, vibrate 400,
			// wait 100, vibrate 400. A repeat index of -1 plays it once.
			long[] pattern1 = { 100, 400, 100, 400 }; // 停止 开启
			mVibrator.vibrate(pattern1, -1); // 不重复
		}

		if (settingsForNormal.getBoolean(O2O_PUSH_VOICE_OPEN_STATUE, true)) {
			soundPool.play(1, 1, 1, 0, 0, 1);
		}

	}

	/**
	 * Keeps the caller's extras, but setFlags replaces any flags already on the intent with
	 * CLEAR_TOP alone.
	 */
	public void startActivity(Intent startActivity, Class descActivity) {

		startActivity.setClass(MyActivity.this, descActivity);
		startActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivity(startActivity);

	}

	@Override
	public void onResume() {

		super.onResume();

	}

	/**
	 * 添加Activity到容器中
	 * 
	 * @param activity
	 */
	public void addActivity(Activity activity) {
		// Created lazily and shared statically by every activity in the process.
		if (activityList == null) {
			activityList = new LinkedList<Activity>();
		}
		activityList.add(activity);
	}

	/**
	 * 从容器中移除该Activity的所有记录
	 */
	private void removeActivity(Activity activity) {
		if (activityList != null) {
			// LinkedList.remove drops only the first match, and addActivity does not reject
			// duplicates, so removal repeats until no copy is left.
			boolean remove = activityList.remove(activity);
			while (remove) {
				remove = activityList.remove(activity);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Deregistration happens before super.onDestroy, so the list never holds an activity that
		// has finished destruction.
		removeActivity(_this);
		getWindow().setSoftInputMode(3);
		super.onDestroy();
	}

	/**
	 * Not cancelable by the back key; it stays on screen until closeProgressDialog cancels it.
	 */
	public void showProgressDialog(String title, String message) {

		this.progressDialog = new ProgressDialog(this, 0);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.progressDialog.setCancelable(false);
		this.progressDialog.setTitle(title);
		this.progressDialog.setMessage(message);
		this.progressDialog.show();

	}

	public void closeProgressDialog() {

		// The null check makes a second call, or a call before any show, do nothing.
		if (this.progressDialog != null) {
			this.progressDialog.cancel();
			this.progressDialog = null;
		}

	}

	/**
	 * Shows nothing while this activity's own progress dialog or an earlier alert is open. Either
	 * cancel or OK clears alertDialog, which lets the next alert appear. Util.closeProgressDialog
	 * in commHandler does not touch this progressDialog field.
	 */
	public void showAlertDialog(Context context, String message) {

		// 弹出框不存在，同时异常框不存在的情况显示
		if (this.progressDialog == null && this.alertDialog == null) {
			alertDialog = new AlertDialog.Builder(context);

			alertDialog.setTitle("提示").setMessage(message).setCancelable(true).setOnCancelListener(new DialogInterface.OnCancelListener() {

				public void onCancel(DialogInterface dialog) {

					alertDialog = null;

				}

			}).setPositiveButton("确定", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int id) {

					dialog.cancel();

					alertDialog = null;

				}

			}).create().show();

		}

	}

	public Application myApplication;

	/**
	 * pics holds drawable ids. Entries 0 to 9 are the digits, entry 10 is the point and entry 11
	 * is a leading symbol, used only when the array has 12 entries and the value has more than one
	 * character. For example, "12.5" appends pics[11], pics[1], pics[2], pics[10] and pics[5]. Any
	 * other character is skipped, and a null or empty value leaves the text unchanged.
	 */
	protected void setEditTextValueByImage(final TextView contentTv, String value, int[] pics) {

		if (value == null || value.equals("")) {
			return;
		}

		contentTv.setText("");
		char[] cListContent = value.toCharArray();
		if (cListContent.length > 1) { // add symbol
			if (pics.length == 12) {

				contentTv.append(Html.fromHtml("<img src='" + pics[11] + "'/>", new Html.ImageGetter() {
					public Drawable getDrawable(String source) {
						// The img src carries the resource id as decimal text, so it is parsed
						// back to look up the drawable.
						int id = Integer.parseInt(source);
						Drawable d = getResources().getDrawable(id);
						// Bounds must be set, or the spanned image is drawn with zero size.
						d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
						return d;
					}
				}, null));

			}
		}

		for (int i = 0; i <= cListContent.length - 1; i++) {
			char c_i = cListContent[i];
			if (c_i >= '0' && c_i <= '9') {
				// The index equals the digit's value; for '7' it gives pics[7].
				int tmpIndex = "0123456789".indexOf(c_i);
				contentTv.append(Html.fromHtml("<img src='" + pics[tmpIndex] + "'/>", new Html.ImageGetter() {
					public Drawable getDrawable(String source) {
						int id = Integer.parseInt(source);
						Drawable d = getResources().getDrawable(id);
						d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
						return d;
					}
				}, null));
			} else if (c_i == '.') {

				contentTv.append(Html.fromHtml("<img src='" + pics[10] + "'/>", new Html.ImageGetter() {
					public Drawable getDrawable(String source) {
						int id = Integer.parseInt(source);
						Drawable d = getResources().getDrawable(id);
						d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
						return d;
					}
				}, null));

			}
		}

	}

	/**
	 * When status is 0 and the result list is null or empty, a single fixed notice item is placed
	 * into the model's own object. Later readers of the same ResultModel, such as handleCommand,
	 * then see one entry instead of none.
	 */
	final void handleQueryUserPushInfoCommand(ResultModel resultModel) {
		if (resultModel.getResultStatus() == 0) {

			QueryUserPushInfoResultBean obj = (QueryUserPushInfoResultBean) resultModel.getObject();
			if (obj != null && (obj.getQuery_result() == null || obj.getQuery_result().size() == 0)) {

				List<QueryUserPushInfoResultItemBean> tmpDataSet = new ArrayList<QueryUserPushInfoResultItemBean>();

				QueryUserPushInfoResultItemBean tmpElement = new QueryUserPushInfoResultItemBean();

				tmpElement.setTitle("通知");

				tmpElement.setBody("您好，感谢您的反馈，您提交的问题已经得到解决，将在下个版本中更新。");

				tmpElement.setCreate_time("2013-04-10 16:19:00");

				tmpElement.setAction("0");

				tmpDataSet.add(tmpElement);

				obj.setQuery_result(tmpDataSet);
			}

		}
	}

	final void handleQueryTuituiMsgCountCommand(ResultModel resultModel) {

		// Only a non-empty count string is parsed; a non-numeric value is caught and its stack
		// trace printed.
		if (resultModel.getResultStatus() == 0) {
			QueryTuituiMsgCountResultBean data = (QueryTuituiMsgCountResultBean) resultModel.getObject();
			String countStr = data.getMsg_count();
			if (countStr == null || countStr.equals("")) {

			} else {
				try {
					int count = Integer.parseInt(countStr);

				} catch (Exception e) {
					e.printStackTrace();

				}
			}

		}

	}

	/**
	 * Runs only for status 0 and a non-null object; a count that fails to parse is ignored
	 * silently.
	 */
	final void handleQueryO2OOrderCountCommand(ResultModel resultModel) {

		if (resultModel.getResultStatus() == 0) {

			O2OOrderNumberInfo o2oOrderNumberInfo = (O2OOrderNumberInfo) resultModel.getObject();
			if (o2oOrderNumberInfo != null) {

				try {
					int dealMerchantPayingNumInt = Integer.parseInt(o2oOrderNumberInfo.getDeal_merchant_paying_num());

				} catch (Exception e) {

				}

			}

		}

	}

	/**
	 * Reads the static flag, which starts true and is shared by every activity.
	 */
	public boolean checkCanAutoPrintO2OOrder() {

		return canAutoPrintO2OOrder;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A child's result is passed up as this activity's own result only when it carried data.
		// super.onActivityResult is not called.
		if (data != null) {
			setResult(resultCode, data);
		}

	}

	// 根据connectTag管理蓝牙打印机和蓝牙刷卡头的连接
	public void manageBlutoothConnection(int connectTag, Handler handler) {

		// BLUTOOTH_CONNECT_TYPE is 2, the same value as BLUTOOTH_CONNECT_BOX, so the box tag takes
		// this branch: the printer is dropped and, for device type 3, the card device is
		// reconnected. BLUTOOTH_CONNECT_LED (4) matches no branch and does nothing.
		if (connectTag == BLUTOOTH_CONNECT_TYPE) {

			BluetoothPrintUtil.disconnect();

			if (ixdevoDevice.getDeviceType() == 3) {

				ixdevoDevice.autoConnectBluetoothDevice(MyActivity.this);

			}
			
		} else if (connectTag == BLUTOOTH_CONNECT_PRINT) {

			// 选择蓝牙打印机时，断开蓝牙刷卡头后连接打印机
			if (settingsForNormal.getString(SELECT_PRINT_TYPE, SELECT_PRINT_TYPE_BLUTOOTH_PRINT).equals(
					SELECT_PRINT_TYPE_BLUTOOTH_PRINT)) {

				// 首先断开蓝牙
				ixdevoDevice.disConnectBluetoothDevice();

				// Cleared together with the disconnect here and in the disconnect branch, so the
				// flag is reset whenever the card device is dropped.
				ixdevoDevice.setSNGetFlag(false);
				// Uses the stored printer MAC, or "" when none was saved.
				BluetoothPrintUtil.connect(settingsForNormal.getString(MyActivity.BLUE_TOOTH_MAC, ""), this, handler);

			}
		} else if (connectTag == BLUTOOTH_CONNECT_DISCONNECT) {

			BluetoothPrintUtil.disconnect();

			ixdevoDevice.disConnectBluetoothDevice();

			ixdevoDevice.setSNGetFlag(false);

		}

	}

	/**
	 * Walks interfaces and their addresses in enumeration order and returns the first non-loopback
	 * address whose text is IPv4, so IPv6 addresses are skipped. It returns "" when nothing
	 * matches or a SocketException occurs.
	 */
	public String getLocalHostIp() {
		String ipaddress = "";
		try {
			Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
			// 遍历所用的网络接口
			while (en.hasMoreElements()) {
				// 得到每一个网络接口绑定的所有ip
				NetworkInterface nif = en.nextElement();
				Enumeration<InetAddress> inet = nif.getInetAddresses();
				// 遍历每一个接口绑定的所有ip
				while (inet.hasMoreElements()) {
					InetAddress ip = inet.nextElement();
					if (!ip.isLoopbackAddress() && InetAddressUtils.isIPv4Address(ip.getHostAddress())) {
						return ip.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			Log.e("devtag", "获取本地ip地址失败");
			e.printStackTrace();
		}
		return ipaddress;
	}

}
