/*
 * Fetches update information for the G1 reader's task and kernel, and then for the app, from the
 * TsWebServerUpdate address on a background thread. Both are reported to a WSCallBack under TASK
 * and APP with the caller's request code. Each lookup yields null instead of a partial bean when
 * its download or JSON parse fails.
 */
package com.fenretix.wyeepay.pos.tspos.net;

import android.os.AsyncTask;

import com.fenretix.wyeepay.engine.config.Configure;
import com.fenretix.wyeepay.pos.tspos.bean.DownJsonApp;
import com.fenretix.wyeepay.pos.tspos.bean.DownJsonTaskKernel;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * 
 * mPOS 设备数据更新 异步类 返回参数为 DownJsonTaskKernel 以及 DownJsonApp
 * 
 * 
 */
public class NetWsMposUpdateInfoTask extends
		AsyncTask<String, String, Map<String, Object>> {

	private WSCallBack wsCallBack;

	private int mRequestCode;

	public void sendMessage(int requestCode, WSCallBack wsCallBack) {
		this.wsCallBack = wsCallBack;
		this.mRequestCode = requestCode;
		super.execute();
	}

	@Override
	protected Map<String, Object> doInBackground(String... url) {
		DownJsonTaskKernel djt = getMposTaskUpdateInfo();
		DownJsonApp downJsonApp = getMposAppUpdateInfo();

		Map<String, Object> result = new HashMap<String, Object>();
		result.put("TASK", djt);
		result.put("APP", downJsonApp);

		return result;
	}

	@Override
	protected void onPostExecute(Map<String, Object> result) {
		this.wsCallBack.callback(result, mRequestCode);
	}

	public DownJsonTaskKernel getMposTaskUpdateInfo() {
		DownJsonTaskKernel djt = new DownJsonTaskKernel();
		try {
			StringBuilder str = sendMessage(Configure.getConfigure()
					.getTsWebServerUpdate()
					+ "/app/version.json");

			JSONObject obj = new JSONObject(str.toString());
			// getString returns the G1 value in string form, which is then parsed again. G1 must
			// carry both kernel and task, or the task info becomes null.
			String devinfo = obj.getString("G1");
			JSONObject g1 = new JSONObject(devinfo);
			String kernel = g1.getString("kernel");
			String task = g1.getString("task");

			djt.setTask(task);
			djt.setKernel(kernel);
		} catch (Exception e) {
			djt = null;
			return djt;
		}
		return djt;
	}

	public DownJsonApp getMposAppUpdateInfo() {
		DownJsonApp djt = new DownJsonApp();
		try {
			StringBuilder str = sendMessage(Configure.getConfigure()
					.getTsWebServerUpdate()
					+ "/app/json/ts_Android_update.json");

			JSONObject obj = new JSONObject(str.toString());
			// All three fields are read as strings, and a missing one makes the whole app info
			// null.
			String version = obj.getString("verCode");
			String downloadurl = obj.getString("downloadUrl");
			String focreupdate = obj.getString("forceUpdate");

			djt.setDownloadurl(downloadurl);
			djt.setFocreupdate(focreupdate);
			djt.setVerCode(version);
		} catch (Exception e) {
			djt = null;
			return djt;
		}
		return djt;
	}

	@SuppressWarnings("null")
	private StringBuilder sendMessage(String url) {
		// Reads the body one character at a time as UTF-8 and returns null on any failure. The
		// callers' toString then throws, and their catch turns that into a null bean.
		StringBuilder str = new StringBuilder();
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpGet get = new HttpGet(url);

			HttpResponse resp = httpClient.execute(get);
			HttpEntity entity = resp.getEntity();

			InputStream fis = entity.getContent();
			try {
				InputStreamReader reader = new InputStreamReader(fis, "UTF-8");
				int temp = 0;
				while ((temp = reader.read()) != -1) {
					str.append((char) temp);
				}
			} finally {
				fis.close();
			}
		} catch (Exception e) {
			str = null;
			return str;
		} finally {
			// The client is shut down in every case, after the stream has been closed.
			httpClient.getConnectionManager().shutdown();
		}
		return str;
	}
}
