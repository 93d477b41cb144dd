/*
 * Wraps an org.json JSONObject with typed getters, plus helpers that turn JSON text or UTF-8 bytes
 * into string maps or lists of string maps. Each getter comes in a pair: one throws JSONException
 * for a missing or mistyped key, the other returns the caller's default instead. The static byte
 * helpers swallow every exception and return null, so callers must null-check what they get back.
 */
package com.ixdevo.mach.android.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	JSONObject jsonObject = null;


	/**
	 * Throws JSONException when the text does not parse as a JSON object.
	 */
	public JsonUtil(String json) throws JSONException {
		jsonObject = new JSONObject(json);
	}

	public JsonUtil(JSONObject json) throws JSONException {
		jsonObject = json;
	}

	public JSONArray getJSONArray(String name) throws JSONException {
		return jsonObject.getJSONArray(name);
	}

	public JSONObject getJSONObject(String name) throws JSONException {
		return jsonObject.getJSONObject(name);
	}

	public String getString(String name) throws JSONException {
		return jsonObject.getString(name);
	}

	/**
	 * Returns defValue only when getString throws. For example, a missing "name" key with default
	 * "" yields "".
	 */
	public String getString(String name, String defValue) {
		String value;
		try {
			value = jsonObject.getString(name);
		} catch (JSONException e) {
			value = defValue;
		}
		return value;
	}

	public int getInt(String name) throws JSONException {
		return jsonObject.getInt(name);
	}

	public int getInt(String name, int defValue) {
		int value;

		try {
			value = jsonObject.getInt(name);
		} catch (JSONException e) {
			value = defValue;
		}

		return value;
	}

	public long getLong(String name) throws JSONException {
		return jsonObject.getLong(name);
	}

	public long getLong(String name, long defValue) {
		long value;

		try {
			value = jsonObject.getLong(name);
		} catch (JSONException e) {
			value = defValue;
		}

		return value;
	}

	public boolean getBoolean(String name) throws JSONException {
		return jsonObject.getBoolean(name);
	}

	public boolean getBoolean(String name, boolean defValue) {
		boolean value;

		try {
			value = jsonObject.getBoolean(name);
		} catch (JSONException e) {
			value = defValue;
		}

		return value;
	}

	public double getDouble(String name) throws JSONException {
		return jsonObject.getDouble(name);
	}

	public double getDouble(String name, double defValue) {
		double value;

		try {
			value = jsonObject.getDouble(name);
		} catch (JSONException e) {
			value = defValue;
		}

		return value;
	}

	/**
	 * Builds a flat map of the top-level entries from key to string. A key whose value cannot be
	 * read as a string is skipped rather than failing the whole map, and the HashMap keeps no key
	 * order.
	 */
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		Iterator iterator = jsonObject.keys();
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			String value;
			try {
				value = jsonObject.getString(key);
				if (value == null)
					continue;
			} catch (JSONException e) {
				continue;
			}
			map.put(key, value);
		}
		return map;
	}

	/**
	 * 用于将json返回数据映射为列表
	 * */
	public static List<Map<String, String>> jsonArray_to_listmap(JSONArray jsonArray) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		// Each element must be an object. The first element that is not, or any value that cannot
		// be read, logs the error and stops the loop. So for an array of three where element 1
		// fails, only element 0's map is returned.
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				Iterator<?> keys = jsonObject.keys();
				Map<String, String> orderMap = new HashMap<String, String>();
				while (keys.hasNext()) {
					String key = (String) keys.next();
					orderMap.put(key, jsonObject.getString(key));
				}
				list.add(orderMap);
			} catch (JSONException e) {
				Log.e("jsonArray_to_listmap", e.getMessage());
				break;
			}
		}
		return list;
	}

	public static void main(String[] args) throws Exception {
		// Debug entry point. Lines are joined with no separator, so the file must hold a JSON
		// object whose "orders" key is an array, and only the number of entries is printed.
		BufferedReader br = new BufferedReader(new FileReader(new File("c:\\log.txt")));
		StringBuilder sb = new StringBuilder();
		String line = null;

		while (true) {
			line = br.readLine();
			if (line == null)
				break;
			sb.append(line);
		}

		JsonUtil json = new JsonUtil(sb.toString());
		List<Map<String, String>> list = jsonArray_to_listmap(json.getJSONArray("orders"));
		System.out.println(list.size());

	}

	public static Map<String, String> jsonbytes2Map(byte[] bytes) {
		Map<String, String> map = null;
		try {
			// The bytes are decoded as UTF-8 and logged before parsing. Any decoding or parsing
			// error leaves the map null.
			String json_result = new String(bytes, "UTF-8");
			Log.d("json_result", json_result);
			map = new JsonUtil(json_result).toMap();
		} catch (Exception e) {
		}

		return map;
	}

	public static List<Map<String, String>> jsonbytes2Listmap(byte[] bytes, String names) {
		List<Map<String, String>> list = null;
		try {
			String json_result = new String(bytes, "UTF-8");
			Log.d("IXDEVO", json_result);
			// names is the key of the array inside the top-level object. A missing key or bad JSON
			// returns null, while a failure partway through the array returns the entries read
			// before it.
			JSONArray ja = new JsonUtil(json_result.toString()).getJSONArray(names);
			list = jsonArray_to_listmap(ja);
		} catch (Exception e) {
		}

		return list;
	}
}
