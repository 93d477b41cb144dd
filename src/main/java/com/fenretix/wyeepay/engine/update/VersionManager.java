/*
 * Checks a server for a newer app build, then downloads and installs it. checkUpdate fetches the
 * update record through getVersionUpdateInfo, which queues an uncached GET and parses the JSON
 * reply into a VersionUpdateInfo. It then compares that record's versionCode with the installed
 * one. getdownloadCell streams the package to external storage on a worker thread behind a
 * progress dialog and then launches the system installer. The installed version code and name are
 * cached in statics after the first successful package lookup.
 */
package com.fenretix.wyeepay.engine.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.HttpParamsUtil;
import com.fenretix.wyeepay.engine.update.bean.VersionResultResponse;
import com.fenretix.wyeepay.engine.update.bean.VersionUpdateInfo;
import com.fenretix.wyeepay.volley.Request;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.VolleyError;
import com.fenretix.wyeepay.volley.toolbox.StringRequest;
import com.lib.common.ui.widget.toast.ToastUtils;

import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class VersionManager {
	/**
	 * -1 means not yet read; getVersionCode repeats the package lookup on each call until one
	 * succeeds.
	 */
	private static int versionCode = -1;

	private static String versionName = "";

	public static final String STATUS_MUST = "MUST";

	public static final String STATUS_OPTIONAL = "OPTIONAL";

	private static VersionManager manager;

	private static final String LOCK = "lock";

	public static VersionManager getInstance() {
		if (manager == null) {
			// The second null check inside the lock stops two threads that both saw null from each
			// creating an instance.
			synchronized (LOCK) {
				if (manager == null) {
					manager = new VersionManager();
				}
			}
		}
		return manager;
	}

	/**
	 * 检测更新
	 * 
	 * @param handler
	 * @param context
	 */
	public void checkUpdate(final Handler handler, final Context context) {
		VersionManager.getInstance().getVersionUpdateInfo(
				new ResponseListener<VersionResultResponse>() {
					@Override
					public void onResponse(VersionResultResponse response) {
						if (response instanceof VersionResultResponse) {
							if (response.isSuccee) {
								if (response.versionUpdateInfo instanceof VersionUpdateInfo) {
									int currentVersionCode = getVersionCode(context);
									int packageVersionCode = response.versionUpdateInfo.versionCode;
									// Only a strictly newer server build triggers the handler:
									// installed 12 against server 13 posts the info, 13 against 13
									// does nothing. handleMessage is invoked directly, so it runs
									// on whichever thread delivers this callback.
									if (currentVersionCode < packageVersionCode) {
										handler.handleMessage(handler
												.obtainMessage(1539,
														response.versionUpdateInfo));
									}
								}
							}
						}
					}
				});
	}

	private static boolean isVersionUpdate = false;

	public static boolean isVersionUpdate() {
		return isVersionUpdate;
	}

	public static void setVersionUpdate(boolean isVersionUpdate) {
		VersionManager.isVersionUpdate = isVersionUpdate;
	}

	public int getVersionCode(Context context) {
		if (versionCode == -1) {
			try {
				versionCode = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return versionCode;
	}

	public String getVersionName(Context context) {
		// An empty string means not read yet; the "" + prefix turns a null package version name
		// into the text "null", which is then cached.
		if (versionName == null || "".equals(versionName)) {
			try {
				versionName = "" + context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return versionName;
	}

	/**
	 * 获取应用包的版本更新信息
	 * 
	 * @param listener
	 */
	public void getVersionUpdateInfo(
			final ResponseListener<VersionResultResponse> listener) {
		// One response object is shared by both listeners below, so each path sets isSuccee on it
		// and hands the same instance to the listener.
		final VersionResultResponse response = new VersionResultResponse();

		StringRequest request = new StringRequest(Request.Method.GET,
				HttpParamsUtil.getVersionUpdateUrl(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String msg) {
						try {
							// Success is set before parsing, so a null body or an empty JSON
							// object still reports success with versionUpdateInfo left null, which
							// checkUpdate ignores.
							response.isSuccee = true;
							if (msg != null) {
								JSONObject json = new JSONObject(msg);
								if (json != null && json.length() > 0) {
									// getString and getInt throw on any missing key or wrong type;
									// the catch then reports failure, and no partial record is
									// attached because updateInfo is assigned only after every
									// field is read.
									VersionUpdateInfo updateInfo = new VersionUpdateInfo();
									updateInfo.id = json.getString("id");
									updateInfo.applicationName = json
											.getString("applicationName");
									updateInfo.versionNumber = json
											.getString("versionNumber");
									updateInfo.systemPlatform = json
											.getString("systemPlatform");
									updateInfo.updateRank = json
											.getString("updateRank");
									updateInfo.status = json.getString("status");
									updateInfo.description = json
											.getString("description");
									updateInfo.applicationUrl = json
											.getString("applicationUrl");
									updateInfo.createDateTime = json
											.getString("createDateTime");
									updateInfo.versionCode = json
											.getInt("versionCode");
									response.versionUpdateInfo = updateInfo;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							response.isSuccee = false;
						}

						if (listener != null) {
							listener.onResponse(response);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// A 404 is reported as success with no update info, so checkUpdate does
						// nothing; any other error, or one without a network response, reports
						// failure.
						if (error.networkResponse != null
								&& error.networkResponse.statusCode == 404) {
							response.isSuccee = true;
						} else {
							response.isSuccee = false;
						}

						if (listener != null) {
							listener.onResponse(response);
						}
					}
				}) {

			@Override
			public Map<String, String> getHeaders() {
				return HttpParamsUtil.getSettingBaseHeaders("1.0");
			}
		};

		// Caching is off so each check reaches the server instead of reusing an earlier reply.
		request.setShouldCache(false);
		ApplicationController.getInstance().addToRequestQueue(request);
	}

	public void getdownloadCell(String url, Context context) {
		try {
			downLoadApk(url, context);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static File getFileFromServer(String path, ProgressDialog pd) {
		// 如果相等的话表示当前的sdcard挂载在手机上并且是可用的
		File file = null;
		// Without mounted external storage nothing is downloaded and null is returned.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			InputStream is = null;
			FileOutputStream fos = null;
			BufferedInputStream bis = null;
			try {
				URL url = new URL(path);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(5000);
				is = conn.getInputStream();
				bis = new BufferedInputStream(is);
				// 获取到文件的大小
				pd.setMax(conn.getContentLength());
				// The file name is fixed, so each download overwrites the previous one.
				file = new File(Environment.getExternalStorageDirectory(),
						"updata.apk");
				fos = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int len;
				int total = 0;
				while ((len = bis.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					total += len;
					pd.setProgress(total);
				}
			} catch (IOException e) {
				e.printStackTrace();
				// 下载未完成，不返回残缺的文件
				file = null;
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (bis != null) {
					try {
						bis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return file;
	}

	private void downLoadApk(final String url, final Context context) {
		final ProgressDialog pd;// 进度条对话框
		// The dialog is created and shown on the calling thread, and context is later cast to
		// Activity, so this needs the UI thread and an Activity context; the thread below does the
		// network work.
		pd = new ProgressDialog(context);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("正在下载更新");
		pd.show();
		new Thread() {
			public void run() {
				try {
					File file = getFileFromServer(url, pd);
					// The dialog is dismissed whether or not the download worked. A null file
					// means no mounted storage or an I/O error, and the toast is posted back to
					// the UI thread because this code runs on the worker thread.
					pd.dismiss(); // 结束掉进度条对话框
					if (file != null) {
						installApk(file, context);
					} else {
						((Activity) context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ToastUtils.showMessage((Activity) context,
										"下载失败");
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 安装APK
	 */
	final void installApk(File file, Context context) {
		// Opens the downloaded file with the package-archive MIME type so the system installer
		// handles it; downLoadApk starts it from its worker thread.
		Intent intent = new Intent();
		// 执行动作
		intent.setAction(Intent.ACTION_VIEW);
		// 执行的数据类型
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

}
