package com.sq.jzq.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonUtils {
	private static final Gson gson = new Gson();

	/** The bean the JSON text describes, or null when the text is not that JSON. */
	public static <T> T json2bean(String json, Class<T> clazz) {
		try {
			return gson.fromJson(json, clazz);
		} catch (JsonParseException e) {
			return null;
		}
	}
}
