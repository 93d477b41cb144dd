/*
 * Turns a server or device reply into one result: an int status, error message and tip strings,
 * and a string map that the typed getters read. Each constructor handles one input shape: XML
 * bytes with error_code/error_msg/error_tip/result keys, JSON bytes with C/M keys, JSON mapped by
 * Gson onto a bean class, or a bare status or payload. The String constructor only stores the
 * JSON, so phraseJsonString or phraseJsonString2Map must run before the status or map mean
 * anything. Statuses -999 and -998 mark missing or unparsable input and a non-numeric code,
 * respectively.
 */
package com.ixdevo.mach.android.util;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.ixdevo.android.lepos.XmlUtil;
import com.ixdevo.mach.android.openpos.bean.BaseBean;
import com.ixdevo.mach.android.openpos.bean.OACMDBaseBean;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ResultModel {

	public ResultModel(int status) {
		nResultStatus = status;
	}

	public ResultModel(int status, Exception e) {
		nResultStatus = status;
		exception = e;
	}

	/**
	 * Status is taken from error_code, and if that is not numeric, from result. Null bytes give
	 * -999.
	 */
	public ResultModel(byte[] result) {
		if (result == null) {
			nResultStatus = -999;
			return;
		}
		map = XmlUtil.xmlbytes2Map(result);
		if (map.get("error_code") == null) {
			errorCode = "";
		} else {
			errorCode = map.get("error_code").toString();
		}
		if (map.get("error_msg") == null) {
			errorMsg = "";
		} else {
			errorMsg = map.get("error_msg").toString();
		}

		if (map.get("error_tip") == null) {
			errorTip = "";
		} else {
			errorTip = map.get("error_tip").toString();
		}

		try {
			nResultStatus = Integer.parseInt(errorCode);
		} catch (Exception e) {
			try {
				// Also reached when result is absent, because parseInt(null) throws. An absent or
				// blank result counts as 0, and any other non-numeric text gives -998.
				nResultStatus = Integer.parseInt(map.get("result"));
			} catch (Exception ex) {
				if (map.get("result") == null
						|| "".equals(map.get("result").trim())) {
					nResultStatus = 0;
				} else {
					nResultStatus = -998;
				}
			}
		}

	}

	/**
	 * With isOACMD false nothing is parsed and the status is -999. Otherwise C is read as the code
	 * and M as the message; there is no tip.
	 */
	public ResultModel(byte[] result, boolean isOACMD) {
		try {
			if (!isOACMD) {
				nResultStatus = -999;
				return;
			}
			this.isOACMD = isOACMD;
			if (null == result) {
				nResultStatus = -999;
				return;
			}
			map = JsonUtil.jsonbytes2Map(result);
			if (map.get("C") == null) {
				errorCode = "";
			} else {
				errorCode = map.get("C").toString();
			}
			if (map.get("M") == null) {
				errorMsg = "";
			} else {
				errorMsg = map.get("M").toString();
			}

			try {
				nResultStatus = Integer.parseInt(errorCode);
			} catch (Exception e) {
				nResultStatus = -998;
			}
		} catch (Exception e) {
			nResultStatus = -999;
		}

	}

	/**
	 * Stores the raw JSON only, leaving status 0 and the map empty until one of the phrase methods
	 * parses it.
	 */
	public ResultModel(String errorCode) {
		this.jsonString = errorCode;
		Log.d("LEPOS", this.jsonString);
	}

	/**
	 * obj must produce a BaseBean. If it does not, or the JSON yields null, the casts throw and
	 * the status ends as -999.
	 */
	public ResultModel(String errorCode, Class<?> obj) {
		try {
			Gson gson = new Gson();
			object = gson.fromJson(errorCode, obj);
			try {
				nResultStatus = Integer
						.parseInt(((BaseBean) object).getError_code());
			} catch (Exception e) {
				nResultStatus = -999;
			}
			errorMsg = ((BaseBean) object).getError_msg();
			errorTip = ((BaseBean) object).getError_tip();
		} catch (Exception e) {
			nResultStatus = -999;
		}

	}

	public ResultModel(byte[] Result, Class<?> obj) {
		try {
			isOACMD = true;

			if (Result != null) {
				// Bytes are decoded as UTF-8 and logged, and jsonString is cleared once Gson has
				// built the bean.
				jsonString = new String(Result, "UTF-8");
				Log.d("LEPOS", jsonString);

				Gson gson = new Gson();
				object = gson.fromJson(jsonString, obj);
				jsonString = "";

				try {// 异常容错
					// An OACMDBaseBean supplies the status from C: an empty C gives -999, and
					// non-numeric text or any other bean type gives -998.
					if (object instanceof OACMDBaseBean) {
						OACMDBaseBean bc = (OACMDBaseBean) object;
						errorCode = bc.getC();
						errorMsg = bc.getM();

						if (!TextUtils.isEmpty(errorCode)) {
							nResultStatus = Integer.parseInt(errorCode);
						} else {
							nResultStatus = -999;
						}

					} else {
						nResultStatus = -998;
					}
				} catch (Exception e) {
					nResultStatus = -998;
				}

			} else {
				nResultStatus = -999;
			}

		} catch (Exception e) {
			nResultStatus = -999;
		}

	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	/**
	 * Parses the stored jsonString into obj and clears it. A BaseBean result then supplies the
	 * status, message and tip the same way as the two-argument String constructor.
	 */
	public void phraseJsonString(Class<?> obj) {

		try {
			Gson gson = new Gson();
			object = gson.fromJson(jsonString, obj);
			jsonString = "";
			if ((object != null) && (object instanceof BaseBean)) {
				try {
					nResultStatus = Integer
							.parseInt(((BaseBean) object).getError_code());
				} catch (Exception e) {
					nResultStatus = -999;
				}
				errorMsg = ((BaseBean) object).getError_msg();
				errorTip = ((BaseBean) object).getError_tip();
			}

			// Rebuilds the map from getters: a field order_no is read through getOrder_no(). Only
			// fields declared on obj itself are read, not inherited ones. Fields without a public
			// getter, or with null or non-String values, are skipped without error.
			Field[] fs = obj.getDeclaredFields();
			map.clear();
			for (int i = 0; i < fs.length; i++) {
				try {
					Field f = fs[i];
					String name = f.getName();
					String firstLetterStr = name.substring(0, 1).toUpperCase();
					String method = "get" + firstLetterStr + name.substring(1);
					Object tval = obj.getMethod(method).invoke(object);
					if ((tval != null) && (tval instanceof String)) {
						map.put(name, "" + (String) tval);
					}
				} catch (Exception ex) {

				}
			}

			System.out.print("ok");
		} catch (Exception e) {
			nResultStatus = -999;
		}

	}

	/**
	 * Derives the status from the stored jsonString read as UTF-8 JSON, following the same rules
	 * as the XML byte constructor; a null jsonString gives -999.
	 */
	public void phraseJsonString2Map() {
		try {
			if (jsonString == null) {
				nResultStatus = -999;
				return;
			}

			byte[] result = jsonString.getBytes("utf-8");
			if (result == null) {
				nResultStatus = -999;
				return;
			}

			map = JsonUtil.jsonbytes2Map(result);

			if (map.get("error_code") == null) {
				errorCode = "";
			} else {
				errorCode = map.get("error_code").toString();
			}
			if (map.get("error_msg") == null) {
				errorMsg = "";
			} else {
				errorMsg = map.get("error_msg").toString();
			}

			if (map.get("error_tip") == null) {
				errorTip = "";
			} else {
				errorTip = map.get("error_tip").toString();
			}

			try {
				nResultStatus = Integer.parseInt(errorCode);
			} catch (Exception e) {
				try {
					nResultStatus = Integer.parseInt(map.get("result"));
				} catch (Exception ex) {
					if (map.get("result") == null
							|| "".equals(map.get("result").trim())) {
						nResultStatus = 0;
					} else {
						nResultStatus = -998;
					}
				}
			}

		} catch (Exception e) {
			nResultStatus = -999;
		}
	}

	/**
	 * Keeps the raw payload in otherInfo under the given status without parsing it.
	 */
	public ResultModel(byte[] Result, int status) {
		nResultStatus = status;
		otherInfo = Result;
	}

	/**
	 * Returns this so calls can be chained, e.g. new
	 * ResultModel(0).setMethod(m).setInputParams(args).
	 */
	public ResultModel setMethod(String methodInfo) {
		method = methodInfo;
		return this;
	}

	public ResultModel setInputParams(Object[] args) {
		inputParams = args;
		return this;
	}

	public Object[] getInputParams() {
		return inputParams;
	}

	public String getMethod() {
		return method;
	}

	public boolean isMethod(String method) {

		// The argument is the receiver of equals, so a null stored method gives false, while a
		// null argument throws.
		return method.equals(getMethod());
	}

	public Exception getException() {

		return exception;
	}

	public boolean isResultStatus(int nstatus) {
		return nResultStatus == nstatus;
	}

	public int getResultStatus() {
		return nResultStatus;
	}

	public void setResultStatus(int status) {
		nResultStatus = status;
	}

	public void setErrorText(String tip, String msg) {
		errorTip = tip;
		errorMsg = msg;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public String getErrorTip() {
		return errorTip;
	}

	public int getInt(String key) throws Exception {
		// A missing key yields "", which fails to parse, so these getters throw
		// NumberFormatException rather than return 0.
		return Integer.parseInt(getString(key));
	}

	public long getLong(String key) throws Exception {
		return Long.parseLong(getString(key));
	}

	public double getDouble(String key) throws Exception {
		return Double.parseDouble(getString(key));
	}

	/**
	 * Returns def when the key is missing, holds "null", or is not numeric.
	 */
	public int getInt(String key, int def) {
		try {
			return Integer.parseInt(getString(key));
		} catch (Exception e) {
		}
		return def;
	}

	/**
	 * A missing key, a null value and the literal text "null" in any letter case all come back as
	 * "".
	 */
	public String getString(String key) {
		String out = "";
		if (!map.containsKey(key)) {
			return out;
		} else {
			out = map.get(key);
			if (out == null || out.equalsIgnoreCase("null")) {
				out = "";
			}
		}
		return out;
	}

	public Map<String, String> getMap() {
		return map;
	}

	public void setKey(String key, String value) {
		map.put(key, value);
	}

	public byte[] getOtherInfo() {

		return otherInfo;
	}

	public String getJsonString() {
		return jsonString;
	}

	public void setJsonString(String jsonString) {
		this.jsonString = jsonString;
	}

	/**
	 * Reads two length-prefixed UTF-8 strings: [tipLen][tip][codeLen][text], with the second
	 * string going into errorMsg. For example {2,'O','K',1,'E'} gives tip "OK" and msg "E". Input
	 * of two bytes or fewer is ignored, and a truncated part stops parsing while keeping what was
	 * already read.
	 */
	public void phraseErrorInfo(byte[] Result) {
		if (Result.length <= 2)// 最短的描述
		{
			return;
		}

		// 提示消息
		int index = 0;
		// Lengths are signed bytes, so a prefix above 127 reads as negative and ends parsing at
		// the check below.
		int errorTipLen = Result[index];
		index += 1;
		if (errorTipLen > 0) {
			if ((Result.length - index) < errorTipLen) {
				return;
			}

			byte[] errorTipContent = new byte[errorTipLen];
			System.arraycopy(Result, index, errorTipContent, 0, errorTipLen);

			index += errorTipLen;

			try {
				errorTip = new String(errorTipContent, "UTF-8");
				Log.i("BLUTOOTHPRINT", "phraseErrorInfo/errorTip=" + errorTip);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return;
			}
		}

		if (errorTipLen < 0) {
			return;
		}

		// 错误信息
		if (Result.length <= index) {
			return;
		}

		int errorCodeLen = Result[index];
		index += 1;

		if (errorCodeLen < 0) {
			return;
		}

		if (errorCodeLen > 0) {
			if ((Result.length - index) < errorCodeLen) {
				return;
			}

			byte[] errorMsgCodeContent = new byte[errorCodeLen];
			System.arraycopy(Result, index, errorMsgCodeContent, 0, errorCodeLen);

			index += errorCodeLen;
			try {
				errorMsg = new String(errorMsgCodeContent, "UTF-8");
				Log.i("BLUTOOTHPRINT", "phraseErrorInfo/errorMsg=" + errorMsg);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Stays 0 until a constructor or phrase method sets it, so a String-constructed result reads
	 * as 0 before it is parsed.
	 */
	public int nResultStatus = 0;

	private String jsonString;
	private Exception exception;
	private String method = null;
	Object[] inputParams = null;
	private Object object;

	public String errorMsg = null;
	public String errorTip = null;
	String errorCode = null;
	private byte[] otherInfo = null;

	/**
	 * Starts empty so that getString works before any parsing. The XML/JSON byte paths replace it
	 * with the parser's map, while phraseJsonString clears and refills it in place.
	 */
	Map<String, String> map = new HashMap<String, String>();

	/**
	 * Set true only by the byte-array constructors that take isOACMD or a bean class.
	 */
	public boolean isOACMD;
}
