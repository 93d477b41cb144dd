package com.fenretix.wyeepay.pos.tspos.util;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 功能描述： 从网络上下载数据信息类.
 */
public class HttpDownloader {
	private URL url = null;

	FileUtils fileUtils = new FileUtils();

	/**
	 * 功能描述：把从网络URLConnection连接获取到的InputStream输入流转换成文件.
	 * 
	 * @param fileUrl
	 *            文件下载地址
	 * @param path
	 *            保存目录
	 * @param filename
	 *            保存文件名
	 * @return int 0:下载并写入文件 -1：下载或者写入文件失败
	 */
	public int downfile(String fileUrl, String path, String filename) {
		InputStream inputStream = null;
		// Returns 0 only when write2SDFromInput returns non-null. Any exception gives -1, and the
		// stream is closed on every path.
		int intResult = -1;
		try {
			inputStream = getInputStream(fileUrl);
			if (fileUtils.write2SDFromInput(path, filename,
					inputStream) != null) {
				if (inputStream != null) {
					inputStream.close();
				}
				intResult = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return intResult;
	}

	/**
	 * 功能描述：文件URLConnection连接获取到的InputStream输入流.
	 * 
	 * @param urlStr
	 *            文件下载地址
	 * @return InputStream 文件URLConnection连接获取到的InputStream输入流
	 */
	public InputStream getInputStream(String urlStr) throws Exception {
		// The url field is overwritten on every call. The caller owns the returned stream. An HTTP
		// error status makes getInputStream throw.
		url = new URL(urlStr);
		HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
		// 文件字节输入流
		InputStream inputStream = urlConn.getInputStream();
		return inputStream;
	}
}
