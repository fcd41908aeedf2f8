/*
 * Writes one string under a key to the app's private "jzq" preferences, using commit so the write
 * finishes before the call returns.
 */
package com.sq.jzq.util;

import android.content.Context;

public class SharedPreferencesUtils {
	public static final String NAME = "jzq";

	public static void saveString(Context context, String key, String value) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
