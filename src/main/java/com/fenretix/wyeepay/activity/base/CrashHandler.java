/*
 * Installs a process-wide handler for uncaught exceptions: init stores the Context and registers
 * the singleton as the default handler, so it must run before a crash can be caught. On a crash it
 * shows a Toast from a fresh thread, appends the stack trace to a daily log file, and then calls
 * BaseActivity.ExitAllActivity, which ends the process.
 */
package com.fenretix.wyeepay.activity.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.Thread.UncaughtExceptionHandler;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SdCardPath")
public class CrashHandler implements UncaughtExceptionHandler {
	
	Context mContext;

	private static CrashHandler INSTANCE = new CrashHandler();
	
	private final static String YHJ_EEROR_LOG = "wyeepay_eeror/";

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		mContext = context;
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			//使用Toast提示程序出错
			new Thread(){  
                @Override  
                public void run() {  
                // A Toast needs a Looper on its thread, so this thread prepares one and then loops
                // so the Toast can be shown.
                Looper.prepare();  
                Toast toast = Toast.makeText(mContext, "很抱歉,程序出现错误."+  
                        "正在退出", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0); 
                toast.show(); 
                Looper.loop();  
                }  
            }.start();
		}catch (Throwable t0) {

		}
		handleException(ex);	//保存异常信息到文件
		//未捕获异常时退出全部activity
		BaseActivity.ExitAllActivity();
	}
	
	/**
	 * Returns false without writing anything for a null throwable; otherwise saves to file and
	 * logs the trace under tag wiki.
	 */
	private boolean handleException(Throwable ex) {
		if (ex == null) {
            return false;
        }
        saveCrashInfo2File(ex);
        Log.e("wiki", Log.getStackTraceString(ex));
		return true;
	}

	private String saveCrashInfo2File(Throwable ex) {
		String nowTime = "";
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			nowTime = formatter.format(new Date());
		} catch (Exception e) {

		}

		StringBuffer sb = new StringBuffer();
		sb.append("ErrorTime = " + nowTime + "\n");

		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		// Prints each cause in the chain after the top trace, so the log holds the full chain.
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		sb.append(writer.toString());

		try {
			String day = "";
			try {
				SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
				day = formatter2.format(new Date());
			} catch (Exception e) {

			}
			// The day goes into the name, so every crash on the same day lands in one file, crash-
			// followed by the yyyy-MM-dd date.
			String fileName = "crash-" + day + ".log";
			// Writes only when external storage is mounted; the file is opened in append mode so
			// earlier crashes of the day are kept.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				// /sdcard/wyeepay_eeror/ on a device: under the external storage directory
				File dir = new File(Environment.getExternalStorageDirectory(), YHJ_EEROR_LOG);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				FileOutputStream fos = new FileOutputStream(new File(dir, fileName), true);
				try {
					fos.write(sb.toString().getBytes());
				} finally {
					fos.close();
				}
			}
			return fileName;
		} catch (Exception e) {

		}
		return null;
	}

}
