/*
 * Picks a storage root for the app and builds paths beneath it, preferring mounted external
 * storage and falling back to the app's internal files directory. initFileSystemDir fills the
 * shared STORAGE_FILE and STORAGE_DIR statics. getDCIMCameraDir calls it lazily while STORAGE_DIR
 * is still null. getFileAvailableSize always measures the external storage directory directly,
 * whichever root was chosen.
 */
package com.fenretix.wyeepay.engine.file;

import android.os.Environment;
import android.os.StatFs;

import com.fenretix.wyeepay.activity.base.ApplicationController;

import java.io.File;

/**
 * 文件管理相关配置类
 * 
 * @filename FileConfig
 * 
 */
public class FileConfig {

	public static String SLASH = "/";

	// 获取系统的文件路径
	public static String STORAGE_DIR = null;

	// 获取系统的存储卡或者存储路径
	public static File STORAGE_FILE;

	public static int MAX_LEFT_FILE_SIZE = 20;

	// sd卡的kjzfSeller

	public static String KJZF_SELLER_DIR = "kjzfSeller";

	public static String DCIM_DIR = "DCIM";

	public static String CAMERA_DIR = "Camera";

	/**
	 * 代表系统文件夹
	 * 
	 * @return
	 */
	public static String initFileSystemDir() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 可以存储卡
			STORAGE_FILE = Environment.getExternalStorageDirectory();

		} else {
			// 使用应用内部存储目录
			STORAGE_FILE = ApplicationController.getInstance().getFilesDir();

		}

		STORAGE_DIR = STORAGE_FILE.getPath();
		return STORAGE_DIR;
	}

	/**
	 * sd卡剩余空间
	 * 
	 * @return
	 */
	public static long getFileAvailableSize() {
		File file = Environment.getExternalStorageDirectory();

		StatFs fs = new StatFs(file.getPath());
		long size = fs.getBlockSize();
		long total = fs.getAvailableBlocks();
		// Free bytes are available blocks times block size, divided by 1048576 to give megabytes:
		// 51200 blocks of 4096 bytes gives 200.
		return (total * size) / (1024 * 1024);
	}

	/**
	 * 获取相机照片存放位置
	 * 
	 * @return
	 */
	public static String getDCIMCameraDir() {
		if (STORAGE_DIR == null) {
			FileConfig.initFileSystemDir();
		}
		File file = new File(STORAGE_DIR + SLASH + DCIM_DIR + SLASH
				+ CAMERA_DIR);
		if (!file.exists()) {
			// mkdirs also creates a missing DCIM parent; its result is not checked, so the path is
			// returned either way.
			file.mkdirs();
		}
		return STORAGE_DIR + SLASH + DCIM_DIR + SLASH + CAMERA_DIR;
	}

}
