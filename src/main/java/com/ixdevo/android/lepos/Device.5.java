package com.ixdevo.android.lepos;

import com.ixdevo.mach.android.util.ResultModel;
import com.ixdevo.mach.android.util.Util;
import java.net.URLEncoder;

public class Device {

	private int device;
	public static int DEVICE_VERSION;

	private static String SECURITY_COMMAND;

	/* 子终端上传广告播放时间和播放次数接口命令 */
	private static String YKPAYSERVICE_SECURITY_UPLOAD_AD_PLAY_COUNT_COMMAND;

	/* 子终端新增LED屏广告 */
	private static String YKPAYSERVICE_SECURITY_SUB_ADD_AD_COMMAND;
	/* 子终端修改LED屏广告 */
	private static String YKPAYSERVICE_SECURITY_SUB_MODIFY_AD_COMMAND;
	
	/* 子终端上传广告播放时间和播放次数接口命令(广告系统) */
	private static String YKPAYSERVICE_SECURITY_UPLOAD_AD_SYS_PLAY_COUNT_COMMAND;

	private static String YKPAYSERVICE_QUERY_LED_DEVICE_LIST_COMMAND;

	/* 用户查询绑定广告 */
	private static String YKPAYSERVICE_QUERY_LED_AD_LIST_COMMAND;

	/* 用户获取LED屏统计数据的命令 */
	private static String YKPAYSERVICE_QUERY_LED_STATISTICS_DATA_COMMAND;
	
	/* 子终端上传广告折扣信息的接口命令 */
	private static String YKPAYSERVICE_QUERY_LED_SWITCH_PACKET_COMMAND;
	
	/* LED屏关闭广告显示位置 */
	private static String YKPAYSERVICE_QUERY_LED_SWITCH_AD_POSITION_COMMAND;

	private static String CARD_TRANS_INFO_SERVER_CGI;
	private static String CARD_TRANS_ORDER_QEURY_SERVER_CGI;
	private static String OLD_CARD_TRANS_ORDER_QEURY_SERVER_CGI;
	// 短信商城相关接口
	private static String SMS_STORE_SERVER_CGI;

	private static String UPDATE_SELECT_CONNCET_TYPE_CGI;

	public static String MICROFINANCE_CHECK_CITY_SERVER_CGI;
	public static String MACH_CHECK_AD_HIS_SERVER_CGI;
	public static String WECHAT_PAY_WEB_GET_FEE_RATE_SERVER_CGI;
	public static String WECHAT_PAY_WEB_CREATE_ORDER_SERVER_CGI;

	public static String USER_LOGIN_AD_URL;
	public static String USER_OPEN_READ_CARD_URL;

	public static String TUITUI_CANCLE_WECHAT_SHARE_SERVER_CGI;

	public static String QUERY_TUITUI_MSG_COUNT_SERVER_CGI;
	
	public static String QUERY_ALIPAY_TIP_DILOAG_SHOW_STATUE_SERVER_CGI;

	public static String UPDATE_WECHAT_GOODS_TYPE_CGI;
	
	public static String QUERY_O2O_ORDER_COUNT_SERVER_CGI;
	public static String QUERY_TUITUI_TEXT_UPDATE_SERVER_CGI;
	public static String BIND_O2O_USER_ORDER_INFO;
	public static String QUERY_O2O_ORDER_INFO_SERVER_CGI;
	
	public static String WISDOM_MALL_SERVER_CGI;
	/**
	 * 查询是否需要显示支付宝tip对话框
	 * 
	 * @param uuid
	 * @return 乐刷服务器respnose原始包，需要解包
	 */
	public ResultModel queryAlipayTipDialogShowStatue( String uuid, String pwd ) {
		StringBuilder sb = new StringBuilder();
		sb.append(QUERY_ALIPAY_TIP_DILOAG_SHOW_STATUE_SERVER_CGI).append("?uuid=")
				.append(URLEncoder.encode(uuid));
		sb.append("&pwd=").append(URLEncoder.encode(pwd));
		return sendUrlGetDataToServerReturnData(sb.toString());
	}
	/**
	 * 查询推推未读消息条数
	 * 
	 * @param uuid
	 *            商户端生成的uuid
	 * @param pwd
	 *            商户用户名
	 * @return 乐刷服务器respnose原始包，需要解包
	 */
	public ResultModel queryTuituiMsgCount( String uuid, String pwd ) {
		StringBuilder sb = new StringBuilder();
		sb.append(QUERY_TUITUI_MSG_COUNT_SERVER_CGI).append("?uuid=")
				.append(URLEncoder.encode(uuid));
		sb.append("&pwd=").append(URLEncoder.encode(pwd));
		return sendUrlGetDataToServerReturnData(sb.toString());
	}
	
	/**
	 * 查询O2O订单数量
	 * @param merchant_id 商户编号
	 * @param username 用户名
	 * @param session_id 登录的session
	 * @return 乐刷服务器respnose原始包，需要解包
	 */
	public ResultModel queryO2OOrderCount( String merchant_id, String username, String session_id ) {
		StringBuilder sb = new StringBuilder();
		sb.append(QUERY_O2O_ORDER_COUNT_SERVER_CGI).append("?username=")
				.append(URLEncoder.encode(username));
		sb.append("&session_id=").append(URLEncoder.encode(session_id));
		sb.append("&merchant_id=").append(URLEncoder.encode(merchant_id));
		return sendUrlGetDataToServerReturnData(sb.toString());
	}
	
	/**
	 * O2O订单查询
	 * @param merchantUid 商户编号
	 * @param dis_dealid  订单号
	 * @return 乐刷服务器respnose原始包，需要解包
	 */
	public ResultModel queryO2OPrintOrderInfo( String merchantUid, String dis_dealid ) {
		StringBuilder sb = new StringBuilder();
		sb.append(QUERY_O2O_ORDER_INFO_SERVER_CGI).append("?dis_dealid=")
				.append(URLEncoder.encode(dis_dealid));
		sb.append("&merchantUid=").append(URLEncoder.encode(merchantUid));
		return sendUrlGetDataToServerReturnData(sb.toString());
	}
	
	/**
	 * 推推取消微信分享
	 * @param uuid
	 * @param pwd
	 * @return
	 */
	public ResultModel tuituiCancleWechatShare(String uuid, String pwd) {
		StringBuilder sb = new StringBuilder();
		sb.append(TUITUI_CANCLE_WECHAT_SHARE_SERVER_CGI).append("?uuid=")
				.append(URLEncoder.encode(uuid));
		sb.append("&pwd=").append(URLEncoder.encode(pwd));
		return sendUrlGetDataToServerReturnData(sb.toString());
	}

	/***
	 * 获取后付费卡转帐可用银行列表数据，16byte二进制编码
	 * 
	 * @param ver 银行卡列表版本
	 * @return 可用银行列表数据
	 */
	public ResultModel queryCardTransBankList(String ver) {
		StringBuilder sb = new StringBuilder();
		sb.append(CARD_TRANS_INFO_SERVER_CGI).append("?s=leshua.app.transfer&cmd=query_banks&ver=")
				.append(ver);

		return sendUrlGetDataToServerReturnData(sb.toString());
	}

	/***
	 * 获取后付费卡转帐全部数据包，16byte二进制编码
	 * 
	 * @return 卡转帐全部数据包
	 */
	public ResultModel queryCardTransAllData() {
		StringBuilder sb = new StringBuilder();
		sb.append(CARD_TRANS_INFO_SERVER_CGI).append("?s=leshua.app.transfer&cmd=query_all");

		return sendUrlGetDataToServerReturnData(sb.toString());
	}

	/***
	 * 获取后付费卡转帐银行支行列表数据，16byte二进制编码
	 * 
	 * @param bankId 银行id
	 * @return 指定银行的开户行支行列表数据
	 */
	public ResultModel queryCardTransBankBranchInfo(String bankId) {
		StringBuilder sb = new StringBuilder();
		sb.append(CARD_TRANS_INFO_SERVER_CGI).append("?s=leshua.app.transfer&cmd=query_branch&bid=")
				.append(bankId);

		return sendUrlGetDataToServerReturnData(sb.toString());
	}

	/***
	 * 获取指定银行所有支行列表数据，16byte二进制编码
	 * 
	 * @param value 银行值
	 * @return 指定银行的开户行支行列表数据
	 */
	public ResultModel queryCardTransBankSpecificBankBranchInfo(String value) {
		StringBuilder sb = new StringBuilder();
		sb.append(CARD_TRANS_INFO_SERVER_CGI)
				.append("?s=leshua.app.transfer&cmd=query_bank_branch&bv=").append(value);

		return sendUrlGetDataToServerReturnData(sb.toString());
	}

	/***
	 * 获取后付费卡转帐可用银行到账时间数据，16byte二进制编码
	 * 
	 * @return 可用银行最晚到账时间列表
	 */
	public ResultModel queryCardTransBankSettleTimeInfo() {
		StringBuilder sb = new StringBuilder();
		sb.append(CARD_TRANS_INFO_SERVER_CGI).append(
				"?s=leshua.app.transfer&cmd=query_bank_settle_time");

		return sendUrlGetDataToServerReturnData(sb.toString());
	}

	/***
	 * 查询指定订单
	 * 
	 * @param orderId
	 *            查询的订单号
	 * @return 订单信息
	 */
	public ResultModel querySpecificCardTransBankOrderInfo(String orderId) {
		StringBuilder sb = new StringBuilder();
		sb.append(CARD_TRANS_ORDER_QEURY_SERVER_CGI).append("?s=ykpay.app.transfer")
				.append("&cmd=query_order&order_id=").append(URLEncoder.encode(orderId));

		return sendUrlGetDataToServerReturnData(sb.toString());
	}

	/***
	 * 查询指定订单
	 * 
	 * @param orderId
	 *            查询的订单号
	 * @return 订单信息
	 */
	public ResultModel oldQuerySpecificCardTransBankOrderInfo(String orderId) {
		StringBuilder sb = new StringBuilder();
		sb.append(OLD_CARD_TRANS_ORDER_QEURY_SERVER_CGI)
				.append("?s=leshua.app.transfer&cmd=query_order&order_id=")
				.append(URLEncoder.encode(orderId));

		return sendUrlGetDataToServerReturnData(sb.toString());
	}

	public ResultModel queryMonitorInfo(String session_id, String merchant_id, String uin,
			String begin, String end) {
		StringBuilder sb = new StringBuilder();
		sb.append(WISDOM_MALL_SERVER_CGI).append("getMonitorInfo.do")
				.append("?session_id=").append(URLEncoder.encode(session_id))
				.append("&merchant_id=").append(URLEncoder.encode(merchant_id))
				.append("&uin=").append(URLEncoder.encode(uin))
				.append("&begin=").append(URLEncoder.encode(begin))
				.append("&end=").append(URLEncoder.encode(end));

		return sendUrlGetDataToServerReturnData(sb.toString());
	}
	
	public ResultModel queryCardConsumeList(String session_id, String merchant_id, String uin,
			String page, String page_size, String condition_text, String begin, String end) {
		StringBuilder sb = new StringBuilder();
		sb.append(WISDOM_MALL_SERVER_CGI).append("getCardConsumeList.do")
				.append("?session_id=").append(URLEncoder.encode(session_id))
				.append("&merchant_id=").append(URLEncoder.encode(merchant_id))
				.append("&uin=").append(URLEncoder.encode(uin))
				.append("&page=").append(URLEncoder.encode(page))
				.append("&page_size=").append(URLEncoder.encode(page_size))
				.append("&condition_text=").append(URLEncoder.encode(condition_text))
				.append("&begin=").append(URLEncoder.encode(begin))
				.append("&end=").append(URLEncoder.encode(end));

		return sendUrlGetDataToServerReturnData(sb.toString());
	}
	
	public ResultModel logoutCard(String session_id, String merchant_id, String uin,
			String card_seri) {
		StringBuilder sb = new StringBuilder();
		sb.append(WISDOM_MALL_SERVER_CGI).append("logoutCard.do")
				.append("?session_id=").append(URLEncoder.encode(session_id))
				.append("&merchant_id=").append(URLEncoder.encode(merchant_id))
				.append("&uin=").append(URLEncoder.encode(uin))
				.append("&card_seri=").append(URLEncoder.encode(card_seri));

		return sendUrlGetDataToServerReturnData(sb.toString());
	}

	/**
	 * 查询商家短信余量
	 * 
	 * @param FMerchantId
	 *            商家编号(merchantuid)
	 * @return 商家短信余量
	 */
	public ResultModel queryMerchantRemainSmsCount(String FMerchantId) {
		StringBuilder sb = new StringBuilder();
		sb.append(SMS_STORE_SERVER_CGI).append("getSMSBalance.do").append("?FMerchantId=")
				.append(URLEncoder.encode(FMerchantId));

		return sendUrlGetDataToServerReturnData(sb.toString());
	}

	/**
	 * 查询采购短信套餐信息
	 * 
	 * @return 短信小店可采购短信套餐信息
	 */
	public ResultModel querySmsStoreChargePackegeInfo() {
		StringBuilder sb = new StringBuilder();
		sb.append(SMS_STORE_SERVER_CGI).append("getSMSPackages.do");

		return sendUrlGetDataToServerReturnData(sb.toString());
	}

	/**
	 * 查询短信模板信息
	 * 
	 * @return 短信模板信息
	 */
	public ResultModel querySmsStoreSmsTemplateInfo() {
		StringBuilder sb = new StringBuilder();
		sb.append(SMS_STORE_SERVER_CGI).append("getSMSTemplate.do");

		return sendUrlGetDataToServerReturnData(sb.toString());
	}

	/**
	 * 创建短信套餐订单
	 * 
	 * @param FMerchantId
	 *            商家编号(merchantuid)
	 * @param smsPackageId
	 *            采购短信套餐id
	 * @return 返回支付所需包
	 */
	public ResultModel createSmsStoreOrder(String FMerchantId, String smsPackageId) {
		StringBuilder sb = new StringBuilder();
		sb.append(SMS_STORE_SERVER_CGI).append("getSMSOrders.do").append("?FMerchantId=")
				.append(URLEncoder.encode(FMerchantId)).append("&packagesId=")
				.append(URLEncoder.encode(smsPackageId));

		return sendUrlGetDataToServerReturnData(sb.toString());
	}

	/**
	 * 发送短信
	 * 
	 * @param FMerchantId
	 *            商家编号(merchantuid)
	 * @param phoneNumbers
	 *            手机号码
	 * @param content
	 *            短信内容
	 * @return 短信发送结果
	 */
	public ResultModel sendSmsStoreSms(String FMerchantId, String phoneNumbers, String content) {
		StringBuilder sb = new StringBuilder();
		sb.append(SMS_STORE_SERVER_CGI).append("sendSMS.do").append("?FMerchantId=")
				.append(URLEncoder.encode(FMerchantId)).append("&number=")
				.append(URLEncoder.encode(phoneNumbers)).append("&txt=")
				.append(URLEncoder.encode(content));

		return sendUrlGetDataToServerReturnData(sb.toString());
	}

	/***
	 * 查询多笔订单
	 * 
	 * @param name
	 *            用户登录名
	 * @param time
	 *            订单起始日期
	 * @param count
	 *            查询订单数量
	 * @return 订单列表数据
	 */
	public ResultModel queryCardTransBankOrderListInfo(String name, String time, Integer count) {
		StringBuilder sb = new StringBuilder();
		sb.append(CARD_TRANS_ORDER_QEURY_SERVER_CGI).append("?s=ykpay.app.transfer")
				.append("&cmd=query_order_list").append("&count=").append(count)
				.append("&time=").append(URLEncoder.encode(time)).append("&name=")
				.append(URLEncoder.encode(String.valueOf(name)));

		return sendUrlGetDataToServerReturnData(sb.toString());
	}

	/***
	 * 查询多笔订单
	 * 
	 * @param name
	 *            用户登录名
	 * @param start_time
	 *            起始日期
	 * @param count
	 *            查询订单数量
	 * @return 订单列表数据
	 */
	public ResultModel queryOldCardTransBankOrderListInfo(String name, String start_time,
			Integer count) {
		StringBuilder sb = new StringBuilder();
		sb.append(OLD_CARD_TRANS_ORDER_QEURY_SERVER_CGI).append("?s=leshua.plat")
				.append("&cmd=query_transfer_orders").append("&count=").append(count)
				.append("&start_time=").append(URLEncoder.encode(start_time)).append("&name=")
				.append(URLEncoder.encode(String.valueOf(name)));

		return sendUrlGetDataToServerReturnData(sb.toString());
	}

	/**
	 * 查询商户城市允许
	 * 
	 * @param username
	 * @param userpwd
	 * @return 乐刷服务器resultModel
	 */
	public ResultModel checkMachCanUseMicrofinance(String username, String userpwd) {
		StringBuilder sb = new StringBuilder();
		sb.append(MICROFINANCE_CHECK_CITY_SERVER_CGI).append("?username=")
				.append(URLEncoder.encode(username));
		sb.append("&userpwd=").append(URLEncoder.encode(userpwd));
		return sendUrlGetDataToServerReturnData(sb.toString());
	}

	/**
	 * 查询商户是否通过广告审核
	 * 
	 * @param username
	 * @param userpwd
	 * @return 乐刷服务器resultModel
	 */
	public ResultModel checkMachHaveAdHis(String username, String userpwd) {
		StringBuilder sb = new StringBuilder();
		sb.append(MACH_CHECK_AD_HIS_SERVER_CGI).append("?username=")
				.append(URLEncoder.encode(username));
		sb.append("&userpwd=").append(URLEncoder.encode(userpwd));
		return sendUrlGetDataToServerReturnData(sb.toString());
	}

	/**
	 * 上传所选择的连接方式到服务器
	 * 
	 * @param FUserName
	 * @param FMerchantId
	 * @param applictionType
	 *            1-蓝牙 2-音频 3-usb 4-扫描枪
	 * @return 乐刷服务器resultModel，签名失败时返回错误码-999
	 */
	public ResultModel updateSelectConnectType(String FUserName, String FMerchantId,
			String applictionType) {
		ResultModel model = null;
		String appType = "10000";
		String sign = null;
		model = new ResultModel(-999);
		sign = Util.createInputStringMd5SignUpperCase("www.payhost.example"
				+ FUserName
				+ FMerchantId);
		if (sign == null || sign.equals(""))
			return model;

		StringBuilder sb = new StringBuilder();
		sb.append(UPDATE_SELECT_CONNCET_TYPE_CGI).append("?userName=")
				.append(URLEncoder.encode(FUserName));
		sb.append("&FMerchantId=").append(URLEncoder.encode(FMerchantId));
		sb.append("&apptype=").append(appType);
		sb.append("&applicationType=").append(URLEncoder.encode(applictionType));
		sb.append("&sign=").append(URLEncoder.encode(sign));
		return sendUrlGetDataToServerReturnData(sb.toString());
	}

	public ResultModel getWechatOpenFeeInfo(String username, String userpwd) {
		StringBuilder sb = new StringBuilder();
		sb.append(WECHAT_PAY_WEB_GET_FEE_RATE_SERVER_CGI).append("?username=")
				.append(URLEncoder.encode(username));
		sb.append("&userpwd=").append(URLEncoder.encode(userpwd));
		return sendUrlGetDataToServerReturnData(sb.toString());
	}

	public ResultModel createWechatOpenOrder(String username, String userpwd, String amount,
			String FMerchantId) {
		StringBuilder sb = new StringBuilder();
		sb.append(WECHAT_PAY_WEB_CREATE_ORDER_SERVER_CGI).append("?username=")
				.append(URLEncoder.encode(username));
		sb.append("&userpwd=").append(URLEncoder.encode(userpwd));
		sb.append("&amount=").append(URLEncoder.encode(amount));
		sb.append("&FMerchantId=").append(URLEncoder.encode(FMerchantId));
		return sendUrlGetDataToServerReturnData(sb.toString());
	}

	/**
	 * 获取用户登录后广告的信息
	 * @return
	 */
	public ResultModel getUserLoginContentAd() {
		return sendUrlGetDataToServerReturnData(USER_LOGIN_AD_URL);
	}

	/**
	 * 查询商户刷卡时是否显示广告
	 * @param FUserName
	 * @return
	 */
	public ResultModel queryUserOpenReadCardAdStatue(String FUserName) {
		StringBuilder sb = new StringBuilder();
		sb.append(USER_OPEN_READ_CARD_URL).append("?FUserName=")
				.append(URLEncoder.encode(FUserName));
		return sendUrlGetDataToServerReturnData(sb.toString());
	}

	/**
	 * 上传商品类目
	 * 
	 * @param uuid
	 * @param pwd
	 * @param matchid 商品id
	 * @param fCategoryId 类目id
	 * @return
	 */
	public ResultModel updateWechatGoodsType(String uuid, String pwd, String matchid, String fCategoryId) {
		StringBuilder sb = new StringBuilder();
		sb.append(UPDATE_WECHAT_GOODS_TYPE_CGI)
		.append("?uuid=").append(URLEncoder.encode(uuid))
		.append("&pwd=").append(URLEncoder.encode(pwd))
		.append("&matchid=").append(URLEncoder.encode(matchid))
		.append("&fCategoryId=").append(URLEncoder.encode(fCategoryId));
		return sendUrlGetDataToServerReturnData(sb.toString());
	}

	public ResultModel GetTuiTuiUpdateInfo(String merchant_id, String username, String session_id) {
		StringBuilder sb = new StringBuilder();
		sb.append(QUERY_TUITUI_TEXT_UPDATE_SERVER_CGI)
		.append("?merchant_id=").append(URLEncoder.encode(merchant_id))
		.append("&username=").append(URLEncoder.encode(username))
		.append("&session_id=").append(URLEncoder.encode(session_id));
		return sendUrlGetDataToServerReturnData(sb.toString());
	}

	public ResultModel bindO2OUserOrderInfo(String merchant_id, String session_id, String app_id, String user_id, String channel_id) {
		StringBuilder sb = new StringBuilder();
		sb.append(BIND_O2O_USER_ORDER_INFO)
		.append("?merchant_id=").append(URLEncoder.encode(merchant_id))
		.append("&session_id=").append(URLEncoder.encode(session_id))
		.append("&app_id=").append(URLEncoder.encode(app_id))
		.append("&user_id=").append(URLEncoder.encode(user_id))
		.append("&channel_id=").append(URLEncoder.encode(channel_id))
		.append("&app_type=").append("10000")
		.append("&app_version=").append(DEVICE_VERSION);
		return sendUrlGetDataToServerReturnData(sb.toString());
	}
	
	/**
	 * 上传LED设备的累计运行时间和播放次数
	 * 
	 * @param sysVer 终端号
	 * @param HardVer 硬件版本号
	 * @param timeText 运行时间
	 * @param countText 播放次数
	 * @param MeasureID 从服务器上得到的屏编号
	 * @param driverId 屏驱动id，传“”代表不修改
	 * @param driverSectionId 屏驱动段id，传“”代表不修改
	 * @return
	 */
	public ResultModel upLoadLedRunTimeAndCount(String sysVer, String HardVer, String timeText, String countText, String MeasureID, String driverId, String driverSectionId) {
		ResultModel model = null;

		// 1. 生成安全命令包
		byte[] preReceiveBuffer = null;

		preReceiveBuffer = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_SECURITY_UPLOAD_AD_PLAY_COUNT_COMMAND);
		// 2. 打包上传所需的参数
		byte[] paramBuffer = nativeFunction10001(device, timeText + "|" + countText + "|" + MeasureID + "|" + driverId + "|" + driverSectionId, true);
		model = sendSecurityPackageToLedServerAndReturnResultModel(preReceiveBuffer, nativeFunction66(device), paramBuffer);

		return model;
	}
	/**
	 * 上传LED设备的累计运行时间和播放次数(广告系统)
	 * 
	 * @param sysVer
	 * @param HardVer
	 * @param timeText
	 * @param countText
	 * @param devicePort
	 * @param adId
	 * @param adSize
	 * @return
	 */
	public ResultModel upLoadLedRunTimeAndCountAdSys(String sysVer, String HardVer, String timeText, String countText, String devicePort, String adId, String adSize) {
		ResultModel model = null;

		// 1. 生成安全命令包
		byte[] preReceiveBuffer = null;

		preReceiveBuffer = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_SECURITY_UPLOAD_AD_SYS_PLAY_COUNT_COMMAND);
		// 2. 打包上传所需的参数
		byte[] paramBuffer = nativeFunction10001(device, sysVer + "|" + HardVer + "|" + timeText + "|" + countText + "|" + devicePort + "|" + adId  + "|" + adSize, true);
		model = sendSecurityPackageToLedServerAndReturnResultModel(preReceiveBuffer, nativeFunction66(device), paramBuffer);

		return model;
	}
	
	/**
	 * 关闭屏端广告显示位置
	 * @param Mach_Uid
	 * @param ENo
	 * @param MeasuerName
	 * @param MeasureID
	 * @param GoodsID
	 * @return
	 */
	public ResultModel queryLedSwitchAdPositionPacket(String Mach_Uid, String ENo, String MeasuerName, String MeasureID, String GoodsID){
		ResultModel model = null;

		// 1. 生成命令包
		byte[] preReceiveBuffer = null;

		preReceiveBuffer = nativeFunction10010(device, YKPAYSERVICE_QUERY_LED_SWITCH_AD_POSITION_COMMAND);
		// 2. 打包参数并发送
		model = sendCommandPackageToLedServerAndReturnResultModel(preReceiveBuffer, nativeFunction10011(device, Mach_Uid + "|" + ENo + "|" + MeasuerName + "|" + MeasureID + "|" + GoodsID));

		return model;
	}
	
	/**
	 * 上传LED设备端广告折扣信息
	 * 
	 * @param goodsDiscount
	 * @param serialport
	 * @param measureId
	 * @param goodsId
	 * @param deviceMode
	 * @return
	 */
	public ResultModel queryLedSwitchSignPacket(String goodsDiscount, String serialport, String measureId, String goodsId, String deviceMode) {
		ResultModel model = null;

		// 1. 生成命令包
		byte[] preReceiveBuffer = null;

		preReceiveBuffer = nativeFunction10010(device, YKPAYSERVICE_QUERY_LED_SWITCH_PACKET_COMMAND);
		// 2. 打包参数并发送
		model = sendCommandPackageToLedServerAndReturnResultModel(preReceiveBuffer, nativeFunction10011(device, goodsDiscount + "|" + serialport + "|" + measureId + "|" + goodsId + "|" + deviceMode));

		return model;
	}
	
	/**
	 * 查询绑定的LED设备列表
	 * nativeFunction10011() = "mach_uid|eno|measureno";
	 */
	public ResultModel queryBindLedDeviceList(String mach_uid, String eno, String measureno) {
		ResultModel model = null;

		// 1. 生成命令包
		byte[] preReceiveBuffer = null;

		preReceiveBuffer = nativeFunction10010(device, YKPAYSERVICE_QUERY_LED_DEVICE_LIST_COMMAND);
		// 2. 打包参数并发送
		model = sendCommandPackageToLedServerAndReturnResultModel(preReceiveBuffer, nativeFunction10011(device, mach_uid + "|" + eno + "|" + measureno));

		return model;
	}

	/**
	 * 用户查询绑定广告接口
	 * 
	 * @param mach_uid 乐刷的merchantuid
	 * @param eno 终端号
	 * @param measureno 屏编号
	 * @return
	 */
	public ResultModel queryLedData(String mach_uid, String eno, String measureno) {
		ResultModel model = null;

		// 1. 生成命令包
		byte[] preReceiveBuffer = null;

		preReceiveBuffer = nativeFunction10010(device, YKPAYSERVICE_QUERY_LED_AD_LIST_COMMAND);
		// 2. 打包参数并发送
		model = sendCommandPackageToLedServerAndReturnResultModel(preReceiveBuffer, nativeFunction10011(device, mach_uid + "|" + eno + "|" + measureno));

		return model;
	}

	/**
	 * 用户查询绑定广告接口
	 * 
	 * @param mach_uid 乐刷的merchantuid
	 * @param eno 终端号（为绑定广告之前，eno传“-1”，绑定广告之后传真实的eno
	 * @param measureno 屏编号
	 * @param goodsid 绑定的商品id
	 * @param goodsname 绑定的商品名称
	 * @param merchantName 商家名称
	 * @return
	 */
	public ResultModel queryLedData(String mach_uid, String eno, String measureno, String goodsid, String goodsname, String merchantName) {
		ResultModel model = null;

		// 1. 生成命令包
		byte[] preReceiveBuffer = null;

		preReceiveBuffer = nativeFunction10010(device, YKPAYSERVICE_QUERY_LED_AD_LIST_COMMAND);
		// 2. 打包参数并发送
		model = sendCommandPackageToLedServerAndReturnResultModel(preReceiveBuffer, nativeFunction10011(device, mach_uid + "|" + eno + "|" + measureno + "|" + goodsid + "|" + goodsname + "|" + merchantName));

		return model;
	}

	/**
	 * 用户获取LED屏统计数据的命令
	 * 
	 * @param ykmerchantuid
	 * @return
	 */
	public ResultModel queryLedStatisticsData(String ykmerchantuid) {
		ResultModel model = null;

		// 1. 生成命令包
		byte[] preReceiveBuffer = null;

		preReceiveBuffer = nativeFunction10010(device, YKPAYSERVICE_QUERY_LED_STATISTICS_DATA_COMMAND);
		// 2. 打包参数并发送
		model = sendCommandPackageToLedServerAndReturnResultModel(preReceiveBuffer, nativeFunction10011(device, ykmerchantuid));

		return model;
	}

	/**
	 * 新增广告接口
	 * 
	 * @param mach_uid
	 * @param mach_eno
	 * @param measuername
	 * @param desp
	 * @return
	 */
	public ResultModel addLedAd(String mach_uid, String mach_eno, String measuername, String desp) {
		ResultModel model = null;

		// 1. 生成安全命令包
		byte[] preReceiveBuffer = null;

		preReceiveBuffer = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_SECURITY_SUB_ADD_AD_COMMAND);
		// 2. 打包新增广告所必需的参数
		byte[] paramBuffer = nativeFunction10001(device, measuername + "|" + desp, true);
		model = sendSecurityPackageToLedServerAndReturnResultModel(preReceiveBuffer, nativeFunction66(device), paramBuffer);

		return model;
	}

	/**
	 * 新增广告接口
	 * 
	 * @param mach_uid
	 * @param mach_eno
	 * @param measuername
	 * @param desp
	 * @param positionX
	 * @param positionY
	 * @return
	 */
	public ResultModel addLedAd(String mach_uid, String mach_eno, String measuername, String desp, String positionX, String positionY) {
		ResultModel model = null;

		// 1. 生成安全命令包
		byte[] preReceiveBuffer = null;

		preReceiveBuffer = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_SECURITY_SUB_ADD_AD_COMMAND);
		// 2. 打包新增广告所必需的参数
		byte[] paramBuffer = nativeFunction10001(device, measuername + "|" + desp + "|" + positionX + "|" + positionY, true);
		model = sendSecurityPackageToLedServerAndReturnResultModel(preReceiveBuffer, nativeFunction66(device), paramBuffer);

		return model;
	}

	/**
	 * 修改广告接口
	 * 
	 * @param mach_uid
	 * @param mach_eno
	 * @param measuername
	 * @param desp
	 * @param measureid
	 * @param status
	 * @param tabName
	 * @return
	 */
	public ResultModel modifyLedAd(String mach_uid, String mach_eno, String measuername, String desp, String measureid, String status, String tabName) {
		ResultModel model = null;

		// 1. 生成安全命令包
		byte[] preReceiveBuffer = null;

		preReceiveBuffer = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_SECURITY_SUB_MODIFY_AD_COMMAND);
		// 2. 打包修改广告所必需的参数
		byte[] paramBuffer = nativeFunction10001(device, measuername + "|" + desp + "|" + measureid + "|" + status + "|" + tabName, true);
		model = sendSecurityPackageToLedServerAndReturnResultModel(preReceiveBuffer, nativeFunction66(device), paramBuffer);

		return model;
	}

	/**
	 * 修改广告接口
	 * 
	 * @param mach_uid
	 * @param mach_eno
	 * @param measuername
	 * @param desp
	 * @param positionX
	 * @param positionY
	 * @param measureid
	 * @param status
	 * @param tabName
	 * @return
	 */
	public ResultModel modifyLedAd(String mach_uid, String mach_eno, String measuername, String desp, String positionX, String positionY, String measureid, String status, String tabName) {
		ResultModel model = null;

		// 1. 生成安全命令包
		byte[] preReceiveBuffer = null;

		preReceiveBuffer = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_SECURITY_SUB_MODIFY_AD_COMMAND);
		// 2. 打包修改广告所必需的参数
		byte[] paramBuffer = nativeFunction10001(device, measuername + "|" + desp + "|" + positionX + "|" + positionY + "|" + measureid + "|" + status + "|" + tabName, true);
		model = sendSecurityPackageToLedServerAndReturnResultModel(preReceiveBuffer, nativeFunction66(device), paramBuffer);

		return model;
	}

}
