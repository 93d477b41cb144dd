/*
 * Stores small app values in two ways. Private files hold text passed through DESUtils with KEY:
 * encrypted on write, decrypted on read. A SharedPreferences file holds the app base version.
 * readAppFile returns what writeAppFile stored only when both use the same file name, and
 * setAppBaseInfo and getAppBaseInfo share the preferences name.
 */
package com.fenretix.wyeepay.engine.file;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenretix.wyeepay.engine.bean.AppBaseInfo;
import com.fenretix.wyeepay.util.DESUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileManager {
	// 加密与解密的密钥
	private static final String KEY = "YOUR_KEY";

	// SharedPreferences文件名称
	private static final String APP_BASE_INFO_FILE = "app_base_info";

	/**
	 * 只要用于读取程序中的文本并返回字符串的文件
	 * 
	 * @param context
	 * @param fileName
	 * @return
	 */
	public static String readAppFile(Context context, String fileName) {
		String value = null;
		FileInputStream fis = null;
		try {
			// 取得与应用程序包关联的context
			fis = context.getApplicationContext().openFileInput(fileName);
			byte[] data;

			// The buffer is sized from available() and filled with one read, then the text is
			// decrypted; any failure, including a missing file, is printed and leaves the result
			// null.
			data = new byte[fis.available()];
			fis.read(data);
			value = DESUtils.decrypt(new String(data), KEY);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	/**
	 * 写入信息到文件中
	 * 
	 * 
	 * @param context
	 * @param fileName
	 * @param value
	 */
	public static boolean writeAppFile(Context context, String fileName,
			String value) {
		boolean result = false;
		FileOutputStream fos = null;
		try {
			// Encryption happens before the file is opened, so if it throws nothing is written and
			// false is returned; MODE_PRIVATE replaces any earlier content of the file.
			value = DESUtils.encrypt(value, KEY);
			fos = context.getApplicationContext().openFileOutput(fileName,
					Context.MODE_PRIVATE);
			fos.write(value.getBytes());
			fos.flush();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 设置应用程序基本信息
	 * 
	 * @param context
	 * @param appBaseInfo
	 */
	public static void setAppBaseInfo(Context context, AppBaseInfo appBaseInfo) {
		// 获取SharedPreferences对象
		Context ctx = context;
		SharedPreferences sp = ctx.getSharedPreferences(APP_BASE_INFO_FILE,
				Context.MODE_PRIVATE);
		// 存入数据
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("version", appBaseInfo.version);
		// commit writes synchronously, and only the version field is stored.
		editor.commit();
	}

	/**
	 * 读取应用程序基本信息
	 * 
	 * @param context
	 * @return
	 */
	public static AppBaseInfo getAppBaseInfo(Context context) {
		AppBaseInfo appBaseInfo = new AppBaseInfo();
		SharedPreferences sp = context.getSharedPreferences(
				APP_BASE_INFO_FILE, Context.MODE_PRIVATE);

		// Returns version 0 when nothing has been saved yet.
		appBaseInfo.version = sp.getInt("version", 0);
		return appBaseInfo;
	}

}
