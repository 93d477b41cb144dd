/*
 * Wraps a native card-reader and request-packing library behind a per-instance handle and uses it
 * to send payment, query and account requests to several HTTP endpoints. The constructor gets the
 * handle from the native side, and every later native call is passed that handle. Callers fill the
 * card, amount, order and terminal fields through setters before calling a request method. Each
 * request method builds a command head and a payload, either pipe-delimited text or a JSON object.
 * It passes them, with a key version or a length prefix, to a native routine that produces the
 * final bytes. sendRawDataToServer then Base64-encodes those bytes into a GET query, picks the
 * endpoint and timeouts by proxy id, and decodes the Base64 reply into a ResultModel.
 */
package com.ixdevo.android.leshua;

import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;

import com.ixdevo.android.lepos.Base64;
import com.ixdevo.android.lepos.device.IxdevoDevice;
import com.ixdevo.mach.android.util.LocationManager;
import com.ixdevo.mach.android.util.ResultModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Vector;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;

/**
 * Nothing here synchronizes access to the mutable card, amount and order fields that the request
 * methods read when they build a payload, so concurrent callers on one instance would see each
 * other's values.
 */
public class Device
{
	
	public static final int LESHUA_VERSION_LEPOS = 220;
	public static final int LESHUA_VERSION_201 = 230;
	public static final int LESHUA_VERSION_150 = 150;
	/**
	 * Sent as the pay_type string of the JSON payment requests: 3 by every pinpad payment method,
	 * 8 by payForFastPayment and 9 by the check-code payment method.
	 */
	public static final int YKPAY_PAYTYPE_LEPOS = 3;
	public static final int YKPAY_PAYTYPE_FAST_PAYMENT = 8;
	public static final int YKPAY_PAYTYPE_FAST_PAYMENT_CHECKCODE = 9;

	public static final int PAY_TYPE_DEFALT = 0;
	public static final int CARD_TYPE_DEFAULT = -1;
	public static final int CARD_TYPE_DEBIT = 1;
	public static final int CARD_TYPE_CREDIT_EASY_PAY = 2;
	public static final int CARD_TYPE_DEBIT_EASY_PAY = 0;
	public static final int PAY_TYPE_DEBIT_EASY_PAY = 4;
	public static final int PAY_TYPE_CREDIT_EASY_PAY = 5;

	public static final int TENPAY_NET_ORDER_CHECK_CODE_ERROR = -8000099;
	public static final int TRANSACTION_NEED_CHECK_CODE = -150;
	/**
	 * Status given to every ResultModel built here for a failed HTTP exchange, a non-200 reply, or
	 * an exception thrown while a JSON payment request is built or sent.
	 */
	public static final int TRANSACTION_NET_FAIL = -999;

	/**
	 * These endpoint fields are not final because the static block reassigns them during class
	 * initialization, so the values written here are replaced before any request can run.
	 */
	private static String LOGIN_SERVER_CGI = "http://203.0.113.10:61000/cgi-bin/login_proxy.cgi";
	private static String TRANSACTION_SERVER_CGI = "http://203.0.113.10:61000/cgi-bin/transaction_proxy.cgi";
	private static String SELF_MERCHANT_CGI = "http://203.0.113.10:61000/cgi-bin/selfmerchant_proxy.cgi";
	private static String STORE_SERVER_CGI = "http://203.0.113.10:61000/cgi-bin/storing_proxy.cgi";
	private static String CASHIER_SERVER_CGI = "http://203.0.113.10:61000/cgi-bin/cashier_proxy.cgi";
	private static String OLD_TRANSACTION_SERVER_CGI = "http://203.0.113.10:9080/cgi-bin/legacy_proxy.cgi";
	/**
	 * sendRawDataToServer maps proxy ids 1, 4, 8, 9 and 10 to an endpoint; PUSH_SERVER_PROXY (6)
	 * or any other value returns an empty ResultModel without a network call.
	 */
	private static final int TRANSACTION_SERVER_PROXY = 1;
	private static final int STORE_SERVER_PROXY = 4;
	private static final int PUSH_SERVER_PROXY = 6;
	private final static int SELF_MERCHANT_PROXY = 8;
	private final static int CASHIER_SERVER_PROXY = 9;
	private final static int OLD_TRANSACTION_SERVER_PROXY = 10;
	
	/**
	 * Passed as the main command to nativeFunction10000 by every secured request; the sub-command
	 * codes below choose the operation within it.
	 */
	private final static String TRANSACTIONSERVER_SECURITY_COMMAND = "1";
	
	/**
	 * Sub-command codes are short strings, and the same value recurs in several groups (for
	 * example "d" appears three times), so a code only has meaning together with the command and
	 * endpoint it is sent with.
	 */
	private final static String YKPAYSERVICE_SECURITY_SUB_REGISTERUSER_COMMAND = "1";
	private final static String YKPAYSERVICE_SECURITY_SUB_LOGINUSER_COMMAND = "2";
	private final static String YKPAYSERVICE_SECURITY_SUB_MODIFYUSERLOGINPASSWORD_COMMAND = "3";
	private final static String YKPAYSERVICE_SECURITY_SUB_GETBACKUSERPASSWORD_COMMAND = "4";
	private final static String YKPAYSERVICE_SECURITY_SUB_MODIFY_USER_BIND_MOBILE_COMMAND = "5";
	private final static String YKPAYSERVICE_SECURITY_SUB_BINDUSERMOBILE_COMMAND = "6";
	private final static String YKPAYSERVICE_SECURITY_SUB_ADDUSERBPAYPASSWORD_COMMAND = "7";
	private final static String YKPAYSERVICE_SECURITY_SUB_SETUSERBPAYPASSWORD_COMMAND = "8";
	private final static String YKPAYSERVICE_SECURITY_SUB_MODIFYUSERBPAYPASSWORD_COMMAND = "9";
	private final static String YKPAYSERVICE_SECURITY_SUB_QUERYUSERBANKCARDLIST_COMMAND = "b";
	private final static String YKPAYSERVICE_SECURITY_SUB_MODIFYUSERBANKCARDINFO_COMMAND = "c";
	private final static String YKPAYSERVICE_SECURITY_SUB_CREATECHECKCODEBYMOBILE_COMMAND = "d";
	private final static String YKPAYSERVICE_SECURITY_SUB_CREATECHECKCODEBYUSERNAME_COMMAND = "e";
	private final static String YKPAYSERVICE_SECURITY_SUB_TENPAY_BIND_CARD_AUTH_CHECK_CODE_COMMAND = "g";
	private final static String YKPAYSERVICE_SECURITY_SUB_CREATE_TRANSFER_ORDER_COMMAND = "h";
	private final static String YKPAYSERVICE_SECURITY_SUB_RELATE_ORDER_TO_USER_COMMAND = "k";
	private final static String YKPAYSERVICE_SECURITY_SUB_QUERY_USER_BALANCE_COMMAND = "l";
	private final static String YKPAYSERVICE_SECURITY_SUB_MODIFY_TRANSFER_PAY_COMMAND = "m";
	private final static String YKPAYSERVICE_SECURITY_SUB_BIND_USER_DEVICE_COMMAND = "n";
	private final static String YKPAYSERVICE_SECURITY_SUB_UPDATE_SELECTED_DEVICE_TYPE_COMMAND = "o";
	private final static String YKPAYSERVICE_SECURITY_SUB_UPDATE_USER_BANKCARD_TDCODE_COMMAND = "p";
	private final static String YKPAYSERVICE_SECURITY_SUB_SAVE_USER_IDNUMBER_AND_NAME_COMMAND = "q";
	private final static String YKPAYSERVICE_SECURITY_SUB_CHECK_USER_BPAY_PASSWORD_COMMAND = "r";
	private final static String YKPAYSERVICE_SECURITY_SUB_DELETE_USER_PAY_ORDER_COMMAND = "s";
	private final static String YKPAYSERVICE_SECURITY_SUB_GET_230PIN_KEY = "t";
	private final static String YKPAYSERVICE_SECURITY_SUB_INIT_USER_BANKCARD_COMMAND = "v";
	private final static String YKPAYSERVICE_SECURITY_SUB_SET_USER_COLLECTION_ACCOUNT_COMMAND = "w";
	private final static String YKPAYSERVICE_SECURITY_SUB_QUERY_USER_CARD_ID_BY_ID_COMMAND = "x";
	private final static String YKPAYSERVICE_SECURITY_SUB_GET_CALL_TO_MERCHANT_TOKEN_COMMAND = "y";
	
	private final static String YKPAYSERVICE_SECURITY_SUB_NOTIFY_CUPPAY_FAILURE_COMMAND = "A";
	private final static String YKPAYSERVICE_SECURITY_SUB_QUERY_TENPAY_SHARE_LOGIN_COMMAND = "B";
	private final static String YKPAYSERVICE_SECURITY_SUB_NOT_SUPPORT_DEVICE_COMMAND = "C";
	private final static String YKPAYSERVICE_SECURITY_SUB_TENPAY_BIND_CARD_AUTH2_COMMAND = "E";
	private final static String YKPAYSERVICE_SECURITY_SUB_REGISTERUSER2_COMMAND = "F";
	private final static String YKPAYSERVICE_SECURITY_SUB_REGISTERUSER_VERIFY_CHECKCODE_COMMAND = "G";
	private final static String YKPAYSERVICE_SECURITY_SUB_BINDUSERMOBILE2_COMMAND = "H";
	private final static String YKPAYSERVICE_SECURITY_SUB_SET_DEVICE_VOLUME_COMMAND = "I";
	
	
	
	/**
	 * Plain command codes, turned into a "code|" head by nativeFunction10010; "5" is shared by
	 * QUERY_BANK_SUPPORT and QUERY_OLD_PAY_RECORD, and only the latter is sent, to the old
	 * transaction endpoint.
	 */
	private final static String YKPAYSERVICE_REPORT_CRASH_COMMAND = "2";
	private final static String YKPAYSERVICE_CHECK_TENPAY_ID_AND_NAME_COMMAND = "3";
	private final static String YKPAYSERVICE_QUERY_BANK_SUPPORT_VERSION_COMMAND = "4";
	private final static String YKPAYSERVICE_QUERY_BANK_SUPPORT_COMMAND = "5";
	private final static String YKPAYSERVICE_QUERY_USER_PUSH_INFO_COMMAND = "7";
	private final static String YKPAYSERVICE_QUERY_PRODUCT_RATE_COMMAND = "9";
	private final static String YKPAYSERVICE_QUERY_PAY_ORDER_COMMAND = "10";
	private final static String YKPAYSERVICE_STORINGSERVER_QUERYBANK_COMMAND = "12";
	private final static String YKPAYSERVICE_ADD_USER_QUESTION_COMMAND = "14";
	private final static String YKPAYSERVICE_QUERY_USER_ANSWER_COMMAND = "15";
	private final static String YKPAYSERVICE_QUERY_BIND_USER_DEVICE_COMMAND = "17";
	private final static String YKPAYSERVICE_QUERY_USER_COLLECTION_ACCOUNT_COMMAND = "20";
	private final static String YKPAYSERVICE_QUERY_CREDIT_HISTORY_ACCOUNT_COMMAND = "21";
	private final static String YKPAYSERVICE_ACTIVATE_USER_BY_GUAGUA_COMMAND  = "22";
	private final static String YKPAYSERVICE_ACTIVATE_USER_BY_DEVICE_ID_COMMAND  = "23";
	private final static String YKPAYSERVICE_QUERY_BANK_SUPPORT_COMMAND2 = "24";
	private final static String YKPAYSERVICE_APP_VOICE_COMMAND = "25";
	private final static String YKPAYSERVICE_QUERY_LEPOS_APPLICATION_PAY_ORDER_COMMAND = "29";
	private final static String YKPAYSERVICE_SUBMIT_FIRST_LOGIN_DATA_COMMAND = "33";
	private final static String YKPAYSERVICE_QUERY_OLD_PAY_RECORD_COMMAND = "5";
	
	/**
	 * Codes for the self-merchant endpoint; "2" and "3" appear both as secured sub-commands and as
	 * plain commands, told apart by which builder creates the head.
	 */
	private final static String YK_SELF_MERCHANT_SECURITY_SUB_CREATE_ORDER_COMMAND = "1";
	private final static String YK_SELF_MERCHANT_SECURITY_SUB_MODIFY_ORDER_COMMAND = "2";
	private final static String YK_SELF_MERCHANT_SECURITY_SUB_QUERY_TENPAY_NET_ORDER_COMMAND = "3";
	private final static String YK_SELF_MERCHANT_QUERY_FANGTE_PRODUCT_VERSION_COMMAND = "2";
	private final static String YK_SELF_MERCHANT_QUERY_FANGTE_PRODUCT_COMMAND = "3";
	private final static String YK_SELF_MERCHANT_DOWNLOAD_FANGTE_PRODUCT_XML_COMMAND = "4";
	
	
	private final static String YKPAYSERVICE_SECURITY_SUB_LEPOS_CREATEMOBILEORDER_COMMAND = "9";
	private final static String YKPAYSERVICE_SECURITY_SUB_CHANGEALIPAYMOBILEORDER_COMMAND = "5";
	private final static String YKPAYSERVICE_SECURITY_SUB_CREATEALIPAYCHARGECODEORDER2_COMMAND = "6";
	private final static String YKPAYSERVICE_SECURITY_SUB_CREATEALIPAYORDERPAYORDER_COMMAND = "7";
	private final static String YKPAYSERVICE_SECURITY_SUB_CREATEEBAIMIDIRECTCHARGEORDER_COMMAND = "8";
	private final static String YKPAYSERVICE_SECURITY_SUB_MODIFYMERCHANTCOMMISSION_COMMAND = "d";
	
	private final static String YKPAYSERVICE_STORINGSERVER_QUERYALIPAYMOBILE_COMMAND = "4";
	private final static String YKPAYSERVICE_STORINGSERVER_LEPOS_QUERYMOBILECONCESSION_COMMAND = "6";
	private final static String YKPAYSERVICE_STORINGSERVER_RESEND_ALIPAY_CHARGE_CODE_COMMAND = "a";
	
	/**
	 * SUB_PAY is the sub-command for every JSON payment method; SUB_CREATE_LEPOS_ORDER is used by
	 * leshuaCreateLeposOrder.
	 */
	private final static String YKPAYSERVICE_SECURITY_SUB_PAY = "1";
	private final static String YKPAYSERVICE_SECURITY_SUB_CREATE_LEPOS_ORDER = "c";
	private final static String YKPAYSERVICE_SECURITY_SUB_QUERY_BALANCE_COMMAND = "d";
	private final static String YKPAYSERVICE_SECURITY_SUB_TFT_CREATE_CHECK_CODE_COMMAND = "e";
	private final static String YKPAYSERVICE_SECURITY_SUB_PAY_CFT_CHECK_CODE = "f";
	
	/**
	 * Copied at class initialization from the other Device class; sent as app_version in payment
	 * requests and passed to the native version check.
	 */
	public static int DEVICE_VERSION;
	
	/**
	 * Native handle from nativeFunction0; it holds -1 only until the constructor assigns it, and
	 * every instance method that reaches the native side passes it.
	 */
	private int device = -1;
	private int nAmount;
	/**
	 * Source of the "amount" value in every payment request; nAmount, by contrast, is not read by
	 * any request method here.
	 */
	private int nPayAmount;
	private int nTransferDeepAmount;
	private int nTransferAmount;
	private String strAmountString;
	private String strPayAmountString;
	/**
	 * Query window and page size that queryPayRecord and queryOldPayRecord join with "|" into
	 * their payloads; unset strings appear there as the text "null".
	 */
	private String orderStartTime;
	private String orderEndTime;
	private String preordainOrderID;
	private int orderEveryTimesCount;
	/**
	 * Second handle released by closeDevice after the device handle.
	 */
	private int shareAppData;
	
	private String strCardName;
	private String strCardBank;
	/**
	 * Public and also settable through setLeshuaPayOrderId; becomes order_id in every payment
	 * request and the whole payload of leshuaCreateLeposOrder.
	 */
	public String leshuaPayOrderId;
	private String strIdentity;
	public String userName;
	/**
	 * Holds the setUserPassword argument exactly as given; no hashing happens in this class.
	 */
	public String passmd5;
	private int ncardType;
	private String strGoodsName;
	private String strGoodsDetail;
	private String strGoodsProvider;
	private String strStoreApplicationID;
	private String strStoreApplicationUserID;
	private String strStoreApplicationUserName;
	private String strCardBankName;
	private boolean bHaveCheckCode;
	/**
	 * Sent as check_code by the check-code payment, alongside check_code_submit_id and
	 * submit_args.
	 */
	public String strCheckCode;
	private String strMobile;
	private String strCardMobile;
	private String strCardCVV;
	private String strCardValidDate;
	public String strMachID;
	public String strMachOrderID;
	/**
	 * Filled by setLeposMachId and setLeposMachOrderId and sent as the proxy merchant id and pay
	 * order id fields of the pinpad payments.
	 */
	private String strLeposMachId;
	private String strLeposMachOrderId;
	/**
	 * Filled by queryBankSupport only when the reply status is 0; otherwise the previous value
	 * stays.
	 */
	public String bankSupportResult;
	public int payType;
	public int cardType;
	/**
	 * Defaults to false, so unless a caller sets it to true every request is routed through the
	 * system proxy whenever one is configured.
	 */
	public boolean isWifiEnabled;
	public boolean isBankSupported;
	public Map<String,String> cardTypeNames;
	public Map<String,int[]> seqCardTypes;
	public String[] seqBankCodes;
	public String[] seqBankNames;
	public Map<String,int[]> seqCardTypesForCardBag;
	public String[] seqBankCodesForCardBag;
	public String[] seqBankNamesForCardBag;
	public String transactionID;	
	public String strTenapyNetOrderCreateTime;
	public String strTenpayNetOrderPayTransactionID;
	public String strTenpayNetOrderPayBankEnryptInfo;
	public String strTenapyNetOrderPayShortNo;
	public String check_code_submit_id;
	/**
	 * Defaults to an empty string so the check-code payment sends a string value even if the
	 * caller never sets it.
	 */
	public String submit_args = "";
	public String card_type_name;
	public String card_bank_code;
	public String card_bank_name;	
	public final String SELF_MERCHANT_ID = "10005";
	/**
	 * BUSINESS_TYPE and APP_TYPE (both 2) form the first two fields of the submitFirstLoginData
	 * payload; setAppType does not change APP_TYPE.
	 */
	private final int BUSINESS_TYPE = 2; 
	private final int APP_TYPE = 2;
	public int nLeShuaDeviceVersion = 150;
	public String[] seqCreditBankCodes = null;
	public String[] seqCreditBankShowNames = null;
	public String[] seqDebitBankCodes = null;
	public String[] seqDebitBankShowNames = null;
	public String[] seqDebitEasyPayBankCodes = null;
	public String[] seqDebitEasyPayBankShowNames = null;
	public String[] seqCreditEasyPayBankCodes = null;
	public String[] seqCreditEasyPayBankShowNames = null;
	public Map<String,String> showTenpayInputItems = null;
	public Map<String,String> bankDefaultCardTypeItems = null;
	public String strLocalDeviceId = "";
	public String strLocalMobile = "";
	public String strLocalIP = "";
	/**
	 * Built per instance when the object is created, joining "Android", brand, model, SDK and
	 * release with colons, and sent as term_info in payment requests.
	 */
	public String strLocalDeviceInfo = "Android:"+Build.BRAND + ":" + Build.MODEL + ":"  + Build.VERSION.SDK + ":" + Build.VERSION.RELEASE;
	
	public static Vector<Device> devices = new Vector<Device>();

	static {
		// Runs once during class initialization, before any native method can be called; if the
		// library cannot be loaded the class fails to initialize and no instance can be made.
		System.loadLibrary("leshua");
		// 选择服务器环境
		switch (1)
		{
			// The switch is on the constant 1, so only this case runs and its endpoints replace
			// the field initializers; the other cases take effect only if that literal is changed.
			case 1:
				LOGIN_SERVER_CGI = "http://pay.example/cgi-bin/login_proxy.cgi";
				TRANSACTION_SERVER_CGI = "http://pay.example/cgi-bin/transaction_proxy.cgi";
				SELF_MERCHANT_CGI = "http://pay.example/cgi-bin/selfmerchant_proxy.cgi";
				STORE_SERVER_CGI = "http://store.example/cgi-bin/storing_proxy.cgi";
				CASHIER_SERVER_CGI = "http://pay.example/cgi-bin/cashier_proxy.cgi";
				OLD_TRANSACTION_SERVER_CGI = "http://mobile.example/cgi-bin/legacy_proxy.cgi";
				break;
			case 2:
				LOGIN_SERVER_CGI = "http://203.0.113.10:45011/cgi-bin/login_proxy.cgi";
				TRANSACTION_SERVER_CGI = "http://203.0.113.10:45011/cgi-bin/transaction_proxy.cgi";
				SELF_MERCHANT_CGI = "http://203.0.113.10:45011/cgi-bin/selfmerchant_proxy.cgi";
				STORE_SERVER_CGI = "http://store.example/cgi-bin/storing_proxy.cgi";
				CASHIER_SERVER_CGI = "http://203.0.113.10:45011/cgi-bin/cashier_proxy.cgi";
				OLD_TRANSACTION_SERVER_CGI = "http://mobile.example/cgi-bin/legacy_proxy.cgi";
				break;
			case 3:
				LOGIN_SERVER_CGI = "http://203.0.113.10:61000/cgi-bin/login_proxy.cgi";
				TRANSACTION_SERVER_CGI = "http://203.0.113.10:61000/cgi-bin/transaction_proxy.cgi";
				SELF_MERCHANT_CGI = "http://203.0.113.10:61000/cgi-bin/selfmerchant_proxy.cgi";
				STORE_SERVER_CGI = "http://203.0.113.10:61000/cgi-bin/storing_proxy.cgi";
				CASHIER_SERVER_CGI = "http://203.0.113.10:61000/cgi-bin/cashier_proxy.cgi";
				OLD_TRANSACTION_SERVER_CGI = "http://203.0.113.10:9080/cgi-bin/legacy_proxy.cgi";
				break;
			case 4:
				LOGIN_SERVER_CGI = "http://203.0.113.10:61000/cgi-bin/login_proxy.cgi";
				TRANSACTION_SERVER_CGI = "http://203.0.113.10:61000/cgi-bin/transaction_proxy.cgi";
				SELF_MERCHANT_CGI = "http://203.0.113.10:61000/cgi-bin/selfmerchant_proxy.cgi";
				STORE_SERVER_CGI = "http://203.0.113.10:61000/cgi-bin/storing_proxy.cgi";
				CASHIER_SERVER_CGI = "http://203.0.113.10:61000/cgi-bin/cashier_proxy.cgi";
				OLD_TRANSACTION_SERVER_CGI = "http://203.0.113.10:9080/cgi-bin/legacy_proxy.cgi";
				break;
			default:
				break;
		}
		// Reading this static field triggers initialization of the other Device class if it has
		// not run yet.
		DEVICE_VERSION = com.ixdevo.android.lepos.Device.DEVICE_VERSION;
	}
	
	/**
	 * Each native method takes the handle as its first argument, apart from nativeFunction0, which
	 * takes the device type, and nativeFunction00000, which takes none; their results are defined
	 * in the loaded library, so only the call sites below show how they are used.
	 */
	public static native byte[] nativeFunction10000(int instance, String subCmd, String productID);
	public static native byte[] nativeFunction10001(int instance, String dataString, boolean addVersion);
	public static native String nativeFunction10002(int instance, String dataString);
	
	public static native int nativeFunction0(int selfInstance);
	public static native int nativeFunction103(int instance, byte[] data);
	
	public static native byte[] nativeFunction2(int instance);
	public static native void nativeFunction1(int instance);
	public static native byte[] nativeFunction3(int instance, String type, int devicever);
	public static native void nativeFunction4(int selfInstance, int nLogRudeBufProtect, int nLogLevel,int outputMode);
	public static native void nativeFunction5(int selfInstance, String strFulePath);
	public static native byte[] nativeFunction59(int instance, byte[] body,byte[] keyVersion);
	public static native byte[] nativeFunction60(int instance, byte[] body,byte[] keyVersion,byte[] version);
	public static native byte[] nativeFunction61(int instance, byte[] body,byte[] key,byte[] keyVersion,byte[] version);
	public static native byte[] nativeFunction68(int instance, String user,String pass);
	public static native byte[] nativeFunction67(int instance);
	public static native void nativeFunction63(int instance, int nLength);
	public static native int nativeFunction64(int instance, byte[] buffer, int nLength, long seconds);
	public static native boolean nativeFunction65(int instance);
	public static native int nativeFunction66(int instance);
	public static native void nativeFunction17(int instance, boolean keepCheckCardLastNum);
	public static native void nativeFunction93(int instance, int nDevicettype);
	public static native void nativeFunction16(int instance, int version);
	public static native void nativeFunction169(int instance, short deviceValueLength);
	public static native void nativeFunction28(int selfInstance, String strElePid, String strElebok);
	public static native int nativeFunction00000();
	public static native void nativeFunction00001(int instance);
	public static native void nativeFunction44(int instance, String key);
	public static native byte[] nativeFunction2157(int instance);
	public static native byte[] nativeFunction2158(int instance, String net_type, String operator, int screen_width);
	public static native String nativeFunction10020(int instance);
	public static native String nativeFunction10021(int instance, String pwd);
	public static native String nativeFunction18(int instance);
	public static native String nativeFunction19(int instance);
	public static native String nativeFunction73(int instance);
	public static native void nativeFunction46(int instance,String username);
	public static native void nativeFunction32(int instance, int type);
	public static native void nativeFunction137(int instance, int length);
	public static native long nativeFunction138(int instance, byte[] dataBuffer, int offset, int length);
	public static native byte[] nativeFunction139(int instance);
	
	/**
	 * Despite its name this is plain Java: the instance is ignored and the head is the command
	 * followed by "|", so "24" becomes the bytes of "24|".
	 */
	public static byte[] nativeFunction10010(int instance,String subcmd)
	{
		byte[] sec = GetNormalCommandHead(subcmd);
		return sec;
	}
	/**
	 * A null payload becomes the fixed one-character "1"; otherwise the text is encoded with the
	 * platform default charset, so "u1|20|s" becomes its 7 bytes.
	 */
	public static byte[] nativeFunction10011(int instance,String data)
	{
		if (data == null)
		{
			return GetOneCharData(instance);
		}
		return data.getBytes();
	}
	/**
	 * String.valueOf turns a null command into "null|" instead of throwing.
	 */
	public static byte[] GetNormalCommandHead(String cmd)
	{
		return (String.valueOf(cmd) + "|").getBytes();
	}
	/**
	 * The instance argument is ignored and the result is always the bytes of "1".
	 */
	public static byte[] GetOneCharData(int instance)
	{
		return "1".getBytes();
	}
	/**
	 * The handle returned by nativeFunction0 is stored without any check; nothing here tells a
	 * failed open from a valid handle.
	 */
	public Device(int deviceType)
	{
		device = nativeFunction0(deviceType);
	}

	public void setLocalDeviceId(String strLocalDeviceId)
	{
		this.strLocalDeviceId = strLocalDeviceId;
	}
	
	public void setLocalMobile(String strLocalMobile)
	{
		this.strLocalMobile = strLocalMobile;
	}
	
	public void setLocalIP(String strLocalIP)
	{
		this.strLocalIP = strLocalIP;
	}
	
	/**
	 * Returns what the native routine yields for the handle and the given text;
	 * msrPayByLeshuaWithPinpad sends this result as its pin field.
	 */
	public String encryptPassword(String strPassword)
	{
		return nativeFunction10021(device, strPassword);
	}

	/**
	 * The byte array returned by the native call is discarded, so any outcome is visible only
	 * through the native side's own state.
	 */
	public void checkVersion(String currentVersion)
	{
		nativeFunction3(device, currentVersion, DEVICE_VERSION);
	}
	
	/**
	 * Fetched from the native side on each call; payForFastPayment sends it as card_id, so the
	 * card must have been read before paying.
	 */
	public String getCardRealNo()
	{
		return nativeFunction10020(device);
	}
	
	public void setCardName(String strCardName)
	{
		this.strCardName = strCardName;
	}

	public String getCardName()
	{
		return this.strCardName;
	}

	public void setCardBank(String strCardBank)
	{
		this.strCardBank = strCardBank;
	}

	public String getCardBank()
	{
		return this.strCardBank;
	}
	
	public void setLeshuaPayOrderId(String leshuaPayOrderId)
	{
		this.leshuaPayOrderId = leshuaPayOrderId;
	}
	
	public String getLeshuaPayOrderId()
	{
		return this.leshuaPayOrderId;
	}

	public void setCardIdentity(String strIdentity)
	{
		this.strIdentity = strIdentity;
	}

	public String getCardIdentity()
	{
		return this.strIdentity;
	}

	public void setCardType(int cardType)
	{
		this.ncardType = cardType;
	}

	public int getCardType()
	{
		return this.ncardType;
	}

	public void setCardBankName(String strCardBankName)
	{
		this.strCardBankName = strCardBankName;
	}

	public String getCardBankName()
	{
		return this.strCardBankName;
	}
	
	public void setHaveCheckCode(boolean bHaveCheckCode)
	{
		this.bHaveCheckCode = bHaveCheckCode;
	}
	
	public void setCheckCode(String strCheckCode)
	{
		this.strCheckCode = strCheckCode;
	}
	
	public void setCardMobile(String strCardMobile)
	{
		this.strCardMobile = strCardMobile;
	}
	
	public String getCardMobile()
	{
		return this.strCardMobile;
	}
	
	public void setCardCVV(String strCardCVV)
	{
		this.strCardCVV = strCardCVV;
	}
	
	public String getCardCVV()
	{
		return this.strCardCVV;
	}
	
	public void setCardValidDate(String strCardValidDate)
	{
		this.strCardValidDate = strCardValidDate;
	}
	
	public String getCardValidDate()
	{
		return this.strCardValidDate;
	}
	
	
	/**
	 * Sends command "24" with the fixed "1" payload to the transaction endpoint and returns the
	 * result whatever its status.
	 */
	public ResultModel queryBankSupport()
	{
		byte [] pCmd = nativeFunction10010(device, YKPAYSERVICE_QUERY_BANK_SUPPORT_COMMAND2);
		byte [] pData = nativeFunction10011(device, null);

		ResultModel result = sendCommandPackageToLeShuaTransactionServerAndReturnJsonResultModel(pCmd, pData);
		if (result.getResultStatus() == 0)
		{
			try {
				this.bankSupportResult = result.getJsonString();
			} catch(Exception e) {
				// If the JSON string can't be read the cached value becomes empty instead of
				// keeping an older answer.
				e.printStackTrace();
				this.bankSupportResult = "";
			}
		}
		
		return result;
	}
	
	/**
	 * Payload is user, page size and start time joined by "|", e.g. "u1|20|s", sent as a command
	 * package to the old transaction endpoint.
	 */
	public ResultModel queryOldPayRecord()
	{
		byte [] pCmd = nativeFunction10010(device, YKPAYSERVICE_QUERY_OLD_PAY_RECORD_COMMAND);
		byte [] pData = nativeFunction10011(device, userName + "|" + orderEveryTimesCount + "|" +  orderStartTime);
		return sendCommandPackageToOldTransactionServerAndReturnData(pCmd, pData);
	}
	
	
	/**
	 * Builds the check-code payment: pay_type 9, the pay amount as a string, and coordinates taken
	 * with String.valueOf on the raw location values, without the terminal fields that the other
	 * payments send.
	 */
	public ResultModel tenpayNetOrderPayCheckCode()
	{
		try 
		{
			JSONObject requestData = new JSONObject();
			requestData.put("pay_type",  String.valueOf(YKPAY_PAYTYPE_FAST_PAYMENT_CHECKCODE));
			requestData.put("order_id", this.leshuaPayOrderId);
			requestData.put("amount",  this.getPayAmount()+"");
			requestData.put("longitude", String.valueOf(LocationManager.getX()));
			requestData.put("latitude", String.valueOf(LocationManager.getY()));
			requestData.put("app_version",  DEVICE_VERSION);
			requestData.put("is_deposit",  "0");
			 
			JSONObject payParams = new JSONObject();
			payParams.put("check_code",  this.strCheckCode);
			payParams.put("check_code_submit_id",  this.check_code_submit_id);
			payParams.put("submit_args",  this.submit_args);		
			// A millisecond timestamp makes each submission's pay_params differ even when the
			// check code is resent unchanged.
			payParams.put("timestamp",  System.currentTimeMillis());				
			 
			requestData.put("pay_params", payParams);
			
			String sendDataStr = requestData.toString();
			// Head and payload come from the native routines with addVersion true; the key version
			// is read from nativeFunction66 at send time and sent as four little-endian bytes.
			byte[] pCmd = nativeFunction10000(device, TRANSACTIONSERVER_SECURITY_COMMAND, YKPAYSERVICE_SECURITY_SUB_PAY);
			byte[] pData = nativeFunction10001(device, sendDataStr, true);

			return sendSecurityPackageToCashierServerAndReturnData(pCmd, nativeFunction66(device), pData);						
		} catch (Exception e) {
			e.printStackTrace();
			return new ResultModel(TRANSACTION_NET_FAIL);
		}		
	}
	
	/**
	 * Sends a fixed literal payload with command "6" to the store endpoint; nothing from the
	 * instance is included.
	 */
	public ResultModel getMobileStorePreferentialInfo()
	{
		byte [] pCmd = nativeFunction10010(device, YKPAYSERVICE_STORINGSERVER_LEPOS_QUERYMOBILECONCESSION_COMMAND);
		byte [] pData = nativeFunction10011(device, "0292000003|2");
		return sendCommandPackageToStoreServerAndReturnData(pCmd, pData);
	}
	
	public void setQueryPayRecordCount(int orderTimesCount)
	{
		this.orderEveryTimesCount = orderTimesCount;
	}
	
	public int getQueryPayRecordCount()
	{
		return this.orderEveryTimesCount;
	}
	
	public void setQueryPayRecordStartTime(String startTime)
	{
		this.orderStartTime = startTime;
	}
	
	public void setQueryPayRecordEndTime(String endTime)
	{
		this.orderEndTime = endTime;
	}
	
	/**
	 * Payload order is user, start, end, count, e.g. "u1|s|e|20", sent with command "29" to the
	 * transaction endpoint.
	 */
	public ResultModel queryPayRecord()
	{
		byte [] pCmd = nativeFunction10010(device, YKPAYSERVICE_QUERY_LEPOS_APPLICATION_PAY_ORDER_COMMAND);
		byte [] pData = nativeFunction10011(device,  
				this.userName + "|" + 
				this.orderStartTime + "|"+ 
				this.orderEndTime + "|"  +
				this.orderEveryTimesCount);
		return sendCommandPackageToLeShuaTransactionServerAndReturnJsonResultModel(pCmd, pData);
	}
	
	
	/**
	 * Card details come from the setters and from getCardRealNo; with org.json, putting a null
	 * value removes the key, so any card field that was never set is simply absent from
	 * pay_params.
	 */
	public ResultModel payForFastPayment()
	{
		try 
		{
			JSONObject requestData = new JSONObject();
			requestData.put("pay_type", String.valueOf(YKPAY_PAYTYPE_FAST_PAYMENT));
			requestData.put("bpay_passwd", "");
			requestData.put("order_id", this.leshuaPayOrderId);
			requestData.put("amount",  this.getPayAmount());
			requestData.put("term_id", strLocalDeviceId);
			requestData.put("term_mobile",  strLocalMobile);
			requestData.put("term_info",  strLocalDeviceInfo);
			requestData.put("app_client_ip",  strLocalIP);
			requestData.put("longitude",  LocationManager.getXString());
			requestData.put("latitude",  LocationManager.getYString());
			requestData.put("app_version",  DEVICE_VERSION);
			requestData.put("is_deposit",  "0");
			 
			JSONObject payParams = new JSONObject();
			payParams.put("is_user_entry_card_id",  "1");
			payParams.put("card_id", getCardRealNo());
			payParams.put("card_holder",  getCardName());
			payParams.put("card_bank",  getCardBank());
			payParams.put("card_identity",  getCardIdentity());
			payParams.put("card_mobile",  getCardMobile());
			// The card type int is sent as a string, e.g. the default -1 becomes "-1".
			payParams.put("card_type",  String.valueOf(getCardType()));
			payParams.put("bank_name",  getCardBankName());
			payParams.put("cvn2",  getCardCVV());
			payParams.put("valid_date",  getCardValidDate());
			// Taken from the public field, which callers must fill before paying; nothing in this
			// class writes it.
			payParams.put("bank_encrypt", strTenpayNetOrderPayBankEnryptInfo);
			payParams.put("enable_quick_pay_flag", "0");
			 
			requestData.put("pay_params", payParams);
			
			String sendDataStr = requestData.toString();
			// Same secured head, versioned payload and cashier endpoint as the other payment
			// methods; any exception along the way yields TRANSACTION_NET_FAIL.
			byte[] pCmd = nativeFunction10000(device, TRANSACTIONSERVER_SECURITY_COMMAND, YKPAYSERVICE_SECURITY_SUB_PAY);
			byte[] pData = nativeFunction10001(device, sendDataStr, true);

			return sendSecurityPackageToCashierServerAndReturnData(pCmd, nativeFunction66(device), pData);						
			
		} catch (Exception e) {
			e.printStackTrace();
			return new ResultModel(TRANSACTION_NET_FAIL);
		}		
	}
	
	/**
	 * Only the native side learns the version; the public nLeShuaDeviceVersion field keeps its own
	 * value.
	 */
	public void setLeShuaDeviceVerion(int nDeviceVersion)
	{
		nativeFunction16(device, nDeviceVersion);
	}
	
	/**
	 * Forwards both strings to the native routine on this handle.
	 */
	public void setLeShuaDevice2CardData(String strAppID, String strMask)
	{
		nativeFunction28(device, strAppID, strMask);
	}
	
	/**
	 * Forwards the path to the native routine on this handle.
	 */
	public void setSourceDir(String strFulePath)
	{
		nativeFunction5(device, strFulePath);
	}
	
	public void setTransferAmount(int nTransferAmount)
	{
		this.nTransferAmount = nTransferAmount;
	}
	
	public void setQueryPreordainOrderID(String preordainID)
	{
		this.preordainOrderID = preordainID;
	}
	
	public void setTransferDeepAmount(int nTransferDeepAmount)
	{
		this.nTransferDeepAmount = nTransferDeepAmount;
	}


	public void setAmount(int nAmount)
	{
		this.nAmount = nAmount;
	}
	
	public int getAmount()
	{
		return this.nAmount;
	}
	
	public void setAmountString(String strAmountString)
	{
		this.strAmountString = strAmountString;
	}
	
	public String getAmountString()
	{
		return this.strAmountString;
	}
	
	
	public void setPayAmount(int nPayAmount)
	{
		this.nPayAmount = nPayAmount;
	}
	
	public int getPayAmount()
	{
		return this.nPayAmount;
	}
	
	public void setPayAmountString(String strPayAmountString)
	{
		this.strPayAmountString = strPayAmountString;
	}
	
	public String getPayAmountString()
	{
		return this.strPayAmountString;
	}
	
	public String getCardIDHash()
	{
		return nativeFunction18(device);
	}
	
	public String getCardBankAndTypeID()
	{
		return nativeFunction73(device);
	}
	
	public String getCardShowIDText()
	{
		return nativeFunction19(device);
	}
	
	public void setStoreApplicationID(String strID)
	{
		this.strStoreApplicationID = strID;
	}
	
	public String getStoreApplicationID()
	{
		return this.strStoreApplicationID;
	}
	
	public void setStoreApplicationUserID(String strID)
	{
		this.strStoreApplicationUserID = strID;
	}
	
	public String getStoreApplicationUserID()
	{
		return this.strStoreApplicationUserID;
	}
	
	public void setStoreApplicationUserName(String strID)
	{
		this.strStoreApplicationUserName = strID;
	}
	
	public String getStoreApplicationUserName()
	{
		return this.strStoreApplicationUserName;
	}
	
	
	public void setPinPadPayNotifyMobile(String strMobile)
	{
		this.strMobile = strMobile;
	}
	
	public void setMachID(String strMachID)
	{
		this.strMachID = strMachID;
	}
	
	public String getMachId()
	{
		return this.strMachID;
	}
	
	public void setMachOrderID(String strMachOrderID)
	{
		this.strMachOrderID = strMachOrderID;
	}
	
	public String getMachOrderID()
	{
		return this.strMachOrderID;
	}
	
	public void setLeposMachId(String strLeposMachId)
	{
		this.strLeposMachId = strLeposMachId;
	}
	
	public String getLeposMachId()
	{
		return this.strLeposMachId;
	}
	
	public void setLeposMachOrderId(String strLeposMachOrderId)
	{
		this.strLeposMachOrderId = strLeposMachOrderId;
	}
	
	public String getLeposMachOrderId()
	{
		return this.strLeposMachOrderId;
	}
	
	
	
	public void setUserName(String userName)
	{
		this.userName = userName;
		// The name is also pushed to the native side, so later native packing sees the user set
		// here.
		nativeFunction46(this.device, this.userName);
	}
	
	public void setUserPassword(String password)
	{
		this.passmd5 = password;
	}
	
	public void setGoodsName(String strGoodsName)
	{
		this.strGoodsName = strGoodsName;
	}
	
	public String getGoodsName()
	{
		return this.strGoodsName;
	}
	
	public String getGoodsDetail()
	{
		return this.strGoodsDetail;
	}

	public void setGoodsProvider(String strGoodsProvider)
	{
		this.strGoodsProvider = strGoodsProvider;
	}

	public String getGoodsProvider()
	{
		return this.strGoodsProvider;
	}
	
	public void restForGetCard(int nLength)
	{
		nativeFunction63(device, nLength);
	}
	
	/**
	 * Each chunk is passed with System.currentTimeMillis() as its time argument, taken at the
	 * moment of the call.
	 */
	public int pushWaveByte(byte[] buffer, int nLength)
	{
		return nativeFunction64(device, buffer, nLength, System.currentTimeMillis());
	}
	
	public void setNeedCheckCardLastNum(boolean needCheck)
	{
		nativeFunction17(device, needCheck);
	}

	/**
	 * Returns the native routine's boolean directly.
	 */
	public boolean getCardIDAndValideDate()
	{
		return nativeFunction65(device);
	}
	
	/**
	 * resetForIxdevoReadByte, pushIxdevoReadByte and getIxdevoInData each forward to one native
	 * routine on the same handle.
	 */
	public void resetForIxdevoReadByte(int nEstimatedLength)
	{
		nativeFunction137(device, nEstimatedLength);
	}
	
	public long pushIxdevoReadByte(byte[] buffer, int nOffset, int nLength)
	{
		return nativeFunction138(device, buffer, nOffset, nLength);
	}
	
	
	public byte[] getIxdevoInData()
	{
		return nativeFunction139(device);
	}
	
	public void closeDevice()
	{
		// The device handle is released first and then shareAppData; nothing resets device
		// afterwards, so later calls on this instance still pass the old handle.
		nativeFunction1(device);
		nativeFunction00001(shareAppData);
	}
	
	
	public void setAppType(int APPType)
	{
		// Forwards to the native side only; the APP_TYPE constant sent by submitFirstLoginData is
		// unaffected.
		nativeFunction32(device, APPType);
	}
	
	public ResultModel  submitFirstLoginData(int isPreCreate,String strMobile,String strMobileOpCode)
	{
		byte [] pCmd = nativeFunction10010(device,YKPAYSERVICE_SUBMIT_FIRST_LOGIN_DATA_COMMAND);
		// With isPreCreate 1 the payload reads "2|2|1|m|op" for mobile "m" and operator code "op".
		byte [] pData = nativeFunction10011(device, this.APP_TYPE + "|"+ this.BUSINESS_TYPE + "|" + isPreCreate + "|"+strMobile +"|"+strMobileOpCode);

		return sendCommandPackageToLeShuaTransactionServerAndReturnJsonResultModel(pCmd, pData);
	}
	
	public ResultModel checkTenpayIDAndName(String strID, String strName)
	{
		byte[] pCmd = nativeFunction10010(device, YKPAYSERVICE_CHECK_TENPAY_ID_AND_NAME_COMMAND);
		// Payload is "id|name", sent with command "3" to the transaction endpoint.
		byte[] pData = nativeFunction10011(device, strID + "|" + strName);
		
		return sendCommandPackageToLeShuaTransactionServerAndReturnJsonResultModel(pCmd, pData);
	}
	
	public ResultModel downloadFangTeProductXml(String strProductId)
	{
		// The product id is sent as the whole payload to the self-merchant endpoint.
		byte [] pCmd = nativeFunction10010(device, YK_SELF_MERCHANT_DOWNLOAD_FANGTE_PRODUCT_XML_COMMAND);
		byte [] pData = nativeFunction10011(device, strProductId);
		
		return sendCommandPackageSelfMerchantServerAndReturnJsonResultModel(pCmd, pData);
	}
	
	public ResultModel queryFangTeProductVersion()
	{
		byte [] pCmd = nativeFunction10010(device, YK_SELF_MERCHANT_QUERY_FANGTE_PRODUCT_VERSION_COMMAND);
		byte [] pData = nativeFunction10011(device, null);
		
		return sendCommandPackageSelfMerchantServerAndReturnJsonResultModel(pCmd, pData);
	}
	
	public ResultModel queryFangTeProduct()
	{
		byte [] pCmd = nativeFunction10010(device, YK_SELF_MERCHANT_QUERY_FANGTE_PRODUCT_COMMAND);
		byte [] pData = nativeFunction10011(device, null);
		
		return sendCommandPackageSelfMerchantServerAndReturnJsonResultModel(pCmd, pData);
	}
	/**
	 * Command packages pass the four-byte little-endian payload length and a one-byte zero array,
	 * besides the head and payload, to the five-argument sendDataToServer.
	 */
	private ResultModel sendCommandPackageToOldTransactionServerAndReturnData(byte [] pCmd, byte [] pData)
	{
		byte [] pKeyVersion = new byte[1];

		return sendDataToServer(OLD_TRANSACTION_SERVER_PROXY, pCmd, intToFourByte(pData.length), pData, pKeyVersion);
	}
	/**
	 * Secured packages pass the key version as four little-endian bytes to the four-argument
	 * sendDataToServer.
	 */
	private ResultModel sendSecurityPackageSelfMerchantServerAndReturnJsonResultModel(byte [] pCmd, int nKeyVersion,byte [] pData)
	{
		return sendDataToServer(SELF_MERCHANT_PROXY, pCmd, intToFourByte(nKeyVersion), pData);
	}
	private ResultModel sendSecurityPackageToCashierServerAndReturnJsonResultModel(byte [] pCmd, int nKeyVersion,byte [] pData)
	{
		return sendDataToServer(CASHIER_SERVER_PROXY, pCmd, intToFourByte(nKeyVersion), pData);
	}
	
	private ResultModel sendCommandPackageSelfMerchantServerAndReturnJsonResultModel(byte [] pCmd, byte [] pData)
	{
		byte [] pVersion = new byte[1];

		return sendDataToServer(SELF_MERCHANT_PROXY, pCmd, intToFourByte(pData.length), pData, pVersion);
	}
	
	private ResultModel sendCommandPackageToLeShuaTransactionServerAndReturnJsonResultModel(byte [] pCmd, byte [] pData)
	{
		byte [] pVersion = new byte[1];

		return sendDataToServer(TRANSACTION_SERVER_PROXY, pCmd, intToFourByte(pData.length), pData, pVersion);
	}
	
	private ResultModel sendSecurityPackageToTransactionServerAndReturnJsonResultModel(byte [] pCmd, int nKeyVersion,byte [] pData)
	{
		return sendDataToServer(TRANSACTION_SERVER_PROXY, pCmd, intToFourByte(nKeyVersion), pData);
	}
	
	private ResultModel sendSecurityPackageToStoreServerAndReturnData(byte [] pCmd,int nKeyVersion, byte [] pData)
	{
		return sendDataToServer(STORE_SERVER_PROXY, pCmd, intToFourByte(nKeyVersion), pData);
	}
	
	private ResultModel sendCommandPackageToStoreServerAndReturnData(byte [] pCmd,byte [] pData)
	{
		byte [] pKeyVersion = new byte[1];

		return sendDataToServer(STORE_SERVER_PROXY, pCmd, intToFourByte(pData.length), pData, pKeyVersion);
	}
	private ResultModel sendSecurityPackageToCashierServerAndReturnData(byte [] pCmd,int nKeyVersion, byte [] pData)
	{
		return sendDataToServer(CASHIER_SERVER_PROXY, pCmd, intToFourByte(nKeyVersion), pData);
	}
	
	// 小端序
	private byte[] intToFourByte(int n)
	{
		// For n = 300 (0x12C) the result is {0x2C, 0x01, 0x00, 0x00}; a negative value such as -1
		// gives four 0xFF bytes.
		byte [] b = new byte[4];
		b[0] = (byte)(n & 0xff);
		b[1] = (byte)(n >> 8 & 0xff);
		b[2] = (byte)(n >> 16 & 0xff);
		b[3] = (byte)(n >> 24 & 0xff);
	
		return b;
	}

	private ResultModel sendDataToServer(int nServerProxy, byte [] pCmd, byte [] pEncryptData)
	{
		// Single-step overload: nativeFunction59 receives the head and the second array, and its
		// output is sent unchanged.
		byte [] pData = nativeFunction59(device, pCmd, pEncryptData);
		return sendRawDataToServer(nServerProxy, pData);
	}
	
	
	private ResultModel sendRawDataToServer(int nServerProxy, byte [] pData)
	{
		StringBuilder strbStringBuilder = new StringBuilder();
		BasicHttpParams httpParameters = new BasicHttpParams();
		// The 20000 ms connect timeout is replaced for every known proxy by 60000 ms to connect
		// and 300000 ms to wait for data; an unknown proxy returns before any request is made.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
		
		if (nServerProxy == TRANSACTION_SERVER_PROXY)
		{
			strbStringBuilder.append(TRANSACTION_SERVER_CGI);
			HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
			HttpConnectionParams.setSoTimeout(httpParameters, 300000);
		}
		else if(nServerProxy == STORE_SERVER_PROXY)
		{
			strbStringBuilder.append(STORE_SERVER_CGI);
			HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
			HttpConnectionParams.setSoTimeout(httpParameters, 300000);
		}
		else if(nServerProxy == SELF_MERCHANT_PROXY)
		{
			strbStringBuilder.append(SELF_MERCHANT_CGI);
			HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
			HttpConnectionParams.setSoTimeout(httpParameters, 300000);
		}
		else if(nServerProxy == CASHIER_SERVER_PROXY)
		{
			strbStringBuilder.append(CASHIER_SERVER_CGI);
			HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
			HttpConnectionParams.setSoTimeout(httpParameters, 300000);
		}else if(nServerProxy == OLD_TRANSACTION_SERVER_PROXY)
		{
			strbStringBuilder.append(OLD_TRANSACTION_SERVER_CGI);
			HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
			HttpConnectionParams.setSoTimeout(httpParameters, 300000);
		}
		else
		{
			// Unknown proxy ids make no network call and produce a ResultModel built from an empty
			// string.
			return new ResultModel("");
		}
		
		String strURL = strbStringBuilder.toString();
		// The packed bytes travel Base64-encoded in a single "p" query parameter; URL-encoding,
		// with the platform default charset, escapes characters such as "+", "/" and "=" so they
		// survive the query string.
		strURL += "?p=" + URLEncoder.encode(Base64.encode(pData, 0, pData.length));
		HttpClient httpClient = new DefaultHttpClient(httpParameters);
		HttpGet httpGet = new HttpGet(strURL);
		
		// 非WiFi时使用系统代理
		if(!Device.this.isWifiEnabled){
			// The system proxy is applied only when Wi-Fi is not flagged and a non-empty proxy
			// host is configured; otherwise the request connects directly.
			String hostIP = Proxy.getDefaultHost();
			if (hostIP != null && hostIP.length() > 0) {
				int port = Proxy.getDefaultPort();
				httpGet.getParams().setParameter(
						ConnRouteParams.DEFAULT_PROXY, new HttpHost(hostIP,
								port));
			}
		}
		
		try {
			HttpResponse response = httpClient.execute(httpGet);
			int httpStatus = response.getStatusLine().getStatusCode();
			StringBuffer sb = new StringBuffer();
			
			if(httpStatus == HttpStatus.SC_OK) {
				InputStream is = response.getEntity().getContent(); 
				BufferedReader bis = new BufferedReader(new InputStreamReader(is));
				String strLine;
                // Reply lines are concatenated without separators before Base64 decoding, so line
                // breaks in the body are discarded.
                while ((strLine=bis.readLine())!=null) {
                	sb.append(strLine);
                }
                bis.close();
                is.close();
                byte data[] = Base64.decode(new String(sb));

                // Decoded bytes are turned into text with the platform default charset and handed
                // to ResultModel for parsing.
                return new ResultModel(new String(data));				
			}
			else
			{
				// A non-200 status produces TRANSACTION_NET_FAIL without an exception attached.
				return new ResultModel(TRANSACTION_NET_FAIL);
			}

		} catch (HttpHostConnectException e) {
			// Every failure type gets the same status and keeps the exception in the result, so
			// callers tell them apart only through that exception.
			return new ResultModel(TRANSACTION_NET_FAIL,e);
		} catch (SocketException e) {
			return new ResultModel(TRANSACTION_NET_FAIL,e);
		} catch (SocketTimeoutException e) {
			return new ResultModel(TRANSACTION_NET_FAIL,e);
		} catch (IOException e) {
			return new ResultModel(TRANSACTION_NET_FAIL,e);
		} catch (Exception e) {
			return new ResultModel(TRANSACTION_NET_FAIL,e);
		} finally {
			// A new client is created for each request and its connection manager is shut down in
			// every path, so no connection is reused between calls.
			httpClient.getConnectionManager().shutdown();
		}
	}
	
	private ResultModel sendDataToServer(int nServerProxy, byte [] pCmd, byte [] pEncryptData, byte [] pVersion)
	{
		// The head, the second array and the third array are passed positionally to
		// nativeFunction60; for secured packages these are the head, the four-byte key version and
		// the payload.
		byte [] pData = nativeFunction60(device, pCmd,pEncryptData, pVersion);
		return sendRawDataToServer(nServerProxy, pData);
	}
	private ResultModel sendDataToServer(int nServerProxy, byte [] pCmd, byte [] pEncryptData, byte [] pVersion, byte [] pKeyVersion)
	{
		// Positional pass to nativeFunction61; for command packages these are the head, the length
		// bytes, the payload and the one-byte zero array.
		byte [] pData = nativeFunction61(device, pCmd, pEncryptData, pVersion, pKeyVersion);
		return sendRawDataToServer(nServerProxy, pData);
	}
	
	public ResultModel queryCreditCardRepaymentBankList()
	{
		// Command "12" with the fixed "1" payload is sent to the transaction endpoint.
		byte[] pCmd = nativeFunction10010(device,
				YKPAYSERVICE_STORINGSERVER_QUERYBANK_COMMAND);
		byte[] pData = nativeFunction10011(device, null);

		return sendCommandPackageToLeShuaTransactionServerAndReturnJsonResultModel(
				pCmd, pData);
	}
	public ResultModel resendAlipayCode(String strAlipayId) {
		
		// Secured request whose payload is the given id alone, sent to the store endpoint with the
		// current native key version.
		byte[] pCmd = nativeFunction10000(device,
				TRANSACTIONSERVER_SECURITY_COMMAND, YKPAYSERVICE_STORINGSERVER_RESEND_ALIPAY_CHARGE_CODE_COMMAND);
		byte[] pData = nativeFunction10001(device, strAlipayId, true);
		return sendSecurityPackageToStoreServerAndReturnData(pCmd,nativeFunction66(device),pData);
	}
	
	public ResultModel queryAppFeeRate()
	{
		// Command "9" with the fixed "1" payload is sent to the transaction endpoint.
		byte[] pCmd = nativeFunction10010(device,
				YKPAYSERVICE_QUERY_PRODUCT_RATE_COMMAND);
		byte[] pData = nativeFunction10011(device, null);

		return sendCommandPackageToLeShuaTransactionServerAndReturnJsonResultModel(
				pCmd, pData);
	}

	/**
	 * Magnetic-stripe pinpad payment: newpinpad_flag "2", device type "2401", the seed as msr_seed
	 * and the PIN passed through encryptPassword before it is stored.
	 */
	public ResultModel msrPayByLeshuaWithPinpad(String pinpadId, String track,
			String pin, String mrs_random, String device_id, String seed, String cardBin) {
		try {
			JSONObject requestData = new JSONObject();
			requestData.put("pay_type",  String.valueOf(YKPAY_PAYTYPE_LEPOS));
			requestData.put("bpay_passwd", "");
			requestData.put("order_id", this.leshuaPayOrderId);
			requestData.put("amount",  this.getPayAmount());
			requestData.put("term_id", strLocalDeviceId);
			requestData.put("term_mobile",  strLocalMobile);
			requestData.put("term_info",  strLocalDeviceInfo);
			requestData.put("app_client_ip",  strLocalIP);
			requestData.put("longitude",  LocationManager.getXString());
			requestData.put("latitude",  LocationManager.getYString());
			requestData.put("app_version",  DEVICE_VERSION);
			requestData.put("is_deposit",  "0");
			 
			JSONObject payParams = new JSONObject();
			payParams.put("newpinpad_flag", "2");
			payParams.put("pinpad_id", pinpadId);
			payParams.put("track", track);
			payParams.put("pin", encryptPassword(pin));
			payParams.put("lepos_device_type", "2401");
			payParams.put("msr_seed", seed);
			payParams.put("mobile", strMobile);
			payParams.put("lepos_proxy_merchant_id", strLeposMachId);
			payParams.put("lepos_pay_order_id", strLeposMachOrderId);
			// Spaces are stripped, so "6222 0000" becomes "62220000"; a null cardBin throws here
			// and the catch turns it into TRANSACTION_NET_FAIL.
			payParams.put("card_bin", cardBin.replace(" ", ""));
			requestData.put("pay_params", payParams);
			
			String sendDataStr = requestData.toString();
			byte[] pCmd = nativeFunction10000(device, TRANSACTIONSERVER_SECURITY_COMMAND, YKPAYSERVICE_SECURITY_SUB_PAY);
			byte[] pData = nativeFunction10001(device, sendDataStr, true);

			return sendSecurityPackageToCashierServerAndReturnData(pCmd, nativeFunction66(device), pData);						
			
		} catch (Exception e) {
			return new ResultModel(TRANSACTION_NET_FAIL);
		}
	}
	
	/**
	 * Pinpad payment with newpinpad_flag "3" and device type "2402"; the pin field is filled from
	 * the device_id argument and track3 is sent alongside track2.
	 */
	public ResultModel me30PayByLeshuaWithPinpad(String pinpadId, 
			String track2, 
			String track3, 
			String device_id, 
			String device_ver,
			String seed, 
			String cardBin) 
	{
		try {
			JSONObject requestData = new JSONObject();
			requestData.put("pay_type",  String.valueOf(YKPAY_PAYTYPE_LEPOS));
			requestData.put("bpay_passwd", "");
			requestData.put("order_id", this.leshuaPayOrderId);
			requestData.put("amount",  this.getPayAmount());
			requestData.put("term_id", strLocalDeviceId);
			requestData.put("term_mobile",  strLocalMobile);
			requestData.put("term_info",  strLocalDeviceInfo);
			requestData.put("app_client_ip",  strLocalIP);
			requestData.put("longitude",  LocationManager.getXString());
			requestData.put("latitude",  LocationManager.getYString());
			requestData.put("app_version",  DEVICE_VERSION);
			requestData.put("is_deposit",  "0");
			 
			JSONObject payParams = new JSONObject();
			payParams.put("newpinpad_flag", "3");
			payParams.put("pinpad_id", pinpadId);
			payParams.put("track", track2);
			payParams.put("pin", device_id);
			payParams.put("lepos_device_type", "2402");
			payParams.put("track3", track3);
			payParams.put("mobile", strMobile);
			payParams.put("lepos_proxy_merchant_id", strLeposMachId);
			payParams.put("lepos_pay_order_id", strLeposMachOrderId);
			payParams.put("card_bin", cardBin.replace(" ", ""));
			requestData.put("pay_params", payParams);
			
			String sendDataStr = requestData.toString();
			byte[] pCmd = nativeFunction10000(device, TRANSACTIONSERVER_SECURITY_COMMAND, YKPAYSERVICE_SECURITY_SUB_PAY);
			byte[] pData = nativeFunction10001(device, sendDataStr, true);

			return sendSecurityPackageToCashierServerAndReturnData(pCmd, nativeFunction66(device), pData);						
			
		} catch (Exception e) {
			return new ResultModel(TRANSACTION_NET_FAIL);
		}
	}
	
	/**
	 * Chip-card variant of the flag "3" payment: pin comes from tag_41f2, ic_card_info from
	 * device_info and ic_card_serial_no from tag_5f20.
	 */
	public ResultModel me30ICPayByLeshuaWithPinpad(String pinpadId, 
			String track2, 
			String tag_41f2, 
			String tag_41f3, 
			String tag_41f9,
			String tag_5f20, 
			String device_info,
			String cardBin) 
	{
		try {
			JSONObject requestData = new JSONObject();
			requestData.put("pay_type",  String.valueOf(YKPAY_PAYTYPE_LEPOS));
			requestData.put("bpay_passwd", "");
			requestData.put("order_id", this.leshuaPayOrderId);
			requestData.put("amount",  this.getPayAmount());
			requestData.put("term_id", strLocalDeviceId);
			requestData.put("term_mobile",  strLocalMobile);
			requestData.put("term_info",  strLocalDeviceInfo);
			requestData.put("app_client_ip",  strLocalIP);
			requestData.put("longitude",  LocationManager.getXString());
			requestData.put("latitude",  LocationManager.getYString());
			requestData.put("app_version",  DEVICE_VERSION);
			requestData.put("is_deposit",  "0");
			 
			JSONObject payParams = new JSONObject();
			payParams.put("newpinpad_flag", "3");
			payParams.put("pinpad_id", pinpadId);//pinpadid
			payParams.put("track", track2);
			payParams.put("pin", tag_41f2);//pin
			payParams.put("lepos_device_type", "2402");
			payParams.put("ic_card_info", device_info);//device_info
			payParams.put("ic_card_serial_no", tag_5f20);
			payParams.put("mobile", strMobile);
			payParams.put("lepos_proxy_merchant_id", strLeposMachId);
			payParams.put("lepos_pay_order_id", strLeposMachOrderId);
			payParams.put("card_bin", cardBin.replace(" ", ""));
			requestData.put("pay_params", payParams);
			
			String sendDataStr = requestData.toString();
			byte[] pCmd = nativeFunction10000(device, TRANSACTIONSERVER_SECURITY_COMMAND, YKPAYSERVICE_SECURITY_SUB_PAY);
			byte[] pData = nativeFunction10001(device, sendDataStr, true);

			return sendSecurityPackageToCashierServerAndReturnData(pCmd, nativeFunction66(device), pData);						
			
		} catch (Exception e) {
			return new ResultModel(TRANSACTION_NET_FAIL);
		}
	}
	
	/**
	 * Sends no newpinpad_flag and uses device type "2202"; unlike the flag "2" and "3" methods,
	 * cardBin is sent as given, spaces included.
	 */
	public ResultModel payByLeshuaWithPinpad(String pinpadId, 
			String track2, 
			String pin, 
			String tag_41f2, 
			String tag_41f3,
			String cardBin) 
	{
		try {
			JSONObject requestData = new JSONObject();
			requestData.put("pay_type",  String.valueOf(YKPAY_PAYTYPE_LEPOS));
			requestData.put("bpay_passwd", "");
			requestData.put("order_id", this.leshuaPayOrderId);
			requestData.put("amount",  this.getPayAmount());
			requestData.put("term_id", strLocalDeviceId);
			requestData.put("term_mobile",  strLocalMobile);
			requestData.put("term_info",  strLocalDeviceInfo);
			requestData.put("app_client_ip",  strLocalIP);
			requestData.put("longitude",  LocationManager.getXString());
			requestData.put("latitude",  LocationManager.getYString());
			requestData.put("app_version",  DEVICE_VERSION);
			requestData.put("is_deposit",  "0");
			 
			JSONObject payParams = new JSONObject();
			payParams.put("pinpad_id", pinpadId);
			payParams.put("track", track2);
			payParams.put("pin", pin);
			payParams.put("lepos_device_type", "2202");
			payParams.put("mobile", strMobile);
			payParams.put("lepos_proxy_merchant_id", strLeposMachId);
			payParams.put("lepos_pay_order_id", strLeposMachOrderId);
			payParams.put("card_bin", cardBin);
			requestData.put("pay_params", payParams);
			
			String sendDataStr = requestData.toString();
			byte[] pCmd = nativeFunction10000(device, TRANSACTIONSERVER_SECURITY_COMMAND, YKPAYSERVICE_SECURITY_SUB_PAY);
			byte[] pData = nativeFunction10001(device, sendDataStr, true);

			return sendSecurityPackageToCashierServerAndReturnData(pCmd, nativeFunction66(device), pData);						
			
		} catch (Exception e) {
			return new ResultModel(TRANSACTION_NET_FAIL);
		}
	}

	/**
	 * Flag "1" pinpad payment with device type "2202"; the PIN may be padded before it is placed
	 * in pay_params.
	 */
	public ResultModel newPayByLeshuaWithPinpad(String pinpadId, String track,
			String pin, String android_device_id, String device_id, String cardBin) {
		try {
			// 设备类型为4时，PIN后补16个F
			if(IxdevoDevice.getDeviceVersionType() == 4 && !TextUtils.isEmpty(pin)){
				// For example "1234ABCD" becomes "1234ABCDFFFFFFFFFFFFFFFF"; an empty or null PIN
				// is left as it is.
				pin = pin + "FFFFFFFFFFFFFFFF";
			}
			JSONObject requestData = new JSONObject();
			requestData.put("pay_type", String.valueOf(YKPAY_PAYTYPE_LEPOS));
			requestData.put("bpay_passwd", "");
			requestData.put("order_id", this.leshuaPayOrderId);
			requestData.put("amount", this.getPayAmount());
			requestData.put("term_id", strLocalDeviceId);
			requestData.put("term_mobile", strLocalMobile);
			requestData.put("term_info", strLocalDeviceInfo);
			requestData.put("app_client_ip", strLocalIP);
			requestData.put("longitude", LocationManager.getXString());
			requestData.put("latitude", LocationManager.getYString());
			requestData.put("app_version", DEVICE_VERSION);
			requestData.put("is_deposit", "0");
			JSONObject payParams = new JSONObject();
			payParams.put("newpinpad_flag", "1");
			payParams.put("pinpad_id", pinpadId);
			payParams.put("track", track);
			payParams.put("pin", pin);
			payParams.put("lepos_device_type", "2202");
			payParams.put("mobile", strMobile);
			payParams.put("lepos_proxy_merchant_id", strLeposMachId);
			payParams.put("lepos_pay_order_id", strLeposMachOrderId);
			payParams.put("card_bin", cardBin);
			requestData.put("pay_params", payParams);
			String sendDataStr = requestData.toString();

			byte[] pCmd = nativeFunction10000(device,
					TRANSACTIONSERVER_SECURITY_COMMAND,
					YKPAYSERVICE_SECURITY_SUB_PAY);
			byte[] pData = nativeFunction10001(device, sendDataStr, true);
			return sendSecurityPackageToCashierServerAndReturnData(pCmd,
					nativeFunction66(device), pData);
		} catch (Exception e) {
			return new ResultModel(TRANSACTION_NET_FAIL);
		}
	}

	/**
	 * Chip-card form of the flag "1" payment: adds ic_card_info from ic_data and ic_card_serial_no
	 * from pan, with the same PIN padding rule.
	 */
	public ResultModel ICCardPayByLeshuaWithPinpad(String pinpadId,
			String track, String pin, String android_device_id,
			String device_id, String pan, String ic_data, String cardBin) {
		try {
			JSONObject requestData = new JSONObject();
			// 设备类型为4时，PIN后补16个F
			if (IxdevoDevice.getDeviceVersionType() == 4
					&& !TextUtils.isEmpty(pin)) {
				pin = pin + "FFFFFFFFFFFFFFFF";
			}

			requestData.put("pay_type", String.valueOf(YKPAY_PAYTYPE_LEPOS));
			requestData.put("bpay_passwd", "");
			requestData.put("order_id", this.leshuaPayOrderId);
			requestData.put("amount", this.getPayAmount());
			requestData.put("term_id", strLocalDeviceId);
			requestData.put("term_mobile", strLocalMobile);
			requestData.put("term_info", strLocalDeviceInfo);
			requestData.put("app_client_ip", strLocalIP);
			requestData.put("longitude", LocationManager.getXString());
			requestData.put("latitude", LocationManager.getYString());
			requestData.put("app_version", DEVICE_VERSION);
			requestData.put("is_deposit", "0");
			JSONObject payParams = new JSONObject();
			payParams.put("newpinpad_flag", "1");
			payParams.put("pinpad_id", pinpadId);
			payParams.put("track", track);
			payParams.put("pin", pin);
			payParams.put("lepos_device_type", "2202");
			payParams.put("mobile", strMobile);
			payParams.put("ic_card_info", ic_data);
			payParams.put("ic_card_serial_no", pan);
			payParams.put("lepos_proxy_merchant_id", strLeposMachId);
			payParams.put("lepos_pay_order_id", strLeposMachOrderId);
			payParams.put("card_bin", cardBin);
			requestData.put("pay_params", payParams);

			String sendDataStr = requestData.toString();
			byte[] pCmd = nativeFunction10000(device,
					TRANSACTIONSERVER_SECURITY_COMMAND,
					YKPAYSERVICE_SECURITY_SUB_PAY);
			byte[] pData = nativeFunction10001(device, sendDataStr, true);
			return sendSecurityPackageToCashierServerAndReturnData(pCmd,
					nativeFunction66(device), pData);
		} catch (Exception e) {
			return new ResultModel(TRANSACTION_NET_FAIL);
		}
	}
	
	/**
	 * Secured request with sub-command "c" whose payload is the current pay order id, sent to the
	 * cashier endpoint.
	 */
	public ResultModel leshuaCreateLeposOrder()
	{
		byte [] pCmd = nativeFunction10000(device, TRANSACTIONSERVER_SECURITY_COMMAND, YKPAYSERVICE_SECURITY_SUB_CREATE_LEPOS_ORDER);
		byte [] pData = nativeFunction10001(device, this.leshuaPayOrderId, true);
		
		return sendSecurityPackageToCashierServerAndReturnData(pCmd, nativeFunction66(device), pData);
	}
	
	/**
	 * Secured request with sub-command "k" whose payload is the id stored by
	 * setQueryPreordainOrderID, sent to the transaction endpoint.
	 */
	public ResultModel queryNetPreordainOrder()
	{		
		byte [] pCmd = nativeFunction10000(device, TRANSACTIONSERVER_SECURITY_COMMAND, YKPAYSERVICE_SECURITY_SUB_RELATE_ORDER_TO_USER_COMMAND);
		byte [] pData = nativeFunction10001(device, preordainOrderID, true);

		return sendSecurityPackageToTransactionServerAndReturnJsonResultModel(pCmd, nativeFunction66(device), pData);
	}
	
}
