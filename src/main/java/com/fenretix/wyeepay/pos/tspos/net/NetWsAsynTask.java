/*
 * Runs one HTTP request off the main thread against Configure's TsWebServer address plus a service
 * path, then hands the outcome to a WSCallBack. sendMessage chooses a multipart POST and
 * sendMessageForHttpGet chooses a GET. Both store the callback and result code, put the path into
 * the request map under _ws_service_url and start the task, which an AsyncTask allows only once
 * per instance. doInBackground returns a map with _SUCCESS_, _ERROR_MESSAGE_ and _RESULT_, and
 * onPostExecute passes it on with the stored code.
 */
package com.fenretix.wyeepay.pos.tspos.net;

import android.content.Context;
import android.os.AsyncTask;

import com.fenretix.wyeepay.engine.config.Configure;
import com.fenretix.wyeepay.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/***
 * 服务请求异步线程, 请求URL为
 * 
 * Configure.getConfigure().getTsWebServer()+ serviceUrl
 * 
 * 
 */

public class NetWsAsynTask extends AsyncTask<Map<String, Object>, Integer, Map<String, Object>> {

	private WSCallBack wsCallBack;

	/**
	 * Returned unchanged to the callback, so one WSCallBack can tell several requests apart.
	 */
	private int resultCode;

	private boolean isHttpPost = true;

	/**
	 * 异步消息调入, 传入 servicesUrl 执行服务调用
	 * 
	 * @param context
	 * @param serviceUrl
	 * @param param
	 * @param flag
	 * @param resultCode
	 * @param wsCallBack
	 */
	public void sendMessage(Context context, String serviceUrl,
			Map<String, Object> param, boolean flag, int resultCode,
			WSCallBack wsCallBack) {
		this.isHttpPost = true;
		this.wsCallBack = wsCallBack;
		this.resultCode = resultCode;
		// The caller's map is modified here, and the path reaches doInBackground inside it.
		param.put("_ws_service_url", serviceUrl);
		super.execute(param);
	}

	/**
	 * 异步消息调入, 传入 servicesUrl 执行服务调用
	 * 
	 * @param context
	 * @param serviceUrl
	 * @param param
	 * @param flag
	 * @param resultCode
	 * @param wsCallBack
	 */
	public void sendMessageForHttpGet(Context context, String serviceUrl,
			Map<String, Object> param, boolean flag, int resultCode,
			WSCallBack wsCallBack) {
		this.isHttpPost = false;
		this.wsCallBack = wsCallBack;
		this.resultCode = resultCode;
		param.put("_ws_service_url", serviceUrl);
		super.execute(param);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onCancelled(Map<String, Object> result) {
		super.onCancelled(result);
	}

	@Override
	protected void onPostExecute(Map<String, Object> result) {
		// Runs on the main thread after doInBackground. If the task is cancelled, this is skipped
		// and the callback never fires.
		this.wsCallBack.callback(result, this.resultCode);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected Map<String, Object> doInBackground(Map<String, Object>... param) {
		Map<String, Object> p = param[0];
		String url = (String) p.get("_ws_service_url");

		Map<String, Object> result = new HashMap<String, Object>();

		boolean isSuccess = false;
		String errorMessage = "";
		String returnInfo = "";
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			HttpResponse httpResponse = null;

			if (this.isHttpPost) {
				HttpPost httpPost = new HttpPost(Configure.getConfigure()
						.getTsWebServer() + url);
				
				LogUtils.I("url:"+Configure.getConfigure()
						.getTsWebServer() + url); 
				
				MultipartEntity reqEntity = new MultipartEntity(
						HttpMultipartMode.BROWSER_COMPATIBLE, null,
						Charset.forName("UTF-8"));

				// Every entry becomes a part, including _ws_service_url. File values become file
				// parts; all others are sent as their toString in UTF-8, so values must be
				// non-null.
				Set<String> k = p.keySet();
				for (String key : k) {
					if (p.get(key) instanceof File) {
						reqEntity.addPart(key, new FileBody((File) p.get(key)));
					} else {
						reqEntity.addPart(key, new StringBody(p.get(key).toString(), Charset.forName("UTF-8")));
					}
				}

				httpPost.setEntity(reqEntity);

				httpResponse = httpClient.execute(httpPost);
				int statusCode = httpResponse.getStatusLine().getStatusCode();
				// Only status 200 counts as success, and only then is the body read. errorMessage
				// holds the status line either way, for example a 404 status line with an empty
				// result.
				if (statusCode == HttpStatus.SC_OK) {
					isSuccess = true;
					returnInfo = EntityUtils.toString(httpResponse.getEntity());
				} else {
					isSuccess = false;
					returnInfo = "";
				}
				errorMessage = httpResponse.getStatusLine().toString();
			} else {
				String paramStr = "";
				Set<String> k = p.keySet();
				// Only String values go into the query, URL-encoded as UTF-8 and joined with & in
				// the map's iteration order. For example, {a="1 2", n=5} yields "a=1+2" and drops
				// n. _ws_service_url is a String, so it is sent too.
				for (Object key : k) {
					Object o = p.get(key);
					if (o instanceof String) {
						if (paramStr.length() == 0) {
							paramStr += key + "="
									+ URLEncoder.encode(o.toString(), "UTF-8");
						} else {
							paramStr += "&" + key + "="
									+ URLEncoder.encode(o.toString(), "UTF-8");
						}
					}
				}
				HttpGet httpGet = new HttpGet(Configure.getConfigure()
						.getTsWebServer() + url + "?" + paramStr);
				
				
				
				httpResponse = httpClient.execute(httpGet);
				int statusCode = httpResponse.getStatusLine().getStatusCode();
				if (statusCode == HttpStatus.SC_OK) {
					isSuccess = true;
					returnInfo = EntityUtils.toString(httpResponse.getEntity());
				} else {
					isSuccess = false;
					returnInfo = "";
				}
				errorMessage = httpResponse.getStatusLine().toString();
			}

		} catch (ClientProtocolException e) { 
			// A caught failure leaves isSuccess false and the result empty, with the exception
			// text as the error message.
			e.printStackTrace();
			errorMessage = e.toString();
		} catch (ParseException e) {
			e.printStackTrace();
			errorMessage = e.toString();
		} catch (IOException e) {
			e.printStackTrace();
			errorMessage = e.toString();
		} finally {
			// Each request builds its own client, so its connections are released here whether or
			// not the call succeeded.
			httpClient.getConnectionManager().shutdown();
		}

		// All three keys are set, including after a caught failure.
		result.put("_SUCCESS_", isSuccess);
		result.put("_ERROR_MESSAGE_", errorMessage);
		result.put("_RESULT_", returnInfo);
		return result;
	}
}
