/*
 * Drives a Mini-Pos G1 card reader through the shared MiniPosSDKAdapter. MiniPosG1Init registers
 * miniPosInitHandler with the adapter, and it must run first because the adapter field is set only
 * there. MiniPosG1Trade stores the callback, command and request map, then reads device data first
 * when verification is required, or goes straight to login. Every adapter reply lands in
 * miniPosInitHandler, which reports errors, marks login and sends the pending command, or turns
 * replies into onTradeCallBack maps using the latest stored fields.
 */
package com.fenretix.wyeepay.pos.tspos.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import com.fenretix.wyeepay.pos.tspos.sdk.MiniPosSDKAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 随行刷卡器Mini-Pos G1 操作类
 * 
 * */
public class MiniPosG1 {

	private static MiniPosG1 miniPosG1;
	private boolean isMustVerify;
	DeviceCallBack g1CallBackhandler;// 回调函数
	int posCMDType;// 设备指令
	Map<String, Object> paramMap;// 请求参数
	/**
	 * 设备初始化回调
	 */
	private Handler miniPosInitHandler = new Handler() {
		@SuppressLint("HandlerLeak")
		public void handleMessage(android.os.Message msg) {
			// The arg1 codes listed here are handled as errors before msg.what is examined. Codes
			// 2 and 10 only show text, while the others also end the swipe. Any other arg1 falls
			// through to the switch on what.
			if (msg.arg1 == 2) {
				g1CallBackhandler.onShowErrorMessage("没有注册驱动");
			} else if (msg.arg1 == 10) {
				g1CallBackhandler.onShowErrorMessage("没有设置参数");
			} else if (msg.arg1 == 6) {
				g1CallBackhandler.onShowErrorMessage("设备没有响应");
				g1CallBackhandler.onCompleteSwipCard();
			} else if (msg.arg1 == 8) {
				g1CallBackhandler.onShowErrorMessage("发送8583包失败");
				g1CallBackhandler.onCompleteSwipCard();
			} else if (msg.arg1 == 9) {
				g1CallBackhandler.onShowErrorMessage("接收8583包失败");
				g1CallBackhandler.onCompleteSwipCard();
			} else if (msg.arg1 == 7) {
				g1CallBackhandler.onShowErrorMessage("设备响应超时");
				g1CallBackhandler.onCompleteSwipCard();
			} else if (msg.arg1 == 11) {
				g1CallBackhandler.onShowErrorMessage("设备繁忙，稍后再试");
				g1CallBackhandler.onCompleteSwipCard();
			} else {
				Map<String, Object> resMap = new HashMap<String, Object>();
				switch (msg.what) {
				case 1:
					try {
						Thread.sleep(200);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Setting the flag lets later trades skip MiniPosSDKPosLogin in
					// MiniPosG1TradeAfterVerify(2) until setPOSLogout clears it. The stored
					// command is then sent.
					isPOSLogin = true;
					g1CallBackhandler.onCompleteLogin();
					// 登陆完成
					MiniPosG1TradeAfterLogin();
					break;
				case 2:
					// Version and serial fields are read only when arg1 is 0; otherwise an empty
					// map is reported as a failure. showDialog is 1 here, 0 for trade results and
					// 2 for parameter reads.
					boolean isSuccess = false;
					if (msg.arg1 == 0) {
						isSuccess = true;
						resMap.put(
								"TaskVersion",
								miniPosSdkAdapter.MiniPosSDKGetDeviceInfo(
										msg.obj, "TaskVersion"));
						resMap.put(
								"CoreVersion",
								miniPosSdkAdapter.MiniPosSDKGetDeviceInfo(
										msg.obj, "CoreVersion"));
						resMap.put("SnNo", miniPosSdkAdapter
								.MiniPosSDKGetDeviceInfo(msg.obj, "SnNo"));
					}
					g1CallBackhandler
							.onTradeCallBack(isSuccess, resMap, posCMDType, 1);
					break;
				case 3:// 消费 余额查询
					// 操作完成
					g1CallBackhandler.onCompleteSwipCard();
					isSuccess = false;
					if (msg.arg1 == 0)
						isSuccess = true;
					// The request amount is echoed back, so the map given to MiniPosG1Trade must
					// hold AMOUNT for replies that end here.
					resMap.put("AMOUNT", paramMap.get("AMOUNT").toString());
					g1CallBackhandler.onTradeCallBack(isSuccess, resMap,
							posCMDType, 0);
					break;
				case 4:// 撤销
					// 操作完成
					g1CallBackhandler.onCompleteSwipCard();
					isSuccess = false;
					if (msg.arg1 == 0)
						isSuccess = true;
					// Void results echo the request's liu and money entries, so both must be
					// present.
					resMap.put("liu", paramMap.get("liu").toString());
					resMap.put("money", paramMap.get("money").toString());
					g1CallBackhandler.onTradeCallBack(isSuccess, resMap,
							posCMDType, 0);
					break;
				// Only success or failure is reported, with an empty map.
				case 5:
					// 操作完成
					g1CallBackhandler.onCompleteSwipCard();
					isSuccess = false;
					if (msg.arg1 == 0)
						isSuccess = true;
					g1CallBackhandler.onTradeCallBack(isSuccess, resMap,
							posCMDType, 0);
					break;
				case 9:// 参数已写入，继续登陆
					MiniPosG1TradeAfterVerify(2);
					break;
				case 20:// 读取参数数据
					String merchantNo = miniPosSdkAdapter.MiniPosSDKGetParam(
							msg.obj, "MerchantNo");
					String terminalNo = miniPosSdkAdapter.MiniPosSDKGetParam(
							msg.obj, "TerminalNo");
					String snNo = miniPosSdkAdapter.MiniPosSDKGetParam(msg.obj,
							"SnNo");
					isSuccess = true;
					// A value that still contains its key name counts as a failed read. The three
					// values are returned anyway.
					if (merchantNo.contains("MerchantNo")) {
						// 套用解析错误回调
						isSuccess = false;
					}
					resMap.put("MerchantNo", merchantNo);
					resMap.put("TerminalNo", terminalNo);
					resMap.put("SnNo", snNo);
					g1CallBackhandler.onTradeCallBack(isSuccess, resMap,
							posCMDType, 2);
					break;
				default:
					break;
				}
			}
		}
	};
	MiniPosSDKAdapter miniPosSdkAdapter;// 随行刷卡器适配器

	/**
	 * Creates the shared instance on the first call. The static field keeps it, along with its
	 * login flag, for the life of the process.
	 */
	public static MiniPosG1 getInstance() {
		if (miniPosG1 == null) {
			miniPosG1 = new MiniPosG1();
		}
		return miniPosG1;
	}

	/***
	 * 设备初始化
	 */
	public int MiniPosG1Init(Context context, boolean isMustVerify) {
		// This flag decides, in MiniPosG1Trade, whether each trade reads device data first.
		this.isMustVerify = isMustVerify;
		miniPosSdkAdapter = MiniPosSDKAdapter.getInstance();// 拿到适配器
		miniPosSdkAdapter.MiniPosSDKAdapterInit(context, miniPosInitHandler);
		return 0;
	}

	boolean isPOSLogin = false;// 设备是否登录

	/***
	 * 更改登陆状态
	 */
	public void setPOSLogout() {
		isPOSLogin = false;
	}

	/***
	 * 销毁
	 * 
	 * @return
	 */
	public int MiniPosG1DestroyCMD() {
		// Only the device is closed; isPOSLogin keeps its value.
		miniPosSdkAdapter.DeviceClose();
		return 0;
	}

	/***
	 * 交易
	 * 
	 * @param posCMDType
	 *            设备指令 <br>
	 *            1.消费 <br>
	 *            2.余额查询 <br>
	 *            3 撤销 <br>
	 *            4 查询 <br>
	 *            5 读取参数 <br>
	 * @param paramMap
	 *            请求参数 <br>
	 *            key <br>
	 *            AMOUNT 金额<br>
	 * @param g1CallBackhandler
	 *            接口回调 <br>
	 *            通过isSuccess，参数返回参数 <br>
	 *            <font color="red">无错误返回参数</font>
	 * 
	 * 
	 * 
	 */
	public void MiniPosG1Trade(int posCMDType, Map<String, Object> paramMap,
			DeviceCallBack g1CallBackhandler) {
		// The handler reads these fields when replies arrive, so a trade started before the
		// previous one answers replaces its callback and data.
		this.g1CallBackhandler = g1CallBackhandler;
		this.posCMDType = posCMDType;
		this.paramMap = paramMap;
		if (isMustVerify) {
			// 必须校验
			if (posCMDType == 5) {
				GetMiniPosG1Param();
			} else {
				GetMiniPosG1DeviceInfo();
			}
		} else {
			// 直接交易
			MiniPosG1TradeAfterVerify(2);
		}
	}

	/***
	 * 刷卡前保证设备和服务器端参数相同
	 */
	public void MiniPosG1TradeAfterVerify(int step) {
		// Step 1 re-reads parameters and step 2 logs in or trades; other values do nothing. Both
		// steps wait 200 ms before calling the adapter.
		switch (step) {
		case 1:
			try {
				Thread.sleep(200);
			} catch (Exception e) {
				e.printStackTrace();
			}
			GetMiniPosG1Param();
			break;
		case 2:
			// 登陆
			try {
				Thread.sleep(200);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 判断是否登陆
			if (!isPOSLogin) {
				g1CallBackhandler.onStartLogin();
				miniPosSdkAdapter.MiniPosSDKPosLogin();
			} else {
				MiniPosG1TradeAfterLogin();
				return;
			}
			break;
		default:
			break;
		}
	}

	/***
	 * 刷卡前把参数写进pos
	 * 
	 * @param merchantNo
	 * @param terminalNo
	 * @param masterKey
	 */
	public void MiniPosG1SetParam(String merchantNo, String terminalNo,
			String masterKey) {
		// Names and values are joined with the same separator in matching order: TerminalNo gets
		// terminalNo, MerchantNo gets merchantNo and MastKey1 gets masterKey.
		miniPosSdkAdapter.MiniPosSDKDownParam("12345678",
				"TerminalNo\u001cMerchantNo\u001cMastKey1",
				terminalNo + "\u001c" + merchantNo
						+ "\u001c" + masterKey);
	}

	/***
	 * 升级核心、任务
	 */
	public void MiniPosG1UpdateTaskKernel() {

	}

	/***
	 * 获取设备版本号和设备号
	 */
	private void GetMiniPosG1DeviceInfo() {
		g1CallBackhandler.onStartGetDeviceInfo();
		miniPosSdkAdapter.MiniPosSDKGetDeviceInfoCMD();
	}

	/***
	 * 获取商户号、终端号和设备号
	 */
	private void GetMiniPosG1Param() {
		g1CallBackhandler.onStartGetMTSNoInfo();
		// The same three names are read back from the reply in the handler's what 20 branch.
		miniPosSdkAdapter.MiniPosSDKUploadParam("12345678",
				"MerchantNo\u001cTerminalNo\u001cSnNo");
	}

	/**
	 * 登陆后交易指令
	 */
	public void MiniPosG1TradeAfterLogin() {
		// Commands 1 and 2 both issue the sale command with AMOUNT and differ only in the last
		// flag ("1" or "0"). Command 3 voids using money and liu, and 4 queries. Any other value,
		// 5 included, sends nothing.
		switch (posCMDType) {
		case 1:
			// 消费
			miniPosSdkAdapter.MiniPosSDKSaleTradeCMD(paramMap.get("AMOUNT")
					.toString(), null, "1");
			g1CallBackhandler.onStartSwipCard(paramMap, posCMDType);
			break;
		case 2:
			// 余额查询
			miniPosSdkAdapter.MiniPosSDKSaleTradeCMD(paramMap.get("AMOUNT")
					.toString(), null, "0");
			g1CallBackhandler.onStartSwipCard(paramMap, posCMDType);
			break;
		case 3:
			// 撤销
			miniPosSdkAdapter.MiniPosSDKVoidSaleTradeCMD(
					paramMap.get("money").toString(), paramMap.get("liu")
							.toString(), null);
			g1CallBackhandler.onStartSwipCard(paramMap, posCMDType);
			break;
		case 4:
			// 查询
			miniPosSdkAdapter.MiniPosSDKQuery();
			g1CallBackhandler.onStartSwipCard(paramMap, posCMDType);
			break;
		default:

			break;
		}
	}
}
