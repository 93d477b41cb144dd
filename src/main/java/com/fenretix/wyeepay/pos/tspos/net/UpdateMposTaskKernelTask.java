/*
 * Downloads one file from serverIp plus a service path into "test/" under the given name, on a
 * background thread. HttpDownloader's integer result is reported to the WSCallBack under _SUCCESS_
 * with request code 0. The stored Context serves the dialog helpers, which show a non-cancellable
 * progress message and then a completion alert.
 */
package com.fenretix.wyeepay.pos.tspos.net;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.fenretix.wyeepay.pos.tspos.util.HttpDownloader;

import java.util.HashMap;
import java.util.Map;

/***
 * 
 * mPOS核心任务升级
 * 
 * 
 */
public class UpdateMposTaskKernelTask extends AsyncTask<String, Void, Integer> {

	private ProgressDialog dialog;

	private String[] params;
	private WSCallBack wsCallBack;
	private Context mContext;
	private String serviceUrl;
	private String serverIp;

	public UpdateMposTaskKernelTask(String serverIp) {
		this.serverIp = serverIp;
	}

	public void sendMessage(Context context, String serviceUrl, String params,
			boolean flag, WSCallBack wsCallBack) {
		this.mContext = context;
		this.wsCallBack = wsCallBack;
		this.serviceUrl = serviceUrl;
		// The single params string becomes params[0], the saved file's name.
		super.execute(params);
	}

	@Override
	protected Integer doInBackground(String... params) {
		// 调用downfile方法，然后传入网络路径，文件的保存路径、文件的名称
		HttpDownloader httpDownLoader = new HttpDownloader();
		int result = httpDownLoader.downfile(serverIp + serviceUrl, "test/",
				params[0]);
		return result;
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		Map<String, Object> results = new HashMap<String, Object>();
		// Here _SUCCESS_ holds an Integer, whereas NetWsAsynTask stores a Boolean, so receivers
		// must read it according to its source.
		results.put("_SUCCESS_", result);
		this.wsCallBack.callback(results, 0);
	}

	private void startdialog(String appname) {
		if (dialog == null)
			dialog = new ProgressDialog(mContext);
		dialog.setMessage("正在升级" + appname + ",请勿退出程序");
		dialog.setCancelable(false);
		dialog.show();
	}

	public void finishDialog() {
		if (dialog != null)
			dialog.dismiss();

		AlertDialog.Builder build = new AlertDialog.Builder(mContext);
		build.setMessage("程序升级完成,请退出程序重新连接蓝牙");
		build.setCancelable(false);
		build.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		build.create().show();
	}
}
