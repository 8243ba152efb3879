/*
 * Static JSON helpers built on org.json: they parse one object, parse an array into a list of
 * objects after trimming the text to its outer brackets, and turn a string map into JSON text.
 * Parse errors are printed and give null or an empty list instead of throwing.
 */
package com.zaltanex.base;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
	public static Class<?> kindClass;

	/**
	 * 获取jsonobject ，只适用于单个json对象
	 * 
	 * @param str
	 * @return
	 */
	public synchronized static JSONObject getJsonObject(String str) {
		try {
			if (!str.isEmpty()) {
				JSONObject jobj = new JSONObject(str);
				return jobj;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public synchronized static List<JSONObject> getJsonObjects(String str) {
		str = getJsonStrFromNetData(str);
		List<JSONObject> objects = new ArrayList<JSONObject>();
		JSONArray array;
		try {
			array = new JSONArray(str);
			JSONObject jobj;
			for (int i = 0; i < array.length(); i++) {
				jobj = array.getJSONObject(i);
				if (jobj != null)
					objects.add(jobj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return objects;
	}

	/**
	 * 根据[]把json串截取出来；不含[]时原样返回
	 * 
	 * @param str
	 * @return
	 */
	public synchronized static String getJsonStrFromNetData(String str) {
		// The text from the first '[' to the last ']' is kept. If brackets are present but out of
		// order, "" is returned, and getJsonObjects then returns an empty list.
		if (str.contains("[") || str.contains("]")) {
			String subStr = "";
			int start = str.indexOf("[");
			int end = str.lastIndexOf("]");
			if (start >= 0 && end > start) {
				subStr = str.substring(start, end + 1);
			}
			return subStr;
		}
		return str;
	}

	/**
	 * Map 转 String
	 * @param map
	 * @return
	 */
	public synchronized static String getJsonString(Map<String, String> map) {
		String str = "";
		JSONObject jobj = new JSONObject(map);
		str = jobj.toString();
		return str;
	}

}
