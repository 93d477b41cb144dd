package com.ixdevo.android.lepos;

import android.net.Proxy;
import com.ixdevo.mach.android.util.ResultModel;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * Builds request packets for the real-name payment channel through native functions. It sends them
 * over the socket path or as HTTP form posts and returns each reply as a ResultModel.
 */
public class Device
{
	/**
	 * Handle passed as the first argument to every native call. It is never assigned in this
	 * class.
	 */
	private int device;
	
	/**
	 * Set by the caller. It defaults to false, so the system proxy is applied unless the caller
	 * marks Wi-Fi as enabled.
	 */
	public boolean isWifiEnabled; //wifi是否打开

	/**
	 * 获取支持的信用卡银行信息
	 */
	public ResultModel getCreditCardSupportBankList(String strExtr){
		System.out.println("查询支持银行卡列表");
		
		// Every socket request is a pair: a parameterless native builder for the first packet and
		// a matching builder for the second, which carries the request data.
		byte[] test1 = nativeFunction1066(device);
		byte[] test2 = nativeFunction1067(device);
		
		// nativeFunction66 runs only after both packet builders, because test1 and test2 are built
		// first and Java evaluates the arguments left to right. Inlining the builders into this
		// call would keep test1 before it but move test2 after it.
		return sendSecurityPackageToRealnamePayServerAndReturnResultModel(6,test1,nativeFunction66(device),test2);
	}

	/**
	 * 获取短信验证码
	 */
	public ResultModel getSMSCheckCode(String strCIMobile){
		System.out.println("获取短信验证码");

		byte[] test1 = nativeFunction1068(device);
		// The mobile number is passed to the native builder unchanged; no format check happens on
		// the Java side.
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
		// cardNo goes straight into the native builder without validation here.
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
		
		// Same HTTP path as the upload and state query. The third argument decides which form
		// field, if any, carries the payload.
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
			
			byte[] test1 = nativeFunction1058(device);
			// nPaidAmount, nPayKey and nCheckCode are Integer here but int in nativeFunction1059.
			// A null for any of them throws NullPointerException on unboxing before the native
			// call runs.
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
		// pn and ps are unboxed to int for nativeFunction2037, so null pages throw
		// NullPointerException. The header packet from nativeFunction2036 is built before the body
		// because arguments are evaluated left to right.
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

		// Builds exactly the same packets as getRealNamepayHistoryItemDetail
		// (nativeFunction1064/1065), so both methods send an identical request.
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
		// custcardidx is passed through unchanged as the native pCardNo parameter.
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
		// Same layout as the send variant, but delivered through postDataToServer.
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
		// The four-byte field carries the body length rather than a value from nativeFunction66;
		// for a 120-byte body it encodes 120. The extra one-element array is passed as a fifth
		// argument, unlike the security variant.
		return this.sendDataToServer(nCommand, command, intToFourByte(security.length), security,nothing);
	}
	
	/**
	 * 发送数据包，并且接收服务器端返回的数据，转为成ResultModel对象
	 * @param nCommand
	 * @param command
	 * @param security
	 */
	private ResultModel sendSecurityPackageToRealnamePayServerAndReturnResultModel(int nCommand, byte[] command, int nSecurity, byte[] security){
		// nSecurity is sent as a four-byte field between the command packet and the security
		// packet.
		return this.sendDataToServer(nCommand, command, intToFourByte(nSecurity), security);
	}
	
	/**
	 * Posts form fields to the real-name payment web server and wraps the reply in a ResultModel.
	 * Any failure, HTTP or exception, comes back as code -999 instead of being thrown.
	 */
	public ResultModel sendPostDataToRealnamePayWebServer(String username, String sessionId, String IMG, String wwwServerURL){
		try{ 
			
			ResultModel resultModel = null;
			
			BasicHttpParams httpParameters = new BasicHttpParams();
			// execute blocks the calling thread. With a 60 s connect limit and a 300 s per-read
			// limit, one stalled request can hold it for several minutes.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);// 设置请求超时60秒钟
			HttpConnectionParams.setSoTimeout(httpParameters, 300000); // 设置等待数据超时时间300秒钟
			HttpClient httpClient = new DefaultHttpClient(httpParameters);
			HttpPost request = new HttpPost(wwwServerURL); 
			List <BasicNameValuePair> params = new ArrayList <BasicNameValuePair> ();
			
			params.add(new BasicNameValuePair("username", username));
			params.add(new BasicNameValuePair("session_id", sessionId));//登录后生成的session_id
			// A null third argument adds no extra field, so only username and session_id are sent;
			// realnameQueryApplicationState relies on this. The prefix test chooses whether the
			// value goes out as "p" or "idcardHandImg".
			if(null != IMG)
			if(IMG.startsWith("\\|")){
				params.add(new BasicNameValuePair("p", IMG));
			}else{
				params.add(new BasicNameValuePair("idcardHandImg",IMG));
			}
			        
			// When Wi-Fi is reported off, requests are routed through the system default proxy if
			// one is set. A null or empty host means a direct connection.
			if(isWifiEnabled == false){
				String proxyHost = Proxy.getDefaultHost();
				if(proxyHost != null && proxyHost.length() > 0){
					int port = Proxy.getDefaultPort();
					request.getParams().setParameter("http.route.default-proxy",
					new HttpHost(proxyHost, port)); 
				}
			}
			
			// Form values are percent-encoded as UTF-8 so Chinese names and other non-ASCII text
			// reach the server intact.
			request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			
			HttpResponse response = httpClient.execute(request);
			
			StringBuffer sb1 = new StringBuffer();
			// Only exactly 200 has its body parsed. Any other status, including other 2xx codes,
			// becomes -999 without reading the entity.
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
			// Also covers runtime failures such as a null or malformed wwwServerURL in the
			// HttpPost constructor or a null response entity. No exception escapes this method.
			return new ResultModel(-999,ex);
			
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

	/**
	 * Overloads the device-only nativeFunction2223 above. The argument list selects which native
	 * entry is bound.
	 */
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

	public static native int nativeFunction00000();

	public static native void nativeFunction00001(int device);

	public static native int nativeFunction0(int device);

	public static native void nativeFunction1(int device);

	public static native void nativeFunction10(int device,String arg1);

	public static native byte[] nativeFunction10000(int device,String arg1,String arg2);

	public static native byte[] nativeFunction10001(int device,String arg1,boolean arg2);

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

	public static native byte[] nativeFunction59(int device,byte[] arg1,byte[] arg2);

	public static native void nativeFunction6(int device,int arg1);

	public static native byte[] nativeFunction60(int device,byte[] arg1,byte[] arg2,byte[] arg3);

	public static native byte[] nativeFunction61(int device,byte[] arg1,byte[] arg2,byte[] arg3,byte[] arg4);

	public static native int nativeFunction66(int device);

	public static native byte[] nativeFunction67(int device);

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
