/*
 * Runs the login and order setup steps for a call made from another app. Each step is a
 * CommunicationThread request, and its reply comes back to handleCommand under the same method
 * name. The steps run in this order: getCommunicationPara, then either authShareLoginToken (when
 * callFor is 2) or userLogin, then getThirdMachOrderId. The order id sets loginOK and attaches
 * cardHandler to ReadCardThread. A later reader message 1 then opens ReadCardAndPasswordActivity.
 * Any failed step shows an alert, and dismissing it calls Util.exit.
 */
package com.ixdevo.mach.android.openpos;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.ixdevo.android.lepos.device.IxdevoDevice;
import com.ixdevo.mach.android.openpos.bean.GetWechatPayTdCodeResultBean;
import com.ixdevo.mach.android.openpos.bean.QueryAppConfigResultBean;
import com.ixdevo.mach.android.openpos.common.ReadCardAndPasswordActivity;
import com.ixdevo.mach.android.openpos.systemSet.ChooseConnectTypeActivity;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.MD5;
import com.ixdevo.mach.android.util.ReadCardThread;
import com.ixdevo.mach.android.util.ResultModel;
import com.ixdevo.mach.android.util.Util;

public class CallFromAppUserLogin extends MyActivity
{

	/**
	 * The dialog is kept so that deviceNotConnect can dismiss an older one before it builds a new
	 * one.
	 */
	private AlertDialog confirmDialog;
	/**
	 * This is set only after an order id arrives and is cleared in onPause. Reader message 1 opens
	 * the card screen only while it is true.
	 */
	boolean loginOK = false;
	long lastConnectDeviceStartTime = 0;

	/**
	 * This stops a second not-connected dialog while one is showing. Either dialog button clears
	 * it.
	 */
	boolean bConnectedFailDialogShow = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("LEPOS", "CallFromAppUserLogin onCreate");
		super.onCreate(savedInstanceState);

		bConnectedFailDialogShow = false;
		int intr = Util.getIdByName(getApplication(), "layout", "welcome");
		setContentView(intr);
		// The return intent is set at once, so an exit at any later point hands back the bundle
		// built so far.
		setResult(RESULT_OK, IxdevoDevice.getCallBackReturnIntent());

		//2.开启读卡线程
		IxdevoDevice.openReadCardThread();
		System.out.println("start -- getCommunicationPara");
		new CommunicationThread(device, commHandler, "getCommunicationPara")
				.start();

		// The handler is only created here. It receives reader messages only after
		// handleGetMachOrderId attaches it, and onPause detaches it again.
		cardHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Message -8 detaches this handler and leaves the flow.
				case -8:
					ReadCardThread.setCardHandler(null);
					Util.closeProgressDialog();
					if (device.callType != 1 && device.callType != 2)
					{
						Util.exit(_this,device,deviceIndex);
					}
					else
					{
						Util.exit(_this,device,deviceIndex);
					}
					break;

				// Message -17 records plug=false in the preferences and may show the not-connected
				// dialog.
				case -17:
					Util.closeProgressDialog();
					deviceNotConnect();
					settingsForNormal.edit().putBoolean("plug", false).commit();
					break;

				// Message 1 may carry a terminal id and records plug=true. The card screen opens
				// with request code 20 only once login and the order id are done.
				case 1:
					String strTerminalID = (String)msg.obj;
					if (strTerminalID != null) {
						ixdevoDevice.getMachInfoModel().setTerminalId(strTerminalID);
					}
					
					settingsForNormal.edit().putBoolean("plug", true).commit();
					if (loginOK) {
						startActivity(ReadCardAndPasswordActivity.class, 20);
					}
					break;

				}
			}
		};
	}

	/**
	 * Clearing loginOK here and detaching the handler means a reader message that arrives while
	 * the screen is paused cannot start the card screen.
	 */
	protected void onPause() {

		Util.closeProgressDialog();
		loginOK = false;
		ReadCardThread.setCardHandler(null);
		ReadCardThread.reset();
		super.onPause();
	}

	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {

		Log.d("LEPOS", "CallFromAppUserLogin onDestroy");
		super.onDestroy();

		IxdevoDevice.getIxdevoDevice(getApplication()).onStop();
	}

	/**
	 * Each time the screen resumes, it restarts the device, reopens the reader thread and shows
	 * the waiting dialog. The dialog stays up until a reply or card message closes it.
	 */
	@Override
	public void onResume() {
		Log.d("LEPOS", "CallFromAppUserLogin onResume");
		super.onResume();

		IxdevoDevice.getIxdevoDevice(getApplication()).onStart();
		
		//3.页面重启后，打开刷卡器读卡线程
		ReadCardThread.open(ixdevoDevice, myApplication);
		
		//弹出等待进度框
		Util.showPostProgressDialog(_this);
	}

	@Override
	public void onClick(View arg0)
	{

	}

	@Override
	public void handleCommand(ResultModel model)
	{
		Log.d("LEPOS","handleCommand/method="+model.getMethod()+",callFor="+device.callFor);

		if (model.isMethod("getCommunicationPara"))
		{
			if (model.getResultStatus() == 0)
			{
				QueryAppConfigResultBean configBean = (QueryAppConfigResultBean) model
						.getObject();
				if (configBean != null)
				{
					//初始化支付参数
					try
					{
						// If the pay configuration fails to apply, the flow stops with an alert
						// before any login request is sent.
						ixdevoDevice.initPayConfigSelectBean(configBean);
					}
					catch (Exception e)
					{
						e.printStackTrace();
						Util.closeProgressDialog();
						Util.alertInfo(context, "系统繁忙!", new Handler(){
					          public void handleMessage(Message msg) {
					        	  Util.exit(_this,device,deviceIndex);
					          }
					       });
						return;
					}
					
					// When callFor is 2, a shared-token login is used in place of the name and
					// password. It passes all the token fields stored by CallFromApp, and its
					// reply is handled like userLogin.
					if (device.callFor == 2)
					{
						System.out.println("start -- authShareLoginToken");
						new CommunicationThread(device, commHandler,
								"authShareLoginToken", IxdevoDevice.getCallFromAppBean().getUser_name(), 
								IxdevoDevice.getCallFromAppBean().getMach_id(),
								IxdevoDevice.getCallFromAppBean().getPartner_id(),
								IxdevoDevice.getCallFromAppBean().getToken(),
								IxdevoDevice.getCallFromAppBean().getTimestamp(),
								IxdevoDevice.getCallFromAppBean().getToken_sign(),
								IxdevoDevice.getCallFromAppBean().getPay_amount(),
								IxdevoDevice.getCallFromAppBean().getClient_order_id(),
								IxdevoDevice.getCallFromAppBean().getClient_content()).start();
						return;						
					}
					
					
					String strUserName = IxdevoDevice.getCallFromAppBean().getUser_name();
					String strUserPwd = IxdevoDevice.getCallFromAppBean().getUser_pwd();
					
					//判断是否已经加密
					if (strUserPwd.length() != 32) {
						//对密码进行MD5加密
						strUserPwd = MD5.md5(strUserPwd);
					}
				
					System.out.println("start -- userLogin");
					new CommunicationThread(device, commHandler, "userLogin", strUserName, strUserPwd).start();
					ixdevoDevice.getMachInfoModel().setOperatorPass(strUserPwd);
				}
				else
				{
					Util.alertInfo(context, "系统繁忙!", new Handler(){
				          public void handleMessage(Message msg) {
				        	  Util.exit(_this,device,deviceIndex);
				          }
				       });
				}
			}else{
				Util.closeProgressDialog();
				Util.alertInfo(context, "系统繁忙!", new Handler(){
			          public void handleMessage(Message msg) {
			        	  Util.exit(_this,device,deviceIndex);
			          }
			       });
			}
		}
		else if (model.isMethod("userLogin")) 
		{
			handleUserLoginCommand(model);
		}
		else if (model.isMethod("copyDataBaseFile"))
		{
			System.out.println("start -- getCommunicationPara");
			new CommunicationThread(device, commHandler, "getCommunicationPara")
					.start();
		}
		else if (model.isMethod("getThirdMachOrderId")) 
		{
			// 当获取到交易流水号之后才启动刷卡和输入密码
			handleGetMachOrderId(model);
		}
		else if (model.isMethod("authShareLoginToken")) 
		{
			handleUserLoginCommand(model);
		}
		else if (model.isMethod("getWechatPayTdCode")) 
		{
			handleGetWechatPayTdCode(model);
		}
		else if (model.isMethod("getAlipayPayTdCode")) 
		{
			handleGetWechatPayTdCode(model);
		}

	}
	
	/**
	 * This handles both the WeChat and the Alipay code replies. A successful reply with a
	 * non-empty td_code leads to no further action here. An empty code or a failed status ends in
	 * an alert and exit.
	 */
	private void handleGetWechatPayTdCode(ResultModel model)
	{
		if (model.getResultStatus() == 0) {
			GetWechatPayTdCodeResultBean result = (GetWechatPayTdCodeResultBean) model
					.getObject();
			
			if (result == null || result.getTd_code() == null || result.getTd_code().equals(""))
			{
				Util.alertInfo(context, "系统繁忙!", new Handler() {
					public void handleMessage(Message msg) {
						Util.exit(_this, device, deviceIndex);
					}
				});
			}
		} else {
			Util.alertInfo(context, model, new Handler() {
				public void handleMessage(Message msg) {
					Util.exit(_this, device, deviceIndex);
				}
			});
		}	
	}
	
	/**
	 * On success, the pay_order_id is stored in the order info and returned to the caller as
	 * "match_order_id". Only then is the reader handler attached, so card reading waits for a
	 * valid order id.
	 */
	private void handleGetMachOrderId(ResultModel model)
	{
		if (model.getResultStatus() == 0)
		{
			String strMachOrderId = model.getString("pay_order_id");
			IxdevoDevice.getIxdevoDevice(getApplication()).getOrderInfoModel().setMachOrderId(strMachOrderId);
			IxdevoDevice.getIxdevoDevice(getApplication()).getCallBackReturnIntentBundle().put("match_order_id", strMachOrderId);

			loginOK = true;
			ReadCardThread.setCardHandler(cardHandler);
			ReadCardThread.reset();
		}
		else{
			Util.alertInfo(context, model, new Handler() {
				public void handleMessage(Message msg) {
					Util.exit(_this, device, deviceIndex);
				}
			});
		}		
	}
	
	/**
	 * Back always leaves through Util.exit, and every key is reported as consumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:

			Util.exit(_this, device, deviceIndex);
			break;
		}

		return true;
	}
	
	/**
	 * This is shared by userLogin and authShareLoginToken. It copies the merchant and operator
	 * details from the reply into Device and MachInfoModel. It sets the result again so that the
	 * return intent includes match_name. It then asks for an order id, using the amount parsed by
	 * CallFromApp and the caller's client_order_id.
	 */
	private void handleUserLoginCommand(ResultModel model) {
		if (model.getResultStatus() == 0) {
			String strUserName = IxdevoDevice.getCallFromAppBean().getUser_name();
			device.setUserName(strUserName);
			device.setMerchantId(model.getString("merchant_id"));
			device.setSessionID(model.getString("session_id"));
			IxdevoDevice.getIxdevoDevice(getApplication()).getMachInfoModel().setMachId(model.getString("merchant_id"));
			IxdevoDevice.getIxdevoDevice(getApplication()).getMachInfoModel().setMachName(model.getString("merchant_myself_name"));
			IxdevoDevice.getIxdevoDevice(getApplication()).getCallBackReturnIntentBundle().put("match_name", model.getString("merchant_myself_name"));
			setResult(RESULT_OK, IxdevoDevice.getIxdevoDevice(getApplication()).getCallBackReturnIntent());
			
			//存储当前操作员名称
			IxdevoDevice.getIxdevoDevice(getApplication()).getMachInfoModel().setOperatorName(strUserName);
			
			//存储是否为微信商户
			IxdevoDevice.getIxdevoDevice(getApplication()).getMachInfoModel().setWx_merchant_flag(model.getString("wx_merchant_flag"));
			//存储是否为微信1.0商户
			IxdevoDevice.getIxdevoDevice(getApplication()).getMachInfoModel().setWx_merchant_1_flag(model.getString("wx_merchant_1_flag"));
			//存储是否为读卡商户
			IxdevoDevice.getIxdevoDevice(getApplication()).getMachInfoModel().setRead_card_merchant_flag(model.getString("read_card_merchant_flag"));
			
			Log.d("LEPOS","handleUserLoginCommand/user_name="+model.getString("user_name")+",mobile="+model.getString("mobile")+",strUserName="+strUserName);
			IxdevoDevice.getIxdevoDevice(getApplication()).getMachInfoModel().setUser_name(model.getString("user_name"));
			IxdevoDevice.getIxdevoDevice(getApplication()).getMachInfoModel().setMobile(model.getString("mobile"));
			
			System.out.println("start -- getThirdMachOrderId");
			
			new CommunicationThread(device, commHandler, "getThirdMachOrderId",IxdevoDevice.getIxdevoDevice(getApplication()).getOrderInfoModel().getAmount(), IxdevoDevice.getCallFromAppBean().getClient_order_id()).start();
		} else {
			Util.alertInfo(_this,model.getErrorMsg(), new Handler() {
				public void handleMessage(Message msg) {
					Util.exit(_this, device, deviceIndex);
				}
			});
		}
	}
	
	// 刷卡头没有连上
	public void deviceNotConnect() 
	{
		// The dialog appears only when all of these hold: the call came from another app (callType
		// 1 or 2), no such dialog is showing, the device type is 3, and the SN flag is not set.
		if ((device.callType == 1 || device.callType == 2)
				&& bConnectedFailDialogShow == false && ixdevoDevice.getDeviceType() == 3)
		{
			if (!ixdevoDevice.getSNGetFlag()) {
				if (confirmDialog != null) {
					confirmDialog.dismiss();
					confirmDialog = null;
				}
				// The dialog cannot be cancelled by touching outside it or by back. The user must
				// choose: confirm opens ChooseConnectTypeActivity, and the other button exits.
				confirmDialog = new AlertDialog.Builder(context)
						.setTitle("提示")
						.setMessage("未连接刷卡器")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
										bConnectedFailDialogShow = false;
										lastConnectDeviceStartTime = System.currentTimeMillis();
										startActivity(ChooseConnectTypeActivity.class);
									}
								})
						.setNegativeButton("返回",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
										bConnectedFailDialogShow = false;
										lastConnectDeviceStartTime = System.currentTimeMillis();
										Util.exit(_this, device, deviceIndex);
									}
								}).show();
				confirmDialog.show();
				confirmDialog.setCanceledOnTouchOutside(false);
				confirmDialog.setCancelable(false);
				bConnectedFailDialogShow = true;
			}
		}
	}	
	
	public Handler cardHandler;
	public static final int TIME_INTERVAL = 300;
}
