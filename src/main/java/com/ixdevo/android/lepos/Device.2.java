package com.ixdevo.android.lepos;

/*
 * Service command codes and server addresses. The static initializer at the
 * end overrides the default addresses for the selected environment.
 */
public class Device { 
	
	private static String SECURITY_COMMAND = "1";
	
	// 安全认证模块子功能，添加广告
	private static String YKPAYSERVICE_SECURITY_SUB_ADD_AD_COMMAND = "2";	
	// 安全认证模块子功能，修改广告
	private static String YKPAYSERVICE_SECURITY_SUB_MODIFY_AD_COMMAND = "3";	
	// 安全认证模块子功能，绑定/解绑 LED设备
	private static String YKPAYSERVICE_SECURITY_SUB_BIND_OR_UNBIND_COMMAND = "5";
	// 安全认证模块子功能，设备上报服务器广告播放完一轮
	private static String YKPAYSERVICE_SECURITY_UPLOAD_AD_PLAY_COUNT_COMMAND = "6";
	// 安全认证模块子功能，上报系统默认广告播放完一轮
	private static String YKPAYSERVICE_SECURITY_UPLOAD_AD_SYS_PLAY_COUNT_COMMAND = "13";	
	// 安全认证模块子功能，查询LED设备列表
	private static String YKPAYSERVICE_QUERY_LED_DEVICE_LIST_COMMAND = "4";	
	// 安全认证模块子功能，查询广告列表
	private static String YKPAYSERVICE_QUERY_LED_AD_LIST_COMMAND = "7";	
	// 安全认证模块子功能，查询LED数据统计总计
	private static String YKPAYSERVICE_QUERY_LED_STATISTICS_DATA_COMMAND = "11";
	// 安全认证模块子功能，查询是否启用套餐
	private static String YKPAYSERVICE_QUERY_LED_SWITCH_PACKET_COMMAND = "14";
	// 安全认证模块子功能，查询是否启用换位
	private static String YKPAYSERVICE_QUERY_LED_SWITCH_AD_POSITION_COMMAND = "15";

	
	// 红包模块子功能，绑定/解绑 iBeacon设备
	private static String YKPAYSERVICE_HONGBAO_BIND_OR_UNBIND_IBEACON_COMMAND = "20";	
	// 红包模块子功能，添加红包
	private static String YKPAYSERVICE_HONGBAO_ADD_HONGBAO_COMMAND = "21";	
	// 红包模块子功能，修改红包状态
	private static String YKPAYSERVICE_HONGBAO_MODIFY_HONGBAO_STATUS_COMMAND = "23";	
	// 红包模块子功能，IBEACON设备绑定红包列表
	private static String YKPAYSERVICE_HONGBAO_MODIFY_IBEACON_BIND_HONGBAO_LIST_COMMAND = "24";	

	
	// 微信摇一摇模块，开通微信摇一摇 
	private static String YKPAYSERVICE_WECHAT_SHAKE_OPEN_COMMAND = "29";
	
	// 微信摇一摇模块，上报用户设置摇一摇信息,【增加、更新、删除】
	private static String YKPAYSERVICE_UPLOAD_WECHAT_SHAKE_H5_PAGE_INFO_COMMAND = "32";
	
	// 微信摇一摇模块，提交绑定/解绑微信H5页面到IBEACON设备
	private static String YKPAYSERVICE_OPERATE_IBEACON_H5_PAGES_COMMAND = "35";
	
	// 查询商户红包列表
	private static String YKPAYSERVICE_QUERY_HONGBAO_LIST_COMMAND = "22";	
	// 查询商户红包领取记录
	private static String YKPAYSERVICE_QUERY_HONGBAO_SEND_RECORD_LIST_COMMAND = "25";
	// 查询商户IBEACON设备列表
	private static String YKPAYSERVICE_QUERY_HONGBAO_IBEACON_DEVICE_LIST_COMMAND = "26";
	// 查询商户红包获取总计
	private static String YKPAYSERVICE_QUERY_HONGBAO_STATISTICS_TOTAL_COMMAND = "28";
	
	// 微信摇一摇模块，上报设备编号和微信商户号
	private static String YKPAYSERVICE_UPLOAD_WECHAT_SHAKE_INFO_COMMAND = "30";
	
	// 微信摇一摇模块，查询摇一摇开启状态
	private static String YKPAYSERVICE_QUERY_WECHAT_SHAKE_STATUE_COMMAND = "31";
	
	// 微信摇一摇模块，查询商户微信H5页面列表
	private static String YKPAYSERVICE_QUERY_WECHAT_SHAKE_H5_PAGE_INFO_COMMAND = "33";
	
	// 微信摇一摇模块，查询指定IBEACON设备绑定的微信H5页面列表
	private static String YKPAYSERVICE_QUERY_H5PAGES_INFO_BY_IBEACON_COMMAND = "34";
	
	// GPRS打印机
	private static String YKPAYSERVICE_BIND_GPRS_PRINTER_COMMAND = "30";//绑定GPRS打印机
	private static String YKPAYSERVICE_VERIFY_GPRS_PRINTER_COMMAND = "31";//验证GPRS打印机
	private static String YKPAYSERVICE_UNBIND_GPRS_PRINTER_COMMAND = "32";//解绑GPRS打印机
	private static String YKPAYSERVICE_GET_BIND_GPRS_PRINTER_LIST_COMMAND = "33";//获取绑定GPRS打印机
	private static String YKPAYSERVICE_SET_GPRS_PRINTER_COMMAND = "34";//设置GPRS打印机
	private static String YKPAYSERVICE_GPRS_PRINTER_PRINT_DEAL_COMMAND = "35";//小票打印
 
	public static int DEVICE_VERSION = 190000;
	static{
		System.loadLibrary("lepos");
	}	
	// 默认地址，由下方switch按环境覆盖
	private static String LOGIN_SERVER_CGI = "http://alpha.example:9080/cgi-bin/lepos_login_proxy.cgi";	
	private static String TRANSACTION_SERVER_CGI = "http://alpha.example:9080/cgi-bin/lepos_proxy.cgi";	
	private static String CARD_TRANS_INFO_SERVER_CGI = "http://charlie.example:9080/cgi-bin/leshua_config.cgi";
	private static String CARD_TRANS_ORDER_QEURY_SERVER_CGI = "http://delta.example:8077/cgi-bin/ykpayquery.cgi";
	private static String OLD_CARD_TRANS_ORDER_QEURY_SERVER_CGI = "http://charlie.example:9080/cgi-bin/leshua_query.cgi";
	private static String UPLOAD_FILE_SERVER_CGI = "http://bravo.example:9080/cgi-bin/lepos_upload_file.cgi";
	private static String SMS_STORE_SERVER_CGI = "http://echo.example:47081/posadmin/home/";
	private static String UPDATE_SELECT_CONNCET_TYPE_CGI = "http://foxtrot.example:9080/leposweb/app/getMobileUseInfo.do";
	private static String MICROFINANCE_UPLOAD_SIGN_SERVER_CGI = "http://echo.example:47081/leposweb/credit/signpost.do";
	public static String MICROFINANCE_UPLOAD_SIGN_RESULT_SERVER_CGI = "http://echo.example:47081/leposweb/credit/signsuccess.do";
	public static String MICROFINANCE_CHECK_CITY_SERVER_CGI = "http://echo.example:47081/leposweb/credit/citycheck.do";
	public static String AD_UPLOAD_PHOTO_SERVER_CGI = "http://echo.example:47081/leposweb/adv/picpost.do";
	public static String MACH_CHECK_AD_HIS_SERVER_CGI = "http://echo.example:47081/leposweb/adv/checkpost.do";
	public static String WECHAT_PAY_WEB_GET_FEE_RATE_SERVER_CGI = "http://echo.example:47081/leposweb/mobile/getWXOpenInfo.do";	//获取手续费率,信息以及判断用户是否开通微信
	public static String WECHAT_PAY_WEB_CREATE_ORDER_SERVER_CGI = "http://echo.example:47081/posadmin/home/getWXOrders.do";//微信统一下单HTTP	
	public static String USER_LOGIN_AD_URL = "http://echo.example:47081/leposweb/mobile/wei_ad.do"; //用户登录广告
	public static String USER_OPEN_READ_CARD_URL = "http://echo.example:47081/leposweb/mobile/get_switch.do"; //用户被允许开通读卡弹框
	public static String USERlOGIN_AD_DEFUAL_URL = "http://echo.example:47081/leposweb/mobile/ad_weixin.do";//用户登录广告，传错时访问
	
	public static String TUITUI_UPLOAD_PHOTO_SERVER_CGI = "http://echo.example:47081/recommend/home/picpost.do";//推推，关闭广播界面上传图片
	public static String TUITUI_CANCLE_WECHAT_SHARE_SERVER_CGI = "http://echo.example:47081/recommend/home/updateweixin.do";//推推，取消微信分享
	static {
		QUERY_TUITUI_MSG_COUNT_SERVER_CGI = "http://echo.example:47081/recommend/home/getRecommendWeiCount.do";//推推，查询未读消息数
		QUERY_ALIPAY_TIP_DILOAG_SHOW_STATUE_SERVER_CGI = "http://echo.example:47081/leposweb/app/checkRateDiscount.do";//查询是否开启费率优惠并且初次进入
		UPDATE_WECHAT_GOODS_TYPE_CGI = "http://echo.example:47081/leposweb/home/update_product_type.do";//上传微信产品类型
		
		LESHOU_MERCHANT_ID = "10001";
		
		QUERY_O2O_ORDER_COUNT_SERVER_CGI = "http://echo.example:47081/o2o/index/query_merchant_order.do";//O2O团购，查询商家私信数量
		QUERY_TUITUI_TEXT_UPDATE_SERVER_CGI = "http://echo.example:47081/recommend/home/checkNewContentVersion.do";//推推，刷新规则文本
		BIND_O2O_USER_ORDER_INFO="http://echo.example:47081/o2o/index/set_channel_id.do";
		QUERY_O2O_ORDER_INFO_SERVER_CGI = "http://foxtrot.example:42483/o2o/index/deal_detail.do";

		LED_SERVER_CGI = "http://203.0.113.10:61000/cgi-bin/o2o_business.cgi";
		HONGBAO_SERVER_CGI = "http://203.0.113.10:61000/cgi-bin/o2o_business2.cgi";
		GPRS_SERVER_CGI = "http://203.0.113.10:61000/cgi-bin/o2o_business.cgi";	
		WISDOM_MALL_SERVER_CGI = "http://echo.example:47081/mall/app/";
		
		REGISTER_HOST = "192.168.21.243";
		REGISTER_PORT = 8061;
		
		//实名注册+D0
		REALNAME_PAYMENT_UPLOAD_IDCARD = "http://golf.example:47081/leposweb/mobile/upload_img.do";//身份认证上传身份证信息
		REALNAME_PAYMENT_APPLICATION = "http://golf.example:47081/leposweb/mobile/certpayapply.do";//身份认证检测用户是否能申请实名认证：申请实名认证
		REALNAME_PAYMENT_QUERY_APPLECATION_STATE="http://golf.example:47081/leposweb/mobile/certpaystatus.do";//检测申请D0状态
		//实名注册+D0==============================================
	}
	
	// Environment 1 is selected; the other cases are alternative server setups.
	static{
		switch (1) {
		case 1:	

			LOGIN_SERVER_CGI = "http://bravo.example/cgi-bin/lepos_login_proxy.cgi";
			TRANSACTION_SERVER_CGI = "http://bravo.example/cgi-bin/lepos_proxy.cgi";	
			CARD_TRANS_INFO_SERVER_CGI = "http://charlie.example/cgi-bin/leshua_config.cgi";
			CARD_TRANS_ORDER_QEURY_SERVER_CGI = "http://delta.example/cgi-bin/ykpayquery.cgi";
			OLD_CARD_TRANS_ORDER_QEURY_SERVER_CGI = "http://charlie.example/cgi-bin/leshua_query.cgi";
			UPLOAD_FILE_SERVER_CGI = "http://bravo.example/cgi-bin/lepos_upload_file.cgi";
			SMS_STORE_SERVER_CGI = "http://foxtrot.example/posadmin/home/";	
			UPDATE_SELECT_CONNCET_TYPE_CGI = "http://foxtrot.example/leposweb/app/getMobileUseInfo.do";
			MICROFINANCE_UPLOAD_SIGN_SERVER_CGI = "http://foxtrot.example/leposweb/credit/signpost.do";
			MICROFINANCE_UPLOAD_SIGN_RESULT_SERVER_CGI = "http://foxtrot.example/leposweb/credit/signsuccess.do";
			MICROFINANCE_CHECK_CITY_SERVER_CGI = "http://foxtrot.example/leposweb/credit/citycheck.do";
			AD_UPLOAD_PHOTO_SERVER_CGI = "http://foxtrot.example/leposweb/adv/picpost.do";
			MACH_CHECK_AD_HIS_SERVER_CGI = "http://foxtrot.example/leposweb/adv/checkpost.do";
			WECHAT_PAY_WEB_SERVER_CGI = "http://foxtrot.example/leposweb/adv/checkpost.do";
			
			WECHAT_PAY_WEB_GET_FEE_RATE_SERVER_CGI = "http://foxtrot.example/leposweb/mobile/getWXOpenInfo.do";
			WECHAT_PAY_WEB_CREATE_ORDER_SERVER_CGI = "http://foxtrot.example/posadmin/home/getWXOrders.do";
			USER_LOGIN_AD_URL = "http://foxtrot.example/leposweb/mobile/wei_ad.do";
			USER_OPEN_READ_CARD_URL = "http://foxtrot.example/leposweb/mobile/get_switch.do";
			USERlOGIN_AD_DEFUAL_URL = "http://foxtrot.example/leposweb/mobile/ad_weixin.do";
			
			TUITUI_UPLOAD_PHOTO_SERVER_CGI = "http://foxtrot.example/recommend/home/picpost.do";//推推，关闭广播界面上传图片
			TUITUI_CANCLE_WECHAT_SHARE_SERVER_CGI = "http://foxtrot.example/recommend/home/updateweixin.do";//推推，取消微信分享
			QUERY_TUITUI_MSG_COUNT_SERVER_CGI = "http://foxtrot.example/recommend/home/getRecommendWeiCount.do";//推推，查询未读消息数
			QUERY_ALIPAY_TIP_DILOAG_SHOW_STATUE_SERVER_CGI = "http://foxtrot.example/leposweb/app/checkRateDiscount.do";//查询是否开启费率优惠并且初次进入
		
			UPDATE_WECHAT_GOODS_TYPE_CGI = "http://foxtrot.example/leposweb/home/update_product_type.do";//上传微信产品类型
			LESHOU_MERCHANT_ID = "10101";
			QUERY_O2O_ORDER_COUNT_SERVER_CGI = "http://hotel.example/o2o/index/query_merchant_order.do";//O2O团购，查询商家私信数量
			QUERY_TUITUI_TEXT_UPDATE_SERVER_CGI = "http://foxtrot.example/recommend/home/checkNewContentVersion.do";//推推，刷新规则文本
			BIND_O2O_USER_ORDER_INFO = "http://hotel.example/o2o/index/set_channel_id.do";
			QUERY_O2O_ORDER_INFO_SERVER_CGI = "http://hotel.example/o2o/index/deal_detail.do";
		
			LED_SERVER_CGI = "http://india.example/cgi-bin/o2o_business3.cgi";
			HONGBAO_SERVER_CGI = "http://india.example/cgi-bin/o2o_business2.cgi";
			GPRS_SERVER_CGI = "http://india.example/cgi-bin/o2o_business3.cgi";
			WISDOM_MALL_SERVER_CGI = "http://foxtrot.example/mall/app/";
			
			
			REGISTER_HOST = "lima.example";//正式服务器
			REGISTER_PORT = 45053;
		
			//实名注册+D0
			 
			REALNAME_PAYMENT_UPLOAD_IDCARD = "http://foxtrot.example/leposweb/mobile/upload_img.do";//身份认证上传身份证信息
			REALNAME_PAYMENT_APPLICATION = "http://foxtrot.example/leposweb/mobile/certpayapply.do";//身份认证检测用户是否能申请实名认证：申请实名认证
			REALNAME_PAYMENT_QUERY_APPLECATION_STATE="http://foxtrot.example/leposweb/mobile/certpaystatus.do";//检测申请D0状态
		
			
			//实名注册+D0=======================================

			break;
		
		case 2:	
			// ykpay 外网环境
			
        	LOGIN_SERVER_CGI =     "http://juliet.example:43101/cgi-bin/lepos_login_proxy.cgi";
            TRANSACTION_SERVER_CGI =     "http://juliet.example:43101/cgi-bin/lepos_proxy.cgi";
            CARD_TRANS_INFO_SERVER_CGI =     "http://203.0.113.10:61000/cgi-bin/leshua_config.cgi";
            CARD_TRANS_ORDER_QEURY_SERVER_CGI =    "http://203.0.113.10:61000/cgi-bin/ykpayquery.cgi";
            OLD_CARD_TRANS_ORDER_QEURY_SERVER_CGI =    "http://203.0.113.10:61000/cgi-bin/leshua_query.cgi";
            UPLOAD_FILE_SERVER_CGI = "http://203.0.113.10:45006/cgi-bin/lepos_upload_file.cgi";
            
            SMS_STORE_SERVER_CGI = "http://foxtrot.example:9090/posadmin/home/";//短信增值测试    
            UPDATE_SELECT_CONNCET_TYPE_CGI = "http://foxtrot.example:9090/leposweb/app/getMobileUseInfo.do";
            MICROFINANCE_UPLOAD_SIGN_SERVER_CGI = "http://foxtrot.example:9090/leposweb/credit/signpost.do";//微金融签字图片上传
            MICROFINANCE_UPLOAD_SIGN_RESULT_SERVER_CGI = "http://foxtrot.example:9090/leposweb/credit/signsuccess.do";
            MICROFINANCE_CHECK_CITY_SERVER_CGI = "http://foxtrot.example:9090/leposweb/credit/citycheck.do";//用户使用开通服务时，检测该用户是否是所允许城市
            AD_UPLOAD_PHOTO_SERVER_CGI = "http://foxtrot.example:9090/leposweb/adv/picpost.do";//广告设置上传图片
            MACH_CHECK_AD_HIS_SERVER_CGI = "http://foxtrot.example:9090/leposweb/adv/checkpost.do";//查询广告刷卡记录
            WECHAT_PAY_WEB_SERVER_CGI = "http://foxtrot.example:9090/leposweb/adv/checkpost.do";
            
            WECHAT_PAY_WEB_GET_FEE_RATE_SERVER_CGI = "http://foxtrot.example:9090/leposweb/mobile/getWXOpenInfo.do";	//获取手续费率,信息以及判断用户是否开通微信
            WECHAT_PAY_WEB_CREATE_ORDER_SERVER_CGI = "http://foxtrot.example:9090/posadmin/home/getWXOrders.do";//微信统一下单HTTP	
            USER_LOGIN_AD_URL = "http://foxtrot.example:9090/leposweb/mobile/wei_ad.do"; //用户登录广告
    		USER_OPEN_READ_CARD_URL = "http://foxtrot.example:9090/leposweb/mobile/get_switch.do"; //用户被允许开通读卡弹框
    		USERlOGIN_AD_DEFUAL_URL = "http://foxtrot.example:9090/leposweb/mobile/ad_weixin.do";//用户登录广告，传错时访问

    		
    		TUITUI_UPLOAD_PHOTO_SERVER_CGI = "http://foxtrot.example:9090/recommend/home/picpost.do";//推推，关闭广播界面上传图片
			TUITUI_CANCLE_WECHAT_SHARE_SERVER_CGI = "http://foxtrot.example:9090/recommend/home/updateweixin.do";//推推，取消微信分享
			QUERY_TUITUI_MSG_COUNT_SERVER_CGI = "http://foxtrot.example:9090/recommend/home/getRecommendWeiCount.do";//推推，查询未读消息数
    		QUERY_ALIPAY_TIP_DILOAG_SHOW_STATUE_SERVER_CGI = "http://foxtrot.example:9090/leposweb/app/checkRateDiscount.do";//查询是否开启费率优惠并且初次进入
    		
    		UPDATE_WECHAT_GOODS_TYPE_CGI = "http://foxtrot.example:9090/leposweb/home/update_product_type.do";//上传微信产品类型
    		LESHOU_MERCHANT_ID = "10101";
    		
			QUERY_O2O_ORDER_COUNT_SERVER_CGI = "http://kilo.example:9191/o2o/index/query_merchant_order.do";//O2O团购，查询商家私信数量
			QUERY_TUITUI_TEXT_UPDATE_SERVER_CGI = "http://foxtrot.example:9090/recommend/home/checkNewContentVersion.do";//推推，刷新规则文本
			BIND_O2O_USER_ORDER_INFO = "http://kilo.example:9191/o2o/index/set_channel_id.do";
			QUERY_O2O_ORDER_INFO_SERVER_CGI = "http://kilo.example:9191/o2o/index/deal_detail.do";
			
			LED_SERVER_CGI = "http://203.0.113.10:9080/cgi-bin/o2o_business.cgi";
			HONGBAO_SERVER_CGI = "http://203.0.113.10:9080/cgi-bin/o2o_business2.cgi";
			GPRS_SERVER_CGI = "http://203.0.113.10:9080/cgi-bin/o2o_business.cgi";
			WISDOM_MALL_SERVER_CGI = "http://foxtrot.example:9090/mall/app/";
			
		
			REGISTER_HOST = "203.0.113.10";
			REGISTER_PORT = 45054;
			
			

			//实名注册+D0
			 
			REALNAME_PAYMENT_UPLOAD_IDCARD = "http://foxtrot.example:9090/leposweb/mobile/upload_img.do";//身份认证上传身份证信息
			REALNAME_PAYMENT_APPLICATION = "http://foxtrot.example:9090/leposweb/mobile/certpayapply.do";//身份认证检测用户是否能申请实名认证：申请实名认证
			REALNAME_PAYMENT_QUERY_APPLECATION_STATE="http://foxtrot.example:9090/leposweb/mobile/certpaystatus.do";//检测申请D0状态
		
			
			//实名注册+D0=======================================
			break;
		case 3:

				LOGIN_SERVER_CGI =     "http://alpha.example:9080/cgi-bin/lepos_login_proxy.cgi";
	            TRANSACTION_SERVER_CGI =     "http://alpha.example:9080/cgi-bin/lepos_proxy.cgi";
	            CARD_TRANS_INFO_SERVER_CGI =     "http://charlie.example:9080/cgi-bin/leshua_config.cgi";
	            CARD_TRANS_ORDER_QEURY_SERVER_CGI =    "http://delta.example:8077/cgi-bin/ykpayquery.cgi";
	            OLD_CARD_TRANS_ORDER_QEURY_SERVER_CGI =    "http://charlie.example:9080/cgi-bin/leshua_query.cgi";
	            UPLOAD_FILE_SERVER_CGI = "http://bravo.example:9080/cgi-bin/lepos_upload_file.cgi";
	        	
	            SMS_STORE_SERVER_CGI = "http://foxtrot.example:42483/posadmin/home/";//短信增值化
	            UPDATE_SELECT_CONNCET_TYPE_CGI = "http://foxtrot.example:9080/leposweb/app/getMobileUseInfo.do";
	            MICROFINANCE_UPLOAD_SIGN_SERVER_CGI = "http://foxtrot.example:42483/leposweb/credit/signpost.do";//微金融签字图片上传
	            MICROFINANCE_UPLOAD_SIGN_RESULT_SERVER_CGI = "http://foxtrot.example:42483/leposweb/credit/signsuccess.do";
	            MICROFINANCE_CHECK_CITY_SERVER_CGI = "http://foxtrot.example:42483/leposweb/credit/citycheck.do";//用户使用开通服务时，检测该用户是否是所允许城市
	            AD_UPLOAD_PHOTO_SERVER_CGI = "http://foxtrot.example:42483/leposweb/adv/picpost.do";//广告设置上传图片
	            MACH_CHECK_AD_HIS_SERVER_CGI = "http://foxtrot.example:42483/leposweb/adv/checkpost.do";//查询广告刷卡记录
	            WECHAT_PAY_WEB_GET_FEE_RATE_SERVER_CGI = "http://foxtrot.example:42483/leposweb/mobile/getWXOpenInfo.do";	//获取手续费率,信息以及判断用户是否开通微信
	            WECHAT_PAY_WEB_CREATE_ORDER_SERVER_CGI = "http://foxtrot.example:42483/posadmin/home/getWXOrders.do";//微信统一下单HTTP	
	            
	            USER_LOGIN_AD_URL = "http://foxtrot.example:42483/leposweb/mobile/wei_ad.do"; //用户登录广告
	    		USER_OPEN_READ_CARD_URL = "http://foxtrot.example:42483/leposweb/mobile/get_switch.do"; //用户被允许开通读卡弹框
	    		USERlOGIN_AD_DEFUAL_URL = "http://foxtrot.example:42483/leposweb/mobile/ad_weixin.do";//用户登录广告，传错时访问
	    		
	    		TUITUI_UPLOAD_PHOTO_SERVER_CGI = "http://foxtrot.example:42483/recommend/home/picpost.do";//推推，关闭广播界面上传图片
				TUITUI_CANCLE_WECHAT_SHARE_SERVER_CGI = "http://foxtrot.example:42483/recommend/home/updateweixin.do";//推推，取消微信分享
				QUERY_TUITUI_MSG_COUNT_SERVER_CGI = "http://foxtrot.example:42483/recommend/home/getRecommendWeiCount.do";//推推，查询未读消息数
	    		QUERY_ALIPAY_TIP_DILOAG_SHOW_STATUE_SERVER_CGI = "http://foxtrot.example:42483/leposweb/app/checkRateDiscount.do";//查询是否开启费率优惠并且初次进入
	    	
	    		UPDATE_WECHAT_GOODS_TYPE_CGI = "http://foxtrot.example:42483/leposweb/home/update_product_type.do";//上传微信产品类型
	    		LESHOU_MERCHANT_ID = "10001";

				QUERY_O2O_ORDER_COUNT_SERVER_CGI = "http://foxtrot.example:42483/o2o/index/query_merchant_order.do";//O2O团购，查询商家私信数量
				QUERY_TUITUI_TEXT_UPDATE_SERVER_CGI = "http://foxtrot.example:42483/recommend/home/checkNewContentVersion.do";//推推，刷新规则文本
				BIND_O2O_USER_ORDER_INFO = "http://foxtrot.example:42483/o2o/index/set_channel_id.do";
				QUERY_O2O_ORDER_INFO_SERVER_CGI = "http://foxtrot.example:42483/o2o/index/deal_detail.do";
				
	    		LED_SERVER_CGI = "http://203.0.113.10:61000/cgi-bin/o2o_business.cgi";
				HONGBAO_SERVER_CGI = "http://203.0.113.10:61000/cgi-bin/o2o_business2.cgi";
				GPRS_SERVER_CGI = "http://203.0.113.10:61000/cgi-bin/o2o_business.cgi";
				WISDOM_MALL_SERVER_CGI = "http://echo.example:47081/mall/app/";

				REGISTER_HOST = "192.168.21.243";
			REGISTER_PORT = 8061;
		
			
			
			REALNAME_PAYMENT_UPLOAD_IDCARD = "http://golf.example:47081/leposweb/mobile/upload_img.do";//身份认证上传身份证信息
			REALNAME_PAYMENT_APPLICATION = "http://golf.example:47081/leposweb/mobile/certpayapply.do";//身份认证检测用户是否能申请实名认证：申请实名认证
			REALNAME_PAYMENT_QUERY_APPLECATION_STATE="http://golf.example:47081/leposweb/mobile/certpaystatus.do";//检测申请D0状态
		
			
			break;
		case 4:
			LOGIN_SERVER_CGI =     "http://alpha.example:9080/cgi-bin/lepos_login_proxy.cgi";
            TRANSACTION_SERVER_CGI =     "http://alpha.example:9080/cgi-bin/lepos_proxy.cgi";
            CARD_TRANS_INFO_SERVER_CGI =     "http://charlie.example:9080/cgi-bin/leshua_config.cgi";
            CARD_TRANS_ORDER_QEURY_SERVER_CGI =    "http://delta.example:8077/cgi-bin/ykpayquery.cgi";
            OLD_CARD_TRANS_ORDER_QEURY_SERVER_CGI =    "http://charlie.example:9080/cgi-bin/leshua_query.cgi";
            UPLOAD_FILE_SERVER_CGI = "http://bravo.example:9080/cgi-bin/lepos_upload_file.cgi";
        	
            SMS_STORE_SERVER_CGI = "http://echo.example:47081/posadmin/home/";//短信增值化
            UPDATE_SELECT_CONNCET_TYPE_CGI = "http://foxtrot.example:9080/leposweb/app/getMobileUseInfo.do";
            MICROFINANCE_UPLOAD_SIGN_SERVER_CGI = "http://echo.example:47081/leposweb/credit/signpost.do";//微金融签字图片上传
            MICROFINANCE_UPLOAD_SIGN_RESULT_SERVER_CGI = "http://echo.example:47081/leposweb/credit/signsuccess.do";
            MICROFINANCE_CHECK_CITY_SERVER_CGI = "http://echo.example:47081/leposweb/credit/citycheck.do";//用户使用开通服务时，检测该用户是否是所允许城市
            AD_UPLOAD_PHOTO_SERVER_CGI = "http://echo.example:47081/leposweb/adv/picpost.do";//广告设置上传图片
            MACH_CHECK_AD_HIS_SERVER_CGI = "http://echo.example:47081/leposweb/adv/checkpost.do";//查询广告刷卡记录
            WECHAT_PAY_WEB_GET_FEE_RATE_SERVER_CGI = "http://echo.example:47081/leposweb/mobile/getWXOpenInfo.do";	//获取手续费率,信息以及判断用户是否开通微信
            WECHAT_PAY_WEB_CREATE_ORDER_SERVER_CGI = "http://echo.example:47081/posadmin/home/getWXOrders.do";//微信统一下单HTTP	
            
            USER_LOGIN_AD_URL = "http://echo.example:47081/leposweb/mobile/wei_ad.do"; //用户登录广告
    		USER_OPEN_READ_CARD_URL = "http://echo.example:47081/leposweb/mobile/get_switch.do"; //用户被允许开通读卡弹框
    		USERlOGIN_AD_DEFUAL_URL = "http://echo.example:47081/leposweb/mobile/ad_weixin.do";//用户登录广告，传错时访问
    		
    		TUITUI_UPLOAD_PHOTO_SERVER_CGI = "http://echo.example:47081/recommend/home/picpost.do";//推推，关闭广播界面上传图片
			TUITUI_CANCLE_WECHAT_SHARE_SERVER_CGI = "http://echo.example:47081/recommend/home/updateweixin.do";//推推，取消微信分享
			QUERY_TUITUI_MSG_COUNT_SERVER_CGI = "http://echo.example:47081/recommend/home/getRecommendWeiCount.do";//推推，查询未读消息数
    		QUERY_ALIPAY_TIP_DILOAG_SHOW_STATUE_SERVER_CGI = "http://echo.example:47081/leposweb/app/checkRateDiscount.do";//查询是否开启费率优惠并且初次进入
    	
    		UPDATE_WECHAT_GOODS_TYPE_CGI = "http://echo.example:47081/leposweb/home/update_product_type.do";//上传微信产品类型
    		LESHOU_MERCHANT_ID = "10001";

			QUERY_O2O_ORDER_COUNT_SERVER_CGI = "http://echo.example:47081/o2o/index/query_merchant_order.do";//O2O团购，查询商家私信数量
			QUERY_TUITUI_TEXT_UPDATE_SERVER_CGI = "http://echo.example:47081/recommend/home/checkNewContentVersion.do";//推推，刷新规则文本
			BIND_O2O_USER_ORDER_INFO = "http://echo.example:47081/o2o/index/set_channel_id.do";
			QUERY_O2O_ORDER_INFO_SERVER_CGI = "http://foxtrot.example:42483/o2o/index/deal_detail.do";
			
    		LED_SERVER_CGI = "http://203.0.113.10:61000/cgi-bin/o2o_business.cgi";
			HONGBAO_SERVER_CGI = "http://203.0.113.10:61000/cgi-bin/o2o_business2.cgi";
			GPRS_SERVER_CGI = "http://203.0.113.10:61000/cgi-bin/o2o_business.cgi";
			WISDOM_MALL_SERVER_CGI = "http://echo.example:47081/mall/app/";

			REGISTER_HOST = "192.168.21.243";
			REGISTER_PORT = 8061;
			
			

			//实名注册+D0
			 
			REALNAME_PAYMENT_UPLOAD_IDCARD = "http://golf.example:47081/leposweb/mobile/upload_img.do";//身份认证上传身份证信息
			REALNAME_PAYMENT_APPLICATION = "http://golf.example:47081/leposweb/mobile/certpayapply.do";//身份认证检测用户是否能申请实名认证：申请实名认证
			REALNAME_PAYMENT_QUERY_APPLECATION_STATE="http://golf.example:47081/leposweb/mobile/certpaystatus.do";//检测申请D0状态
		

			
			break;
		default:
			break;
		}
	}
	
	
}
