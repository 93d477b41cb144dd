/*
 * Lets the operator pick a Bluetooth card reader. It scans and filters nearby devices into the
 * shared array and shows them as rows. Tapping a row runs ConnectThread off the UI thread to read
 * the device serial, then sends the serial to the server and shows a dialog based on its binding
 * status. Search runs buttonSearch, CloseBlutoothReadCardAndSearchThread, scanHandler, initView;
 * connect runs doSelect, CloseConnectAndReConectThread, ConnectThread, connectOneHandler,
 * getPinPadInfoByPinpadIds, handleCommand. array, selectDeviceIndex, blutoothStatueMap and
 * connectThread are shared by the UI and worker threads. Bound devices are listed and can be
 * unbound.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.android.lepos.device.IxdevoBluetoothDeviceInfo;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.bean.BlutoothStatueBean;
import com.ixdevo.mach.android.openpos.bean.BlutoothStatueResultBean;
import com.ixdevo.mach.android.openpos.bean.MachBindDevieItem;
import com.ixdevo.mach.android.openpos.bean.QueryMachBindDeviceListResult;
import com.ixdevo.mach.android.openpos.common.ReadCardAndPasswordActivity;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PhoneUtil;
import com.ixdevo.mach.android.util.ReadCardThread;
import com.ixdevo.mach.android.util.ResultModel;
import com.ixdevo.mach.android.util.Util;
import com.ixdevo.mach.android.util.bluetoothPrint.BluetoothPrintUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择连接方式页面
 */

@TargetApi(5)
public class ChooseConnectTypeActivity extends MyActivity {

	/**
	 * Bound devices from the queryMachBindLeposDeviceList result; set to null when the query fails
	 * or carries no list, and initBindView hides the bound section when it is null or empty.
	 */
	private List<MachBindDevieItem> bindDeviceList;

	private View layoutTitleBarLeft;
	private LinearLayout layoutShowBindDevices, layoutShowDevices, layoutTips;
	private LinearLayout linearLayoutBindDevice, linearLayoutBlutoothBox;
	private TextView textViewScanStatue;
	ProgressBar progressBar;
	Button buttonSearch;
	private LayoutInflater mInflater;
	/**
	 * Row index decoded from a bound-device row's view id; checked against bindDeviceList's size
	 * before it is used.
	 */
	private int nSelectBindDevicePosition;
	/**
	 * The status or failure dialog currently on screen; most paths dismiss it before building a
	 * new one so dialogs do not stack.
	 */
	AlertDialog dialog;
	private boolean isChecked = false;

	/**
	 * Packs a row index and a TAG_ value into one view id as index * DATA_MARK + tag, which
	 * doSelect splits with % and /. Example: unbind on row 3 gives 31, and 31 % 10 = 1
	 * (TAG_UNBIND_DEVICE), 31 / 10 = 3. Tags must stay below DATA_MARK for this to decode.
	 */
	public static final int DATA_MARK = 10;

	public static final int TAG_CONNECT_DEVICE = 0;
	public static final int TAG_UNBIND_DEVICE = 1;
	public static final int TAG_SET_DEVICE_VOLUME_DEVICE = 2;

	/**
	 * showType becomes SHOW_TYPE_SHOW_CONNECT_DEVICE when the screen opens on an already connected
	 * device; it picks the status "0" wording and decides whether cancelling that dialog clears
	 * the stored address.
	 */
	public static final int SHOW_TYPE_NORMAL = 1;
	public static final int SHOW_TYPE_SHOW_CONNECT_DEVICE = 2;
	
	/**
	 * In choose-type mode the status result drives the dialogs; in any other mode the status query
	 * just returns RESULT_OK and closes the screen. onDestroy also branches on it.
	 */
	public static final int USEGE_CHOOSE_TYPE = 1;
	public static final int USEGE_BIND_CHOOSE_DEVICE = 2;
	public static int USAGE = USEGE_CHOOSE_TYPE;

	public static final String  PREFIX_107= "1070";
	
	public static int showType = SHOW_TYPE_NORMAL;
	/**
	 * Static, so it outlives this screen; set when the user confirms a bound device or a bind
	 * succeeds, and read in onDestroy to set the device's SN flag.
	 */
	public static boolean bHaveGetPinpadId = false;
	/**
	 * Per-device serial, MAC and status, keyed by row index into array. ConnectThread writes it on
	 * a worker thread and the UI thread reads it; it is cleared when a new search starts or a new
	 * row is selected.
	 */
	private Map<Integer, BlutoothStatueBean> blutoothStatueMap = new HashMap<Integer, BlutoothStatueBean>();
	/**
	 * Pinpad id of the unbind in progress; the machUnBindLeposDevice result compares it with the
	 * connected device's serial.
	 */
	String unBindPinpadId;
	private boolean bHaveRecivedMessage = false;
	/**
	 * Index into array of the row being connected or checked; -1 means none. initView(int) draws
	 * this row as connecting and most dialog buttons reset it to -1.
	 */
	int selectDeviceIndex = -1;
	/**
	 * Filtered scan result, or the one already connected device at startup; row ids and map keys
	 * are positions in it. It is set to null when a new search starts, which makes initView draw
	 * nothing until results arrive.
	 */
	BluetoothDevice[] array;
	private String showConnectText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(Util.getIdByName(this.getApplication(), "layout",
				"choose_connect_type_activity"));
		// Used by initView and initBindView to inflate one row layout per device.
		mInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initLePosDeviceConnectView();
	}

	/**
	 * Binds the views and the back action, then prepares the Bluetooth box. If a device of type 3
	 * already has its serial read, the screen is seeded with that single device at index 0. It
	 * then queries the server for that device's status straight away, so the screen can open on
	 * its binding dialog.
	 */
	private void initLePosDeviceConnectView() {
		layoutTitleBarLeft = findViewById(Util.getIdByName(this.getApplication(), "id",
				"layoutTitleBarLeft"));
		layoutTitleBarLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Same teardown as the back key in onKeyDown: the Bluetooth connection is handled
				// first, then the screen exits.
				manageBlutoothConnection(3,null);
				Util.exit(_this, device, deviceIndex);
			}
		});
		// The handlers must exist before any scan or connect posts to them.
		initHandler();
		selectDeviceIndex = -1;
		showType = SHOW_TYPE_NORMAL;
		layoutShowDevices = (LinearLayout)this.findViewById(Util.getIdByName(this.getApplication(), "id", "layoutShowDevices"));
		layoutShowDevices.removeAllViews();
		linearLayoutBindDevice = (LinearLayout)this.findViewById(Util.getIdByName(this.getApplication(), "id", "linearLayoutBindDevice"));
		layoutShowBindDevices = (LinearLayout)this.findViewById(Util.getIdByName(this.getApplication(), "id", "layoutShowBindDevices"));
		layoutShowBindDevices.removeAllViews();
		linearLayoutBindDevice.setVisibility(View.GONE);
		linearLayoutBlutoothBox = (LinearLayout)this.findViewById(Util.getIdByName(this.getApplication(), "id", "linearLayoutBlutoothBox"));
		textViewScanStatue = (TextView)this.findViewById(Util.getIdByName(this.getApplication(), "id", "textViewScanStatue"));
		progressBar = (ProgressBar)this.findViewById(Util.getIdByName(this.getApplication(), "id", "progressBar"));
		layoutTips =(LinearLayout)this.findViewById(Util.getIdByName(this.getApplication(), "id", "layoutTips"));

		buttonSearch = (Button) findViewById(Util.getIdByName(this.getApplication(), "id",
				"buttonSearch"));
		buttonSearch.setOnClickListener(this);
		// Read with a default of 3 here; any stored value other than 2 shows the Bluetooth box
		// with an idle search button.
		int connectType = settingsForNormal.getInt("selectconnecttype", 3);
		if (connectType != 2)
		{
			linearLayoutBlutoothBox.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			buttonSearch.setText("开始蓝牙搜索");
		}
		if((USAGE == USEGE_CHOOSE_TYPE))
		{
			textViewScanStatue.setVisibility(View.VISIBLE);
			if(ixdevoDevice.getDeviceType() == 3)
			{
				if(ixdevoDevice.getSNGetFlag())
				{
					blutoothStatueMap.clear();
					array = new BluetoothDevice[1];
					array[0] = ixdevoDevice.getBluetoothDevice();
					// Seeds only when the connected device has a non-empty address; otherwise the
					// screen waits for a manual search.
					if(array[0] != null && array[0].getAddress() != null && !array[0].getAddress().equals(""))
					{
						BlutoothStatueBean blutoothStatueBean = new  BlutoothStatueBean();
						blutoothStatueBean.setPinpadid(ixdevoDevice.GetProductSNData());
						blutoothStatueBean.setMacAddress(array[0].getAddress());
						blutoothStatueMap.put(0, blutoothStatueBean);
						// Selecting index 0 makes the status result look up the map entry just
						// stored under key 0.
						selectDeviceIndex = 0;
						getPinPadInfoByPinpadIds();
					    showType = SHOW_TYPE_SHOW_CONNECT_DEVICE;
					    progressBar.setVisibility(View.GONE);
						textViewScanStatue.setVisibility(View.VISIBLE);
						linearLayoutBlutoothBox.setVisibility(View.VISIBLE);
					}
				}
			}
			
		}
	}
	
	/**
	 * Asks the server for the bound-device list behind a cancelable progress dialog; handleCommand
	 * receives it under queryMachBindLeposDeviceList and redraws through initBindView.
	 */
	private void loadData()
	{
		Util.showCancelableProgressDialog(this, "提示", "正在处理，请等待...");
		new CommunicationThread(device, commHandler, "queryMachBindLeposDeviceList", ixdevoDevice.getMachInfoModel().getOperatorName(), ixdevoDevice.getMachInfoModel().getMachId()).start();
	}

	/**
	 * Receives device arrays from the Bluetooth scan; msg.what == 1 marks the end of the scan and
	 * any other value means scanning is still in progress.
	 */
	private Handler scanHandler;
	private Handler connectOneHandler;// 处理连接蓝牙是否成功
	/**
	 * The single running ConnectThread, or null. Search and row taps are ignored while it is set,
	 * and the thread clears it itself when it ends.
	 */
	private ConnectThread connectThread;

	private void initHandler() {
		scanHandler = new Handler() {
			public void handleMessage(Message msg) {
				int msgStatue = msg.what;
				Log.d("LEE", "msg.what =" + msgStatue);
				BluetoothDevice[] newDevices = (BluetoothDevice[]) msg.obj;
				// Every message replaces array with the filtered copy of msg.obj, so partial
				// results shown during scanning are redrawn as they arrive.
				array = selectUseableBlutoothDevices(newDevices);
				if (msgStatue == 1) // 扫描完毕
				{
					progressBar.setVisibility(View.GONE);
					// Read with a default of 2 here; a stored 2 relabels the button as the
					// add-binding action, anything else restores the search label.
					int connectType = settingsForNormal.getInt("selectconnecttype", 2);
					if (connectType == 2) {
						buttonSearch.setText("添加绑定");
					} else {
						buttonSearch.setText("开始蓝牙搜索");
					}

					buttonSearch.setBackgroundResource(Util
							.getIdByName(
									ChooseConnectTypeActivity.this.getApplication(), "drawable",
									"common_blue_bt_selector"));
					buttonSearch.setClickable(true);
					
					// If a row was picked while scanning, the redraw keeps its connecting
					// indicator.
					if (selectDeviceIndex >= 0) {
						initView(selectDeviceIndex);
					} else {
						initView();
					}

				} else {
					// While scanning, the button is greyed and made unclickable, which onClick
					// checks so a second search cannot start.
					buttonSearch.setText("正在搜索...");
					buttonSearch.setBackgroundResource(Util
							.getIdByName(
									ChooseConnectTypeActivity.this.getApplication(), "drawable",
									"common_grey_bt"));
					buttonSearch.setClickable(false);
					progressBar.setVisibility(View.VISIBLE);
					
					initView();
				}
			}
		};

		// msg.obj carries ReadProductSN's result, where 0 means success, and msg.what carries the
		// device index the thread worked on.
		connectOneHandler = new Handler() {
			public void handleMessage(Message msg) {
				// Any progress dialog is closed whatever the outcome.
				Util.closeProgressDialog();
				int readCardResult = (Integer) msg.obj;
				int index = msg.what;
				// On failure the dialog offers retry, which reconnects to the same
				// selectDeviceIndex, or back, which clears the selection.
				if (readCardResult != 0) {
					initView();
					if (dialog != null) {
						dialog.dismiss();
						dialog = null;
					}
					dialog = new AlertDialog.Builder(context)
							.setTitle("提示")
							.setMessage(
									"1.连接失败，请再次连接；" + "\n"
											+ "2.如多次连接失败，请联系代理商或乐刷客服。")
							.setPositiveButton("重试",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.cancel();
											initView(selectDeviceIndex);
											new CloseConnectAndReConectThread()
													.start();
										}
									})
							.setNegativeButton("返回",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.cancel();
											selectDeviceIndex = -1;
											initView();
										}
									}).show();
				} else {
					// The read succeeded, but array may have been replaced by a later scan and the
					// index may no longer exist; then the list is only redrawn.
					if (index >= array.length)
					{
						
						initView();
						
					} else {
						// A serial was read, so its binding status is requested next and the
						// answer arrives in handleCommand.
						getPinPadInfoByPinpadIds();
					}
				}
			}
		};
	}

	/**
	 * Builds {"pinpadids":[{"pinpadid":...}]} from each map entry whose pinpadid is non-empty and
	 * sends it with the mach id on a CommunicationThread. It returns 0 once sent, or -1 when no
	 * usable id exists or an exception occurs. Example: map {0: pinpadid "A"} sends
	 * {"pinpadids":[{"pinpadid":"A"}]}. Entries that ConnectThread stored for failed reads carry
	 * "" and are skipped.
	 */
	final int getPinPadInfoByPinpadIds() {
		int nResult = -1;
		try {

			if (blutoothStatueMap == null) {
				return nResult;
			}
			JSONObject json = new JSONObject();
			JSONArray jsonArray = new JSONArray();
			Iterator iterator = blutoothStatueMap.entrySet().iterator();
			String key;
			BlutoothStatueBean val;
			while (iterator.hasNext()) {
				Entry entry = (Entry) iterator.next();
				key = entry.getKey().toString();
				val = (BlutoothStatueBean) entry.getValue();
				if (val != null && val.getPinpadid() != null
						&& !val.getPinpadid().equals("")) {
					JSONObject jbindObject = new JSONObject();
					jbindObject.put("pinpadid", val.getPinpadid());
					jsonArray.put(jbindObject);
				}
			}
			json.put("pinpadids", jsonArray);
			int deviceNum = jsonArray.length();
			// Returning here, before the progress dialog, leaves nothing on screen when there is
			// nothing to ask.
			if (deviceNum == 0) {
				return -1;
			}
			String strSignList = json.toString();
			Log.d("LEPOS", strSignList);
			Util.showProgressDialog(this, "提示",
					"正在处理，请等待...");
			new CommunicationThread(device, commHandler,
					"getPinPadInfoByPinpadIds", ixdevoDevice.getMachInfoModel()
							.getMachId(), strSignList).start();
			nResult = 0;
			return nResult;

		} catch (Exception e) {
			e.printStackTrace();
			return nResult;
		}

	}



	/**
	 * The scan receiver is registered on resume and unregistered on pause, so results only arrive
	 * while the screen is visible.
	 */
	@Override
	public void onResume() {
		super.onResume();
		BluetoothPrintUtil.RegisterReceiver(this.myApplication);
	}

	@Override
	public void onPause() {
		super.onPause();
		BluetoothPrintUtil.unRegisterReceiver();
		// Discovery is also stopped so it does not keep running while the screen is hidden.
		BluetoothPrintUtil.cancleDiscovery();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			manageBlutoothConnection(3,null);
			Util.exit(_this, device, deviceIndex);
		}	
		// Returns true for every key code, so all key events stop here.
		return true;
	}

	/**
	 * getData(true) resets the map and flags, starts a scan posting to scanHandler, and keeps the
	 * filtered list returned at once. getData(false) only redraws the existing array when it is
	 * non-empty.
	 */
	private void getData(boolean bScan) {
		if (bScan) {
			blutoothStatueMap.clear();
			bHaveRecivedMessage = false;
			bHaveGetPinpadId = false;
			progressBar.setVisibility(View.VISIBLE);
			BluetoothDevice[] bondedDevices = BluetoothPrintUtil
					.getBlueToothDeviceList(this, true, scanHandler);
			
			array = selectUseableBlutoothDevices(bondedDevices);
		} else {
			int count;
			if(array != null)
			{
				count = array.length;
				
				if (count != 0) {
					initView();
				}
			}
		}

	}

	/**
	 * Rebuilds the device rows from array and does nothing when it is null or empty. Each row gets
	 * id i * DATA_MARK + TAG_CONNECT_DEVICE. A row whose address matches the connected device is
	 * drawn as connected.
	 */
	final void initView() {
		if(array == null)
		{
			return;
		}
		int deviceNum = array.length;
		if (deviceNum == 0) {
			return;
		}

		layoutShowDevices.removeAllViews();
		for (int i = 0; i < deviceNum; i++) {
			

			View paymentView = mInflater.inflate(Util.getIdByName(this
					.getApplication(), "layout", "blue_tooth_device_item"),
					null);
			LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			mLayoutParams.leftMargin = PhoneUtil
					.Dp2Px(this.context, 10);
			mLayoutParams.rightMargin = PhoneUtil.Dp2Px(this.context,
					10);
			TextView titleTextView = (TextView) paymentView
					.findViewById(Util.getIdByName(this
							.getApplication(), "id", "textViewName"));
			TextView tAddrTextView = (TextView) paymentView
					.findViewById(Util.getIdByName(this
							.getApplication(), "id", "textViewMac"));
			
			// A null entry gets no row, but i still advances, so later rows keep ids that match
			// their array positions.
			if (array[i] == null) {
				continue;
			}
			ImageView imageViewSelectIco = (ImageView) paymentView.findViewById(Util
					.getIdByName(this.getApplication(),
							"id", "imageViewSelectIco"));
			imageViewSelectIco.setBackgroundResource(Util
					.getIdByName(ChooseConnectTypeActivity.this.getApplication(),
							"drawable", "common_grey_pt"));
			paymentView.findViewById(Util.getIdByName(this.getApplication(), "id", "progressBar")).setVisibility(View.GONE);
			TextView textViewConnectStatue = (TextView)paymentView.findViewById(Util.getIdByName(this.getApplication(), "id", "textViewConnectStatue"));
			textViewConnectStatue.setText("连接");
			if (array[i].getName() != null && !array[i].getName().equals("")) {
				titleTextView.setText("机具名称: " + array[i].getName());
			} else {
				titleTextView.setText("机具名称: " + "未知 ");
			}
			paymentView.findViewById(					
					Util.getIdByName(this.getApplication(), "id", "imageViewConfirmGoIco")).setVisibility(View.INVISIBLE);
			// The address match ignores case.
			if(ixdevoDevice.getDeviceType() == 3)
			{
				if(ixdevoDevice.getSNGetFlag())
				{
					if(ixdevoDevice.getBluetoothDevice().getAddress().equalsIgnoreCase(array[i].getAddress()))
					{
						paymentView.findViewById(					
								Util.getIdByName(this.getApplication(), "id", "imageViewSelectIco")).setVisibility(View.VISIBLE);
						textViewConnectStatue.setText("已连接");
						textViewConnectStatue.setTextColor(Color.BLACK);
						imageViewSelectIco.setBackgroundResource(Util
								.getIdByName(ChooseConnectTypeActivity.this.getApplication(),
										"drawable", "common_blue_pt"));
						
						paymentView.findViewById(Util.getIdByName(this.getApplication(), "id", "relatuveLayoutConnectStatue")).setBackgroundDrawable(null);
					}
				}
			}
			tAddrTextView.setText("蓝牙编号: " + array[i].getAddress());

			// Example: the row at index 2 gets id 20, which doSelect decodes as a connect on index
			// 2.
			paymentView.setId(i * DATA_MARK
					+ TAG_CONNECT_DEVICE);
			paymentView.setOnClickListener(this);
			layoutShowDevices.addView(paymentView,
					mLayoutParams);

		}
	}
	
	/**
	 * Same rows as initView(), plus the row at selectPosition shows its progress bar in place of
	 * the status text. A value of -1, or one past the end, marks no row.
	 */
	final void initView(int selectPosition) {
		if(array == null)
		{
			return;
		}
		int deviceNum = array.length;
		if (deviceNum == 0) {
			return;
		}

		layoutShowDevices.removeAllViews();
		for (int i = 0; i < deviceNum; i++) {
			

			View paymentView = mInflater.inflate(Util.getIdByName(this
					.getApplication(), "layout", "blue_tooth_device_item"),
					null);
			LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			mLayoutParams.leftMargin = PhoneUtil
					.Dp2Px(this.context, 10);
			mLayoutParams.rightMargin = PhoneUtil.Dp2Px(this.context,
					10);
			TextView titleTextView = (TextView) paymentView
					.findViewById(Util.getIdByName(this
							.getApplication(), "id", "textViewName"));
			TextView tAddrTextView = (TextView) paymentView
					.findViewById(Util.getIdByName(this
							.getApplication(), "id", "textViewMac"));
			
			if (array[i] == null) {
				continue;
			}
			ImageView imageViewSelectIco = (ImageView) paymentView.findViewById(Util
					.getIdByName(this.getApplication(),
							"id", "imageViewSelectIco"));
			imageViewSelectIco.setBackgroundResource(Util
					.getIdByName(ChooseConnectTypeActivity.this.getApplication(),
							"drawable", "common_grey_pt"));
			paymentView.findViewById(Util.getIdByName(this.getApplication(), "id", "progressBar")).setVisibility(View.GONE);
			TextView textViewConnectStatue = (TextView)paymentView.findViewById(Util.getIdByName(this.getApplication(), "id", "textViewConnectStatue"));
			textViewConnectStatue.setText("连接");		
			if (array[i].getName() != null && !array[i].getName().equals("")) {
				titleTextView.setText("机具名称: " + array[i].getName());
			} else {
				titleTextView.setText("机具名称: " + "未知 ");
			}
			paymentView.findViewById(					
					Util.getIdByName(this.getApplication(), "id", "imageViewConfirmGoIco")).setVisibility(View.INVISIBLE);
			if(ixdevoDevice.getDeviceType() == 3)
			{
				if(ixdevoDevice.getSNGetFlag())
				{
					if(ixdevoDevice.getBluetoothDevice().getAddress().equalsIgnoreCase(array[i].getAddress()))
					{
						paymentView.findViewById(					
								Util.getIdByName(this.getApplication(), "id", "imageViewSelectIco")).setVisibility(View.VISIBLE);
						textViewConnectStatue.setText("已连接");
						textViewConnectStatue.setTextColor(Color.BLACK);
						imageViewSelectIco.setBackgroundResource(Util
								.getIdByName(ChooseConnectTypeActivity.this.getApplication(),
										"drawable", "common_blue_pt"));
						paymentView.findViewById(					
								Util.getIdByName(this.getApplication(), "id", "imageViewConfirmGoIco")).setVisibility(View.INVISIBLE);
						paymentView.findViewById(Util.getIdByName(this.getApplication(), "id", "relatuveLayoutConnectStatue")).setBackgroundDrawable(null);
					}	
				}
			}
			// the device being connected shows a progress bar instead of its status
			if(i == selectPosition)
			{
				paymentView.findViewById(Util.getIdByName(this.getApplication(), "id", "progressBar")).setVisibility(View.VISIBLE);
				textViewConnectStatue.setVisibility(View.GONE);
				paymentView.findViewById(Util.getIdByName(this.getApplication(), "id", "relatuveLayoutConnectStatue")).setVisibility(View.GONE);
			}
			
			tAddrTextView.setText("蓝牙编号: " + array[i].getAddress());

			paymentView.setId(i * DATA_MARK
					+ TAG_CONNECT_DEVICE);
			paymentView.setOnClickListener(this);
			layoutShowDevices.addView(paymentView,
					mLayoutParams);

		}
	}

	/**
	 * Rebuilds the bound-device list and hides the section when the list is null or empty. Each
	 * row shows its uuid as the SN and gets two click areas. The volume area's id is i * DATA_MARK
	 * + TAG_SET_DEVICE_VOLUME_DEVICE and the unbind area's id is i * DATA_MARK +
	 * TAG_UNBIND_DEVICE.
	 */
	private void initBindView() {
		int deviceNum = 0;
		if (bindDeviceList == null) {
			layoutShowBindDevices.removeAllViews();
			linearLayoutBindDevice.setVisibility(View.GONE);
			return;
		}
		deviceNum = bindDeviceList.size();
		if (deviceNum == 0) {
			layoutShowBindDevices.removeAllViews();
			linearLayoutBindDevice.setVisibility(View.GONE);
			return;
		}

		layoutShowBindDevices.removeAllViews();
		for (int i = 0; i < deviceNum; i++) {

			View paymentView = mInflater.inflate(
					Util.getIdByName(this.getApplication(), "layout",
							"bind_device_item"), null);
			LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			mLayoutParams.leftMargin = PhoneUtil.Dp2Px(this.context, 10);
			mLayoutParams.rightMargin = PhoneUtil.Dp2Px(this.context, 10);
			TextView titleTextView = (TextView) paymentView.findViewById(Util
					.getIdByName(this.getApplication(), "id", "textViewName"));
			if (bindDeviceList.get(i) == null) {
				continue;
			}
			ImageView imageViewSelectIco = (ImageView) paymentView
					.findViewById(Util.getIdByName(this.getApplication(), "id",
							"imageViewSelectIco"));
			imageViewSelectIco.setBackgroundResource(Util.getIdByName(
					ChooseConnectTypeActivity.this.getApplication(),
					"drawable", "common_grey_pt"));

			if (bindDeviceList.get(i).getUuid() != null
					&& !bindDeviceList.get(i).getUuid().equals("")) {
				titleTextView.setText("SN: " + bindDeviceList.get(i).getUuid());
			} else {
				titleTextView.setText("SN: " + "未知 ");
			}
			RelativeLayout relativeLayoutSetDeviceVolume = (RelativeLayout) paymentView
					.findViewById(Util.getIdByName(getApplication(), "id",
							"relatuveLayoutSetDeviceVolume"));
			relativeLayoutSetDeviceVolume.setId(i
					* DATA_MARK + TAG_SET_DEVICE_VOLUME_DEVICE);
			relativeLayoutSetDeviceVolume.setOnClickListener(this);
			// The volume area is visible only when the uuid starts with PREFIX_107.
			if (bindDeviceList.get(i).getUuid() != null
					&& bindDeviceList.get(i).getUuid().startsWith(PREFIX_107)) {
				relativeLayoutSetDeviceVolume.setVisibility(View.VISIBLE);
			} else {
				relativeLayoutSetDeviceVolume.setVisibility(View.GONE);
			}

			RelativeLayout relativeLayoutUnBindDevice = (RelativeLayout) paymentView
					.findViewById(Util.getIdByName(getApplication(), "id",
							"relatuveLayoutUnBindDevice"));
			relativeLayoutUnBindDevice.setId(i * DATA_MARK
					+ TAG_UNBIND_DEVICE);
			relativeLayoutUnBindDevice.setOnClickListener(this);

			layoutShowBindDevices.addView(paymentView, mLayoutParams);

		}

		// The section is shown only after at least one row has been built.
		linearLayoutBindDevice.setVisibility(View.VISIBLE);
	}

	/**
	 * Keeps, in scan order, the devices whose name is null, empty, exactly "LeshuaPOS", or starts
	 * with one of the listed prefixes. It returns null for null input and an empty array when
	 * nothing matches. Example: names ["LP1052X", "Speaker"] give a one-element array holding
	 * "LP1052X".
	 */
	final BluetoothDevice[] selectUseableBlutoothDevices(BluetoothDevice[] myDevices)
	{
		List<BluetoothDevice> list = new ArrayList<BluetoothDevice>();
		if(myDevices != null)
		{
			for(BluetoothDevice tmpDevice : myDevices)
			{	

				if(tmpDevice.getName() == null || tmpDevice.getName().equals("") ||
						tmpDevice.getName().equals("LeshuaPOS")  ||
						tmpDevice.getName().startsWith("LP105") ||
						tmpDevice.getName().startsWith("LP1070") ||
						tmpDevice.getName().startsWith("LP1052"))
				{
					list.add(tmpDevice);
					
				}
			}
			
			if(list.size()>0)
			{
				BluetoothDevice[] afterFoundDevices = new BluetoothDevice[list.size()];
				list.toArray(afterFoundDevices);
				return afterFoundDevices;
			}
			else{
				return new BluetoothDevice[0];
			}
		}
		
		return null;   
	}

	/**
	 * The search button is recognised by its resource id; every other id is a packed row id
	 * handled by doSelect.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();

		int connectTypeWithWhiteboxBluetooth = Util.getIdByName(
				this.getApplication(), "id", "buttonSearch");

		if (id == connectTypeWithWhiteboxBluetooth) {
			settingsForNormal.getInt("selectconnecttype", 3);
			// An unclickable button means a scan is already running.
			if(buttonSearch != null && !buttonSearch.isClickable())
			{
				return;
			}
			if (connectThread != null) {
				Log.d("LEE", "connectThread != null  return");
				return;
			} else {
				selectDeviceIndex = -1;
				// Clearing array keeps old devices from reappearing while the new scan reports in.
				array = null;
				buttonSearch.setText("正在搜索...");
				buttonSearch.setBackgroundResource(Util
						.getIdByName(
								ChooseConnectTypeActivity.this.getApplication(), "drawable",
								"common_grey_bt"));
				buttonSearch.setClickable(false);
				// Runs on its own thread because it waits for the card reader thread to stop
				// before scanning.
				CloseBlutoothReadCardAndSearchThread blutoothReadCardAndSearchThread = new CloseBlutoothReadCardAndSearchThread();
				blutoothReadCardAndSearchThread.start();
				progressBar.setVisibility(View.VISIBLE);
				layoutShowDevices.removeAllViews();
				linearLayoutBlutoothBox.setVisibility(View.VISIBLE);
				showType = SHOW_TYPE_NORMAL;
			}

		} else {
			doSelect(id);
		}
	}

	/**
	 * Splits a packed id into tag and row index. Tag 0 connects to a scanned device, tag 1
	 * unbinds, and tag 2 is the volume action. Example: id 20 gives tag 0 and index 2; id 41 gives
	 * unbind on row 4.
	 */
	private void doSelect(int id) {
		int nSelect = id % DATA_MARK;

		if (nSelect == TAG_CONNECT_DEVICE) {
			if (connectThread != null) {
				Log.d("LEE", "connectThread != null  return");
				return;
			} else {
				selectDeviceIndex = id / DATA_MARK;
				// Discovery is cancelled before connecting, and the map is cleared so the status
				// query covers only the newly selected device.
				BluetoothPrintUtil.cancleDiscovery();
				blutoothStatueMap.clear();
				initView(selectDeviceIndex);
				// A background thread is used because it may block while a previous ConnectThread
				// finishes.
				CloseConnectAndReConectThread closeConnectAndReConectThread = new CloseConnectAndReConectThread();
				closeConnectAndReConectThread.start();
			}

		} else if (nSelect == TAG_UNBIND_DEVICE) {
			nSelectBindDevicePosition = id / DATA_MARK;
			handleUnBindDevice();

		} else if (nSelect == TAG_SET_DEVICE_VOLUME_DEVICE) {
			nSelectBindDevicePosition = id / DATA_MARK;
			if(bindDeviceList == null)
			{
				return;
			}
			// Rows beyond the current list size are ignored.
			if(nSelectBindDevicePosition < bindDeviceList.size())
			{
				BluetoothPrintUtil.cancleDiscovery();
				String pinpadId = bindDeviceList.get(nSelectBindDevicePosition)
						.getUuid();
			}			
		}
	}

	/**
	 * The card reader thread is reopened and reset in both modes. In choose-type mode the SN flag
	 * is set only when a device was confirmed and the device type is 3; otherwise it is cleared.
	 */
	@Override
	protected void onDestroy() {
		Log.d("LEPOS", "ChooseConnectTypeActivity onDestroy");
		if(USAGE != USEGE_CHOOSE_TYPE)
		{
			ReadCardThread.open(ixdevoDevice, myApplication);
			ReadCardThread.reset();
		}
		else {
			ReadCardThread.open(ixdevoDevice, myApplication);
			if(bHaveGetPinpadId && ixdevoDevice.getDeviceType() == 3)
			{
				ixdevoDevice.setSNGetFlag(true);
			}
			else {
				ixdevoDevice.setSNGetFlag(false);
			}
			ReadCardThread.reset();
		}
		super.onDestroy();
	}

	/**
	 * Routes each server reply by method name: bind, binding-status lookup, bound-list query and
	 * unbind.
	 */
	@Override
	public void handleCommand(ResultModel result) {
		if (result.isMethod("machBindLeposDevice")) // 绑定
		{
			handleMachBindLeposDevice(result);
		} else if (result.isMethod("getPinPadInfoByPinpadIds")) // 查询蓝牙设备是否绑定
		{
			// A failed lookup redraws the list; status -999 offers to resend the same query and
			// any other failure is shown through alertInfo.
			if (result.getResultStatus() != 0) {
				initView();
				if (result.getResultStatus() != -999) {
					Util.alertInfo(this.context, result);
				} else {
					if (dialog != null) {
						dialog.dismiss();
						dialog = null;
					}
					dialog = new AlertDialog.Builder(this.context)
							.setTitle("提示")
							.setMessage("获取设备SN失败，您是否需要重新获取？")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.cancel();
											getPinPadInfoByPinpadIds();
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.cancel();
										}
									}).show();
				}

			} else {

				initView();

				BlutoothStatueResultBean  resultObject = (BlutoothStatueResultBean) result
						.getObject();
				ArrayList<BlutoothStatueBean> blutoothStatueList = resultObject
						.getQuery_result();

				// A null result list means the server has no entry for this serial, so the stored
				// Bluetooth address is cleared.
				if (blutoothStatueList == null) {
					bHaveGetPinpadId = false;
					IxdevoBluetoothDeviceInfo.setBluetoothAddr(this, "");
					if (dialog != null) {
						dialog.dismiss();
						dialog = null;
					}
					dialog = new AlertDialog.Builder(this.context)
							.setTitle("提示")
							.setMessage(
									"服务器上未配置该设备SN，请联系代理商或客服。")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.cancel();
											selectDeviceIndex = -1;
											initView();
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.cancel();
											selectDeviceIndex = -1;
											initView();
										}
									}).show();
				} else {
					// The bean for the selected row takes the status and pinpadsn of each returned
					// entry whose pinpadid matches it.
					final int nFindIndex = selectDeviceIndex;
					final BlutoothStatueBean myBlutoothStatueBean = blutoothStatueMap
							.get(nFindIndex);
					if (myBlutoothStatueBean != null) {
						for (int i = 0; i < blutoothStatueList.size(); i++) {
							if (blutoothStatueList.get(i).getPinpadid()
									.equals(myBlutoothStatueBean.getPinpadid())) {
								myBlutoothStatueBean
										.setStatus(blutoothStatueList.get(i)
												.getStatus());
								myBlutoothStatueBean
										.setPinpadsn(blutoothStatueList.get(i)
												.getPinpadsn());
							}
						}
						// Status "0" confirms and saves the MAC; "1" offers to bind; "2" reports
						// another owner; any other value shows the broken-device message.
						if (USAGE == USEGE_CHOOSE_TYPE) {
							String status = myBlutoothStatueBean.getStatus();
							if (status.equals("0")) // 绑定自己的
							{
								if (showType == SHOW_TYPE_SHOW_CONNECT_DEVICE) {
									showConnectText = "1.已连接乐刷商务版，SN："
											+ myBlutoothStatueBean.getPinpadsn()
											+ "；" + "\n" + "2.您已绑定该刷卡器，请直接使用。";
								} else {
									showConnectText = "1.已找到乐刷商务版，SN："
											+ myBlutoothStatueBean.getPinpadsn()
											+ "；" + "\n" + "2.您已绑定该刷卡器，请直接使用。";
								}
								if (dialog != null) {
									dialog.dismiss();
									dialog = null;
								}
								dialog = new AlertDialog.Builder(this.context)
										.setTitle("提示")
										.setMessage(showConnectText)
										.setPositiveButton(
												"确定",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.cancel();
														bHaveGetPinpadId = true;
														String macAddress = null;
														// The MAC is taken from array[selectDeviceIndex] at
														// the moment the button is pressed.
														macAddress = array[selectDeviceIndex]
																.getAddress();
														if (macAddress != null
																&& !macAddress
																.equals("")) {
															settingsForNormal
															.edit()
															.putString(
																	"leposBlutoothDeviceMac",
																	macAddress)
																	.commit();
														}
														// callType 1 or 2 goes on to
														// ReadCardAndPasswordActivity; any other call type
														// just closes this screen.
														if (device.callType == 1
																|| device.callType == 2) {
															startActivity(ReadCardAndPasswordActivity.class);
														} else {
															finish();
														}
													}
												})
										.setNegativeButton(
												"取消",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.cancel();
														// When the screen opened on an already connected
														// device, cancel keeps the stored address; after a
														// manual pick it is cleared.
														if (showType != SHOW_TYPE_SHOW_CONNECT_DEVICE) {
															bHaveGetPinpadId = false;
															IxdevoBluetoothDeviceInfo
															.setBluetoothAddr(
																	_this,
																	"");
														}

														selectDeviceIndex = -1;
														initView();
													}
												}).show();
							} else if (status.equals("1")) // 自由
							{
								showConnectText = "1.已找到乐刷商务版，SN："
										+ myBlutoothStatueBean.getPinpadsn()
										+ "；" + "\n" + "2.请点击“确定”后使用。";
								if (dialog != null) {
									dialog.dismiss();
									dialog = null;
								}
								dialog = new AlertDialog.Builder(this.context)
										.setTitle("提示")
										.setMessage(showConnectText)
										.setPositiveButton(
												"确定",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.cancel();
														Util.showDealProgressDialog(_this);
														// The bind request's reply is handled by
														// handleMachBindLeposDevice.
														new CommunicationThread(
																device,
																commHandler,
																"machBindLeposDevice",
																ixdevoDevice
																.getMachInfoModel()
																.getOperatorName(),
																ixdevoDevice
																.getMachInfoModel()
																.getMachId(),
																myBlutoothStatueBean
																.getPinpadid())
														.start();

													}

												})
										.setNegativeButton(
												"取消",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														bHaveGetPinpadId = false;
														IxdevoBluetoothDeviceInfo
														.setBluetoothAddr(
																_this, "");
														selectDeviceIndex = -1;
														initView();
													}
												}).show();
							} else if (status.equals("2")) // 已被其他绑定
							{
								bHaveGetPinpadId = false;
								IxdevoBluetoothDeviceInfo.setBluetoothAddr(this, "");
								showConnectText = "1.已找到乐刷商务版，SN："
										+ myBlutoothStatueBean.getPinpadsn()
										+ "；" + "\n" + "2.该刷卡器已被其他商户绑定，请解绑后再试。";
								// A pinpadsn that is not all digits switches to the broken-device
								// message. Example: "12345" keeps the owner message, while "12A4"
								// replaces it.
								if (!myBlutoothStatueBean.getPinpadsn().matches("[0-9]+")) {
									showConnectText = "该机具已损坏，请更换机具或联系代理商。";
								}
								dialog = new AlertDialog.Builder(this.context)
										.setTitle("提示")
										.setMessage(showConnectText)
										.setPositiveButton(
												"确定",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.cancel();
														selectDeviceIndex = -1;
														initView();
													}
												})
										.setNegativeButton(
												"取消",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.cancel();
														selectDeviceIndex = -1;
														initView();
													}
												}).show();
							} else {
								bHaveGetPinpadId = false;
								IxdevoBluetoothDeviceInfo.setBluetoothAddr(_this, "");
								showConnectText = "该机具已损坏，请更换机具或联系代理商。";
								dialog = new AlertDialog.Builder(this.context)
										.setTitle("提示")
										.setMessage(showConnectText)
										.setPositiveButton(
												"确定",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.cancel();
														selectDeviceIndex = -1;
														initView();
													}
												})
										.setNegativeButton(
												"取消",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.cancel();
														selectDeviceIndex = -1;
														initView();
													}
												}).show();
							}
						}
						else {
							// Outside choose-type mode no dialog is shown; the caller just gets
							// RESULT_OK.
							this.setResult(RESULT_OK);
							this.finish();
						}
						
					} else {
						// No bean exists for selectDeviceIndex, for example after it was reset to
						// -1, so the list is only redrawn.
						initView();
					}
				}

			}
		} else if (result.isMethod("queryMachBindLeposDeviceList")) {
			if (result.getResultStatus() == 0) {
				QueryMachBindDeviceListResult machBindDeviceListResult = (QueryMachBindDeviceListResult) result
						.getObject();
				if (machBindDeviceListResult != null
						&& machBindDeviceListResult.getQuery_result() != null) {
					bindDeviceList = machBindDeviceListResult.getQuery_result();
				} else {
					bindDeviceList = null;
				}

				initBindView();
			} else {
				// 出现异常
				bindDeviceList = null;
				initBindView();
				Util.alertInfo(this, result);
			}
		} else if (result.isMethod("machUnBindLeposDevice")) {
			// After a successful unbind, the bound rows are cleared. If the unbound id is the
			// connected device's serial, the connection is dropped and the saved address and MAC
			// are cleared.
			if (result.getResultStatus() == 0) {
				layoutShowBindDevices.removeAllViews();
				if(ixdevoDevice.getDeviceType() == 3)
				{
					if (ixdevoDevice.GetProductSNData() != null && ixdevoDevice.GetProductSNData().equals(unBindPinpadId)) // 判断是否连接源是否已经被解绑
					{
						manageBlutoothConnection(3,null);
						IxdevoBluetoothDeviceInfo.setBluetoothAddr(_this, "");
						settingsForNormal.edit().putString("leposBlutoothDeviceMac", "").commit();
					}
				}
				
			} else {
				Util.alertInfo(this.context, result);
			}
		}

	}

	/**
	 * Records the pinpad_id of the chosen bound row and asks for confirmation before sending
	 * machUnBindLeposDevice. An out-of-range row or a null list does nothing.
	 */
	private void handleUnBindDevice() {
		if(bindDeviceList == null)
		{
			return;
		}
		if(nSelectBindDevicePosition < bindDeviceList.size())
		{
			unBindPinpadId = bindDeviceList.get(nSelectBindDevicePosition)
					.getPinpad_id();
			new AlertDialog.Builder(this.context)
			.setTitle("提示")
			.setMessage("您确定要解绑该刷卡器吗？")
			.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(
								DialogInterface dialog,
								int which) {
							dialog.cancel();
							Util.showDealProgressDialog(_this);
							new CommunicationThread(
									device,
									commHandler,
									"machUnBindLeposDevice",
									ixdevoDevice
									.getMachInfoModel()
									.getOperatorName(),
									ixdevoDevice
									.getMachInfoModel()
									.getMachId() ,unBindPinpadId).start();

						}
					})
			.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(
								DialogInterface dialog,
								int which) {
							dialog.cancel();
						}
					}).show();
		}
	}

	/**
	 * A successful bind marks the pinpad id as obtained, saves the selected row's MAC and closes
	 * the status dialog. For callType 1 or 2 it moves on to card reading; other call types stay on
	 * this screen. A failed bind is shown through alertInfo.
	 */
	private void handleMachBindLeposDevice(ResultModel result) {
		if (result.getResultStatus() == 0) {
			bHaveGetPinpadId = true;
			String macAddress = null;
			macAddress = array[selectDeviceIndex].getAddress();
			if (macAddress != null && !macAddress.equals("")) {
				settingsForNormal
						.edit()
						.putString("leposBlutoothDeviceMac",
								macAddress).commit();
			}
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
			if (device.callType == 1
					|| device.callType == 2) {
				startActivity(ReadCardAndPasswordActivity.class);
			}
		} else {
			Util.alertInfo(context, result);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any return from another activity starts a fresh scan, whatever the request or result
		// code.
		getData(true);
	}

	/**
	 * Reads the serial of array[index] on a worker thread. It sets the Bluetooth address, then
	 * calls ReadProductSN up to twice while continueRun holds. It records status "6" with the
	 * serial on success, or a placeholder with "10" on failure. It posts the result to
	 * connectOneHandler, sets bExited, and clears connectThread if it still points here.
	 */
	class ConnectThread extends Thread {
		/**
		 * Volatile because exit() and waitExited() run on another thread than run().
		 */
		private volatile boolean continueRun = true;
		private volatile boolean bExited = false;

		private int index = -1;

		public ConnectThread() {
			super();
		}

		public ConnectThread(int deviceIndex) {
			this.index = deviceIndex;
			continueRun = true;
			bExited = false;
		}

		/**
		 * Only stops further retries and the result message; a ReadProductSN call already running
		 * is not interrupted.
		 */
		public void exit() {
			this.continueRun = false;
			Log.d("LEE", "ConnectThread exit()");
		}

		/**
		 * Polls about every millisecond until run() sets bExited, blocking the caller;
		 * CloseConnectAndReConectThread calls it off the UI thread.
		 */
		public void waitExited() {
			Log.d("LEE", "ConnectThread waitExited()");
			Log.d("LEE", "bExited = " + bExited);
			while (!bExited) {
				try {
					Thread.sleep(1);
					Log.d("LEE", "ConnectThread waitExited Thread.sleep(1);");
					Log.d("LEE", "bExited = " + bExited);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		}

		@Override
		public void run() {
			// A negative index, from the default constructor or from no selection, ends at once
			// without posting a result.
			if (index < 0)
			{
				Log.d("LEE", "run finish" + bExited);
				bExited = true;
				if (connectThread == this) {
					connectThread = null;
				}
				Log.d("LEE", "bExited = " + bExited);
				return;
			}
			int nResult = -1;

			// An index outside array leaves nResult at -1, so the handler shows the
			// connection-failure dialog.
			if (array != null && array.length != 0
					&& array.length > index) {
				int nFindIndex = index;

				String macAddress = array[nFindIndex].getAddress();
				IxdevoBluetoothDeviceInfo.setBluetoothAddr(_this, macAddress);
				try {
					nResult = ixdevoDevice.ReadProductSN();

					int i = 0;
					// With i < 1 there is one retry, so at most two reads: a first nonzero result
					// followed by 0 still counts as success.
					while ((nResult != 0) && (i < 1) && (continueRun)) {
						Log.d("LEE", "ConnectThread waitExited continueRun ="
								+ continueRun);
						nResult = ixdevoDevice.ReadProductSN();
						i++;
					}
					if (nResult == 0) {
						BlutoothStatueBean myBlutoothStatueBean = blutoothStatueMap
								.get(nFindIndex);
						if (myBlutoothStatueBean == null) {

							String SNLESHUA = ixdevoDevice.GetProductSNData();
							BlutoothStatueBean addBlutoothStatueBean = new BlutoothStatueBean();
							addBlutoothStatueBean.setPinpadid(SNLESHUA);
							addBlutoothStatueBean.setMacAddress(macAddress);
							addBlutoothStatueBean.setStatus("6"); // 成功标志
							blutoothStatueMap
									.put(nFindIndex, addBlutoothStatueBean);
						} else {
							myBlutoothStatueBean
									.setPinpadid(ixdevoDevice.GetProductSNData());
							myBlutoothStatueBean.setMacAddress(macAddress);
							myBlutoothStatueBean.setStatus("6"); // 成功标志
							blutoothStatueMap.put(nFindIndex,
									myBlutoothStatueBean);
						}

					} else {
						BlutoothStatueBean myBlutoothStatueBean = blutoothStatueMap
								.get(nFindIndex);
						// A placeholder is added only when no entry exists. Its empty pinpadid
						// keeps it out of getPinPadInfoByPinpadIds.
						if (myBlutoothStatueBean == null) {
							BlutoothStatueBean addBlutoothStatueBean = new BlutoothStatueBean();

							addBlutoothStatueBean.setPinpadid("");
							addBlutoothStatueBean.setMacAddress(macAddress);
							addBlutoothStatueBean.setStatus("10");
							blutoothStatueMap
									.put(nFindIndex, addBlutoothStatueBean);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			// After exit() no message is sent, so a superseded connection does not update the
			// screen.
			if (continueRun && connectOneHandler != null) {
				Message msg = new Message();
				msg.obj = Integer.valueOf((nResult));
				msg.what = index;
				connectOneHandler.sendMessage(msg);
			}
			Log.d("LEE", "run finish" + bExited);
			// bExited is set after the message is posted, so waitExited returns only once this
			// thread's work is done.
			bExited = true;
			if (connectThread == this) {
				connectThread = null;
			}
			Log.d("LEE", "bExited = " + bExited);
		}
	}

	/**
	 * Stops and waits for any running ConnectThread, then starts a new one for selectDeviceIndex
	 * as read when this thread runs. It waits on its own thread so the UI thread is not blocked.
	 */
	class CloseConnectAndReConectThread extends Thread {
		public CloseConnectAndReConectThread() {
			super();
		}

		@Override
		public void run() {
			try {
				if (connectThread != null) {
					connectThread.exit();
					connectThread.waitExited();
					connectThread = null;
				}
				connectThread = new ConnectThread(selectDeviceIndex);
				connectThread.start();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Stops the card reader thread and waits for it, stores connect type 3, handles the Bluetooth
	 * connection, resets the map and flags, and starts a fresh scan posting to scanHandler. The
	 * reader is fully stopped before discovery begins.
	 */
	class CloseBlutoothReadCardAndSearchThread extends Thread {
		public CloseBlutoothReadCardAndSearchThread() {
			super();
		}

		@Override
		public void run() {

			ReadCardThread.exit();
			ReadCardThread.down();
			ReadCardThread.waitExited();
			settingsForNormal.edit()
					.putInt("selectconnecttype", 3).commit();
			manageBlutoothConnection(3,null);
			blutoothStatueMap.clear();
			bHaveRecivedMessage = false;
			bHaveGetPinpadId = false;
			BluetoothPrintUtil.cancleDiscovery();
			BluetoothPrintUtil.getBlueToothDeviceList(_this, true,
					scanHandler);
		}

	}
	
	/**
	 * Stops the card reader thread and waits for it to exit, without starting a scan.
	 */
	class CloseReadCardThread extends Thread
	{
		public CloseReadCardThread()
		{
			super();
		}
		@Override
		public void run() {

			ReadCardThread.exit();
			ReadCardThread.down();
			ReadCardThread.waitExited();
		}	
	}
}
