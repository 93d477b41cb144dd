package com.ixdevo.android.lepos;
import android.net.Proxy;
import android.os.Build;
import com.ixdevo.mach.android.util.ResultModel;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * Builds request packages through native calls keyed by the device handle and sends them to the
 * hongbao, LED, GPRS print or transaction servers. Fields inside a command are joined with "|".
 * The server command fields are static and shared by every instance.
 */
public class Device {

	private int device;

	private static String SECURITY_COMMAND;

	public static String HONGBAO_SERVER_CGI;

	private static String YKPAYSERVICE_SECURITY_SUB_BIND_OR_UNBIND_COMMAND;
	private static String YKPAYSERVICE_HONGBAO_BIND_OR_UNBIND_IBEACON_COMMAND;
	private static String YKPAYSERVICE_HONGBAO_ADD_HONGBAO_COMMAND;
	private static String YKPAYSERVICE_HONGBAO_MODIFY_HONGBAO_STATUS_COMMAND;
	private static String YKPAYSERVICE_HONGBAO_MODIFY_IBEACON_BIND_HONGBAO_LIST_COMMAND;
	private static String YKPAYSERVICE_WECHAT_SHAKE_OPEN_COMMAND;
	private static String YKPAYSERVICE_UPLOAD_WECHAT_SHAKE_H5_PAGE_INFO_COMMAND;
	private static String YKPAYSERVICE_OPERATE_IBEACON_H5_PAGES_COMMAND;
	
	private static String YKPAYSERVICE_QUERY_HONGBAO_LIST_COMMAND;
	private static String YKPAYSERVICE_QUERY_HONGBAO_SEND_RECORD_LIST_COMMAND;
	private static String YKPAYSERVICE_QUERY_HONGBAO_IBEACON_DEVICE_LIST_COMMAND;
	private static String YKPAYSERVICE_QUERY_HONGBAO_STATISTICS_TOTAL_COMMAND;
	private static String YKPAYSERVICE_UPLOAD_WECHAT_SHAKE_INFO_COMMAND;
	private static String YKPAYSERVICE_QUERY_WECHAT_SHAKE_STATUE_COMMAND;
	private static String YKPAYSERVICE_QUERY_WECHAT_SHAKE_H5_PAGE_INFO_COMMAND;
	private static String YKPAYSERVICE_QUERY_H5PAGES_INFO_BY_IBEACON_COMMAND;

	private static String YKPAYSERVICE_BIND_GPRS_PRINTER_COMMAND;
	private static String YKPAYSERVICE_VERIFY_GPRS_PRINTER_COMMAND;
	private static String YKPAYSERVICE_UNBIND_GPRS_PRINTER_COMMAND;
	private static String YKPAYSERVICE_GET_BIND_GPRS_PRINTER_LIST_COMMAND;
	private static String YKPAYSERVICE_SET_GPRS_PRINTER_COMMAND;
	private static String YKPAYSERVICE_GPRS_PRINTER_PRINT_DEAL_COMMAND;
	
	public boolean isWifiEnabled = false;
	
	private String strLocalDeviceId;
	
	public ResultModel machBindLedDevice(String terminalDeviceType, String terminalSN, String merchantNo, String terminalNo) {
		byte[] securityPackage = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_SECURITY_SUB_BIND_OR_UNBIND_COMMAND);
		// The trailing 1 is the only difference from machUnbindLedDevice, which sends 0 with the
		// same bind-or-unbind sub-command.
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
		// Fields are positional. A value that itself holds "|" shifts every later field, and a
		// null argument is sent as the text "null".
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
		// Unlike the query methods above, this goes through postRawDataToServer to
		// HONGBAO_SERVER_CGI rather than a send helper.
		return postCommandPackageToHongbaoServerAndReturnResultModel(commandTypePackage, commandStrPackage);
	}
	
	public ResultModel wechatShakeOpen(String terminalDeviceType, String terminalSN, String merchantNo) {
		byte[] commandTypePackage = nativeFunction10010(device, YKPAYSERVICE_WECHAT_SHAKE_OPEN_COMMAND);
		byte[] commandStrPackage = nativeFunction10011(device, terminalDeviceType + "|" + terminalSN + "|" + merchantNo);		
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
		// Secured requests pair a header package for the sub-command with a body from
		// nativeFunction10001. The body length comes from nativeFunction66 after the body is
		// built.
		byte[] securityPackage = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_UPLOAD_WECHAT_SHAKE_H5_PAGE_INFO_COMMAND);
		byte[] commandStr = nativeFunction10001(device, terminalDeviceType + "|" + terminalSN 
				+ "|" + merchantNo + "|" + terminalNo + "|" + serverURL 
				+ "|" + authorName + "|" + actionName
				+ "|" + title + "|" + description, true);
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
		byte[] securityPackage = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_BIND_GPRS_PRINTER_COMMAND);
		byte[] commandStr = nativeFunction10001(device, terminalSN + "|" + printerInfo, true);
		// GPRS printer commands all use the secured pattern and go through the GPRS print server
		// helper.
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
	
	/**
	 * The length field is taken from nativeFunction66, not from commandStr.length, so it must be
	 * read after nativeFunction10001 has run.
	 */
	private ResultModel postSecurityPackageToHongbaoServerAndReturnResultModel(byte[] securityPackage, int commandStrLength, byte[] commandStr) {
		return postDataToServer(4, securityPackage, intToFourByte(commandStrLength), commandStr);
	}
	
	private ResultModel postCommandPackageToHongbaoServerAndReturnResultModel(byte[] commandTypePackage, byte[] commandStrPackage) {
		// The length here is the real array length. The extra one-byte array selects the
		// five-argument overload, which packs through nativeFunction61 instead of
		// nativeFunction60.
		return postDataToServer(4, commandTypePackage, intToFourByte(commandStrPackage.length), commandStrPackage, new byte[1]);
	}
	
	private ResultModel postDataToServer(int serverType, byte[] commandType, byte[] sessionId
			, byte[] commandStr) {
		return postRawDataToServer(serverType, nativeFunction60(device, commandType, sessionId, commandStr));
	}
	
	private ResultModel postDataToServer(int serverType, byte[] commandType, byte[] sessionId
			, byte[] commandStr, byte[] anotherSessionId) {
		return postRawDataToServer(serverType, nativeFunction61(device, commandType, sessionId, commandStr, anotherSessionId));
	}
	
	/**
	 * Only serverType 4 does network I/O. The payload is Base64 text posted as form field p, and
	 * the reply body is Base64 that is decoded into a ResultModel.
	 */
	private ResultModel postRawDataToServer(int serverType , byte[] rawData) {
		ResultModel rm = null;
		String requestURI = "";

		BasicHttpParams httpParameters = new BasicHttpParams();
		// Defaults of 40 s to connect and 60 s to read. They apply only if a non-4 branch ever
		// sends.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 40000);
		HttpConnectionParams.setSoTimeout(httpParameters, 60000);

		if (serverType == 4) {
			requestURI = HONGBAO_SERVER_CGI;

			// Hongbao calls get longer limits: 60 s to connect and 180 s between reads, so a
			// stalled reply can block the caller for three minutes.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
			HttpConnectionParams.setSoTimeout(httpParameters, 180000);

			try {
				// A new client is built on every call, so no connection or cookie state carries
				// over between requests.
				HttpClient httpClient = new DefaultHttpClient(httpParameters);// 构造HttpClient的实例
				HttpPost httpPost = new HttpPost(requestURI);
				
				byte[] postdata = null;;
				String str = null;
				// A null rawData throws here, is caught by the generic handler and becomes -999.
				str =  Base64.encode(rawData, 0, rawData.length) ;
				// URL-encoding keeps '+', '/' and '=' in the Base64 text intact. A form decoder
				// would otherwise read '+' as a space. The one-argument encode uses the platform
				// default charset.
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

				// Only status 200 counts as success. Any other code, including other 2xx codes,
				// gives -999 with no exception attached.
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					http_result.append(EntityUtils.toString(httpResponse.getEntity()));
					String base64Str = new String(http_result);
					responseMsg = Base64.decode(base64Str);
					// The decoded bytes are turned into a String with the platform default charset
					// before ResultModel parses them.
					rm = new ResultModel(new String(responseMsg));
				} else {
					rm = new ResultModel(-999);
				}

			} catch (HttpHostConnectException e) {
				// Every failure maps to -999, with the cause kept. The narrower catches must stay
				// ahead of IOException and Exception, because Java rejects a catch that an earlier
				// one already covers.
				rm = new ResultModel(-999, e);
			} catch (SocketException e) {
				rm = new ResultModel(-999, e);
			} catch (SocketTimeoutException exception) {
				rm = new ResultModel(-999, exception);
			} catch (IOException e) {
				rm = new ResultModel(-999, e);
			} catch (Exception e2) {
				rm = new ResultModel(-999, e2);
			}

		} else {
			// Other server types return an empty-text result without contacting any server.
			rm = new ResultModel("");
		}

		// Every branch assigns rm, so this never returns null.
		return rm;
	}
	
	/*主动查询是否由用户登录消息*/
	public ResultModel queryUserPushInfo() {
		byte[] commandTypePackage = nativeFunction2020(device);
		byte[] commandStrPackage = nativeFunction2021(device);		
		// Transaction-server queries take both packages from fixed native functions instead of a
		// command constant.
		return sendCommandPackageToTransactionServerAndReturnResultModel(commandTypePackage, commandStrPackage);
	}
	
	/*获取通信参数*/
	public ResultModel getCommunicationPara() {
		System.out.println("getCommunicationPara para = " +  Build.MODEL + "||" + strLocalDeviceId);
		byte[] commandTypePackage = nativeFunction2016(device);
		// The device model and strLocalDeviceId are passed as separate native arguments, not
		// joined with "|".
		byte[] commandStrPackage = nativeFunction2017(device, Build.MODEL, strLocalDeviceId);	
		return sendCommandPackageToTransactionServerAndReturnResultModel(commandTypePackage, commandStrPackage);
	}
	
	/*获分享口令*/
	public ResultModel getShareLoginToken(String showMessage, String qrCodeString, String parterInfo) {
		byte[] securityPackage = nativeFunction1027(device);
		byte[] commandStr = nativeFunction1028(device, showMessage, qrCodeString, parterInfo);
		// Same secured pattern as the hongbao calls: a header package, a native-built body, and a
		// length from nativeFunction66 read after the body.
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
}
