/*
 * Converts objects to and from JSON with one shared Gson instance and merges fastjson objects.
 */
package com.evrerel.shop.process.utils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.util.Iterator;

public class JsonUtil {

	private static Gson gson = null;

	static {
		if (gson == null) {
			gson = new Gson();
		}
	}

	public static String ObjectToJson(Object object) {
		return gson.toJson(object);
	}

	// 解析json串的工具方法
	@SuppressWarnings("hiding")
	public static <T> T JsonToObject(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}

	// 将一个json串追加到另一个串
	public static JSONObject combineJson(JSONObject srcObj, JSONObject addObj) {
		// Copies each key of addObj into srcObj as a string, overwriting keys already there and
		// skipping null or empty values, then returns the changed srcObj. Example: {a:1} plus
		// {a:2,b:""} gives a = "2".
		Iterator<String> it = addObj.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			String value = addObj.getString(key);
			if (value == null || "".equals(value)) {
				continue;
			}
			srcObj.put(key, value);
		}
		return srcObj;
	}

}
