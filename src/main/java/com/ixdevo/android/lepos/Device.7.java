package com.ixdevo.android.lepos;
import android.net.Proxy;
import android.os.Build;
import android.util.Log;
import com.ixdevo.mach.android.util.ResultModel;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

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
 * Sends the app's requests to server endpoints kept in static fields. Every method returns a
 * ResultModel, and -999 stands for both a non-200 reply and a caught exception.
 */
public class Device {
	/**
	 * These endpoint fields are static, so every instance shares them, and they must be assigned
	 * before any request. A null one is appended as the text "null" by StringBuilder.
	 */
	private static String LOGIN_SERVER_CGI;
	private static String TRANSACTION_SERVER_CGI;
	private static String UPLOAD_FILE_SERVER_CGI;
	private static String MICROFINANCE_UPLOAD_SIGN_SERVER_CGI;
	public static String AD_UPLOAD_PHOTO_SERVER_CGI;
	public static String TUITUI_UPLOAD_PHOTO_SERVER_CGI;
	
	public static String LED_SERVER_CGI;
	public static String HONGBAO_SERVER_CGI;
	public static String GPRS_SERVER_CGI;
	
	public boolean isWifiEnabled = false;
	private int device;
	/**
	 * iType picks the endpoint, the timeouts, the query key and how the reply is decoded. The
	 * payload is Base64-encoded, then URL-encoded into the query string, so its size is bounded by
	 * URL length rather than by a request body.
	 */
	private ResultModel sendRawDataToServer(int iType, byte[] bySend) {
		StringBuilder strUrl = new StringBuilder();
		
		
		// Defaults are 20 s to connect and 60 s to read. Type 0 keeps them, and the other listed
		// types raise the connect timeout to 40 s.
		BasicHttpParams  httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 20*1000);
		HttpConnectionParams.setSoTimeout(httpParams, 60*1000);
		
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
			// Any type not listed above returns an empty-string result without touching the
			// network.
			return new ResultModel(new String(""));
		}
		
		
		if (iType == 0 || iType == 1 || iType == 3 || iType == 4 || iType == 6) {
			strUrl.append("?p=");
			
			// Base64 output can hold '+', '/' and '='. These are percent-encoded as %2B, %2F and
			// %3D, so the server reads them back unchanged rather than '+' turning into a space.
			// Three payload bytes become four Base64 characters before escaping.
			strUrl.append(URLEncoder.encode(Base64.encode(bySend, 0, bySend.length)));
		} else if (iType == 5) {
			// Type 5 sends the same encoding under the key printserver instead of p.
			strUrl.append("?printserver=");
			strUrl.append(URLEncoder.encode(Base64.encode(bySend, 0, bySend.length)));
		} else {
			strUrl.append("?");
			strUrl.append(new String(bySend));
		}
		
		HttpClient  httpClient = new DefaultHttpClient(httpParams);
		HttpGet httpGet=new HttpGet(strUrl.toString());
		
		// An APN proxy is applied only off Wi-Fi, and only when the system reports a non-empty
		// default host. It is set on this request's params, so other requests are not affected.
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
			// Only status 200 reads the body. Any other status returns -999 with no exception
			// attached.
			if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				InputStream inputStream = httpResponse.getEntity().getContent();
				BufferedReader inputStreamReader = new BufferedReader(new InputStreamReader(inputStream));
				
				String strRead = null;
				// readLine drops line terminators, so a body split across lines is joined into one
				// string before Base64 decoding.
				while ((strRead = inputStreamReader.readLine()) != null) {
					resultDatas.append(strRead);
				}
				inputStreamReader.close();
				inputStreamReader = null;
				inputStream.close();
				inputStream = null;
				
				// Login returns the decoded bytes with the extra 0 argument. Types 1 and 3 to 6
				// turn the decoded bytes into a String using the platform default charset.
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
		}
	}
	
	/**
	 * The command is framed as message1, then message2's length as four bytes from intToFourByte,
	 * then message2, then a one-byte zero array. For example, a 120-byte message2 gets a four-byte
	 * prefix encoding 120. All of it goes through nativeFunction61 with the current device handle.
	 */
	public ResultModel sendTransactionSign(String amount, String pan, String trantype) {
		byte[] message1 = nativeFunction2026(device);
		byte[] message2 = nativeFunction2013(device, amount, pan, trantype);
		
		byte[] cmd = nativeFunction61(device, message1, intToFourByte(message2.length), message2, new byte[1]);
		// The body is "p=" followed by URL-encoded Base64, posted as raw bytes rather than through
		// a form entity.
		String strUrl = "p=" + URLEncoder.encode(Base64.encode(cmd, 0, cmd.length));
		
		try  {
			BasicHttpParams  httpParams = new BasicHttpParams();
			// Signature upload allows 60 s to connect and 300 s to read, far longer than the GET
			// requests.
			HttpConnectionParams.setConnectionTimeout(httpParams, 60*1000);
			HttpConnectionParams.setSoTimeout(httpParams, 300*1000);
			
			HttpClient  httpClient = new DefaultHttpClient(httpParams);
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
				// EntityUtils reads the whole entity at once. The reply is Base64-decoded and
				// returned as a String in the platform default charset.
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
		}
	}
	
	public ResultModel sendTransactionSignToMicrofinanceServer(String str1, String str2) {		
		// The parts are joined with '|' and not escaped, so a '|' inside str1 cannot be told apart
		// from the separator.
		String sign = str1 + "|" + str2;
		
		try  {
			BasicHttpParams  httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 60*1000);
			HttpConnectionParams.setSoTimeout(httpParams, 300*1000);
			
			HttpClient  httpClient = new DefaultHttpClient(httpParams);
			HttpPost httPost = new HttpPost(MICROFINANCE_UPLOAD_SIGN_SERVER_CGI);
			List <NameValuePair> nvps = new ArrayList <NameValuePair>();  
			nvps.add(new BasicNameValuePair("p", sign));
		
			// UrlEncodedFormEntity form-encodes field p as UTF-8, so no manual URLEncoder call is
			// needed here.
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
				// This reply is returned as received, without Base64 decoding, unlike
				// sendTransactionSign.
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
		}
	}

	/**
	 * Uses the same framing and endpoint as sendTransactionSign, but takes its two messages from
	 * nativeFunction2034 and nativeFunction2035.
	 */
	public ResultModel sendWuHaoLingTransactionSign(String amount, String pan) {
		byte[] message1 = nativeFunction2034(device);
		byte[] message2 = nativeFunction2035(device, amount, pan);

		byte[] cmd = nativeFunction61(device, message1, intToFourByte(message2.length), message2, new byte[1]);
		String strUrl = "p=" + URLEncoder.encode(Base64.encode(cmd, 0, cmd.length));

		try  {
			BasicHttpParams  httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 60*1000);
			HttpConnectionParams.setSoTimeout(httpParams, 300*1000);

			HttpClient  httpClient = new DefaultHttpClient(httpParams);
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
		}
	}
	/**
	*upload pics to AD_web_Server
	*/
	public  ResultModel upLoadFileToAdWebServer(String pramd5, String sign) {		
		// The arguments are joined with an unescaped '|' and posted as form field p. The reply
		// body is returned without decoding.
		String str = pramd5 + "|" + sign;
		
		try  {
			BasicHttpParams  httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 60*1000);
			HttpConnectionParams.setSoTimeout(httpParams, 300*1000);
			
			HttpClient  httpClient = new DefaultHttpClient(httpParams);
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
		}
	}
	
	/**
	*upload pics to TUI_Server
	*/	
	public  ResultModel upLoadFileToTuiTuiWebServer(String pramd5, String sign) {		
		// Same request shape as the AD upload, aimed at TUITUI_UPLOAD_PHOTO_SERVER_CGI.
		String str = pramd5 + "|" + sign;
		
		try  {
			BasicHttpParams  httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 60*1000);
			HttpConnectionParams.setSoTimeout(httpParams, 300*1000);
			
			HttpClient  httpClient = new DefaultHttpClient(httpParams);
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
		}
	}
	
	/**
	 * upload to the web server at the given url
	 */
	public  ResultModel upLoadFileToWebServer(String pramd5, String sign, String path) {
		// path is the complete target URL. Nothing is prefixed to it.
		String str = pramd5 + "|" + sign;

		try  {
			BasicHttpParams  httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 60*1000);
			HttpConnectionParams.setSoTimeout(httpParams, 300*1000);

			HttpClient  httpClient = new DefaultHttpClient(httpParams);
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
		}
	}

	/**
	 * post form parameters to the given url and return the response body
	 */
	public  ResultModel postUrlGetDataToServerReturnData(String path, List<NameValuePair> nameValuePairs) {
		try  {
			BasicHttpParams  httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 60*1000);
			// The read timeout is 180 s here, between the GET default and the upload methods.
			HttpConnectionParams.setSoTimeout(httpParams, 180*1000);

			HttpClient  httpClient = new DefaultHttpClient(httpParams);
			HttpPost httPost = new HttpPost(path);
			// The caller's list is sent as is and not copied. An empty list posts an empty form
			// body.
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
		// Appending "" turns a null path into the string "null" rather than passing null to
		// HttpGet.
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
		}
	}

	/**
	 * 上传本地文件到文件服务器
	 */
	public ResultModel uploadFile(String filePath, String type) {
		// The name is model, type and local time to the second, e.g.
		// MODEL_type_yyyyMMddHHmmss.data. Two uploads of the same type within one second get the
		// same name.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String date = format.format(new Date());
		
		// URLEncoder writes spaces as '+'. A literal '+' has already become %2B, so this
		// replacement only turns encoded spaces into %20. For example, "Nexus 5" becomes
		// "Nexus%205".
		String fileName = URLEncoder.encode(Build.MODEL + "_" + type + "_" + date + ".data").replaceAll("\\+", "%20");
	
		String urlStr = UPLOAD_FILE_SERVER_CGI + "?" + "filename=" + fileName;		
		try {
			FileInputStream fileInputStream = new FileInputStream(filePath);
			// The size is taken before any read, so it covers the whole file as reported by
			// available().
			String length = "" + fileInputStream.available();
			
			URL url = new URL(urlStr);
			HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
			// This upload uses 10 s for both connect and read, much shorter than the HttpClient
			// paths.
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
			// The file is copied in 10 KB chunks. Only readSize bytes are written each time, so
			// the last partial chunk carries no stale bytes.
			byte buff[] = new byte[buffSize];
			
			int readSize = 0;
			
			DataOutputStream dos = new DataOutputStream(httpConn.getOutputStream());
			while ((readSize = fileInputStream.read(buff)) != -1) {
				dos.write(buff, 0, readSize);
			}
			fileInputStream.close();
			
			// The request body must be flushed and closed before getResponseCode, which finishes
			// sending and waits for the reply.
			dos.flush();
			dos.close();
			
			//httpResponse server return datas
			if(httpConn.getResponseCode() == HttpStatus.SC_OK){
				InputStream inputStream = httpConn.getInputStream();
				StringBuffer resultData = new StringBuffer();
				
				int readResult = -1;
				// Each byte becomes one char, so only single-byte text comes back unchanged.
				while ((readResult = inputStream.read()) != -1) {
					resultData.append((char)readResult);
				}
				
				String strResult = resultData.toString();
				return new ResultModel(new String(strResult));
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new ResultModel(-999);
	}
}
