package com.ixdevo.android.lepos;

import java.util.List;
import java.util.Map;

/**
 * Static members are one copy for the whole process, while instance fields belong to each Device.
 * Assigning a static through any instance changes it for all instances.
 */
public class Device {

    /**
     * This is the string form of a code, and error_code is also a String, so compare the two with
     * equals rather than ==.
     */
    public static final String DEFALT_ERROR_CODE = "-6";		//系统错误码
    public static final String DEFALT_ERROR_MSG = "";	//系统错误消息

	public static final String DEFALT_ERROR_TIP = "";	//系统错误提示信息

	public static final int APP_TYPE_ANDRIOD_LEPOS = 10000;//通知服务器是安卓的应用

	/**
	 * Static final primitives and strings are compile-time constants that Java copies into every
	 * class that reads them. Changing one means rebuilding those classes too.
	 */
	public static final boolean APP_DEBUG_ENVIRONMENT_FLAG = true;//是否是测试

	public static final int APP_NETWORK_ENVIRONMENT_FLAG = 1;

	public static final String DOWNLOAD_APK_URL = "http://www.vendor-download.example/download/lepos.apk";
	
	/**
	 * Must-update (-1) and should-update (-2) use different values so the two cases can be told
	 * apart.
	 */
	public static final int APP_MUST_UPDATE_ERROR = -1;

	public static final int APP_SHOULD_UPDATE_ERROR = -2;

   	/**
   	 * callType takes 0 to 2 and callFor takes 0 to 3. The ranges overlap, so a value only has
   	 * meaning within its own group.
   	 */
   	public static final int RUN_BY_APP = 0;				//app自己起
	public static final int CALL_BY_APP = 1;			//其他app调起
	public static final int CALL_BY_WAP = 2;			//其它网页调起

	public static final int CALL_FOR_PAY_WITH_USERNAME_AND_PASSWORD = 0;	//用户密码支付而来
	public static final int CALL_FOR_USER_SHARE_LOGIN = 1;					//乐收用户统一首页分享而来
	public static final int CALL_FOR_USER_SHARE_LOGIN_PAY = 2;				//乐收用户统一首页分享生成链接支付而来
	public static final int CALL_FOR_O2O_PUSH_INFO = 3;						//O2O推送消息

	/**
	 * Sixteen hex digits, which is eight bytes of 0xFF.
	 */
	public static final String PIN_BACK = "FFFFFFFFFFFFFFFF";

	public static final float DEFAULT_LEPOS_VOLUME = 0.8f;


	//第三方公众号回调支付，支付方式类型
	public static final int THIRD_CALL_PAY_TYPE_READCARD = 0;				//回调刷卡支付
	public static final int THIRD_CALL_PAY_TYPE_WECHAT_BE_SCAN = 1;			//回调被扫支付
	public static final int THIRD_CALL_PAY_TYPE_ALIPAY = 2;					//回调支付宝扫支付
	public static final int THIRD_CALL_PAY_TYPE_WECHAT_SCAN = 3;			//回调微信公众号H5支付


	public static final int LESHUA_VERSION_150 = 150;	//乐刷150外设的版本号
	/**
	 * Holds 230 although the name says 201, so any check of a reported peripheral version against
	 * this constant compares with 230.
	 */
	public static final int LESHUA_VERSION_201 = 230;	//乐刷201外设的版本号
	public static final int LESHUA_VERSION_LEPOS = 220; //乐刷乐POS的版本号
	/**
	 * Not final and not set here, so it reads 0 until assigned, which matches none of the
	 * LESHUA_VERSION constants. It is static, so one value is shared by every Device.
	 */
	public static int DEVICE_VERSION;

	/**
	 * Success is 0 and failures are negative. The values -998 and -999 keep a system error apart
	 * from a network error.
	 */
	public static final int TRANSACTION_OK = 0;			//交易成功
	public static final int SYSTEM_FAIL = -998;			//系统错误
	public static final int TRANSACTION_NET_FAIL = -999;//交易网络错误


	public static final int DEVICE_NOT_BIND_ERROR = -2007;


	public static final String DEVICE_VERSION_SHOW_TEXT = "乐刷商务版:V2.7.3(000)";



	private static String SECURITY_COMMAND;//广告管理

	//广告修改散列值
	private static String YKPAYSERVICE_SECURITY_SUB_ADD_AD_COMMAND;//补充广告
	private static String YKPAYSERVICE_SECURITY_SUB_MODIFY_AD_COMMAND;//修改广告
	private static String YKPAYSERVICE_SECURITY_SUB_BIND_OR_UNBIND_COMMAND;//绑定解绑广告
	private static String YKPAYSERVICE_SECURITY_UPLOAD_AD_PLAY_COUNT_COMMAND;//客户端广告统计
	private static String YKPAYSERVICE_SECURITY_UPLOAD_AD_SYS_PLAY_COUNT_COMMAND;//系统广告统计

    /**
     * Proxy indices run from 0 to 6 across two blocks (LED 3, HONGBAO 4, GPRS 5, REALNAME 6). A
     * new proxy needs an unused number such as 7.
     */
    private static final int LOGIN_SERVER_PROXY = 0;
    private static final int TRANSACTION_SERVER_PROXY = 1;
    private static final int LESHUA_TRANSACTION_SERVER_PROXY = 2;
    /**
     * Static strings declared without a value start as null, and REGISTER_PORT starts as 0.
     * Reading any of them before assignment gives null or 0, for all Device instances at once.
     */
    private static String LOGIN_SERVER_CGI;
    private static String TRANSACTION_SERVER_CGI;

	//专门用来统计消息查看数量
    private static String CARD_TRANS_INFO_SERVER_CGI;
	//专门用来查询连续订单数量
   	private static String CARD_TRANS_ORDER_QEURY_SERVER_CGI;
	//旧的查询订单数量接口
	private static String OLD_CARD_TRANS_ORDER_QEURY_SERVER_CGI;
	//加密认证模块
	private static String UPLOAD_FILE_SERVER_CGI;
	//短信插入模块
	private static String SMS_STORE_SERVER_CGI;
	//更新选择的Nfc读卡方式
	private static String UPDATE_SELECT_CONNCET_TYPE_CGI;
	//金融上传商户签名模块
	private static String MICROFINANCE_UPLOAD_SIGN_SERVER_CGI;
	//金融通知服务器签名结果
	public static String MICROFINANCE_UPLOAD_SIGN_RESULT_SERVER_CGI;
	//金融检查当前上传签名读卡器是否支持
	public static String MICROFINANCE_CHECK_CITY_SERVER_CGI;
	//商家广告
    public static String AD_UPLOAD_PHOTO_SERVER_CGI;
	//商家广告的浏览记录
    public static String MACH_CHECK_AD_HIS_SERVER_CGI;
	//商家微信公众号私有权限
    public static String WECHAT_PAY_WEB_GET_FEE_RATE_SERVER_CGI;
    // 商家微信公众号私有权限  创建订单
    public static String WECHAT_PAY_WEB_CREATE_ORDER_SERVER_CGI;



    public static String USER_LOGIN_AD_URL;
    public static String USER_OPEN_READ_CARD_URL;
	//默认支付走综合扫码支付
    public static String USERlOGIN_AD_DEFUAL_URL;

	//推推大使
	public static String TUITUI_UPLOAD_PHOTO_SERVER_CGI;

	//关闭和微信授权
	public static String TUITUI_CANCLE_WECHAT_SHARE_SERVER_CGI;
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
    public static int REGISTER_PORT;    //注册应用通知的域名的端口
	//实名支付
	public static String REALNAME_PAYMENT_UPLOAD_IDCARD;
	public static String REALNAME_PAYMENT_APPLICATION;
	public static String REALNAME_PAYMENT_QUERY_APPLECATION_STATE;

    //公众号支付
    public static String WECHAT_PAY_WEB_SERVER_CGI;

    private static final int HONGBAO_SERVER_PROXY = 4;

    private static final int LED_SERVER_PROXY = 3;

    private static final int GPRS_PRINTER_SERVER_PROXY = 5;

    private static final int REALNAME_PAYMENT_PROXY = 6;

    //******LED
    //查询led绑定的设备列表
    private static String YKPAYSERVICE_QUERY_LED_DEVICE_LIST_COMMAND;
    //查询用户led的广告，此广告列表是包含全开的所有广告列表，无设备号区分
    private static String YKPAYSERVICE_QUERY_LED_AD_LIST_COMMAND;
    //查询各LED产品的统计数据信息
    private static String YKPAYSERVICE_QUERY_LED_STATISTICS_DATA_COMMAND;
    //调整LED设备的上下架
    private static String YKPAYSERVICE_QUERY_LED_SWITCH_PACKET_COMMAND;
    //调整LED广告位置
    private static String YKPAYSERVICE_QUERY_LED_SWITCH_AD_POSITION_COMMAND;
    //******

    //**HONG_BAO
    //绑定自由红包的ibeacon
    private static String YKPAYSERVICE_HONGBAO_BIND_OR_UNBIND_IBEACON_COMMAND;
    //添加自由红包，包括商家微信红包添加
    private static String YKPAYSERVICE_HONGBAO_ADD_HONGBAO_COMMAND;
    //编辑自由红包的状态，及编辑自由红包或者微信商家红包
    private static String YKPAYSERVICE_HONGBAO_MODIFY_HONGBAO_STATUS_COMMAND;
    //修改ibeacon绑定自由红包的接口
    private static String YKPAYSERVICE_HONGBAO_MODIFY_IBEACON_BIND_HONGBAO_LIST_COMMAND;
    //商家微信红包摇一摇开关状态管理接口
    private static String YKPAYSERVICE_WECHAT_SHAKE_OPEN_COMMAND;
    //上传安卓h5页面信息或自定义上传微信公众号地址
    private static String YKPAYSERVICE_UPLOAD_WECHAT_SHAKE_H5_PAGE_INFO_COMMAND;
    //编辑、增加或删除IBEACON跳转的活动H5页面
    private static String YKPAYSERVICE_OPERATE_IBEACON_H5_PAGES_COMMAND;
    //自由红包列表详情查询，添加红包和编辑红包时回显使用，也包括微信红包的列表
    private static String YKPAYSERVICE_QUERY_HONGBAO_LIST_COMMAND;
    //查询自由红包的统计数据及电子流水
    private static String YKPAYSERVICE_QUERY_HONGBAO_SEND_RECORD_LIST_COMMAND;
    //查询自由红包可绑定的闪石列表
    private static String YKPAYSERVICE_QUERY_HONGBAO_IBEACON_DEVICE_LIST_COMMAND;
    //查询自由红包的统计总计
    private static String YKPAYSERVICE_QUERY_HONGBAO_STATISTICS_TOTAL_COMMAND;
    //查询h5页面的数据
    private static String YKPAYSERVICE_UPLOAD_WECHAT_SHAKE_INFO_COMMAND;
    //查询h5页面的摇周边额状态
    private static String YKPAYSERVICE_QUERY_WECHAT_SHAKE_STATUE_COMMAND;
    //查询微信商家红包的列表
    private static String YKPAYSERVICE_QUERY_WECHAT_SHAKE_H5_PAGE_INFO_COMMAND;
    //通过IBEACON获取激活页面的商家微信H5页面或者即将显示的红包
    private static String YKPAYSERVICE_QUERY_H5PAGES_INFO_BY_IBEACON_COMMAND;
    //******


    //******GPRS_PRINTER
    //绑定设备
    private static String YKPAYSERVICE_BIND_GPRS_PRINTER_COMMAND;
    //验证设备
    private static String YKPAYSERVICE_VERIFY_GPRS_PRINTER_COMMAND;
    //解绑设备
    private static String YKPAYSERVICE_UNBIND_GPRS_PRINTER_COMMAND;
    //获取登录用户绑定的设备列表
    private static String YKPAYSERVICE_GET_BIND_GPRS_PRINTER_LIST_COMMAND;
    //修改打印数量
    private static String YKPAYSERVICE_SET_GPRS_PRINTER_COMMAND;
    //打印闪付交易小票
    private static String YKPAYSERVICE_GPRS_PRINTER_PRINT_DEAL_COMMAND;
    //******

	public final int APP_TYPE;//安卓的app

    public boolean isWifiEnabled;
    private int shareAppData;
    public int callScreenShowType;
    public int gameProductXmlVersion;//当前游戏信息的版本号
    public long gameProductXmlVersionTime;//记录当前的版本信息的当前时间戳
    public List<Map<String,String>> gamesList;
    public int nSelectedGameIndex;
    public String queryFangTeGameResult;

	//第三方信息，当前是扫码，还是刷卡
	public int thirdCallPayType;
    private int device;

    /**
     * Written fully qualified because this class is also named Device, so importing the other one
     * would clash.
     */
    private com.ixdevo.android.leshua.Device leshuaDevice;

	/*分析返回错误码信息*/
	public String error_code;
	public String error_msg;
	public String error_tip;

	private String strLocalDeviceId;
	
	public String simSerialNumber;//手机上的设备编号

    public int callType;//调起的方式

	public int callFor;//调起的目的

    public boolean isQBStore;

	/**
	 * Java requires this blank final, like the other OPEN_POS_ACTION fields and APP_TYPE, to be
	 * assigned exactly once in every constructor before it returns.
	 */
	private final int LOGIN_OPEN_POS_ACTION;

	private final int LOGOUT_OPEN_POS_ACTION;

	private final int CHECK_CARD_BALANCE_OPEN_POS_ACTION;

	private final int PAY_REQUEST_OPEN_POS_ACTION;

	private final int ANNUL_TRANS_REQUEST_OPEN_POS_ACTION;
	
	private final int ANNUL_GOODS_REQUEST_OPEN_POS_ACTION;

	private final int QUERY_LOG_OPEN_POS_ACTION;

	private final int QUERY_TRANS_NOTE_OPEN_POS_ACTION;

	private final int REGISTER_USER_OPEN_POS_ACTION;

	private final int UNREGISTER_USER_OPEN_POS_ACTION;

	private final int CHANGE_PASSWORD_OPEN_POS_ACTION;

	private final int QUERY_TRANS_AMOUNT_OPEN_POS_ACTION;

	private final int SEND_SIGN_PIC__OPEN_POS_ACTION;

	private final int SEND_CAMERA_PIC__OPEN_POS_ACTION;

}
