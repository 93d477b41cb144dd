/*
 * Builds POS service requests through native functions bound to two handles created during
 * construction, frames them, and delivers each frame to a server picked by a small integer type.
 * There are four delivery paths. sendRawDataToServer sends an HTTP GET with the Base64 frame in a
 * query parameter. Several helpers send an HTTP POST with a form or hand-encoded body. The payment
 * calls use a raw TCP socket whose reply carries a length prefix. The register host receives a TLV
 * packet over a socket. Endpoint strings are static and are settled at class load in source order:
 * the field initializers, then the first static block, then the environment switch, which has the
 * last word. I/O failures inside the try blocks come back as ResultModel statuses rather than
 * exceptions, but bad arguments outside those blocks still throw.
 */
package com.ixdevo.android.lepos;

import android.app.Application;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.ixdevo.android.lepos.device.IxdevoDevice;
import com.ixdevo.mach.android.openpos.bean.BaseOADBean;
import com.ixdevo.mach.android.openpos.bean.OACMDBankBranch;
import com.ixdevo.mach.android.openpos.bean.OACMDBankInfo;
import com.ixdevo.mach.android.openpos.bean.OACMDBaseBean;
import com.ixdevo.mach.android.openpos.bean.OACMDMerchantBaseInfo;
import com.ixdevo.mach.android.openpos.bean.OACMDProvinceCity;
import com.ixdevo.mach.android.openpos.bean.OACMDTypeInfo;
import com.ixdevo.mach.android.openpos.bean.OADBranchBank;
import com.ixdevo.mach.android.openpos.bean.OADMerchantBaseInfo;
import com.ixdevo.mach.android.openpos.bean.OADRequestRegister;
import com.ixdevo.mach.android.openpos.bean.OADRequestVerifyCode;
import com.ixdevo.mach.android.openpos.bean.OADRetrievePassword;
import com.ixdevo.mach.android.openpos.bean.OADUploadPictureInfo;
import com.ixdevo.mach.android.openpos.bean.OADUserBean;
import com.ixdevo.mach.android.openpos.bean.OADVerifyRegister;
import com.ixdevo.mach.android.openpos.bean.TLVBase;
import com.ixdevo.mach.android.openpos.bean.TLVBytes;
import com.ixdevo.mach.android.openpos.bean.TLVEncryptBody;
import com.ixdevo.mach.android.openpos.bean.TLVHead;
import com.ixdevo.mach.android.openpos.bean.TLVJson;
import com.ixdevo.mach.android.util.ByteArrayReader;
import com.ixdevo.mach.android.util.ResultModel;
import com.ixdevo.mach.android.util.ServerSocketConnectUtil;
import com.ixdevo.mach.android.util.Util;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Static members are one copy for the whole process, while instance fields belong to each Device.
 * Assigning a static through any instance changes it for all instances.
 * <p>
 * Service command codes and server addresses: the static blocks after the command codes override
 * the default addresses for the selected environment.
 * <p>
 * Wraps a native device handle and a com.ixdevo.android.leshua.Device. Most requests here are
 * built by native calls as a command head plus a payload, then framed and sent through
 * sendDataToServer. The remaining leshua methods pass straight through to the leshua device.
 * <p>
 * Builds request packages through native calls keyed by the device handle and sends them to the
 * hongbao, LED, GPRS print or transaction servers. Fields inside a command are joined with "|".
 * The server command fields are static and shared by every instance.
 * <p>
 * Sends the app's requests to server endpoints kept in static fields. Every method returns a
 * ResultModel, and -999 stands for both a non-200 reply and a caught exception.
 * <p>
 * Builds request packets for the real-name payment channel through native functions. It sends them
 * over the socket path or as HTTP form posts and returns each reply as a ResultModel.
 */
public class Device {



    public static final String DEFALT_ERROR_CODE = "-6";		//系统错误码
    public static final String DEFALT_ERROR_MSG = "";	//系统错误消息

	public static final String DEFALT_ERROR_TIP = "";	//系统错误提示信息

	/**
	 * The same value is hard-coded as APP_TYPE below and as the literal "10000" in
	 * updateSelectConnectType and bindO2OUserOrderInfo; keep all four equal if it changes.
	 */
	public static final int APP_TYPE_ANDRIOD_LEPOS = 10000;//通知服务器是安卓的应用

	public static final boolean APP_DEBUG_ENVIRONMENT_FLAG = true;//是否是测试

	/**
	 * The environment switch further down selects on the literal 1, not on this constant, so
	 * editing this value alone does not change which server set is loaded.
	 */
	public static final int APP_NETWORK_ENVIRONMENT_FLAG = 1;

	public static final String DOWNLOAD_APK_URL = "http://www.vendor-download.example/download/lepos.apk";
	
	public static final int APP_MUST_UPDATE_ERROR = -1;

	public static final int APP_SHOULD_UPDATE_ERROR = -2;

   	public static final int RUN_BY_APP = 0;				//app自己起
	public static final int CALL_BY_APP = 1;			//其他app调起
	public static final int CALL_BY_WAP = 2;			//其它网页调起

	public static final int CALL_FOR_PAY_WITH_USERNAME_AND_PASSWORD = 0;	//用户密码支付而来
	public static final int CALL_FOR_USER_SHARE_LOGIN = 1;					//乐收用户统一首页分享而来
	public static final int CALL_FOR_USER_SHARE_LOGIN_PAY = 2;				//乐收用户统一首页分享生成链接支付而来
	public static final int CALL_FOR_O2O_PUSH_INFO = 3;						//O2O推送消息

	/**
	 * newPayRequest and ICCardPayRequest append the same 16-character text as a literal instead of
	 * using this constant, so the two must stay identical.
	 */
	public static final String PIN_BACK = "FFFFFFFFFFFFFFFF";

	public static final float DEFAULT_LEPOS_VOLUME = 0.8f;


	//第三方公众号回调支付，支付方式类型
	public static final int THIRD_CALL_PAY_TYPE_READCARD = 0;				//回调刷卡支付
	public static final int THIRD_CALL_PAY_TYPE_WECHAT_BE_SCAN = 1;			//回调被扫支付
	public static final int THIRD_CALL_PAY_TYPE_ALIPAY = 2;					//回调支付宝扫支付
	public static final int THIRD_CALL_PAY_TYPE_WECHAT_SCAN = 3;			//回调微信公众号H5支付


	public static final int LESHUA_VERSION_150 = 150;	//乐刷150外设的版本号
	public static final int LESHUA_VERSION_201 = 230;	//乐刷201外设的版本号
	public static final int LESHUA_VERSION_LEPOS = 220; //乐刷乐POS的版本号

	/**
	 * Request methods build their results with the literals 0, -998 and -999 rather than these
	 * names. -998 marks a malformed or short socket reply or a checkVersion failure, and -999
	 * mostly a transport failure, so these constants must keep matching those literals.
	 */
	public static final int TRANSACTION_OK = 0;			//交易成功
	public static final int SYSTEM_FAIL = -998;			//系统错误
	public static final int TRANSACTION_NET_FAIL = -999;//交易网络错误


	public static final int DEVICE_NOT_BIND_ERROR = -2007;


	public static final String DEVICE_VERSION_SHOW_TEXT = "乐刷商务版:V2.7.3(000)";

    /**
     * These mirror the iType values sendRawDataToServer switches on (0 login, 1 transaction).
     * Callers pass the bare numbers, so renumbering here changes nothing by itself. Type 2 has no
     * URL there and gets an empty-string result.
     */
    private static final int LOGIN_SERVER_PROXY = 0;
    private static final int TRANSACTION_SERVER_PROXY = 1;
    private static final int LESHUA_TRANSACTION_SERVER_PROXY = 2;
	//查询推推大使本月的推荐金额，当月奖金，返现总金额
	public static String QUERY_TUITUI_MSG_COUNT_SERVER_CGI;
	//查询当前商户是否需要显示支付宝dialog的状态
	public static String QUERY_ALIPAY_TIP_DILOAG_SHOW_STATUE_SERVER_CGI;
	//更新推推大使设置的经营商品品类
	public static String UPDATE_WECHAT_GOODS_TYPE_CGI;
    //同步乐收系统注册用户ID,用在分享支付有处，CALL_FOR_USER_SHARE_LOGIN状态
    public static String LESHOU_MERCHANT_ID;
	//查询当前O2O订单的数量
	public static String QUERY_O2O_ORDER_COUNT_SERVER_CGI;
	//查询当前是否可以显示推推大使或者升级app
	public static String QUERY_TUITUI_TEXT_UPDATE_SERVER_CGI;
	//利用推推大使的身份证绑定经营O2O订单
	public static String BIND_O2O_USER_ORDER_INFO;
	//查询当前绑定的推推大使或者经营O2O订单的信息
	public static String QUERY_O2O_ORDER_INFO_SERVER_CGI;

	//led
	public static String LED_SERVER_CGI;
	//红包
	public static String HONGBAO_SERVER_CGI;
	//打印机
	public static String  GPRS_SERVER_CGI;
	//珞宝商城
	public static String WISDOM_MALL_SERVER_CGI;
    //公告
    public static String REGISTER_HOST;     //注册应用通知的域名（主机名）
    /**
     * REGISTER_HOST and this port are read on every sendDataToRegisterServer call. Assigning them
     * later redirects subsequent register-server requests for every instance, because both are
     * static.
     */
    public static int REGISTER_PORT;    //注册应用通知的域名的端口
	//实名支付
	public static String REALNAME_PAYMENT_UPLOAD_IDCARD;
	public static String REALNAME_PAYMENT_APPLICATION;
	public static String REALNAME_PAYMENT_QUERY_APPLECATION_STATE;

    //公众号支付
    public static String WECHAT_PAY_WEB_SERVER_CGI;

    /**
     * Server type codes 3 to 6 are the first argument of sendDataToServer and postDataToServer;
     * sendRawDataToServer shows which URL and query parameter each one selects.
     */
    private static final int HONGBAO_SERVER_PROXY = 4;

    private static final int LED_SERVER_PROXY = 3;

    private static final int GPRS_PRINTER_SERVER_PROXY = 5;

    private static final int REALNAME_PAYMENT_PROXY = 6;
    public int callScreenShowType;
    public int gameProductXmlVersion;//当前游戏信息的版本号
    public long gameProductXmlVersionTime;//记录当前的版本信息的当前时间戳
    public List<Map<String,String>> gamesList;
    public String queryFangTeGameResult;

	//第三方信息，当前是扫码，还是刷卡
	public int thirdCallPayType;

	/*分析返回错误码信息*/
	public String error_code;
	public String error_msg;
	public String error_tip;

	/**
	 * Set only by setLocalDeviceId and read by getCommunicationPara; it stays null until the
	 * setter runs.
	 */
	private String strLocalDeviceId;
	
	/**
	 * checkVersion and login hand this value to native builders, so assign it before calling
	 * either of them.
	 */
	public String simSerialNumber;//手机上的设备编号

    public int callType;//调起的方式

	public int callFor;//调起的目的

    public boolean isQBStore;
 
	
	/**
	 * Every security-head request passes this as the first argument of nativeFunction10000, with
	 * one of the sub-command codes below as the second; entryptTLVData uses the sub-code "1".
	 */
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
	/**
	 * These reuse the numbers 30 to 35 of the WeChat shake codes above. The GPRS codes go to
	 * server type 5 and the shake codes to type 4, so only the destination keeps them apart.
	 */
	private static String YKPAYSERVICE_VERIFY_GPRS_PRINTER_COMMAND = "31";//验证GPRS打印机
	private static String YKPAYSERVICE_UNBIND_GPRS_PRINTER_COMMAND = "32";//解绑GPRS打印机
	private static String YKPAYSERVICE_GET_BIND_GPRS_PRINTER_LIST_COMMAND = "33";//获取绑定GPRS打印机
	private static String YKPAYSERVICE_SET_GPRS_PRINTER_COMMAND = "34";//设置GPRS打印机
	private static String YKPAYSERVICE_GPRS_PRINTER_PRINT_DEAL_COMMAND = "35";//小票打印
 
	/**
	 * Sent to servers by checkVersion, by submitFirstLoginData and by bindO2OUserOrderInfo (as
	 * app_version). It is a mutable static, so a change applies to every instance at once.
	 */
	public static int DEVICE_VERSION = 190000;
	static{
		// This must finish before any native method runs. The instance field initializers call
		// nativeFunction00000 and nativeFunction0 during construction, which can only happen after
		// this class initializer completes.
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
		// Runs after the private field initializers above and before the environment switch block,
		// because static initializers execute in source order. Every field set here is reassigned
		// by each numbered case, so these values survive only if the switch reaches default.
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
		// Cases 3 and 4 and the default branch leave WECHAT_PAY_WEB_SERVER_CGI unassigned, so it
		// stays null there. Under default the private fields also keep their declaration values.
		switch (1) {
		case 1:	

			// Each case reassigns the whole endpoint set. A field that a case omits silently keeps
			// its earlier value, so a new endpoint has to be added to every case.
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
			// The merchant ID differs by setup: cases 1 and 2 use 10101, while cases 3 and 4 and
			// the first static block use 10001.
			LESHOU_MERCHANT_ID = "10101";
			QUERY_O2O_ORDER_COUNT_SERVER_CGI = "http://hotel.example/o2o/index/query_merchant_order.do";//O2O团购，查询商家私信数量
			QUERY_TUITUI_TEXT_UPDATE_SERVER_CGI = "http://foxtrot.example/recommend/home/checkNewContentVersion.do";//推推，刷新规则文本
			BIND_O2O_USER_ORDER_INFO = "http://hotel.example/o2o/index/set_channel_id.do";
			QUERY_O2O_ORDER_INFO_SERVER_CGI = "http://hotel.example/o2o/index/deal_detail.do";
		
			LED_SERVER_CGI = "http://india.example/cgi-bin/o2o_business3.cgi";
			HONGBAO_SERVER_CGI = "http://india.example/cgi-bin/o2o_business2.cgi";
			GPRS_SERVER_CGI = "http://india.example/cgi-bin/o2o_business3.cgi";
			WISDOM_MALL_SERVER_CGI = "http://foxtrot.example/mall/app/";
			
			
			// A host name here is resolved by InetAddress.getByName on each register request, not
			// once at load time.
			REGISTER_HOST = "lima.example";//正式服务器
			REGISTER_PORT = 45053;
		
			//实名注册+D0
			 
			REALNAME_PAYMENT_UPLOAD_IDCARD = "http://foxtrot.example/leposweb/mobile/upload_img.do";//身份认证上传身份证信息
			REALNAME_PAYMENT_APPLICATION = "http://foxtrot.example/leposweb/mobile/certpayapply.do";//身份认证检测用户是否能申请实名认证：申请实名认证
			REALNAME_PAYMENT_QUERY_APPLECATION_STATE="http://foxtrot.example/leposweb/mobile/certpaystatus.do";//检测申请D0状态
		
			
			//实名注册+D0=======================================

			break;
		
		// Reached only if the selector literal above is changed to 2. This setup puts most web
		// endpoints on one host with port 9090.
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
		// In case 3, the LED, hongbao and GPRS endpoints have the same values as in the first
		// static block.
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
		// Case 4 is nearly identical to the private field initializers and the first static block,
		// so selecting it mostly restores those defaults.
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


	/**
	 * The constructor hands this value to leshuaDevice.setAppType. The public setAppType method
	 * below updates only the native handle, not leshuaDevice.
	 */
	public final int APP_TYPE = 10000;
	
	public int nSelectedGameIndex = 0;
	
	/**
	 * Created in the constructor on the same shareAppData handle. Every pass-through method
	 * depends on it, and getLeShuaDevice exposes this same instance, so changes made through
	 * either view are shared.
	 */
	private com.ixdevo.android.leshua.Device leshuaDevice = null;
	
	//登录
	private final int LOGIN_OPEN_POS_ACTION = 1;

	//登出
	private final int LOGOUT_OPEN_POS_ACTION = 2;
	
	//余额查询
	private final int CHECK_CARD_BALANCE_OPEN_POS_ACTION = 3;

	//消费
	private final int PAY_REQUEST_OPEN_POS_ACTION = 4;

	//撤销消费
	private final int ANNUL_TRANS_REQUEST_OPEN_POS_ACTION = 5;

	//部分撤销消费
	private final int ANNUL_GOODS_REQUEST_OPEN_POS_ACTION = 6;
	
	//日志查询
	private final int QUERY_LOG_OPEN_POS_ACTION = 7;

	//交易单重打
	private final int QUERY_TRANS_NOTE_OPEN_POS_ACTION = 8;

	//注册用户
	private final int REGISTER_USER_OPEN_POS_ACTION = 9;

	//注销用户
	private final int UNREGISTER_USER_OPEN_POS_ACTION = 10;

	//修改密码
	private final int CHANGE_PASSWORD_OPEN_POS_ACTION = 11;
	
	//查询交易金额
	private final int QUERY_TRANS_AMOUNT_OPEN_POS_ACTION = 12;

	private final int SEND_SIGN_PIC__OPEN_POS_ACTION = 13;

	private final int SEND_CAMERA_PIC__OPEN_POS_ACTION = 14;

	/**
	 * Field initializers run in source order before the constructor body. This handle therefore
	 * exists before the next line needs it and before leshuaDevice is built from it.
	 */
	private int shareAppData = nativeFunction00000();
	/**
	 * The native handle passed as the first argument to every request builder and framer in this
	 * class; closeDevice releases it before shareAppData.
	 */
	private int device = nativeFunction0(shareAppData);
	
	/**
	 * leshuaDevice has to be created here, after the field initializers, because it takes
	 * shareAppData; setAppType follows so the wrapped object reports the same app type.
	 */
	public Device()
	{
		
		leshuaDevice = new com.ixdevo.android.leshua.Device(shareAppData);
		leshuaDevice.setAppType(APP_TYPE);
	}
	
    /**
     * Pure Java despite the name: the handle is ignored and the result is GetNormalCommandHead's,
     * so the code "22" becomes the bytes of "22|".
     */
    public static byte[] nativeFunction10010(int nDevice,String strRequestCode)
    {
    	return GetNormalCommandHead(strRequestCode);
    }

    /**
     * A null string yields the bytes of "1" through GetOneCharData. Otherwise String.getBytes uses
     * the default charset, which on Android is UTF-8.
     */
    public static byte[] nativeFunction10011(int nDevice,String strData)
    {
    	return strData == null ? GetOneCharData(nDevice) : strData.getBytes();
    }
    
    /**
     * String.valueOf turns a null code into "null", so a null argument yields the bytes of "null|"
     * instead of an exception.
     */
    public static byte[] GetNormalCommandHead(String strRequestCode)
    {
    	return (String.valueOf(strRequestCode) + "|").getBytes();
    }
    
    /**
     * The handle argument is not read; each call returns a new one-byte array.
     */
    public static byte[] GetOneCharData(int nDevice)
    {
    	return "1".getBytes();
    }
	
    /**
     * Returns the shared wrapped instance, not a copy, so settings made on it affect the
     * pass-through calls in this class.
     */
    public com.ixdevo.android.leshua.Device getLeShuaDevice()
    {
    	return leshuaDevice;
    }    
    /**
     * Keeps a local copy, which getCommunicationPara sends, and forwards the same id to
     * leshuaDevice.
     */
    public void setLocalDeviceId(String id)
    {
    	strLocalDeviceId = id;
    	leshuaDevice.setLocalDeviceId(id);
    }
    
    public void setLocalMobile(String mobile)
    {
    	leshuaDevice.setLocalMobile(mobile);
    }
    
    public void setLocalIP(String ip)
    {
    	leshuaDevice.setLocalIP(ip);
    }
    
    public ResultModel queryBankSupport()
    {
    	return leshuaDevice.queryBankSupport();
    }
    
    public ResultModel tenpayNetOrderPayCheckCode()
    {
    	return leshuaDevice.tenpayNetOrderPayCheckCode();
    }
    
    public void setLeposMachId(String id)
    {
    	leshuaDevice.setLeposMachId(id);
    }
    
    public void setLeposMachOrderId(String id)
    {
    	leshuaDevice.setLeposMachOrderId(id);
    }
    
    public ResultModel leshuaCreateLeposOrder()
    {
    	return leshuaDevice.leshuaCreateLeposOrder();
    }
    
    /**
     * This flag gates the proxy lookup in every HttpClient-based helper here. When it is false and
     * Android reports a default proxy host, requests are routed through that proxy. The same value
     * is pushed to leshuaDevice.
     */
    public void setWifiStatus(boolean status)
    {
    	isWifiEnabled = status;
    	
    	leshuaDevice.isWifiEnabled = status;
    }
    
    /**
     * The payload carries the volume string with Build.MODEL as a second field. The frame goes to
     * server type 1 as a security package, with nativeFunction66 supplying the middle field.
     */
    public ResultModel setDevice2Volume(String volume)
    {
    	byte[] bytData1,bytData3;
    	
    	bytData3 = nativeFunction191(device,volume,android.os.Build.MODEL);
    	bytData1 = nativeFunction190(device);
    	
    	return sendSecurityPackageToTransactionServerAndReturnResultModel(bytData1,nativeFunction66(device),bytData3);
    }
    
    public ResultModel queryNetPreordainOrder()
    {
    	return leshuaDevice.queryNetPreordainOrder();
    }
    
    public ResultModel getMobileStorePreferentialInfo()
    {
    	return leshuaDevice.getMobileStorePreferentialInfo();
    }
    
    public ResultModel resendAlipayCode(String deviceId)
    {
    	return leshuaDevice.resendAlipayCode(deviceId);
    }
    
    public void setPinPadPayNotifyMobile(String mobile)
    {
    	leshuaDevice.setPinPadPayNotifyMobile(mobile);
    }
    
    public ResultModel payByLeshuaWithPinpad(String strPwd,String strTerminalData,String strMerchantData,String strPayWayCode,String join_pay_account, String pay_card_type)
    {
    	return leshuaDevice.payByLeshuaWithPinpad(strPwd, strTerminalData, strMerchantData, strPayWayCode, join_pay_account, pay_card_type);
    }
    
    public ResultModel newPayByLeshuaWithPinpad(String strPwd,String strTerminalData,String strMerchantData,String strMobile,String strMerchantID,String strMachOrderID)
    {
    	return leshuaDevice.newPayByLeshuaWithPinpad(strPwd,strTerminalData,strMerchantData,strMobile,strMerchantID,strMachOrderID);
    }
    
    public ResultModel ICCardPayByLeshuaWithPinpad(String strPwd,String strTerminalData,String strMerchantData,String strCardNo,String strTrack2,String strTrack3,String strCardSSN,String strICCardMerchantData)
    {
    	return leshuaDevice.ICCardPayByLeshuaWithPinpad(strPwd,strTerminalData,strMerchantData,strCardNo,strTrack2,strTrack3,strCardSSN,strICCardMerchantData);
    }
    
    public ResultModel downloadFangTeProductXml(String strXmlName)
    {
    	return leshuaDevice.downloadFangTeProductXml(strXmlName);
    }
    
    public ResultModel queryAppFeeRate()
    {
    	return leshuaDevice.queryAppFeeRate();
    }
    
    public ResultModel queryCreditCardRepaymentBankList()
    {
    	return leshuaDevice.queryCreditCardRepaymentBankList();
    }
    
    public ResultModel queryPayRecord()
    {
    	return leshuaDevice.queryPayRecord();
    }
    
    public ResultModel queryOldPayRecord()
    {
    	return leshuaDevice.queryOldPayRecord();
    }
    
    public ResultModel payForFastPayment()
    {
    	return leshuaDevice.payForFastPayment();
    }
    
    public void setQueryPayRecordCount(int count)
    {
    	leshuaDevice.setQueryPayRecordCount(count);
    }
    
    public int getQueryPayRecordCount()
    {
    	return leshuaDevice.getQueryPayRecordCount();
    }
    
    public void setQueryPayRecordStartTime(String time)
    {
    	leshuaDevice.setQueryPayRecordStartTime(time);
    }
    
    public void setQueryPayRecordEndTime(String time)
    {
    	leshuaDevice.setQueryPayRecordEndTime(time);
    }
    
    /**
     * DEVICE_VERSION is passed as the first argument, so the static version value reaches this
     * wrapped call as well.
     */
    public ResultModel submitFirstLoginData(String name,String address2)
    {
    	return leshuaDevice.submitFirstLoginData(DEVICE_VERSION, name, address2);
    }
    
    public ResultModel checkTenpayIDAndName(String strName,String strID)
    {
    	return leshuaDevice.checkTenpayIDAndName(strName, strID);
    }
    
    public ResultModel queryFangTeProductVersion()
    {
    	return leshuaDevice.queryFangTeProductVersion();
    }
    
    public ResultModel queryFangTeProduct()
    {
    	return leshuaDevice.queryFangTeProduct();
    }
    
    public void setGoodsName(String goodsName)
    {
    	leshuaDevice.setGoodsName(goodsName);
    }

    public String getGoodsName()
    {
    	return leshuaDevice.getGoodsName();
    }

    public void setQueryPreordainOrderID(String strOrderID)
    {
    	leshuaDevice.setQueryPreordainOrderID(strOrderID);
    }

    public void setLeshuaPayOrderId(String id)
    {
    	leshuaDevice.setLeshuaPayOrderId(id);
    }

    public String getLeshuaPayOrderId()
    {
    	return leshuaDevice.getLeshuaPayOrderId();
    }
    
    public void setMachID(String id)
    {
    	leshuaDevice.setMachID(id);
    }
    
    public void setMachOrderID(String id)
    {
    	leshuaDevice.setMachOrderID(id);
    }
    
    public String getGoodsDetail()
    {
    	return leshuaDevice.getGoodsDetail();
    }
    
    public void setGoodsProvider(String goodsProvider)
    {
    	leshuaDevice.setGoodsProvider(goodsProvider);
    }

    public String getGoodsProvider()
    {
    	return leshuaDevice.getGoodsProvider();
    }
    
    public void setTransferAmount(int newAmount)
    {
    	leshuaDevice.setTransferAmount(newAmount);
    }
    
    public void setTransferDeepAmount(int deepAmount)
    {
    	leshuaDevice.setTransferDeepAmount(deepAmount);
    }

    public void setAmount(int newAmount)
    {
    	leshuaDevice.setAmount(newAmount);
    }

    public int getAmount()
    {
    	return leshuaDevice.getAmount();
    }

    public void setAmountString(String newAmount)
    {
    	leshuaDevice.setAmountString(newAmount);
    }

    public String getAmountString()
    {
    	return leshuaDevice.getAmountString();
    }

    public void setPayAmount(int payAmount)
    {
    	leshuaDevice.setPayAmount(payAmount);
    }

    public int getPayAmount()
    {
    	return leshuaDevice.getPayAmount();
    }

    public void setPayAmountString(String payAmount)
    {
    	leshuaDevice.setPayAmountString(payAmount);
    }

    public String getPayAmountString()
    {
    	return leshuaDevice.getPayAmountString();
    }

    public void setStoreApplicationID(String id)
    {
    	leshuaDevice.setStoreApplicationID(id);
    }

    public String getStoreApplicationID()
    {
    	return leshuaDevice.getStoreApplicationID();
    }
    
    public void setStoreApplicationUserID(String id)
    {
    	leshuaDevice.setStoreApplicationUserID(id);
    }
    
    public String getStoreApplicationUserID()
    {
    	return leshuaDevice.getStoreApplicationUserID();
    }
    
    public void setStoreApplicationUserName(String userName)
    {
    	leshuaDevice.setStoreApplicationUserName(userName);
    }
    
    public String getStoreApplicationUserName()
    {
    	return leshuaDevice.getStoreApplicationUserName();
    }
    
	/**
	 * Only the native handle receives the path; leshuaDevice is not given it.
	 */
	public void setSourceDir(String applicationSourceDir)
	{
		nativeFunction5(device,applicationSourceDir);
	}
	
	/**
	 * Updates the native handle only; leshuaDevice keeps the APP_TYPE set in the constructor.
	 */
	public void setAppType(int appType)
	{
		nativeFunction32(device, appType);
	}
    
    /**
     * Used for server type 0. On status 0 the reply bytes go through nativeFunction103, and the
     * caller receives only the int status it returns, not the bytes. Any other status is returned
     * unchanged.
     */
    private ResultModel sendLoginPackageToLoginServer(byte[] commandHead,byte[] data)
    {
    	ResultModel resultModel = sendDataToServer(0, commandHead, data);
    	
    	if (resultModel.getResultStatus() == 0)
    	{
    		int status;
    		byte[] bytData = resultModel.getOtherInfo();

    		status = nativeFunction103(device,bytData);
    		
    		resultModel = new ResultModel(status);
    	}
    	
    	return resultModel;
    }
    
    /**
     * Three-part frame: the head, the security int as four little-endian bytes, then the payload.
     * It has no trailing byte, unlike the command variant below.
     */
    private ResultModel sendSecurityPackageToTransactionServerAndReturnResultModel(byte[] commandHead,int securityKey,byte[] data)
    {
    	return sendDataToServer(1, commandHead, intToFourByte(securityKey),data);
    }
	
    /**
     * Four-part frame: the head, the payload length as four little-endian bytes, the payload, and
     * a single zero byte. For a 300-byte payload the length field is 2C 01 00 00. A null data
     * throws NullPointerException at data.length.
     */
    private ResultModel sendCommandPackageToTransactionServerAndReturnResultModel(byte[] commandHead,byte[] data)
    {
    	byte[] bytEmpty = new byte[1];
    	
    	return sendDataToServer(1, commandHead, intToFourByte(data.length),data,bytEmpty);
    }
    
    /**
     * The same four-part command frame as the transaction variant, sent to server type 3, which
     * maps to LED_SERVER_CGI.
     */
    private ResultModel sendCommandPackageToLedServerAndReturnResultModel(byte[] commandHead,byte[] data)
    {
    	byte[] bytEmpty = new byte[1];
    	
    	return sendDataToServer(3, commandHead, intToFourByte(data.length), data, bytEmpty);
    }
    
    /**
     * Three-part security frame sent to server type 3 through the GET path.
     */
    private ResultModel sendSecurityPackageToLedServerAndReturnResultModel(byte[] commandHead,int securityKey,byte[] data)
    {
    	return sendDataToServer(3, commandHead, intToFourByte(securityKey), data);
    }
    
    /**
     * Command frame sent over GET to server type 4. The post* helpers near the end of the class
     * reach the same type over POST.
     */
    private ResultModel sendCommandPackageToHongbaoServerAndReturnResultModel(byte[] commandHead,byte[] data)
    {
    	byte[] bytEmpty = new byte[1];
    	
    	return sendDataToServer(4, commandHead, intToFourByte(data.length), data, bytEmpty);
    }
    
    /**
     * Security frame sent to server type 4 over GET.
     */
    private ResultModel sendSecurityPackageToHongbaoServerAndReturnResultModel(byte[] commandHead,int securityKey,byte[] data)
    {
    	return sendDataToServer(4, commandHead, intToFourByte(securityKey), data);
    }
    
    /**
     * Command frame for server type 5. sendRawDataToServer puts this frame in the printserver
     * query parameter instead of p.
     */
    private ResultModel sendCommandPackageToGprsPrintServerAndReturnResultModel(byte[] commandHead,byte[] data)
    {
    	byte[] bytEmpty = new byte[1];
    	
    	return sendDataToServer(5, commandHead, intToFourByte(data.length), data, bytEmpty);
    }
    
    /**
     * Security frame sent to server type 5, also carried in the printserver parameter.
     */
    private ResultModel sendSecurityPackageToGprsPrintServerAndReturnResultModel(byte[] commandHead,int securityKey,byte[] data)
    {
    	return sendDataToServer(5, commandHead, intToFourByte(securityKey), data);
    }
    
    /**
     * Builds exactly the same command frame for server type 1 as
     * sendCommandPackageToTransactionServerAndReturnResultModel; no XML handling happens here
     * despite the name.
     */
    private ResultModel sendCommandPackageToLeShuaTransactionServerAndReturnXmlResultModel(byte[] commandHead,byte[] data)
    {
    	byte[] bytEmpty = new byte[1];
    	
    	return sendDataToServer(1, commandHead, intToFourByte(data.length), data, bytEmpty);
    }
	
	/**
	 * The overload's arity picks the native framer: two parts go through nativeFunction59, three
	 * through nativeFunction60 and four through nativeFunction61. Each result is then sent by
	 * sendRawDataToServer.
	 */
	private ResultModel sendDataToServer(int nServerType,byte[] bytData1, byte[] bytData2)
    {
    	byte[] bytData3 = nativeFunction59(device, bytData1, bytData2);
    	return sendRawDataToServer(nServerType, bytData3);
    }

    private ResultModel sendDataToServer(int nServerType,byte[] bytData1, byte[] bytData2, byte[] bytData3)
    {
    	byte[] bytData4 = nativeFunction60(device, bytData1, bytData2, bytData3);
    	return sendRawDataToServer(nServerType, bytData4);
    }
    
    private ResultModel sendDataToServer(int nServerType,byte[] bytData1, byte[] bytData2, byte[] bytData3, byte[] bytData4)
    {
    	byte[] bytData5 = nativeFunction61(device, bytData1, bytData2, bytData3, bytData4);
    	return sendRawDataToServer(nServerType, bytData5);
    }
    
    // little-endian: data[offset] is the lowest byte
    private int fourByteToInt(byte[] data, int offset){  
    	// Example: the bytes 2C 01 00 00 at offset give 0x0000012C, which is 300. Needs offset + 3
    	// inside the array, otherwise ArrayIndexOutOfBoundsException is thrown; checkVersion
    	// relies on its catch for that case.
    	int result = 0;  
    	result = (int) ((int) data[offset+3] & 0xff);  
    	result = (result << 8) + (int) ((int) data[offset+2] & 0xff);
    	result = (result << 8) + (int) ((int) data[offset+1] & 0xff);  
    	result = (result << 8) + (int) ((int) data[offset+0] & 0xff);
    	return result;  
    } 
    
    private byte[] intToFourByte(int value){
    	// The inverse of fourByteToInt: 300 becomes 2C 01 00 00, and -1 becomes FF FF FF FF
    	// because the arithmetic shifts keep the sign bits.
    	byte[] data = new byte[4];  
    	data[0] = (byte) (value & 0xFF);  
    	data[1] = (byte) ((value >> 8) & 0xFF);  
    	data[2] = (byte)((value >> 16) & 0xFF);  
    	data[3] = (byte)((value >> 24) & 0xFF);
    	return data;  
    	}
    
    /**
     * Releases the request handle first, then shareAppData, the reverse of creation. The int
     * fields are not cleared, and leshuaDevice is not closed here.
     */
    public void closeDevice()
    {
    	nativeFunction1(device);
    	
    	nativeFunction00001(shareAppData);
    }
    
    public ResultModel queryMachBindLeposDeviceList(String strBeginTime,String strEndTime)
    {
    	byte[] bytData1,bytData2;
    	
    	// Command frame, so the payload length, not a nativeFunction66 value, fills the middle
    	// field.
    	bytData1 = nativeFunction2022(device);
    	bytData2 = nativeFunction2023(device, strBeginTime, strEndTime);
    	
    	return sendCommandPackageToTransactionServerAndReturnResultModel(bytData1,bytData2);
    }
    
    public ResultModel machBindLeposDevice(String strLeposID,String strMachID,String strModel)
    {
    	byte[] bytData1,bytData2;
    	int bytData3;
    	
    	bytData1 = nativeFunction2024(device);
    	// The final 1 is the only difference from machUnBindLeposDevice, which passes 0 with the
    	// same head and payload builder.
    	bytData2 = nativeFunction2025(device, strLeposID, strMachID, strModel,1);
    	bytData3 = nativeFunction66(device);
    	
    	return sendSecurityPackageToTransactionServerAndReturnResultModel(bytData1, bytData3, bytData2);
    }
    
    public ResultModel machUnBindLeposDevice(String strLeposID,String strMachID,String strModel)
    {
    	byte[] bytData1,bytData2;
    	int bytData3;
    	
    	bytData1 = nativeFunction2024(device);
    	bytData2 = nativeFunction2025(device, strLeposID, strMachID, strModel,0);
    	bytData3 = nativeFunction66(device);
    	
    	return sendSecurityPackageToTransactionServerAndReturnResultModel(bytData1, bytData3, bytData2);
    }
    
    public ResultModel userFeedBack(String strContent)
	{
    	byte[] bytData1,bytData2;
    	
		// Plain command frame to the transaction server; the feedback text is passed whole to the
		// payload builder.
		bytData1 = nativeFunction2000(device);
		bytData2 = nativeFunction2001(device, strContent);
    	
    	return sendCommandPackageToTransactionServerAndReturnResultModel(bytData1, bytData2);
	}
    
    public ResultModel queryUserFeedBack(String strPage)
	{
    	byte[] bytData1,bytData2;
    	
		bytData1 = nativeFunction2002(device);
		bytData2 = nativeFunction2003(device, strPage);
    	
		return sendCommandPackageToTransactionServerAndReturnResultModel(bytData1, bytData2);
	}
	
	public void setUserName(String strName)
	{
		// The name goes to both the native handle and leshuaDevice, so both request paths use the
		// same user.
		nativeFunction105(device, strName);
		
		leshuaDevice.setUserName(strName);
	}
	
	public void setSessionID(String strSessionID)
	{
		nativeFunction106(device, strSessionID);
	}
	
	public void setMerchantId(String merchantId)
	{
		nativeFunction107(device, merchantId);		
	}
    
	//检查版本
	public ResultModel checkVersion()
	{
		ResultModel resultModel;
		
		try 
		{	    
			// Runs the wrapped device's version check first. Its result is discarded, and only
			// this class's login-server check decides the return value.
			leshuaDevice.checkVersion(simSerialNumber);
	    	
	    	byte[] bytData1,bytData2;
	    	
	    	bytData1 = nativeFunction2(device);
	    	bytData2 = nativeFunction3(device,simSerialNumber,DEVICE_VERSION);
	    	
	    	// Server type 0, so the reply arrives as Base64-decoded bytes that can be read back
	    	// through getOtherInfo.
	    	resultModel = sendDataToServer(0, bytData1, bytData2);
	    	
	    	// A non-zero status skips the parsing and is returned as is. The reply starts with
	    	// five little-endian ints: the first two are read and discarded, and the next three go
	    	// to nativeFunction4.
	    	if(resultModel.getResultStatus() == 0)
	    	{
	    		byte[] bytData = resultModel.getOtherInfo();
	    		
				fourByteToInt(bytData,0);
				fourByteToInt(bytData,0 + 4);
				// Offsets 8, 12 and 16 hold the three version numbers handed to the native side.
				int newestSoftVersion = fourByteToInt(bytData,0 + 8);
				int nNewPrinterVersion = fourByteToInt(bytData,0 + 12);
				int nNewPinVersion = fourByteToInt(bytData,0 + 16);
				
				nativeFunction4(device,newestSoftVersion, nNewPrinterVersion, nNewPinVersion);
				
				// Anything after the 20-byte prefix is copied, decoded as UTF-8, then dropped; a
				// 26-byte reply leaves 6 bytes. A reply shorter than 20 bytes throws in
				// fourByteToInt or here, and the catch below turns that into -998.
				byte[] bytUpdate = new byte[bytData.length - (0 + 5 * 4)];
				
				System.arraycopy(bytData, 0 + 5 * 4, bytUpdate, 0, bytUpdate.length);
				
				new String(bytUpdate,"UTF-8");
				    	
				// On success the caller gets a bare status 0; the reply bytes are not passed on.
				return new ResultModel(0);
	    	}
	    }
	    catch(Exception e)
	    {
	    	// Any exception, including UnsupportedEncodingException or a short reply, maps to
	    	// -998.
	    	resultModel = new ResultModel(-998);
		}
		
		return resultModel;
	}

	//登录
	public ResultModel login(Application app)
	{
		ResultModel resultModel;
		String deviceinfo = android.os.Build.MODEL;
		// The device info sent at login has the form model:SDK level:release, and "Android:" is
		// prefixed to it below.
		String strDeviceInfo = deviceinfo + ":" + String.valueOf(android.os.Build.VERSION.SDK_INT) + ":"
                + android.os.Build.VERSION.RELEASE;
        		
		byte[] bytData1,bytData3;
		
		bytData1 = nativeFunction67(device);
		
		// The Application object is passed straight to the native builder along with the SIM
		// serial, so simSerialNumber must already be set.
		bytData3 = nativeFunction68(device,simSerialNumber,"Android:" + strDeviceInfo,app);

		// Goes through server type 0 and returns only the status decoded by nativeFunction103.
		resultModel = sendLoginPackageToLoginServer(bytData1, bytData3);
		
		return resultModel;
	}
	
	//用户登录
	public ResultModel userLogin(String strLeShuaMerchantUserPhoneNumber, String strLeShuaMerchantUserPassword)
	{
		byte[] bytData1,bytData3;
		int bytData4;
	
		// Security pattern shared by most methods below: a head builder, then a payload builder,
		// then nativeFunction66 for the middle field. These are framed by nativeFunction60 and
		// sent to server type 1.
		bytData1 = nativeFunction1000(device);

		bytData3 = nativeFunction1001(device,strLeShuaMerchantUserPhoneNumber,strLeShuaMerchantUserPassword);
		
		bytData4 = nativeFunction66(device);
		
		return sendSecurityPackageToTransactionServerAndReturnResultModel(bytData1, bytData4, bytData3);	
	}
	
	public ResultModel orderQuery(Integer pageNo,Integer StartSize,String startDate,String endDate)
	{
		byte[] bytData1,bytData3;
		
		bytData1 = nativeFunction2008(device);
		
		// pageNo and StartSize are Integer but the native takes int, so a null argument throws
		// NullPointerException on unboxing before any request is built.
		bytData3 = nativeFunction2009(device,pageNo,StartSize,startDate,endDate);
		
		return sendCommandPackageToTransactionServerAndReturnResultModel(bytData1,bytData3);
	}
	
	public ResultModel querySpecificOrderInfo(String orderId,String payWayCode)
	{
		byte[] bytData1,bytData3;
		
		bytData1 = nativeFunction2010(device);
		
		bytData3 = nativeFunction2011(device,orderId,payWayCode);
		
		return sendCommandPackageToTransactionServerAndReturnResultModel(bytData1,bytData3);
	}
	
	public ResultModel userLogout()
	{
		byte[] bytData1,bytData3;
		int bytData4;
	
		// Logout payload has no caller-supplied fields; the native side builds it from the handle
		// alone.
		bytData1 = nativeFunction1002(device);

		bytData3 = nativeFunction1003(device);
		
		bytData4 = nativeFunction66(device);
		
		return sendSecurityPackageToTransactionServerAndReturnResultModel(bytData1, bytData4, bytData3);	
	}
	
	public ResultModel revokeTransRequest(String strLeposID,String strMachID,String strRefNo,String strModel,String strPin,String strTrack)
	{
		byte[] bytData1,bytData3;
		int bytData4;
		
		bytData1 = nativeFunction1010(device);
		
		// Six strings are passed positionally, so their order must match nativeFunction1011's
		// parameters.
		bytData3 = nativeFunction1011(device,strLeposID,strMachID,strRefNo,strModel,strPin,strTrack);
		
		bytData4 = nativeFunction66(device);
		
		return sendSecurityPackageToTransactionServerAndReturnResultModel(bytData1, bytData4, bytData3);
	}
	
	public ResultModel ICCardRevokeTransRequest(String strLeposID,String strMachID,String strRefNo,String strModel,String strPin,String strTrack)
	{
		byte[] bytData1,bytData3;
		int bytData4;
		
		bytData1 = nativeFunction1010(device);
		
		// Uses the same head as revokeTransRequest. Only the payload builder differs, and it adds
		// a seventh field fixed at "1".
		bytData3 = nativeFunction1026(device,strLeposID,strMachID,strRefNo,strModel,strPin,strTrack,"1");
		
		bytData4 = nativeFunction66(device);
		
		return sendSecurityPackageToTransactionServerAndReturnResultModel(bytData1, bytData4, bytData3);
	}
	
	public ResultModel annulGoodsRequest(String strOldEquipID,String strOldOrderName,String strOldPayWayCode,String strOldUserIDName,String strOldEquipDate,String strOldOrderID,Integer nNewAmount,String strOldPayData)
	{
		byte[] bytData1,bytData3;
		int bytData4;
		
		bytData1 = nativeFunction2228(device);
		
		// nNewAmount is unboxed for the native int parameter, so a null value throws
		// NullPointerException here.
		bytData3 = nativeFunction2238(device,strOldEquipID,strOldOrderName,strOldPayWayCode,strOldUserIDName,strOldEquipDate,strOldOrderID,nNewAmount,strOldPayData);
		
		bytData4 = nativeFunction66(device);
		
		return sendSecurityPackageToTransactionServerAndReturnResultModel(bytData1, bytData4, bytData3);
	}
	
	public ResultModel checkCardBalance(String strIccardInfo,String random_code,String strPwd)
	{
		byte[] bytData1,bytData3;
		int bytData4;
		
		bytData1 = nativeFunction1006(device);
		
		// checkCardBalance and checkICCardBalance share the head nativeFunction1006 and differ
		// only in their payload builder and its fields.
		bytData3 = nativeFunction1007(device,strIccardInfo,random_code,strPwd);
		
		bytData4 = nativeFunction66(device);
		
		return sendSecurityPackageToTransactionServerAndReturnResultModel(bytData1, bytData4, bytData3);
	}
	
	public ResultModel checkICCardBalance(String strCardNo,String strTrack2,String strTrack3,String strCardSSN,String strPwd)
	{
		byte[] bytData1,bytData3;
		int bytData4;
		
		bytData1 = nativeFunction1006(device);
		
		// The IC-card variant sends card number, two tracks, card sequence and PIN instead of one
		// card-info string.
		bytData3 = nativeFunction1022(device,strCardNo,strTrack2,strTrack3,strCardSSN,strPwd);
		
		bytData4 = nativeFunction66(device);
		
		return sendSecurityPackageToTransactionServerAndReturnResultModel(bytData1, bytData4, bytData3);
	}
	
	public ResultModel upLoadDownCardResult(String strDownCardRefNo,String strDownCardResult,String strPDOL,String strStatusWord)
	{
		byte[] bytData1,bytData3;
		int bytData4;
		
		bytData1 = nativeFunction1024(device);
		
		bytData3 = nativeFunction1025(device,strDownCardRefNo,strDownCardResult,strPDOL,strStatusWord);
		
		bytData4 = nativeFunction66(device);
		
		return sendSecurityPackageToTransactionServerAndReturnResultModel(bytData1, bytData4, bytData3);
	}
	
	public ResultModel payRequest(String strRefNo,Integer nTransAmount,String strModel,String strPin,String strTrack,String random_code,String otherInfo)
	{
		byte[] bytData1,bytData3;
		int bytData4;
		
		bytData1 = nativeFunction1008(device);
		
		// This overload sends over HTTP through sendRawDataToServer. The nine-argument payRequest
		// further down uses the same two builders but sends over a raw socket. nTransAmount is
		// unboxed, so null throws.
		bytData3 = nativeFunction1009(device,strRefNo,nTransAmount,strModel,strPin,strTrack,random_code,otherInfo);
		
		bytData4 = nativeFunction66(device);
		
		return sendSecurityPackageToTransactionServerAndReturnResultModel(bytData1, bytData4, bytData3);
	}
	
	public ResultModel queryWechatPayResult(String processingCode,String out_trade_no,String strRefNo)
	{
		byte[] bytData1,bytData3;
		int bytData4;
		
		bytData1 = nativeFunction1014(device);
		
		// The WeChat and Alipay result queries below have the same shape but distinct heads:
		// nativeFunction1014 here, nativeFunction1018 for Alipay.
		bytData3 = nativeFunction1015(device,processingCode,out_trade_no,strRefNo);
		
		bytData4 = nativeFunction66(device);
		
		return sendSecurityPackageToTransactionServerAndReturnResultModel(bytData1, bytData4, bytData3);
	}
	
	//微信付款码收款
	public ResultModel getWechatPayTdCode(String strPwd,String strLeShuaSign,String strRefNo)
	{
		byte[] bytData1,bytData3;
		int bytData4;
		
		bytData1 = nativeFunction1012(device);
		
		// Security frame to server type 1; the three strings reach nativeFunction1013 in argument
		// order.
		bytData3 = nativeFunction1013(device,strPwd,strLeShuaSign,strRefNo);
		
		bytData4 = nativeFunction66(device);
		
		return sendSecurityPackageToTransactionServerAndReturnResultModel(bytData1, bytData4, bytData3);
	}
	
	//微信付款码付款
	public ResultModel payByWechatPayTdCode(String strPwd,String number,String strLeShuaSign,String strRefNo)
	{
		byte[] bytData1,bytData3;
		int bytData4;
		
		bytData1 = nativeFunction1052(device);
		
		// Same shape as getWechatPayTdCode, with an extra number field and its own head
		// nativeFunction1052.
		bytData3 = nativeFunction1053(device,strPwd,number,strLeShuaSign,strRefNo);
		
		bytData4 = nativeFunction66(device);
		
		return sendSecurityPackageToTransactionServerAndReturnResultModel(bytData1, bytData4, bytData3);
	}
	
	public ResultModel queryAlipayPayResult(String processingCode,String out_trade_no,String strRefNo)
	{
		byte[] bytData1,bytData3;
		int bytData4;
		
		bytData1 = nativeFunction1018(device);
		bytData3 = nativeFunction1019(device,processingCode,out_trade_no,strRefNo);
		bytData4 = nativeFunction66(device);
		
		return sendSecurityPackageToTransactionServerAndReturnResultModel(bytData1, bytData4, bytData3);
	}


    public byte[] entryptTLVData(String jsonStr, boolean needPin) {
        // The head uses SECURITY_COMMAND with sub-code "1". The payload is the JSON string passed
        // through nativeFunction10001 together with the needPin flag.
        byte[] head = Device.this.nativeFunction10000(this.device, SECURITY_COMMAND, "1");

        byte[] body = Device.this.nativeFunction10001(this.device, jsonStr, needPin);

        int resultMac = Device.this.nativeFunction66(this.device);
        // Produces the same three-part security frame the HTTP helpers send, but returns it so it
        // can be nested inside a TLV packet instead of sending it.
        return Device.this.nativeFunction60(this.device, head, this.intToFourByte(resultMac), body);
    }

    private String getOADJsonStr(Object obj, String orderStr, String argsStr) {
        // BaseOADBean's o, a and d setters take the order name, the action name and the payload
        // object. Gson serialises the bean and the nested object by reflection.
        Gson gson = new Gson();
        BaseOADBean baseBean = new BaseOADBean();
        baseBean.setO(orderStr);
        baseBean.setA(argsStr);
        baseBean.setD(obj);

        return gson.toJson(baseBean);
    }

    private String getOADJsonStr(String orderStr, String argsStr) {
        Gson gson = new Gson();
        BaseOADBean bean = new BaseOADBean();
        bean.setO(orderStr);
        bean.setA(argsStr);
        // d is set to an empty string instead of being left null. Gson drops null fields by
        // default, so this keeps d present in the JSON.
        bean.setD("");

        return gson.toJson(bean);
    }

    private byte[] getTLVPackaget(String jsonStr, boolean needPin) {
        // Nesting order: the encrypted frame goes inside a JSON TLV, which goes inside an
        // encrypted-body TLV. A head TLV is placed before it, and the concatenation is wrapped by
        // TLVBase.
        TLVBase lvBase = new TLVBase();
        TLVHead head = new TLVHead();
        TLVEncryptBody encryptBody = new TLVEncryptBody();
        TLVJson tlvJson = new TLVJson();
        tlvJson.setV(entryptTLVData(jsonStr, needPin));
        encryptBody.setV(tlvJson.toTLVBytes());
        head.setV();
        byte[] headBytes = head.toTLVBytes();
        byte[] encryptBodyBytes = encryptBody.toTLVBytes();
        byte[] result = new byte[headBytes.length + encryptBodyBytes.length];
        System.arraycopy(headBytes, 0, result, 0, headBytes.length);
        System.arraycopy(encryptBodyBytes, 0, result,
            headBytes.length, encryptBodyBytes.length);
        // The outer TLV holds the head bytes followed by the body bytes, the same outer shape that
        // sendDataToRegisterServer expects when it parses the reply.
        lvBase.setV(result);
        return lvBase.toTLVBytes();
    }

    private byte[] getTLVPackaget(String jsonStr, boolean needPin, TLVBytes... images) {
        // Same layout as the two-argument overload, with each image TLV appended after the
        // encrypted body in argument order.
        TLVBase lvBase = new TLVBase();
        TLVHead head = new TLVHead();
        TLVEncryptBody encryptBody = new TLVEncryptBody();
        TLVJson tlvJson = new TLVJson();
        tlvJson.setV(entryptTLVData(jsonStr, needPin));
        encryptBody.setV(tlvJson.toTLVBytes());
        head.setV();
        byte[] headBytes = head.toTLVBytes();
        byte[] encryptBodyBytes = encryptBody.toTLVBytes();
        int resultLength = headBytes.length + encryptBodyBytes.length;
        for (TLVBytes image : images) {
            // Assumes each image serialises to getL() + 8 bytes, a 4-byte tag plus a 4-byte length
            // as in the reply parser; a 1000-byte image adds 1008. If the size differs, the copy
            // below overflows or zero bytes are left at the end.
            resultLength += (image.getL() + 8);
        }
        byte[] result = new byte[resultLength];

        System.arraycopy(headBytes, 0, result, 0, headBytes.length);
        System.arraycopy(encryptBodyBytes, 0, result,
            headBytes.length, encryptBodyBytes.length);
        // i is the write position. It starts just past the encrypted body and advances by each
        // image's actual serialised length.
        int i = headBytes.length + encryptBodyBytes.length;
        for (TLVBytes image : images) {
            byte[] imgBytes = image.toTLVBytes();
            System.arraycopy(imgBytes, 0, result, i, imgBytes.length);
            i += imgBytes.length;
        }
        lvBase.setV(result);
        return lvBase.toTLVBytes();
    }

    /**
     * 查询省市
     */
    public ResultModel rigsterPrinceCity() {
        // There is no payload object, so d is the empty string. The reply's content TLV is mapped
        // to OACMDProvinceCity.
        String bodyData = getOADJsonStr("Base_Info", "Query_PC");

        byte[] data = getTLVPackaget(bodyData, false);

        return sendDataToRegisterServer(data, OACMDProvinceCity.class);
    }

    /**
     * 商户信息查询
     *
     * @return ResultModel
     */
    public ResultModel merchantBaseInfo(String userName, String mobile) {

        OADUserBean userBean = new OADUserBean();

        userBean.setMobile(mobile);
        userBean.setUser_name(userName);

        // Register-system requests all follow this shape: the bean with order and action names is
        // serialised to JSON, packed into a TLV packet without PIN, exchanged over a socket with
        // the register host, and the reply is mapped to the given class.
        String bodyData = getOADJsonStr(userBean, "Merchant_Base_Info", "Query");

        byte[] data = getTLVPackaget(bodyData, false);

        return sendDataToRegisterServer(data, OACMDMerchantBaseInfo.class);
    }

    /**
     * 请求注册
     */
    public ResultModel requestRegister(String registerType, String userName, String mobile,
                                       String clientType, String province_no, String province,
                                       String city_no, String city, String address) {
        OADRequestRegister oadRequestRegister = new OADRequestRegister();
        oadRequestRegister.setMobile(mobile);
        oadRequestRegister.setUser_name(userName);
        oadRequestRegister.setRegister_type(registerType);
        oadRequestRegister.setProvince_no(province_no);
        oadRequestRegister.setProvince_name(province);
        oadRequestRegister.setCity_no(city_no);
        oadRequestRegister.setCity_name(city);
        oadRequestRegister.setAddress(address);
        oadRequestRegister.setApplicant(clientType);

        // The reply is mapped to OACMDBaseBean, the class also used by the verify-register,
        // verify-code and password-retrieval calls.
        String bodyData = getOADJsonStr(oadRequestRegister, "Register",
            "Request_Register");

        byte[] data = getTLVPackaget(bodyData, false);

        return sendDataToRegisterServer(data, OACMDBaseBean.class);
    }

    /**
     * 验证注册
     */
    public ResultModel verifyRegister(String registerType, String userName, String mobile,
                                      String vertifyCode, String clientType, String userPassword,
                                      String province_no, String province, String city_no,
                                      String city, String agentId, String operatorId,
                                      String address, String is_verify) {
        OADVerifyRegister oadVertifyRegister = new OADVerifyRegister();
        oadVertifyRegister.setMobile(mobile);
        oadVertifyRegister.setUser_name(userName);
        oadVertifyRegister.setRegister_type(registerType);
        oadVertifyRegister.setVerify_code(vertifyCode);
        oadVertifyRegister.setApplicant(clientType);
        oadVertifyRegister.setUser_password(userPassword);
        oadVertifyRegister.setProvince_no(province_no);
        oadVertifyRegister.setProvince_name(province);
        oadVertifyRegister.setCity_no(city_no);
        oadVertifyRegister.setCity_name(city);
        oadVertifyRegister.setAgent_id(agentId);
        oadVertifyRegister.setOperator_id(operatorId);
        oadVertifyRegister.setAddress(address);
        oadVertifyRegister.setIs_verify(is_verify);

        // The password travels inside the JSON that entryptTLVData passes to nativeFunction10001,
        // with needPin false.
        String bodyData = getOADJsonStr(oadVertifyRegister, "Register", "Verify_Register");

        byte[] data = getTLVPackaget(bodyData, false);

        return sendDataToRegisterServer(data, OACMDBaseBean.class);
    }

    /**
     * 申请验证码
     */
    public ResultModel requestVerifyCode(String userName, String mobile, String is_verify) {

        OADRequestVerifyCode oadRequestVerifyCode = new OADRequestVerifyCode();

        oadRequestVerifyCode.setMobile(mobile);
        oadRequestVerifyCode.setUser_name(userName);
        oadRequestVerifyCode.setIs_verify(is_verify);
        // is_verify is copied into the bean as given; this method does not check its value.
        String bodyData = getOADJsonStr(oadRequestVerifyCode, "Verify", "Request_Verify_Code");

        byte[] data = getTLVPackaget(bodyData, false);

        return sendDataToRegisterServer(data, OACMDBaseBean.class);
    }

    /**
     * 查询银行
     *
     * @return ResultModel
     */
    public ResultModel queryBank() {

        // Like the province and type queries, it uses the object-free JSON form, with d as an
        // empty string.
        String bodyData = getOADJsonStr("Base_Info", "Query_Bank");

        byte[] data = getTLVPackaget(bodyData, false);

        return sendDataToRegisterServer(data, OACMDBankInfo.class);
    }

    /**
     * 查询开户银行
     *
     * @return ResultModel
     */
    public ResultModel queryBranchBank(String bank_name_code, String bank_name, String province_no,
                                       String province_name, String city_no, String city_name) {

        OADBranchBank bean = new OADBranchBank();
        bean.setBank_name_code(bank_name_code);
        bean.setBank_name(bank_name);
        bean.setProvince_no(province_no);
        bean.setProvince_name(province_name);
        bean.setCity_no(city_no);
        bean.setCity_name(city_name);
        // Six location and bank fields go into the bean, and the reply is mapped to
        // OACMDBankBranch.
        String bodyData = getOADJsonStr(bean, "Base_Info", "Query_Branch_Bank");

        byte[] data = getTLVPackaget(bodyData, false);

        return sendDataToRegisterServer(data, OACMDBankBranch.class);
    }

    /**
     * 查询商户类型
     *
     * @return ResultModel
     */
    public ResultModel queryType() {

        // Object-free query; the reply is mapped to OACMDTypeInfo.
        String bodyData = getOADJsonStr("Base_Info", "Query_Type");

        byte[] data = getTLVPackaget(bodyData, false);

        return sendDataToRegisterServer(data, OACMDTypeInfo.class);
    }

    /**
     * 修改个人信息
     *
     * @return ResultModel
     */
    public ResultModel modifyMerchantBaseInfo(OADMerchantBaseInfo oadMerchantBaseInfo) {

        // The caller's bean is serialised as is, so fields left null are omitted by Gson's
        // defaults.
        String bodyData = getOADJsonStr(oadMerchantBaseInfo, "Merchant_Base_Info", "Modify");

        byte[] data = getTLVPackaget(bodyData, false);

        return sendDataToRegisterServer(data, OACMDMerchantBaseInfo.class);
    }

    /**
     * 上传相关信息
     */
    public ResultModel uploadPictureInfo(OADUploadPictureInfo oadUploadPictureInfo,
                                         TLVBytes tlvBytes) {

        String bodyData = getOADJsonStr(oadUploadPictureInfo, "Picture_Info", "Upload");

        // One-image overload: the image TLV follows the encrypted JSON in the packet.
        byte[] data = getTLVPackaget(bodyData, false, tlvBytes);

        return sendDataToRegisterServer(data, OACMDMerchantBaseInfo.class);
    }

    /**
     * 上传相关信息
     */
    public ResultModel uploadPictureInfo(OADUploadPictureInfo oadUploadPictureInfo,
                                         TLVBytes tlvBytes1, TLVBytes tlvBytes2) {

        String bodyData = getOADJsonStr(oadUploadPictureInfo, "Picture_Info", "Upload");

        // Two-image overload: both image TLVs are appended in argument order.
        byte[] data = getTLVPackaget(bodyData, false, tlvBytes1, tlvBytes2);

        return sendDataToRegisterServer(data, OACMDMerchantBaseInfo.class);
    }

    public ResultModel uploadPictureInfo(OADUploadPictureInfo oadUploadPictureInfo,
                                         TLVBytes tlvBytes1, TLVBytes tlvBytes2,
                                         TLVBytes tlvBytes3) {

        String bodyData = getOADJsonStr(oadUploadPictureInfo, "Picture_Info", "Upload");

        // Three-image overload: all three TLVs are appended in argument order; each must hold its
        // declared length.
        byte[] data = getTLVPackaget(bodyData, false, tlvBytes1, tlvBytes2, tlvBytes3);

        return sendDataToRegisterServer(data, OACMDMerchantBaseInfo.class);
    }

    /**
     * 信息提交审核
     *
     * @return ResultModel
     */
    public ResultModel submitExamine(String userName, String mobile) {

        OADUserBean userBean = new OADUserBean();

        userBean.setMobile(mobile);
        userBean.setUser_name(userName);

        // The reply is mapped to OACMDMerchantBaseInfo, the same class used by the info query and
        // modify calls.
        String bodyData = getOADJsonStr(userBean, "Examine_Info", "Examine");

        byte[] data = getTLVPackaget(bodyData, false);

        return sendDataToRegisterServer(data, OACMDMerchantBaseInfo.class);
    }

    /**
     * 找回密码
     *
     * @return ResultModel
     */
    public ResultModel retrievePassword(String user_name, String mobile, String verify_code,
                                        String new_passwd) {

        OADRetrievePassword oadRetrievePassword = new OADRetrievePassword();

        oadRetrievePassword.setMobile(mobile);
        oadRetrievePassword.setUser_name(user_name);
        oadRetrievePassword.setVerify_code(verify_code);
        oadRetrievePassword.setNew_passwd(new_passwd);

        // The verify code and new password travel in the JSON body; the reply is mapped to
        // OACMDBaseBean.
        String bodyData = getOADJsonStr(oadRetrievePassword, "Retrieve_Password", "Retrieve");

        byte[] data = getTLVPackaget(bodyData, false);

        return sendDataToRegisterServer(data, OACMDBaseBean.class);
    }


    /**
     * 获取二维码地址
     */
    public ResultModel getAlipayPayTdCode(String userAgent, String realAppId, String order_id) {
        // Security frame to server type 1; the three strings go to the payload builder in order.
        byte[] head = nativeFunction1016(this.device);

        byte[] body = nativeFunction1017(this.device, userAgent, realAppId, order_id);

        int resultMac = nativeFunction66(this.device);
        return sendSecurityPackageToTransactionServerAndReturnResultModel(head, resultMac, body);
    }


    public ResultModel payRequest(String order_no, Integer total_fee,
                                  String pay_channel, String auth_code, String card_sign, String notify_url,
                                  String orderRemark, String serverip, Integer port) {

        // Head and payload come from the same builders as the seven-argument payRequest, but the
        // frame goes over TCP to serverip and port instead of HTTP.
        byte[] head = nativeFunction1008(this.device);

        byte[] body = nativeFunction1009(this.device,
            order_no,
            total_fee,
            pay_channel,
            auth_code,
            card_sign,
            notify_url,
            orderRemark);

        int resultMac = nativeFunction66(this.device);

        // The three-part security frame is built directly here because the socket path bypasses
        // sendDataToServer.
        byte[] data = nativeFunction60(this.device, head, intToFourByte(resultMac), body);

        ResultModel returnValue;
        Socket socket = null;

        try {
            // port is unboxed on the next line, so a null port throws NullPointerException, which
            // the catch clauses below do not handle.
            InetAddress achieve = InetAddress.getByName(serverip);
            socket = new Socket(achieve, port.intValue());
            socket.setKeepAlive(true);
            // Each read blocks for at most 60 seconds. A timeout raises SocketTimeoutException, an
            // IOException, so it ends as -999.
            socket.setSoTimeout(60000);
            OutputStream os = socket.getOutputStream();
            os.write(data);
            os.flush();

            int tmpRead;
            byte[] lengthBytes = new byte[4];
            int bodyLength;

            InputStream is = socket.getInputStream();

            // ServerSocketConnectUtil.getHead consumes and checks the reply header before the
            // length is read. On a mismatch the method returns -998, and the finally block still
            // closes the socket.
            if (!ServerSocketConnectUtil.getHead(socket)) {
                return new ResultModel(-998);
            }

            // A single read may return fewer than 4 bytes. Any count other than 4 is treated as a
            // malformed reply and is not retried.
            tmpRead = is.read(lengthBytes);
            if (tmpRead != 4) {
                return new ResultModel(-998);
            }

            ByteArrayReader bodyLengthReader = new ByteArrayReader(lengthBytes);

            // The length is little-endian here, so 2C 01 00 00 means 300. This differs from the
            // big-endian length in the register-server reply.
            bodyLength = bodyLengthReader.readIntLowByteFirst();

            // A negative length means the top bit of the last byte was set; it is rejected before
            // any buffer is sized from it.
            if (bodyLength < 0) {
                return new ResultModel(-998);
            }

            // readBody loops until the length is reached or the stream ends, so a short result
            // means the server closed early.
            byte[] sessingDate = readBody(is, bodyLength);

            tmpRead = sessingDate.length;

            if (tmpRead != bodyLength) {
                return new ResultModel(-998);
            }

            // The body is decoded as UTF-8 and returned as a string result.
            String s = new String(sessingDate, "UTF-8");

            returnValue = new ResultModel(s);
        } catch (UnknownHostException e) {
            returnValue = new ResultModel(-999);
        } catch (SocketException e) {
            returnValue = new ResultModel(-999);
        } catch (IOException e) {
            returnValue = new ResultModel(-999);
        } finally {
            // The finally block also runs on the early -998 returns, so every exit closes the
            // socket.
            closeSocket(socket);
        }

        return returnValue;
    }

    public ResultModel newPayRequest(String order_no, Integer total_fee,
                                     String pay_channel, String auth_code, String card_sign, String notify_url,
                                     String orderRemark, String serverip, Integer port) {
        // On device type 4, a non-empty card_sign gets sixteen F characters appended, so "AB"
        // becomes "AB" followed by 16 F. Null or empty values are left alone because
        // TextUtils.isEmpty covers both.
        if (IxdevoDevice.getDeviceVersionType() == 4) {
            if (!TextUtils.isEmpty(card_sign)) {
                card_sign += "FFFFFFFFFFFFFFFF";
            }
        }
        // Uses the head nativeFunction1020 and the payload nativeFunction1021; the socket exchange
        // that follows matches payRequest step for step.
        byte[] head = nativeFunction1020(this.device);

        byte[] body = nativeFunction1021(this.device,
                order_no,
                total_fee,
                pay_channel,
                auth_code,
                card_sign,
                notify_url,
                orderRemark);

        int resultMac = nativeFunction66(this.device);

        byte[] data = nativeFunction60(this.device, head, intToFourByte(resultMac), body);

        ResultModel returnValue;
        Socket socket = null;

        try {
            InetAddress achieve = InetAddress.getByName(serverip);
            socket = new Socket(achieve, port.intValue());
            socket.setKeepAlive(true);
            socket.setSoTimeout(60000);
            OutputStream os = socket.getOutputStream();
            os.write(data);
            os.flush();

            int tmpRead;
            byte[] lengthBytes = new byte[4];
            int bodyLength;

            InputStream is = socket.getInputStream();

            if (!ServerSocketConnectUtil.getHead(socket)) {
                return new ResultModel(-998);
            }

            tmpRead = is.read(lengthBytes);
            if (tmpRead != 4) {
                return new ResultModel(-998);
            }

            ByteArrayReader bodyLengthReader = new ByteArrayReader(lengthBytes);

            bodyLength = bodyLengthReader.readIntLowByteFirst();

            if (bodyLength < 0) {
                return new ResultModel(-998);
            }

            byte[] sessingDate = readBody(is, bodyLength);

            tmpRead = sessingDate.length;

            if (tmpRead != bodyLength) {
                return new ResultModel(-998);
            }

            String s = new String(sessingDate, "UTF-8");

            returnValue = new ResultModel(s);
        } catch (UnknownHostException e) {
            returnValue = new ResultModel(-999);
        } catch (SocketException e) {
            returnValue = new ResultModel(-999);
        } catch (IOException e) {
            returnValue = new ResultModel(-999);
        } finally {
            closeSocket(socket);
        }

        return returnValue;
    }


    public ResultModel ICCardPayRequest(String order_no, Integer total_fee, String pay_channel, String auth_code, String card_sign, String notify_url, String orderRemark, String serverip, Integer port, String track2, String track3) {
        if (IxdevoDevice.getDeviceVersionType() == 4) {
            if (!TextUtils.isEmpty(card_sign)) {
                card_sign += "FFFFFFFFFFFFFFFF";
            }
        }
        // Shares the head nativeFunction1020 with newPayRequest; nativeFunction1023 adds the two
        // track strings to the payload.
        byte[] head = nativeFunction1020(this.device);

        byte[] body = nativeFunction1023(this.device,
                order_no,
                total_fee,
                pay_channel,
                auth_code,
                card_sign,
                notify_url,
                orderRemark,
                track2,
                track3);

        int resultMac = nativeFunction66(this.device);

        byte[] data = nativeFunction60(this.device, head, intToFourByte(resultMac), body);

        ResultModel returnValue;
        Socket socket = null;

        try {
            InetAddress achieve = InetAddress.getByName(serverip);
            socket = new Socket(achieve, port.intValue());
            socket.setKeepAlive(true);
            socket.setSoTimeout(60000);
            OutputStream os = socket.getOutputStream();
            os.write(data);
            os.flush();

            int tmpRead;
            byte[] lengthBytes = new byte[4];
            int bodyLength;

            InputStream is = socket.getInputStream();

            if (!ServerSocketConnectUtil.getHead(socket)) {
                return new ResultModel(-998);
            }

            tmpRead = is.read(lengthBytes);
            if (tmpRead != 4) {
                return new ResultModel(-998);
            }

            ByteArrayReader bodyLengthReader = new ByteArrayReader(lengthBytes);

            bodyLength = bodyLengthReader.readIntLowByteFirst();

            if (bodyLength < 0) {
                return new ResultModel(-998);
            }

            byte[] sessingDate = readBody(is, bodyLength);

            tmpRead = sessingDate.length;

            if (tmpRead != bodyLength) {
                return new ResultModel(-998);
            }

            String s = new String(sessingDate, "UTF-8");

            returnValue = new ResultModel(s);
        } catch (UnknownHostException e) {
            returnValue = new ResultModel(-999);
        } catch (SocketException e) {
            returnValue = new ResultModel(-999);
        } catch (IOException e) {
            returnValue = new ResultModel(-999);
        } finally {
            closeSocket(socket);
        }

        return returnValue;
    }

    public ResultModel changePassword(String version, String rand) {
        byte[] head = nativeFunction1004(this.device);

        // Security frame to server type 1 carrying the version and random strings.
        byte[] data = nativeFunction1005(this.device, version, rand);

        int resultMac = nativeFunction66(this.device);

        return sendSecurityPackageToTransactionServerAndReturnResultModel(head, resultMac, data);
    }


    /**
     * 发送签名图片
     */
    public ResultModel sendSignPic(String shop_id, String trade_number, String pic_name) {
        // Uses the head nativeFunction2026 and the payload nativeFunction2013, the same pair
        // sendTransactionSign frames, but sends them as a GET command package.
        byte[] headData = nativeFunction2026(this.device);

        byte[] data = nativeFunction2013(this.device, shop_id, trade_number, pic_name);
        return sendCommandPackageToTransactionServerAndReturnResultModel(headData, data);
    }

    /**
     * 发送签购单照片
     */
    public ResultModel sendPhotoPicByMail(String shop_id, String trade_number, String sendAddress) {
        byte[] headData = nativeFunction2014(this.device);

        byte[] data = nativeFunction2015(this.device, shop_id, trade_number, sendAddress);
        return sendCommandPackageToTransactionServerAndReturnResultModel(headData, data);
    }

    public ResultModel getWinddorKTVOrderId(Integer shopId, String room_id, String money, String user_id) {
        // shopId is unboxed for the native int, so a null shopId throws NullPointerException.
        byte[] headData = nativeFunction2030(this.device);

        byte[] data = nativeFunction2031(this.device, shopId, room_id, money, user_id);
        return sendCommandPackageToTransactionServerAndReturnResultModel(headData, data);
    }

    public ResultModel getMachOrderId(Integer shopId) {
        byte[] headData = nativeFunction2004(this.device);

        byte[] data = nativeFunction2005(this.device, shopId);

        return sendCommandPackageToTransactionServerAndReturnResultModel(headData, data);
    }

    public ResultModel getThirdMachOrderId(Integer shopId, String third_orderId) {
        byte[] headData = nativeFunction2004(this.device);

        // Uses the same head as getMachOrderId. The payload builder nativeFunction2029 adds the
        // third-party order id and an empty third field.
        byte[] data = nativeFunction2029(this.device, shopId, third_orderId, "");

        return sendCommandPackageToTransactionServerAndReturnResultModel(headData, data);
    }

    public ResultModel registerUser(String name, String shop_id, String id_card_now, String old_id_card, String money, String mobile) {
        byte[] headData = nativeFunction2229(this.device);

        byte[] data = nativeFunction2239(this.device, name, shop_id, id_card_now, old_id_card, money, mobile);

        // registerUser and unregisterUser send security frames, each with its own head and payload
        // builder.
        return sendSecurityPackageToTransactionServerAndReturnResultModel(headData, nativeFunction66(this.device), data);
    }

    public ResultModel unregisterUser(String name, String shop_id, String id_card_now, String money, String mobile) {
        byte[] headData = nativeFunction2230(this.device);

        byte[] data = nativeFunction2240(this.device, name, shop_id, id_card_now, money, mobile);

        return sendSecurityPackageToTransactionServerAndReturnResultModel(headData, nativeFunction66(this.device), data);
    }

    public ResultModel sendDataToRegisterServer(byte[] data, Class desClass) {
        // Host and port are read from the statics at call time.
        String serverip = REGISTER_HOST;
        int port = REGISTER_PORT;
        ResultModel returnValue;
        Socket socket = null;

        try {
            InetAddress achieve = InetAddress.getByName(serverip);
            // Unlike the HTTP helpers, this socket does not consult isWifiEnabled or the system
            // proxy.
            socket = new Socket(achieve, port);
            socket.setKeepAlive(true);
            socket.setSoTimeout(60000);
            OutputStream os = socket.getOutputStream();
            os.write(data);
            os.flush();

            byte[] lengthBytes = new byte[4];
            byte[] sessingDate;
            byte[] desData;

            InputStream is = socket.getInputStream();

            int bodyLength;
            int tmpRead;

            // getHead is called with 2 here, a different header check from the one the payment
            // sockets use.
            if (!ServerSocketConnectUtil.getHead(socket, 2)) {
                return new ResultModel(-998);
            }

            tmpRead = is.read(lengthBytes);

            if (tmpRead != 4) {
                return new ResultModel(-998);
            }

            ByteArrayReader bodyLengthReader = new ByteArrayReader(lengthBytes);

            // This length is big-endian: 00 00 01 2C means 300.
            bodyLength = bodyLengthReader.readIntHighByteFirst();

            if (bodyLength < 0) {
                return new ResultModel(-998);
            }

            // read until the whole body has arrived or the stream ends
            sessingDate = readBody(is, bodyLength);
            tmpRead = sessingDate.length;

            if (tmpRead != bodyLength) {
                return new ResultModel(-998);
            }

            // header TLV, then body TLV holding the content TLV
            int offest = 0;
            // Walkthrough for a 40-byte body whose header TLV has length 4. The tag is at 0-3, the
            // length at 4-7 and the value at 8-11, so offest becomes 12, leaving 28 bytes, enough
            // for the 16 checked next. The content length then sits at 24-27 and may be at most
            // 12.
            desData = new byte[4];

            // At least a tag and a length must remain for the header TLV.
            if (tmpRead - offest < 8) {
                return new ResultModel(-998);
            }

            System.arraycopy(sessingDate, offest, desData, 0, 4);
            offest += 4;
            if (!ServerSocketConnectUtil.checkHead(ServerSocketConnectUtil.HEAD_REGISTER_SYSTEM_HEADER, desData)) {
                return new ResultModel(-998);
            }

            System.arraycopy(sessingDate, offest, desData, 0, 4);
            offest += 4;

            bodyLengthReader = new ByteArrayReader(desData);
            bodyLength = bodyLengthReader.readIntHighByteFirst();
            // The header value is skipped without being read, but its length must still fit in the
            // bytes that remain.
            if (bodyLength < 0 || bodyLength > tmpRead - offest) {
                return new ResultModel(-998);
            }
            offest += bodyLength;

            // Sixteen bytes cover the body tag, body length, content tag and content length.
            if (tmpRead - offest < 16) {
                return new ResultModel(-998);
            }

            System.arraycopy(sessingDate, offest, desData, 0, 4);
            offest += 4;
            if (!ServerSocketConnectUtil.checkHead(ServerSocketConnectUtil.HEAD_REGISTER_SYSTEM_BODY, desData)) {
                return new ResultModel(-998);
            }

            System.arraycopy(sessingDate, offest, desData, 0, 4);
            offest += 4;
            // The body length copied just before is overwritten here without being read; only the
            // content length below limits the copy.
            System.arraycopy(sessingDate, offest, desData, 0, 4);
            offest += 4;
            if (!ServerSocketConnectUtil.checkHead(ServerSocketConnectUtil.HEAD_REGISTER_SYSTEM_BODY_CONTENT, desData)) {
                return new ResultModel(-998);
            }

            System.arraycopy(sessingDate, offest, desData, 0, 4);
            offest += 4;

            bodyLengthReader = new ByteArrayReader(desData);
            bodyLength = bodyLengthReader.readIntHighByteFirst();

            if (bodyLength < 0 || bodyLength > tmpRead - offest) {
                return new ResultModel(-998);
            }

            // Copies exactly the content value; any bytes after it are ignored.
            desData = new byte[bodyLength];
            System.arraycopy(sessingDate, offest, desData, 0, bodyLength);

            // desClass is handed to ResultModel along with the raw content bytes, and the mapping
            // to that class happens there.
            returnValue = new ResultModel(desData, desClass);

        } catch (UnknownHostException e) {
            returnValue = new ResultModel(-999);
        } catch (SocketException e) {
            returnValue = new ResultModel(-999);
        } catch (IOException e) {
            returnValue = new ResultModel(-999);
        } finally {
            closeSocket(socket);
        }
        return returnValue;
    }

    private static void closeSocket(Socket socket) {
        // Close errors are swallowed so that a finally block cannot replace the method's result.
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    private static byte[] readBody(InputStream is, int length) throws IOException {
        // Reads in chunks of at most 8192 bytes; a length of 20000 takes reads of up to 8192, 8192
        // and 3616. A length of 0 skips the loop and returns an empty array.
        byte[] chunk = new byte[8192];
        // The initial capacity is capped at the chunk size, so a huge declared length does not
        // allocate memory up front.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, chunk.length));
        int remaining = length;
        while (remaining > 0) {
            int count = is.read(chunk, 0, Math.min(chunk.length, remaining));
            // End of stream stops the loop early; the caller detects the shortfall by comparing
            // lengths.
            if (count < 0) {
                break;
            }
            out.write(chunk, 0, count);
            remaining -= count;
        }
        return out.toByteArray();
    }

	/**
	 * 查询是否需要显示支付宝tip对话框
	 * 
	 * @param uuid
	 * @return 乐刷服务器respnose原始包，需要解包
	 */
	public ResultModel queryAlipayTipDialogShowStatue( String uuid, String pwd ) {
		StringBuilder sb = new StringBuilder();
		// The one-argument URLEncoder.encode uses the platform default charset. A null argument
		// throws NullPointerException outside any try block, so it reaches the caller; the GET
		// builders below behave the same way.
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
		// Parameter order in the URL differs from the method's argument order; the server matches
		// them by name.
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
		// ver is appended without encoding, so a null becomes the text "null" through
		// StringBuilder.append.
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
		// bankId is appended unencoded, like ver above, so reserved characters in it reach the URL
		// as is.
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
		// The order id is URL-encoded, unlike the bank list parameters above.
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
		// WISDOM_MALL_SERVER_CGI ends with a slash in every setup, so the operation name is
		// appended directly before the query string.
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
		// SMS_STORE_SERVER_CGI also ends with a slash in every setup, so the operation name is
		// appended directly.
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
		// The phone numbers and the message text are URL-encoded into the query string, so a long
		// message makes a long GET URL.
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
		// count goes through append(Object), so a null count becomes "null", and String.valueOf
		// likewise turns a null name into "null" before encoding. A null time still throws.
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
		// Same value as APP_TYPE, written here as a string literal.
		String appType = "10000";
		String sign = null;
		model = new ResultModel(-999);
		// The sign is the upper-case MD5 that Util computes over a fixed prefix followed by the
		// user name and the merchant id. If Util returns null or empty, the preset -999 model is
		// returned without any request.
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
		// There are no parameters, so the URL is sent exactly as configured.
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
		// app_type and app_version are fixed: the literal 10000 and the current DEVICE_VERSION,
		// which is 190000 unless something reassigns it.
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
		// Payload example: timeText "120", countText "5", MeasureID "M1" and two empty driver ids
		// give "120|5|M1||". That string goes through nativeFunction10001 with the flag true
		// before this send.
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
		// Seven fields are joined in order as
		// sysVer|HardVer|timeText|countText|devicePort|adId|adSize, and a null field becomes the
		// text "null".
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

		// Command path: a plain head from nativeFunction10010 and a payload from
		// nativeFunction10011, both pure Java, sent to server type 3 with a length field.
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

		// Five "|"-joined fields; an empty value still keeps its separator, so the field positions
		// stay fixed.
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

		// Payload example: "U1", "E1" and "S1" give "U1|E1|S1".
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

		// Shares its command code with the three-argument queryLedData; only the three extra
		// fields distinguish the requests.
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

		// A null id is sent as "1" because nativeFunction10011 substitutes GetOneCharData for
		// null.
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

		// The payload holds only the name and the description, so "Screen" and "Sale" give
		// "Screen|Sale".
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

		// Adds the X and Y positions after the description, giving a four-field payload.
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

		// Five fields follow the same order as the signature, from measuername through tabName.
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

		// The position fields sit between desp and measureid, so this payload has seven fields.
		preReceiveBuffer = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_SECURITY_SUB_MODIFY_AD_COMMAND);
		// 2. 打包修改广告所必需的参数
		byte[] paramBuffer = nativeFunction10001(device, measuername + "|" + desp + "|" + positionX + "|" + positionY + "|" + measureid + "|" + status + "|" + tabName, true);
		model = sendSecurityPackageToLedServerAndReturnResultModel(preReceiveBuffer, nativeFunction66(device), paramBuffer);

		return model;
	}

	
	/**
	 * Declared here but read by the HttpClient-based helpers. It starts false, so the proxy lookup
	 * runs until setWifiStatus(true) is called.
	 */
	public boolean isWifiEnabled = false;
	
	public ResultModel machBindLedDevice(String terminalDeviceType, String terminalSN, String merchantNo, String terminalNo) {
		byte[] securityPackage = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_SECURITY_SUB_BIND_OR_UNBIND_COMMAND);
		// A trailing 1 binds; machUnbindLedDevice sends 0 with the same head.
		byte[] commandStr = nativeFunction10001(device, merchantNo + "|" + terminalNo + "|1", true);
		return sendSecurityPackageToLedServerAndReturnResultModel(securityPackage, nativeFunction66(device), commandStr);
	}
	
	public ResultModel machUnbindLedDevice(String terminalDeviceType, String terminalSN, String merchantNo, String terminalNo) {
		byte[] securityPackage = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_SECURITY_SUB_BIND_OR_UNBIND_COMMAND);
		byte[] commandStr = nativeFunction10001(device, merchantNo + "|" + terminalNo + "|0", true);
		return sendSecurityPackageToLedServerAndReturnResultModel(securityPackage, nativeFunction66(device), commandStr);
	}

	public ResultModel hongbaoQueryHongbaoList(String terminalDeviceType, String terminalSN, String merchantNo, String terminalNo, String pageNo) {
		byte[] commandTypePackage = nativeFunction10010(device, YKPAYSERVICE_QUERY_HONGBAO_LIST_COMMAND);
		// Fields are joined in order with "|" between them; an empty trailing pageNo still adds
		// its separator.
		byte[] commandStrPackage = nativeFunction10011(device, terminalDeviceType + "|" + terminalSN + "|" + merchantNo + "|" + terminalNo + "|" + pageNo);		
		return sendCommandPackageToHongbaoServerAndReturnResultModel(commandTypePackage, commandStrPackage);
	}
	
	public ResultModel hongbaoQueryBindIbeaconDeviceList(String terminalDeviceType, String terminalSN, String merchantNo, String terminalNo) {
		byte[] commandTypePackage = nativeFunction10010(device, YKPAYSERVICE_QUERY_HONGBAO_IBEACON_DEVICE_LIST_COMMAND);
		byte[] commandStrPackage = nativeFunction10011(device, terminalDeviceType + "|" + terminalSN + "|" + merchantNo + "|" + terminalNo);		
		return sendCommandPackageToHongbaoServerAndReturnResultModel(commandTypePackage, commandStrPackage);
	}
	
	public ResultModel hongbaoQuerySendRecord(String terminalDeviceType, String terminalSN, String merchantNo, String terminalNo) {
		byte[] commandTypePackage = nativeFunction10010(device, YKPAYSERVICE_QUERY_HONGBAO_SEND_RECORD_LIST_COMMAND);
		byte[] commandStrPackage = nativeFunction10011(device, terminalDeviceType + "|" + terminalSN + "|" + merchantNo + "|" + terminalNo);		
		return sendCommandPackageToHongbaoServerAndReturnResultModel(commandTypePackage, commandStrPackage);
	}
	
	public ResultModel hongbaoQueryHongbaoStatisticsTotal(String terminalDeviceType, String terminalSN, String merchantNo) {
		byte[] commandTypePackage = nativeFunction10010(device, YKPAYSERVICE_QUERY_HONGBAO_STATISTICS_TOTAL_COMMAND);
		byte[] commandStrPackage = nativeFunction10011(device, terminalDeviceType + "|" + terminalSN + "|" + merchantNo);		
		return sendCommandPackageToHongbaoServerAndReturnResultModel(commandTypePackage, commandStrPackage);
	}
	
	public ResultModel queryMachWechatShakeStatue(String commandStr) {
		byte[] commandTypePackage = nativeFunction10010(device, YKPAYSERVICE_QUERY_WECHAT_SHAKE_STATUE_COMMAND);
		byte[] commandStrPackage = nativeFunction10011(device, commandStr);		
		return sendCommandPackageToHongbaoServerAndReturnResultModel(commandTypePackage, commandStrPackage);
	}
	
	public ResultModel uploadMachWechatShakeInfo(String terminalDeviceType, String terminalSN, String merchantNo, String terminalNo, String title) {
		byte[] commandTypePackage = nativeFunction10010(device, YKPAYSERVICE_UPLOAD_WECHAT_SHAKE_INFO_COMMAND);
		byte[] commandStrPackage = nativeFunction10011(device, terminalDeviceType + "|" + terminalSN + "|" + merchantNo + "|" + terminalNo + "|" + title);		
		// Unlike the query methods, this one goes out as an HTTP POST through
		// postCommandPackageToHongbaoServerAndReturnResultModel.
		return postCommandPackageToHongbaoServerAndReturnResultModel(commandTypePackage, commandStrPackage);
	}
	
	public ResultModel wechatShakeOpen(String terminalDeviceType, String terminalSN, String merchantNo) {
		byte[] commandTypePackage = nativeFunction10010(device, YKPAYSERVICE_WECHAT_SHAKE_OPEN_COMMAND);
		byte[] commandStrPackage = nativeFunction10011(device, terminalDeviceType + "|" + terminalSN + "|" + merchantNo);		
		// Also posts, using the command frame with a length field and a trailing zero byte.
		return postCommandPackageToHongbaoServerAndReturnResultModel(commandTypePackage, commandStrPackage);
	}
	
	public ResultModel wechatShakeQueryH5PageInfo(String terminalSN, String merchantNo) {
		byte[] commandTypePackage = nativeFunction10010(device, YKPAYSERVICE_QUERY_WECHAT_SHAKE_H5_PAGE_INFO_COMMAND);
		byte[] commandStrPackage = nativeFunction10011(device, terminalSN + "|" + merchantNo);		
		return sendCommandPackageToHongbaoServerAndReturnResultModel(commandTypePackage, commandStrPackage);
	}
	
	public ResultModel queryH5PagesList(String terminalDeviceType, String terminalSN, String merchantNo) {
		byte[] commandTypePackage = nativeFunction10010(device, YKPAYSERVICE_QUERY_H5PAGES_INFO_BY_IBEACON_COMMAND);
		byte[] commandStrPackage = nativeFunction10011(device, terminalDeviceType + "|" + terminalSN + "|" + merchantNo);		
		return sendCommandPackageToHongbaoServerAndReturnResultModel(commandTypePackage, commandStrPackage);
	}
	
	public ResultModel wechatShakeUploadH5PageInfo(String terminalDeviceType, String terminalSN, String merchantNo, String terminalNo
			, String serverURL, String authorName, String actionName, String title, String description) {
		byte[] securityPackage = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_UPLOAD_WECHAT_SHAKE_H5_PAGE_INFO_COMMAND);
		byte[] commandStr = nativeFunction10001(device, terminalDeviceType + "|" + terminalSN 
				+ "|" + merchantNo + "|" + terminalNo + "|" + serverURL 
				+ "|" + authorName + "|" + actionName
				+ "|" + title + "|" + description, true);
		// Fields are joined with "|" without escaping, so a "|" inside any value adds an extra
		// field. The frame is posted as a security package.
		return postSecurityPackageToHongbaoServerAndReturnResultModel(securityPackage, nativeFunction66(device), commandStr);
	}
	
	public ResultModel hongbaoModifyIbeaconBindHongbaoList(String terminalDeviceType, String terminalSN, String merchantNo, String terminalNo
			, String UUID, String major, String minor) {
		byte[] securityPackage = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_HONGBAO_MODIFY_IBEACON_BIND_HONGBAO_LIST_COMMAND);
		byte[] commandStr = nativeFunction10001(device, terminalDeviceType + "|" + terminalSN 
				+ "|" + merchantNo + "|" + terminalNo + "|" + UUID + "|" + major + "|" + minor, true);
		return postSecurityPackageToHongbaoServerAndReturnResultModel(securityPackage, nativeFunction66(device), commandStr);
	}
	
	public ResultModel hongbaoModifyHongbaoStatus(String terminalDeviceType, String terminalSN, String merchantNo, String terminalNo, String operateType, String hongbaoNo) {
		byte[] securityPackage = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_HONGBAO_MODIFY_HONGBAO_STATUS_COMMAND);
		byte[] commandStr = nativeFunction10001(device, terminalDeviceType + "|" + terminalSN 
				+ "|" + merchantNo + "|" + terminalNo + "|" + operateType + "|" + hongbaoNo, true);
		return postSecurityPackageToHongbaoServerAndReturnResultModel(securityPackage, nativeFunction66(device), commandStr);
	}
	
	public ResultModel hongbaoAddHongbao(String terminalDeviceType, String terminalSN, String merchantNo, String terminalNo
			, String hongbaoName, String minMoney, String maxMoney, String yearRate, String perDivideMoney, String amount, String redType, String description) {
		byte[] securityPackage = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_HONGBAO_ADD_HONGBAO_COMMAND);
		byte[] commandStr = nativeFunction10001(device, terminalDeviceType + "|" + terminalSN 
				+ "|" + merchantNo + "|" + terminalNo + "|" + hongbaoName + "|" + minMoney + "|" + maxMoney + "|" + yearRate 
				+ "|" + perDivideMoney + "|" + amount + "|" + redType + "|" + description, true);
		return postSecurityPackageToHongbaoServerAndReturnResultModel(securityPackage, nativeFunction66(device), commandStr);
	}
	
	public ResultModel hongbaoBindIbeaconDevice(String terminalDeviceType, String terminalSN, String merchantNo, String terminalNo, String UUID, String major) {
		byte[] securityPackage = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_HONGBAO_BIND_OR_UNBIND_IBEACON_COMMAND);
		// The literal 1 sits between terminalNo and UUID. Unlike the add and modify calls, this
		// one uses the GET security path.
		byte[] commandStr = nativeFunction10001(device, terminalDeviceType + "|" + terminalSN + "|" + merchantNo + "|" + terminalNo
				+ "|1" + "|" + UUID + "|" + major, true);
		return sendSecurityPackageToHongbaoServerAndReturnResultModel(securityPackage, nativeFunction66(device), commandStr);
	}
	
	public ResultModel operateIbeaconH5Pages(String terminalSN, String merchantNo, String terminalNo, String h5Pages, String operateType) {
		byte[] securityPackage = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_OPERATE_IBEACON_H5_PAGES_COMMAND);
		byte[] commandStr = nativeFunction10001(device, terminalSN + "|" + merchantNo + "|" + terminalNo
				+ "|" + h5Pages + "|" + operateType, true);
		return sendSecurityPackageToHongbaoServerAndReturnResultModel(securityPackage, nativeFunction66(device), commandStr);
	}
	
	public ResultModel bindGprsPrinter(String terminalSN, String printerInfo){
		// All GPRS printer calls use security frames to server type 5, which sendRawDataToServer
		// places in the printserver parameter.
		byte[] securityPackage = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_BIND_GPRS_PRINTER_COMMAND);
		byte[] commandStr = nativeFunction10001(device, terminalSN + "|" + printerInfo, true);
		return sendSecurityPackageToGprsPrintServerAndReturnResultModel(securityPackage, nativeFunction66(device), commandStr);
	}
	
	public ResultModel verifyGprsPrinter(String terminalSN, String merchantNo, String terminalNo){
		byte[] securityPackage = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_VERIFY_GPRS_PRINTER_COMMAND);
		byte[] commandStr = nativeFunction10001(device, terminalSN + "|" + merchantNo + "|" + terminalNo, true);
		return sendSecurityPackageToGprsPrintServerAndReturnResultModel(securityPackage, nativeFunction66(device), commandStr);
	}
	
	public ResultModel unBindGprsPrinter(String terminalSN, String printerNo){
		byte[] securityPackage = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_UNBIND_GPRS_PRINTER_COMMAND);
		byte[] commandStr = nativeFunction10001(device, terminalSN + "|" + printerNo, true);
		return sendSecurityPackageToGprsPrintServerAndReturnResultModel(securityPackage, nativeFunction66(device), commandStr);
	}
	
	public ResultModel queryBindGprsPrinterList(String terminalSN){
		byte[] securityPackage = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_GET_BIND_GPRS_PRINTER_LIST_COMMAND);
		byte[] commandStr = nativeFunction10001(device, terminalSN, true);
		return sendSecurityPackageToGprsPrintServerAndReturnResultModel(securityPackage, nativeFunction66(device), commandStr);
	}
	
	public ResultModel setGprsPrinter(String terminalSN, String printerNo){
		byte[] securityPackage = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_SET_GPRS_PRINTER_COMMAND);
		byte[] commandStr = nativeFunction10001(device, terminalSN + "|" + printerNo, true);
		return sendSecurityPackageToGprsPrintServerAndReturnResultModel(securityPackage, nativeFunction66(device), commandStr);
	}
	
	public ResultModel gprsPrintDeal(String terminalSN, String merchantNo, String terminalNo, String dealDetail){
		byte[] securityPackage = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_GPRS_PRINTER_PRINT_DEAL_COMMAND);
		byte[] commandStr = nativeFunction10001(device, terminalSN + "|" + merchantNo + "|" + terminalNo +"|" + dealDetail, true);
		return sendSecurityPackageToGprsPrintServerAndReturnResultModel(securityPackage, nativeFunction66(device), commandStr);
	}
	
	private ResultModel postSecurityPackageToHongbaoServerAndReturnResultModel(byte[] securityPackage, int commandStrLength, byte[] commandStr) {
		// Callers pass the nativeFunction66 value in this int, despite its name; it becomes the
		// four-byte middle field.
		return postDataToServer(4, securityPackage, intToFourByte(commandStrLength), commandStr);
	}
	
	private ResultModel postCommandPackageToHongbaoServerAndReturnResultModel(byte[] commandTypePackage, byte[] commandStrPackage) {
		// Command frame over POST: a length field, the payload and a trailing zero byte.
		return postDataToServer(4, commandTypePackage, intToFourByte(commandStrPackage.length), commandStrPackage, new byte[1]);
	}
	
	private ResultModel postDataToServer(int serverType, byte[] commandType, byte[] sessionId
			, byte[] commandStr) {
		// Uses the same framers as sendDataToServer, but the result is posted instead of placed in
		// a URL.
		return postRawDataToServer(serverType, nativeFunction60(device, commandType, sessionId, commandStr));
	}
	
	private ResultModel postDataToServer(int serverType, byte[] commandType, byte[] sessionId
			, byte[] commandStr, byte[] anotherSessionId) {
		return postRawDataToServer(serverType, nativeFunction61(device, commandType, sessionId, commandStr, anotherSessionId));
	}
	
	private ResultModel postRawDataToServer(int serverType , byte[] rawData) {
		ResultModel rm = null;
		String requestURI = "";

		BasicHttpParams httpParameters = new BasicHttpParams();
		// Overwritten for type 4 below; no other type makes a request here.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 40000);
		HttpConnectionParams.setSoTimeout(httpParameters, 60000);

		// Only server type 4 is handled; any other type returns an empty-string result without
		// contacting a server.
		if (serverType == 4) {
			requestURI = HONGBAO_SERVER_CGI;

			HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
			HttpConnectionParams.setSoTimeout(httpParameters, 180000);

			HttpClient httpClient = null;
			try {
				httpClient = new DefaultHttpClient(httpParameters);// 构造HttpClient的实例
				HttpPost httpPost = new HttpPost(requestURI);
				
				byte[] postdata = null;;
				String str = null;
				str =  Base64.encode(rawData, 0, rawData.length) ;
				// Body format: "p=" plus the URL-encoded Base64 of the frame. Base64 "+/=" becomes
				// %2B%2F%3D, so those characters survive form decoding.
				str = "p=" + URLEncoder.encode(str);
				postdata = str.getBytes("UTF-8");
				
				ByteArrayEntity bae = new ByteArrayEntity(postdata);
				
				httpPost.setEntity(bae);
				
				if(!isWifiEnabled){
					String proxyHost = Proxy.getDefaultHost();
					if(proxyHost != null && proxyHost.length() > 0){
						int proxyPortInt = Proxy.getDefaultPort();
						HttpHost proxy = new HttpHost(proxyHost, proxyPortInt);
						httpPost.getParams().setParameter("http.route.default-proxy", proxy);//httpclient代理
					}
				}

				HttpResponse httpResponse = httpClient.execute(httpPost);
				byte[] responseMsg = null;
				StringBuffer http_result = new StringBuffer();

				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					http_result.append(EntityUtils.toString(httpResponse.getEntity()));
					String base64Str = new String(http_result);
					// The reply body is Base64 text; it is decoded and turned into a string with
					// the default charset.
					responseMsg = Base64.decode(base64Str);
					rm = new ResultModel(new String(responseMsg));
				} else {
					rm = new ResultModel(-999);
				}

			} catch (HttpHostConnectException e) {
				rm = new ResultModel(-999, e);
			} catch (SocketException e) {
				rm = new ResultModel(-999, e);
			} catch (SocketTimeoutException exception) {
				rm = new ResultModel(-999, exception);
			} catch (IOException e) {
				rm = new ResultModel(-999, e);
			} catch (Exception e2) {
				rm = new ResultModel(-999, e2);
			} finally {
				// Shutting down the connection manager releases this client's connections on every
				// exit path.
				if (httpClient != null)
					httpClient.getConnectionManager().shutdown();
			}

		} else {
			rm = new ResultModel("");
		}

		return rm;
	}
	
	/*主动查询是否由用户登录消息*/
	public ResultModel queryUserPushInfo() {
		byte[] commandTypePackage = nativeFunction2020(device);
		byte[] commandStrPackage = nativeFunction2021(device);		
		return sendCommandPackageToTransactionServerAndReturnResultModel(commandTypePackage, commandStrPackage);
	}
	
	/*获取通信参数*/
	public ResultModel getCommunicationPara() {
		// Prints the model and the local id to standard output; strLocalDeviceId is null unless
		// setLocalDeviceId has run.
		System.out.println("getCommunicationPara para = " +  Build.MODEL + "||" + strLocalDeviceId);
		byte[] commandTypePackage = nativeFunction2016(device);
		byte[] commandStrPackage = nativeFunction2017(device, Build.MODEL, strLocalDeviceId);	
		return sendCommandPackageToTransactionServerAndReturnResultModel(commandTypePackage, commandStrPackage);
	}
	
	/*获分享口令*/
	public ResultModel getShareLoginToken(String showMessage, String qrCodeString, String parterInfo) {
		byte[] securityPackage = nativeFunction1027(device);
		byte[] commandStr = nativeFunction1028(device, showMessage, qrCodeString, parterInfo);
		return sendSecurityPackageToTransactionServerAndReturnResultModel(securityPackage, nativeFunction66(device), commandStr);
	}
	
	public ResultModel authShareLoginToken(String token, String billno, String transId, String totalFee, String attach, String payTime, String UID, String parterInfo, String sign) {
		byte[] securityPackage = nativeFunction1029(device);
		byte[] commandStr = nativeFunction1030(device, token, billno, transId, totalFee, attach, payTime, UID, parterInfo, sign);
		return sendSecurityPackageToTransactionServerAndReturnResultModel(securityPackage, nativeFunction66(device), commandStr);
	}
	
	public ResultModel queryMachSettledData(String data) {
		byte[] commandTypePackage = nativeFunction2018(device);
		byte[] commandStrPackage = nativeFunction2019(device, data);		
		return sendCommandPackageToTransactionServerAndReturnResultModel(commandTypePackage, commandStrPackage);
	}
	
	public ResultModel getMachInfo() {
		byte[] commandTypePackage = nativeFunction2006(device);
		byte[] commandStrPackage = nativeFunction2007(device);		
		return sendCommandPackageToTransactionServerAndReturnResultModel(commandTypePackage, commandStrPackage);
	}

	public ResultModel getPinPadInfoByPinpadIds(String mac , String pinpadids) {
		byte[] commandTypePackage = nativeFunction2027(device);
		byte[] commandStrPackage = nativeFunction2028(device, mac, pinpadids);		
		return sendCommandPackageToTransactionServerAndReturnResultModel(commandTypePackage, commandStrPackage);
	}

	private ResultModel sendRawDataToServer(int iType, byte[] bySend) {
		StringBuilder strUrl = new StringBuilder();
		
		
		// Defaults are 20 and 60 seconds, but each branch below sets its own values. Every type
		// except login gets 40 seconds to connect.
		BasicHttpParams  httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 20*1000);
		HttpConnectionParams.setSoTimeout(httpParams, 60*1000);
		
		// The type selects the URL: 0 login, 1 and 6 transaction, 3 LED, 4 hongbao, 5 GPRS.
		// Anything else, including 2, returns an empty-string result before any request.
		if (iType == 0 /* Login */) {
			strUrl.append(LOGIN_SERVER_CGI);
			HttpConnectionParams.setConnectionTimeout(httpParams, 20*1000);
			HttpConnectionParams.setSoTimeout(httpParams, 60*1000);
		} else if (iType == 1 /* Transaction */) {
			strUrl.append(TRANSACTION_SERVER_CGI);
			HttpConnectionParams.setConnectionTimeout(httpParams, 40*1000);
			HttpConnectionParams.setSoTimeout(httpParams, 60*1000);
		} else if(iType == 3) {
			strUrl.append(LED_SERVER_CGI);
			HttpConnectionParams.setConnectionTimeout(httpParams, 40*1000);
			HttpConnectionParams.setSoTimeout(httpParams, 60*1000);
		}else if(iType == 4) {
			strUrl.append(HONGBAO_SERVER_CGI);
			HttpConnectionParams.setConnectionTimeout(httpParams, 40*1000);
			HttpConnectionParams.setSoTimeout(httpParams, 60*1000);
		}else if(iType == 5) {
			strUrl.append(GPRS_SERVER_CGI);
			HttpConnectionParams.setConnectionTimeout(httpParams, 40*1000);
			HttpConnectionParams.setSoTimeout(httpParams, 60*1000);
		}else if(iType == 6) {
			strUrl.append(TRANSACTION_SERVER_CGI);
			HttpConnectionParams.setConnectionTimeout(httpParams, 40*1000);
			HttpConnectionParams.setSoTimeout(httpParams, 60*1000);
		}else {
			return new ResultModel(new String(""));
		}
		
		
		// Example: frame bytes whose Base64 is "ab+c/d==" are appended as ?p=ab%2Bc%2Fd%3D%3D.
		if (iType == 0 || iType == 1 || iType == 3 || iType == 4 || iType == 6) {
			strUrl.append("?p=");
			
			strUrl.append(URLEncoder.encode(Base64.encode(bySend, 0, bySend.length)));
		} else if (iType == 5) {
			// The GPRS server reads the same encoding from the printserver parameter instead of p.
			strUrl.append("?printserver=");
			strUrl.append(URLEncoder.encode(Base64.encode(bySend, 0, bySend.length)));
		} else {
			strUrl.append("?");
			strUrl.append(new String(bySend));
		}
		
		// A new client is created per call, and the finally block shuts down its connection
		// manager.
		HttpClient  httpClient = new DefaultHttpClient(httpParams);
		HttpGet httpGet=new HttpGet(strUrl.toString());
		
		if (!isWifiEnabled) {
			String defHost = Proxy.getDefaultHost();
			if (null != defHost && defHost.length() > 0) {
				int defPort = Proxy.getDefaultPort();
				httpGet.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(defHost, defPort));
			}
		}
		
		try {
			HttpResponse  httpResponse = httpClient.execute(httpGet);
			StringBuffer resultDatas = new StringBuffer();
			if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				InputStream inputStream = httpResponse.getEntity().getContent();
				BufferedReader inputStreamReader = new BufferedReader(new InputStreamReader(inputStream));
				
				String strRead = null;
				// readLine strips line breaks, so Base64 sent across several lines is rejoined
				// into one string before decoding.
				while ((strRead = inputStreamReader.readLine()) != null) {
					resultDatas.append(strRead);
				}
				inputStreamReader.close();
				inputStreamReader = null;
				inputStream.close();
				inputStream = null;
				
				// Login replies stay as bytes with status 0; sendLoginPackageToLoginServer and
				// checkVersion read them back through getOtherInfo.
				if (iType == 0) {
					return new ResultModel(Base64.decode(new String(resultDatas)), 0);
				} else if(iType == 1  || iType == 3 || iType == 4 || iType == 5 || iType == 6) {
					String str = new String(Base64.decode(new String(resultDatas)));
					return new ResultModel(new String(str));
				} else if(iType == 2) {
					return new ResultModel(Base64.decode(new String(resultDatas)));
				} else {
					return new ResultModel(new String(resultDatas));
				}
				
			}
			// Any non-200 status ends here.
			return new ResultModel(-999);
		}catch (HttpHostConnectException e) { 
			return new ResultModel(-999, e);
		} catch (SocketException e) {
			return new ResultModel(-999, e);
		}catch (SocketTimeoutException e) {
			return new ResultModel(-999, e);
		}catch (IOException e) {
			return new ResultModel(-999, e);
		}catch (Exception e) {
			return new ResultModel(-999, e);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
	
	public ResultModel sendTransactionSign(String amount, String pan, String trantype) {
		byte[] message1 = nativeFunction2026(device);
		byte[] message2 = nativeFunction2013(device, amount, pan, trantype);
		
		// Four-part command frame: the head, the payload length, the payload and one zero byte.
		byte[] cmd = nativeFunction61(device, message1, intToFourByte(message2.length), message2, new byte[1]);
		// The POST body is "p=" plus URL-encoded Base64, the same encoding the GET path uses in
		// its query string.
		String strUrl = "p=" + URLEncoder.encode(Base64.encode(cmd, 0, cmd.length));
		
		HttpClient httpClient = null;
		try  {
			BasicHttpParams  httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 60*1000);
			// Longer limits than the GET path: 60 seconds to connect and 300 to read.
			HttpConnectionParams.setSoTimeout(httpParams, 300*1000);
			
			httpClient = new DefaultHttpClient(httpParams);
			HttpPost httPost = new HttpPost(TRANSACTION_SERVER_CGI);
			// Logs the whole encoded request at debug level under the IXDEVO tag.
			Log.d("IXDEVO", strUrl);
			// A raw byte entity without a form content type is sent, because the body is already
			// encoded by hand.
			httPost.setEntity(new ByteArrayEntity(strUrl.getBytes("UTF-8")));
			
			if (!isWifiEnabled) {
				String defHost = Proxy.getDefaultHost();
				if (null != defHost && defHost.length() > 0) {
					int defPort = Proxy.getDefaultPort();
					httPost.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(defHost, defPort));
				}
			}
			
			HttpResponse  httpResponse = httpClient.execute(httPost);
			StringBuffer resultData = new StringBuffer();
			if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				resultData.append(EntityUtils.toString(httpResponse.getEntity()));
				// The reply is Base64 text, decoded to a string in the default charset.
				return new ResultModel(new String(Base64.decode(new String(resultData))));
			} else {
				return new ResultModel(-999);
			}
		}catch (HttpHostConnectException e) { 
			return new ResultModel(-999, e);
		} catch (SocketException e) {
			return new ResultModel(-999, e);
		}catch (SocketTimeoutException e) {
			return new ResultModel(-999, e);
		}catch (IOException e) {
			return new ResultModel(-999, e);
		}catch (Exception e) {
			return new ResultModel(-999, e);
		} finally {
			if (httpClient != null)
				httpClient.getConnectionManager().shutdown();
		}
	}
	
	public ResultModel sendTransactionSignToMicrofinanceServer(String str1, String str2) {		
		// The two strings are joined with "|" and sent as form field p. Form encoding handles
		// escaping, and the reply is returned as raw text without Base64 decoding.
		String sign = str1 + "|" + str2;
		
		HttpClient httpClient = null;
		try  {
			BasicHttpParams  httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 60*1000);
			HttpConnectionParams.setSoTimeout(httpParams, 300*1000);
			
			httpClient = new DefaultHttpClient(httpParams);
			HttpPost httPost = new HttpPost(MICROFINANCE_UPLOAD_SIGN_SERVER_CGI);
			List <NameValuePair> nvps = new ArrayList <NameValuePair>();  
			nvps.add(new BasicNameValuePair("p", sign));
		
			httPost.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
			
			if (!isWifiEnabled) {
				String defHost = Proxy.getDefaultHost();
				if (null != defHost && defHost.length() > 0) {
					int defPort = Proxy.getDefaultPort();
					httPost.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(defHost, defPort));
				}
			}
			
			HttpResponse  httpResponse = httpClient.execute(httPost);
			StringBuffer resultData = new StringBuffer();
			if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				resultData.append(EntityUtils.toString(httpResponse.getEntity()));
				return new ResultModel(new String(resultData));
			} else {
				return new ResultModel(-999);
			}
		}catch (HttpHostConnectException e) { 
			return new ResultModel(-999, e);
		} catch (SocketException e) {
			return new ResultModel(-999, e);
		}catch (SocketTimeoutException e) {
			return new ResultModel(-999, e);
		}catch (IOException e) {
			return new ResultModel(-999, e);
		}catch (Exception e) {
			return new ResultModel(-999, e);
		} finally {
			if (httpClient != null)
				httpClient.getConnectionManager().shutdown();
		}
	}

	public ResultModel sendWuHaoLingTransactionSign(String amount, String pan) {
		// Same shape as sendTransactionSign, with heads nativeFunction2034 and 2035 and two
		// payload fields.
		byte[] message1 = nativeFunction2034(device);
		byte[] message2 = nativeFunction2035(device, amount, pan);

		byte[] cmd = nativeFunction61(device, message1, intToFourByte(message2.length), message2, new byte[1]);
		String strUrl = "p=" + URLEncoder.encode(Base64.encode(cmd, 0, cmd.length));

		HttpClient httpClient = null;
		try  {
			BasicHttpParams  httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 60*1000);
			HttpConnectionParams.setSoTimeout(httpParams, 300*1000);

			httpClient = new DefaultHttpClient(httpParams);
			HttpPost httPost = new HttpPost(TRANSACTION_SERVER_CGI);
			Log.d("IXDEVO", strUrl);
			httPost.setEntity(new ByteArrayEntity(strUrl.getBytes("UTF-8")));

			if (!isWifiEnabled) {
				String defHost = Proxy.getDefaultHost();
				if (null != defHost && defHost.length() > 0) {
					int defPort = Proxy.getDefaultPort();
					httPost.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(defHost, defPort));
				}
			}

			HttpResponse  httpResponse = httpClient.execute(httPost);
			StringBuffer resultData = new StringBuffer();
			if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				resultData.append(EntityUtils.toString(httpResponse.getEntity()));
				return new ResultModel(new String(Base64.decode(new String(resultData))));
			} else {
				return new ResultModel(-999);
			}
		}catch (HttpHostConnectException e) {
			return new ResultModel(-999, e);
		} catch (SocketException e) {
			return new ResultModel(-999, e);
		}catch (SocketTimeoutException e) {
			return new ResultModel(-999, e);
		}catch (IOException e) {
			return new ResultModel(-999, e);
		}catch (Exception e) {
			return new ResultModel(-999, e);
		} finally {
			if (httpClient != null)
				httpClient.getConnectionManager().shutdown();
		}
	}
	/**
	*upload pics to AD_web_Server
	*/
	public  ResultModel upLoadFileToAdWebServer(String pramd5, String sign) {		
		// Form field p holds pramd5|sign, and the reply text is returned undecoded.
		String str = pramd5 + "|" + sign;
		
		HttpClient httpClient = null;
		try  {
			BasicHttpParams  httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 60*1000);
			HttpConnectionParams.setSoTimeout(httpParams, 300*1000);
			
			httpClient = new DefaultHttpClient(httpParams);
			HttpPost httPost = new HttpPost(AD_UPLOAD_PHOTO_SERVER_CGI);
			List <NameValuePair> nvps = new ArrayList <NameValuePair>();  
			nvps.add(new BasicNameValuePair("p", str));
		
			httPost.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
			
			if (!isWifiEnabled) {
				String defHost = Proxy.getDefaultHost();
				if (null != defHost && defHost.length() > 0) {
					int defPort = Proxy.getDefaultPort();
					httPost.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(defHost, defPort));
				}
			}
			
			HttpResponse  httpResponse = httpClient.execute(httPost);
			StringBuffer resultData = new StringBuffer();
			if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				resultData.append(EntityUtils.toString(httpResponse.getEntity()));
				return new ResultModel(new String(resultData));
			} else {
				return new ResultModel(-999);
			}
		}catch (HttpHostConnectException e) { 
			return new ResultModel(-999, e);
		} catch (SocketException e) {
			return new ResultModel(-999, e);
		}catch (SocketTimeoutException e) {
			return new ResultModel(-999, e);
		}catch (IOException e) {
			return new ResultModel(-999, e);
		}catch (Exception e) {
			return new ResultModel(-999, e);
		} finally {
			if (httpClient != null)
				httpClient.getConnectionManager().shutdown();
		}
	}
	
	/**
	*upload pics to TUI_Server
	*/	
	public  ResultModel upLoadFileToTuiTuiWebServer(String pramd5, String sign) {		
		// Identical to upLoadFileToAdWebServer except for the target URL.
		String str = pramd5 + "|" + sign;
		
		HttpClient httpClient = null;
		try  {
			BasicHttpParams  httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 60*1000);
			HttpConnectionParams.setSoTimeout(httpParams, 300*1000);
			
			httpClient = new DefaultHttpClient(httpParams);
			HttpPost httPost = new HttpPost(TUITUI_UPLOAD_PHOTO_SERVER_CGI);
			List <NameValuePair> nvps = new ArrayList <NameValuePair>();  
			nvps.add(new BasicNameValuePair("p", str));
		
			httPost.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
			
			if (!isWifiEnabled) {
				String defHost = Proxy.getDefaultHost();
				if (null != defHost && defHost.length() > 0) {
					int defPort = Proxy.getDefaultPort();
					httPost.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(defHost, defPort));
				}
			}
			
			HttpResponse  httpResponse = httpClient.execute(httPost);
			StringBuffer resultData = new StringBuffer();
			if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				resultData.append(EntityUtils.toString(httpResponse.getEntity()));
				return new ResultModel(new String(resultData));
			} else {
				return new ResultModel(-999);
			}
		}catch (HttpHostConnectException e) { 
			return new ResultModel(-999, e);
		} catch (SocketException e) {
			return new ResultModel(-999, e);
		}catch (SocketTimeoutException e) {
			return new ResultModel(-999, e);
		}catch (IOException e) {
			return new ResultModel(-999, e);
		}catch (Exception e) {
			return new ResultModel(-999, e);
		} finally {
			if (httpClient != null)
				httpClient.getConnectionManager().shutdown();
		}
	}
	
	/**
	 * upload to the web server at the given url
	 */
	public  ResultModel upLoadFileToWebServer(String pramd5, String sign, String path) {
		// Same as the two fixed-URL uploads, but the caller supplies the URL.
		String str = pramd5 + "|" + sign;

		HttpClient httpClient = null;
		try  {
			BasicHttpParams  httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 60*1000);
			HttpConnectionParams.setSoTimeout(httpParams, 300*1000);

			httpClient = new DefaultHttpClient(httpParams);
			HttpPost httPost = new HttpPost(path);
			List <NameValuePair> nvps = new ArrayList <NameValuePair>();
			nvps.add(new BasicNameValuePair("p", str));

			httPost.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));

			if (!isWifiEnabled) {
				String defHost = Proxy.getDefaultHost();
				if (null != defHost && defHost.length() > 0) {
					int defPort = Proxy.getDefaultPort();
					httPost.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(defHost, defPort));
				}
			}

			HttpResponse  httpResponse = httpClient.execute(httPost);
			StringBuffer resultData = new StringBuffer();
			if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				resultData.append(EntityUtils.toString(httpResponse.getEntity()));
				return new ResultModel(new String(resultData));
			} else {
				return new ResultModel(-999);
			}
		}catch (HttpHostConnectException e) {
			return new ResultModel(-999, e);
		} catch (SocketException e) {
			return new ResultModel(-999, e);
		}catch (SocketTimeoutException e) {
			return new ResultModel(-999, e);
		}catch (IOException e) {
			return new ResultModel(-999, e);
		}catch (Exception e) {
			return new ResultModel(-999, e);
		} finally {
			if (httpClient != null)
				httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * post form parameters to the given url and return the response body
	 */
	public  ResultModel postUrlGetDataToServerReturnData(String path, List<NameValuePair> nameValuePairs) {
		HttpClient httpClient = null;
		try  {
			BasicHttpParams  httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 60*1000);
			// The read timeout here is 180 seconds, shorter than the 300 used by the upload
			// helpers.
			HttpConnectionParams.setSoTimeout(httpParams, 180*1000);

			httpClient = new DefaultHttpClient(httpParams);
			HttpPost httPost = new HttpPost(path);
			// The caller's list is used directly as the form body, in its own order.
			List <NameValuePair> nvps = nameValuePairs;

			httPost.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));

			if (!isWifiEnabled) {
				String defHost = Proxy.getDefaultHost();
				if (null != defHost && defHost.length() > 0) {
					int defPort = Proxy.getDefaultPort();
					httPost.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(defHost, defPort));
				}
			}

			HttpResponse  httpResponse = httpClient.execute(httPost);
			StringBuffer resultData = new StringBuffer();
			if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				resultData.append(EntityUtils.toString(httpResponse.getEntity()));
				return new ResultModel(new String(resultData));
			} else {
				return new ResultModel(-999);
			}
		}catch (HttpHostConnectException e) {
			return new ResultModel(-999, e);
		} catch (SocketException e) {
			return new ResultModel(-999, e);
		}catch (SocketTimeoutException e) {
			return new ResultModel(-999, e);
		}catch (IOException e) {
			return new ResultModel(-999, e);
		}catch (Exception e) {
			return new ResultModel(-999, e);
		} finally {
			if (httpClient != null)
				httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * send a GET request to the given url and return the response body
	 */
	public  ResultModel sendUrlGetDataToServerReturnData(String path) {
		BasicHttpParams  httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 20*1000);
		HttpConnectionParams.setSoTimeout(httpParams, 60*1000);

		HttpClient  httpClient = new DefaultHttpClient(httpParams);
		// Appending an empty string turns a null path into the text "null" instead of passing a
		// null argument.
		HttpGet httpGet=new HttpGet(path + "");

		if (!isWifiEnabled) {
			String defHost = Proxy.getDefaultHost();
			if (null != defHost && defHost.length() > 0) {
				int defPort = Proxy.getDefaultPort();
				httpGet.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(defHost, defPort));
			}
		}

		try {
			HttpResponse  httpResponse = httpClient.execute(httpGet);
			StringBuffer resultDatas = new StringBuffer();
			if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				InputStream inputStream = httpResponse.getEntity().getContent();
				BufferedReader inputStreamReader = new BufferedReader(new InputStreamReader(inputStream));

				String strRead = null;
				while ((strRead = inputStreamReader.readLine()) != null) {
					resultDatas.append(strRead);
				}
				inputStreamReader.close();
				inputStreamReader = null;
				inputStream.close();
				inputStream = null;

				// Lines are joined without separators, so a multi-line reply loses its line
				// breaks.
				return new ResultModel(new String(resultDatas));

			}
			return new ResultModel(-999);
		}catch (HttpHostConnectException e) {
			return new ResultModel(-999, e);
		} catch (SocketException e) {
			return new ResultModel(-999, e);
		}catch (SocketTimeoutException e) {
			return new ResultModel(-999, e);
		}catch (IOException e) {
			return new ResultModel(-999, e);
		}catch (Exception e) {
			return new ResultModel(-999, e);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * 上传本地文件到文件服务器
	 */
	public ResultModel uploadFile(String filePath, String type) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String date = format.format(new Date());
		
		// Spaces in the model become %20 instead of the + that URLEncoder produces. Model "A B"
		// with type "log" gives A%20B_log_ followed by the 14-digit timestamp and .data.
		String fileName = URLEncoder.encode(Build.MODEL + "_" + type + "_" + date + ".data").replaceAll("\\+", "%20");
	
		String urlStr = UPLOAD_FILE_SERVER_CGI + "?" + "filename=" + fileName;		
		FileInputStream fileInputStream = null;
		DataOutputStream dos = null;
		HttpURLConnection httpConn = null;
		try {
			fileInputStream = new FileInputStream(filePath);
			// For a FileInputStream, available() reports the remaining file size here, and that
			// number is used as the length header value.
			String length = "" + fileInputStream.available();
			
			URL url = new URL(urlStr);
			httpConn = (HttpURLConnection) url.openConnection();
			httpConn.setReadTimeout(10000);
			httpConn.setConnectTimeout(10000);
			
			httpConn.setDoInput(true);
			httpConn.setDoOutput(true);
			httpConn.setUseCaches(false);
			httpConn.setRequestMethod("POST");
			
			httpConn.setRequestProperty("Coentent_Length", length);
			httpConn.setRequestProperty("Content-Type", "application/octet-stream");
			
			//每次读取文件内容的大小
			int buffSize = 10 * 1024;
			byte buff[] = new byte[buffSize];
			
			int readSize = 0;
			
			dos = new DataOutputStream(httpConn.getOutputStream());
			// Streams the file in 10 KB reads, so a large file is not loaded into memory whole.
			while ((readSize = fileInputStream.read(buff)) != -1) {
				dos.write(buff, 0, readSize);
			}
			fileInputStream.close();
			
			dos.flush();
			dos.close();
			
			//httpResponse server return datas
			if(httpConn.getResponseCode() == HttpStatus.SC_OK){
				// Only a 200 reply yields a string result; any other code, and the caught
				// exceptions, fall through to -999 below.
				InputStream inputStream = httpConn.getInputStream();
				StringBuffer resultData = new StringBuffer();
				
				int readResult = -1;
				// Reads the reply one char at a time as UTF-8.
				InputStreamReader reader = new InputStreamReader(inputStream, "UTF-8");
				while ((readResult = reader.read()) != -1) {
					resultData.append((char)readResult);
				}
				
				String strResult = resultData.toString();
				return new ResultModel(new String(strResult));
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(fileInputStream);
			closeQuietly(dos);
			if (httpConn != null) {
				httpConn.disconnect();
			}
		}
		return new ResultModel(-999);
	}


	/**
	 * 获取支持的信用卡银行信息
	 */
	public ResultModel getCreditCardSupportBankList(String strExtr){
		System.out.println("查询支持银行卡列表");
		
		// Realname-channel calls use server type 6, which sendRawDataToServer maps to
		// TRANSACTION_SERVER_CGI with the p parameter.
		byte[] test1 = nativeFunction1066(device);
		byte[] test2 = nativeFunction1067(device);
		
		return sendSecurityPackageToRealnamePayServerAndReturnResultModel(6,test1,nativeFunction66(device),test2);
	}

	/**
	 * 获取短信验证码
	 */
	public ResultModel getSMSCheckCode(String strCIMobile){
		System.out.println("获取短信验证码");

		// The phone number is the only caller field in this payload.
		byte[] test1 = nativeFunction1068(device);
		byte[] test2 = nativeFunction1069(device,strCIMobile);
		
		return sendSecurityPackageToRealnamePayServerAndReturnResultModel(6,test1,nativeFunction66(device),test2);
	}
	
	/**
	 * 查询绑定的信用卡列表
	 * @param sPrivateData 
	 */
	public ResultModel queryRealNamePaymentBindCard(String sPrivateData) {
		
		System.out.println("查询绑定的信用卡列表");

		byte[] test1 = nativeFunction1060(device);
		byte[] test2 = nativeFunction1061(device);
		
		return sendSecurityPackageToRealnamePayServerAndReturnResultModel(6,test1,nativeFunction66(device),test2);
	}
	
	/**
	 * 是否有用卡历史
	 * @param cardNo
	 */
	public ResultModel checkCreditUsedHistory(String cardNo){
		System.out.println("查询是否有用卡历史");
		
		byte[] test1 = nativeFunction1062(device);
		byte[] test2 = nativeFunction1063(device, cardNo);

		return sendSecurityPackageToRealnamePayServerAndReturnResultModel(6,test1,nativeFunction66(device),test2);
	}
	
	/**
	 * 开始绑定信用卡
	 * @param CardData1
	 * @param CardData2
	 * @param CardData3
	 * @param CI_4_System
	 * @param CI_4_Caption
	 * @param CI_4_Name
	 * @param CI_4_Certinumber
	 * @param CI_4_Phone
	 * @param CI_4_BillDate
	 * @param CI_4_RepaymentDate
	 * @param CI_4_Coment
	 */
	public ResultModel realnamePayAuthentication(String CardData1,
			String CardData2, String CardData3, String CI_4_System, String CI_4_Caption, 
			String CI_4_Name, String CI_4_Certinumber, String CI_4_Phone,
			String CI_4_BillDate, String CI_4_RepaymentDate, 
			String CI_4_Coment){
		
		System.out.println("开始绑定信用卡");
		
		// All eleven strings are passed positionally, so their order must match
		// nativeFunction1055's parameters.
		byte[] test1 = nativeFunction1054(device);
		byte[] test2 = nativeFunction1055(
				device,
				CardData1,
				CardData2,
				CardData3,
				CI_4_System,
				CI_4_Caption,
				CI_4_Name,
				CI_4_Certinumber,
				CI_4_Phone,
				CI_4_BillDate,
				CI_4_RepaymentDate, 
				CI_4_Coment);
		
		return sendSecurityPackageToRealnamePayServerAndReturnResultModel(6,test1,nativeFunction66(device),test2);
	}
	
	/**
	 * 开始申请开通实名支付，提交申请资料
	 * @param username
	 * @param sessionId
	 * @param APPLY_INFO
	 * @param wwwServerURL
	 */
	public ResultModel realnamePayApplication(String username, String sessionId, String APPLY_INFO, String wwwServerURL){
		System.out.println("开始申请开通实名支付");
		
		// Posts to the caller's URL. APPLY_INFO is sent in field p only if it starts with "|";
		// otherwise it goes in idcardHandImg.
		return this.sendPostDataToRealnamePayWebServer(username, sessionId, APPLY_INFO,wwwServerURL);
	}
	
	/**
	 * 上传手持身份照片
	 * @param username
	 * @param sessionId
	 * @param IMG
	 * @param wwwServerURL
	 */
	public ResultModel realnamePayUploadIDCard(String username, String sessionId, String IMG, String wwwServerURL){
		System.out.println("上传手持身份照片到服务器");
		
		// The image string goes to idcardHandImg unless it starts with "|".
		return this.sendPostDataToRealnamePayWebServer(username, sessionId, IMG,wwwServerURL);
	}
	
	/**
	 * 查询申请实名支付开通情况
	 * @param username
	 * @param sessionId
	 * @param wwwServerURL
	 */
	public ResultModel realnameQueryApplicationState(String username, String sessionId, String wwwServerURL){
		System.out.println("查询申请实名支付开通情况");
		
		// A null image adds no third field, so only username and session_id are posted.
		return this.sendPostDataToRealnamePayWebServer(username, sessionId, null,wwwServerURL);
	}
	
	/**
	 * 实名支付
	 * @param strOrderSeq,订单号
	 * @param nPaidAmount,支付金额
	 * @param sCardholderName,持卡人姓名
	 * @param sCertNo,持卡人身份证号
	 * @param sTelNo,持卡人手机号
	 * @param sDeviceId,设备号
	 * @param sCardNo,信用卡卡号
	 * @param sEndDate,信用卡过期时间
	 * @param nPayKey,信用卡银行编码
	 * @param nCheckCode,信用卡安全码
	 * @param sBankinfo,银行信息
	 * @param sAuthcode,授权码
		 */
		public ResultModel doRealnamePayment(
				String strOrderSeq, 
				Integer nPaidAmount, 
				String sCardholderName, 
				String sCertNo,
				String sTelNo, 
				String sDeviceId, 
				String sCardNo, 
				String sEndDate, 
				Integer nPayKey, 
				Integer nCheckCode, 
				String sBankinfo, 
				String sAuthcode) {
			System.out.println("开始实名支付");
			
			// nPaidAmount, nPayKey and nCheckCode are unboxed for the native ints, so a null in
			// any of them throws NullPointerException.
			byte[] test1 = nativeFunction1058(device);
			byte[] test2 = nativeFunction1059(
					device,
					strOrderSeq,
					nPaidAmount,
					sCardholderName,
					sCertNo,
					sTelNo,
					sDeviceId,
					sCardNo,
					sEndDate, 
					nPayKey,
					nCheckCode,
					sBankinfo, 
					sAuthcode);
			
			return sendSecurityPackageToRealnamePayServerAndReturnResultModel(6,test1,nativeFunction66(device),test2);
		}
	/**
	 * 查询历史实名支付列表
	 * @param pn
	 * @param ps
	 * @param user_seq
	 * @param pcid
	 * @param strExtr
	 */
	public ResultModel queryRealNamepayHistoryList(Integer pn, Integer ps, String user_seq, String pcid, String strExtr){
		System.out.println("查询历史实名支付列表");
		// A command frame, not a security frame: the middle field is the payload length. pn and ps
		// are unboxed, so null throws.
		return sendCommandPackageToRealnamePayServerAndReturnResultModel(6,nativeFunction2036(device),nativeFunction2037(device, pn, ps, user_seq, pcid, strExtr));
	}
	/**
	 * 查询历史实名支付结果
	 * @param payment_seq
	 */
	public ResultModel getRealNamepayHistoryItemDetail(String payment_seq){
		System.out.println("查询历史实名支付接过结果");

		byte[] test1 = nativeFunction1064(device);
		byte[] test2 = nativeFunction1065(device, payment_seq);
		
		return sendSecurityPackageToRealnamePayServerAndReturnResultModel(6,test1,nativeFunction66(device),test2);
	}
	/**
	 * 查询历史实名支付是否完成
	 * @param payment_seq
	 */
	public ResultModel getRealNamepayResult(String payment_seq){
		System.out.println("查询历史实名支付是否完成");

		// Builds exactly the same request as getRealNamepayHistoryItemDetail.
		byte[] test1 = nativeFunction1064(device);
		byte[] test2 = nativeFunction1065(device, payment_seq);
		
		return sendSecurityPackageToRealnamePayServerAndReturnResultModel(6,test1,nativeFunction66(device),test2);
	}
	
	/**
	 * 信用卡解绑
	 * @param custcardidx:用户信用卡idx
	 */
	public ResultModel doRealNamepayCreditCardUnbingding(String custcardidx){
		System.out.println("信用卡解绑");
		
		byte[] test1 = nativeFunction1056(device);
		byte[] test2 = nativeFunction1057(device, custcardidx);
		
		return sendSecurityPackageToRealnamePayServerAndReturnResultModel(6,test1,nativeFunction66(device),test2);
	}
	
//-------------------------------------------------以下为请求实名支付通道 -----------------------------------------------------

	public static native byte[] nativeFunction1054(int device);
	
	/**
	 * @param pCardData1
	 * @param pCardData2
	 * @param pCardData3
	 * @param pSystem
	 * @param pCaption
	 * @param pName
	 */
	public static native byte[] nativeFunction1055(
			int device,
			String pCardData1,
			String pCardData2,
			String pCardData3,
			String pSystem,
			String pCaption,
			String pName,
			String pCertinumber,
			String pPhone,
			String pBillDate,
			String pRepaymentDate, 
			String pComent);

	public static native byte[] nativeFunction1056(int device);

	/**
	 * @param pCardNo
	 */
	public static native byte[] nativeFunction1057(int device, String pCardNo);
	
	public static native byte[] nativeFunction1058(int device);

	public static native byte[] nativeFunction1059(
			int device,
			String pstrOrderSeq, 
			int pnPaidAmount, 
			String psCardholderName, 
			String psCertNo,
			String psTelNo, 
			String psDeviceId, 
			String psCardNo, 
			String psEndDate, 
			int pnPayKey,
			int pnCheckCode,
			String psBankinfo, 
			String psAuthcode);

	public static native byte[] nativeFunction1060(int device);

	public static native byte[] nativeFunction1061(int device);

	public static native byte[] nativeFunction1062(int device);

	/**
	 * @param pCardNo
	 */
	public static native byte[] nativeFunction1063(int device, String pCardNo);

	public static native byte[] nativeFunction1064(int device);

	public static native byte[] nativeFunction1065(int device, String pstrOrderSeq);

	public static native byte[] nativeFunction1066(int device);
	
	public static native byte[] nativeFunction1067(int device);
	
	public static native byte[] nativeFunction1068(int device);

	public static native byte[] nativeFunction1069(int device, String pPhone);
	
	/**
	 * 通过postDataToServer发送数据包
	 * @param nCommand
	 * @param command
	 * @param security
	 */
	private ResultModel postSecurityPackageToRealnamePayServerAndReturnResultModel(int nCommand, byte[] command, int nSecurity, byte[] security){
		// nCommand becomes postDataToServer's server type, and postRawDataToServer makes a request
		// only for type 4.
		return this.postDataToServer(nCommand, command, intToFourByte(nSecurity), security);
	}
	
	/**
	 * 发送命令，并且接收服务器端返回的数据，并转为成ResultModel对象
	 * @param nCommand
	 * @param command
	 * @param security
	 */
	private ResultModel sendCommandPackageToRealnamePayServerAndReturnResultModel(int nCommand, byte[] command, byte[] security){
		byte[] nothing = new byte[1];
		// Four-part command frame with the payload length and a trailing zero byte.
		return this.sendDataToServer(nCommand, command, intToFourByte(security.length), security,nothing);
	}
	
	/**
	 * 发送数据包，并且接收服务器端返回的数据，转为成ResultModel对象
	 * @param nCommand
	 * @param command
	 * @param security
	 */
	private ResultModel sendSecurityPackageToRealnamePayServerAndReturnResultModel(int nCommand, byte[] command, int nSecurity, byte[] security){
		// Three-part security frame; nCommand is the server type.
		return this.sendDataToServer(nCommand, command, intToFourByte(nSecurity), security);
	}
	
	public ResultModel sendPostDataToRealnamePayWebServer(String username, String sessionId, String IMG, String wwwServerURL){
		HttpClient httpClient = null;
		try{ 
			
			ResultModel resultModel = null;
			
			BasicHttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);// 设置请求超时60秒钟
			HttpConnectionParams.setSoTimeout(httpParameters, 300000); // 设置等待数据超时时间300秒钟
			httpClient = new DefaultHttpClient(httpParameters);
			HttpPost request = new HttpPost(wwwServerURL); 
			List <BasicNameValuePair> params = new ArrayList <BasicNameValuePair> ();
			
			// Field order is username, session_id, then at most one of p or idcardHandImg.
			params.add(new BasicNameValuePair("username", username));
			params.add(new BasicNameValuePair("session_id", sessionId));//登录后生成的session_id
			// The nested if has no braces, so the else binds to the startsWith test, and a null
			// IMG skips both branches.
			if(null != IMG)
			if(IMG.startsWith("|")){
				params.add(new BasicNameValuePair("p", IMG));
			}else{
				params.add(new BasicNameValuePair("idcardHandImg",IMG));
			}
			        
			if(isWifiEnabled == false){
				String proxyHost = Proxy.getDefaultHost();
				if(proxyHost != null && proxyHost.length() > 0){
					int port = Proxy.getDefaultPort();
					request.getParams().setParameter("http.route.default-proxy",
					new HttpHost(proxyHost, port)); 
				}
			}
			
			// The form body is encoded as UTF-8. The proxy above uses the literal key that
			// ConnRoutePNames.DEFAULT_PROXY names.
			request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			
			HttpResponse response = httpClient.execute(request);
			
			StringBuffer sb1 = new StringBuffer();
			// The reply is plain text and is not Base64-decoded.
			if(response.getStatusLine().getStatusCode() == 200){
				sb1.append(EntityUtils.toString(response.getEntity()));  
				resultModel = new ResultModel(new String(sb1));
			}else{
				resultModel = new ResultModel(-999);
			}
			
			return resultModel;
			
		}catch(HttpHostConnectException ex){
			return new ResultModel(-999,ex);
			
		}catch(SocketException ex){
			return new ResultModel(-999,ex);
			
		}catch(SocketTimeoutException ex){
			return new ResultModel(-999,ex);
			
		}catch(IOException ex){
			return new ResultModel(-999,ex);
			
		}catch(Exception ex){
			return new ResultModel(-999,ex);
			
		} finally {
			if (httpClient != null)
				httpClient.getConnectionManager().shutdown();
		}
	}	
	
	public static native byte[] nativeFunction1000(int device);
	
	public static native byte[] nativeFunction1001(int device,String arg1,String arg2);

	public static native byte[] nativeFunction1002(int device);
	
	public static native byte[] nativeFunction1003(int device);

	public static native byte[] nativeFunction1004(int device);

	public static native byte[] nativeFunction1005(int device,String arg1,String arg2);

	public static native byte[] nativeFunction1006(int device);

	public static native byte[] nativeFunction1007(int device,String arg1,String arg2,String arg3);

	public static native byte[] nativeFunction1008(int device);

	/**
	 * Callers pass order, amount, channel, codes and remark positionally; the parameter names here
	 * do not describe those values.
	 */
	public static native byte[] nativeFunction1009(int device,String strTypeNO, int nMcc, 
			String strMerchantNO, String strPersonName,
			String strIDCard, String strCardNum, String Mobile);

	public static native byte[] nativeFunction1010(int device);    

	public static native byte[] nativeFunction1011(int device,String arg1,String arg2,String arg3,String arg4,String arg5,String arg6);

	public static native byte[] nativeFunction1012(int device);

	public static native byte[] nativeFunction1013(int device,String arg1,String arg2,String arg3);

	public static native byte[] nativeFunction1014(int device);

	public static native byte[] nativeFunction1015(int device,String arg1,String arg2,String arg3);

	public static native byte[] nativeFunction1016(int device);

	public static native byte[] nativeFunction1017(int device,String arg1,String arg2,String arg3);

	public static native byte[] nativeFunction1018(int device);

	public static native byte[] nativeFunction1019(int device,String arg1,String arg2,String arg3);

	public static native byte[] nativeFunction1020(int device);

	/**
	 * newPayRequest passes the same seven payment values here by position, whatever the parameter
	 * names say.
	 */
	public static native byte[] nativeFunction1021(int device,String strPartnerCode, int nMCC,
			String strPhone, String strCertNumber, String strMerchantName,
			String strPersonName, String strArea);


	public static native byte[] nativeFunction1022(int device,String arg1,String arg2,String arg3,String arg4,String arg5);

	public static native byte[] nativeFunction1023(int device,String strTypeNO, int nMcc, 
			String strMerchantNO, String strIDCard, String strPersonName, String strCardNum, String Mobile,
			String Phone, String Email);

	public static native byte[] nativeFunction1024(int device);

	public static native byte[] nativeFunction1025(int device,String arg1,String arg2,String arg3,String arg4);

	public static native byte[] nativeFunction1026(int device,String arg1,String arg2,String arg3,String arg4,String arg5,String arg6,String arg7);

	public static native byte[] nativeFunction1027(int device);

	public static native byte[] nativeFunction1028(int device,String arg1,String arg2,String arg3);

	public static native byte[] nativeFunction1029(int device);
	
	public static native byte[] nativeFunction1030(int device,String strMerchantID, String strMerchantName,
			String strAddress, String strTelephone, String strMobilePhone,
			String strIDCard, String strCertNO, String strContactPerson, String strBan);

	public static native void nativeFunction105(int device,String arg1);

	public static native void nativeFunction106(int device,String arg1);

	public static native byte[] nativeFunction2000(int device);

	public static native byte[] nativeFunction2001(int device,String arg1);

	public static native byte[] nativeFunction2002(int device);

	public static native byte[] nativeFunction2003(int device,String arg1);

    public static native byte[] nativeFunction2004(int device);

	public static native byte[] nativeFunction2005(int device,int arg1);

    public static native byte[] nativeFunction2006(int device);

    public static native byte[] nativeFunction2007(int device);

    public static native byte[] nativeFunction2008(int device);

    public static native byte[] nativeFunction2009(int device,int arg1,int arg2,String arg3,String arg4);   
    
    public static native byte[] nativeFunction2010(int device);

	public static native byte[] nativeFunction2011(int device,String arg1,String arg2);

	public static native byte[] nativeFunction2012(int device);

	public static native byte[] nativeFunction2013(int device,String arg1,String arg2,String arg3);

	public static native byte[] nativeFunction2014(int device);

	public static native byte[] nativeFunction2015(int device,String arg1,String arg2,String arg3);

	public static native byte[] nativeFunction2016(int device);

	public static native byte[] nativeFunction2017(int device,String arg1,String arg2);

	public static native byte[] nativeFunction2018(int device);

	public static native byte[] nativeFunction2019(int device,String arg1);

	public static native byte[] nativeFunction2020(int device);

	public static native byte[] nativeFunction2021(int device);
	
	public static native byte[] nativeFunction2022(int device);
	
	public static native byte[] nativeFunction2023(int device,String arg1,String arg2);
	
	public static native byte[] nativeFunction2024(int device);
	
	public static native byte[] nativeFunction2025(int device,String arg1,String arg2,String arg3,int arg4);
	
	public static native byte[] nativeFunction2026(int device);
	
	public static native byte[] nativeFunction2027(int device);
		
	public static native byte[] nativeFunction2028(int device,String arg1,String arg2);

	public static native byte[] nativeFunction2029(int device,int arg1,String arg2,String arg3);

	public static native byte[] nativeFunction2030(int device);
	
	public static native byte[] nativeFunction2031(int device,int arg1,String arg2,String arg3,String arg4);

	public static native byte[] nativeFunction2034(int device);

	public static native byte[] nativeFunction2035(int device,String arg1,String arg2);

	public static native byte[] nativeFunction2036(int device);

	public static native byte[] nativeFunction2037(int device,int arg1,int arg2,String arg3,String arg4,String arg5);//查询订单列表(分页)

	public static native byte[] nativeFunction2222(int device);

	public static native byte[] nativeFunction2223(int device);

	public static native byte[] nativeFunction2223(
			int device,
			String strAPSystem,
			String strAPCertInstitution, 
			String strAPName, 
			String strAPCertificate,
			String strAPMobile, 
			String strAccountId,
			String strSMSCheckCode,
			int nProviderType
			);

	public static native byte[] nativeFunction2225(int device);

	public static native byte[] nativeFunction2226(int device);

	public static native byte[] nativeFunction2227(int device);

	public static native byte[] nativeFunction2228(int device);

	public static native byte[] nativeFunction2229(int device);

	public static native byte[] nativeFunction2230(int device);
	
	public static native byte[] nativeFunction2231(int device);

	public static native byte[] nativeFunction2232(int device);

	public static native byte[] nativeFunction2233(int device);
	
	public static native byte[] nativeFunction2234(int device,String arg1,String arg2,String arg3,String arg4);
	
	public static native byte[] nativeFunction2235(int device,String arg1,String arg2,String arg3);

	public static native byte[] nativeFunction2236(int device,String arg1,String arg2,String arg3,String arg4,String arg5,String arg6);

	public static native byte[] nativeFunction2237(int device,String arg1,String arg2,String arg3,String arg4,String arg5,String arg6,String arg7); 

	public static native byte[] nativeFunction2238(int device,String arg1,String arg2,String arg3,String arg4,String arg5,String arg6,int arg7,String arg8); 

	public static native byte[] nativeFunction2239(int device,String arg1,String arg2,String arg3,String arg4,String arg5,String arg6);

	public static native byte[] nativeFunction2240(int device,String pCode,String pName,String pAccount,String pPhoneNumber,String pAddress);
	
	public static native byte[] nativeFunction2241(int device,String pPcid,String pSeq,String pCertificateNumber,String pObjectID,int pPaymentType, String pPaymentName);

	public static native byte[] nativeFunction127(int device);

	public static native byte[] nativeFunction128(int device,String sorderNo);

	public static native byte[] nativeFunction190(int device);

	public static native byte[] nativeFunction191(int device,String arg1,String arg2);

	/**
	 * Called first, from a field initializer; its int becomes shareAppData.
	 */
	public static native int nativeFunction00000();

	/**
	 * closeDevice passes shareAppData here as its last step.
	 */
	public static native void nativeFunction00001(int device);

	/**
	 * Takes shareAppData and returns the request handle stored in device.
	 */
	public static native int nativeFunction0(int device);

	/**
	 * closeDevice releases the request handle here before shareAppData.
	 */
	public static native void nativeFunction1(int device);

	public static native void nativeFunction10(int device,String arg1);

	/**
	 * Security head builder taking the command and sub-command strings.
	 */
	public static native byte[] nativeFunction10000(int device,String arg1,String arg2);

	/**
	 * Payload builder for "|"-joined fields. The boolean is true for the LED, hongbao and GPRS
	 * calls, and comes from needPin in entryptTLVData.
	 */
	public static native byte[] nativeFunction10001(int device,String arg1,boolean arg2);

	/**
	 * Turns a login reply into the int status that sendLoginPackageToLoginServer returns.
	 */
	public static native int nativeFunction103(int device,byte[] arg1);

	public static native void nativeFunction107(int device,String arg1);

	public static native byte[] nativeFunction1052(int device);

	public static native byte[] nativeFunction1053(int device,String arg1,String arg2,String arg3,String arg4);

	public static native String nativeFunction11(int device);

	public static native void nativeFunction12(int device,int arg1);

	public static native int nativeFunction13(int device);

	public static native void nativeFunction14(int device,String arg1);

	public static native String nativeFunction15(int device);

	public static native byte[] nativeFunction2(int device);

	public static native byte[] nativeFunction3(int device,String arg1,int arg2);

	public static native byte[] nativeFunction3012(int device);

	public static native byte[] nativeFunction3013(int device,String arg1,String arg2,String arg3);

	public static native byte[] nativeFunction3015(int device);

	public static native byte[] nativeFunction3020(int device);

	public static native byte[] nativeFunction3021(int device,String arg1,String arg2,String arg3,String arg4,String arg5,String arg6);

	public static native byte[] nativeFunction3022(int device);

	public static native byte[] nativeFunction3023(int device,String arg1,String arg2,String arg3,String arg4,String arg5,String arg6,String arg7,int arg8);

	public static native void nativeFunction32(int device,int arg1);

	public static native void nativeFunction38(int device,String arg1);

	public static native String nativeFunction39(int device);

	public static native void nativeFunction4(int device,int arg1,int arg2,int arg3);

	public static native void nativeFunction40(int device,String arg1);

	public static native String nativeFunction41(int device);

	public static native void nativeFunction42(int device,String arg1);

	public static native String nativeFunction43(int device);

	public static native void nativeFunction46(int device,String arg1);

	public static native void nativeFunction5(int device,String arg1);

	public static native void nativeFunction52(int device,String arg1);

	public static native String nativeFunction53(int device);

	public static native void nativeFunction54(int device,String arg1);

	public static native String nativeFunction55(int device);

	public static native void nativeFunction56(int device,String arg1);

	public static native String nativeFunction57(int device);

	/**
	 * Two-part framer used by the three-argument sendDataToServer.
	 */
	public static native byte[] nativeFunction59(int device,byte[] arg1,byte[] arg2);

	public static native void nativeFunction6(int device,int arg1);

	/**
	 * Three-part framer taking the head, a four-byte field and the payload.
	 */
	public static native byte[] nativeFunction60(int device,byte[] arg1,byte[] arg2,byte[] arg3);

	/**
	 * Four-part framer used for command frames with a trailing byte.
	 */
	public static native byte[] nativeFunction61(int device,byte[] arg1,byte[] arg2,byte[] arg3,byte[] arg4);

	/**
	 * Its int fills the middle field of every security frame and is fetched just before framing.
	 */
	public static native int nativeFunction66(int device);

	public static native byte[] nativeFunction67(int device);

	/**
	 * Login payload builder; it receives the Application object as a plain Object.
	 */
	public static native byte[] nativeFunction68(int device,String arg1,String arg2,Object arg3);

	public static native void nativeFunction7(int device,int arg1);

	public static native byte[] nativeFunction71(int device);

	public static native byte[] nativeFunction72(int device);

	public static native void nativeFunction8(int device,int arg1);

	public static native byte[] nativeFunction82(int device);

	public static native byte[] nativeFunction83(int device);

	public static native byte[] nativeFunction84(int device);

	public static native byte[] nativeFunction85(int device);

	public static native int nativeFunction9(int device);
}
