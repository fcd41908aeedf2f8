/*
 * Holds the login state in static fields that every screen reads; setLoginInfo overwrites all
 * three at once, and its phone argument is not stored.
 */
package com.sq.jzq.bean;

public class User {
	public static String sessionId = "";
	public static boolean isLogin = false;
	private static String iconPath = "";

	public static void setLoginInfo(String phone, boolean isLogin, String sid, String iconPath) {
		User.isLogin = isLogin;
		User.sessionId = sid;
		User.iconPath = iconPath;
	}

	public static String getIconPath() {
		return iconPath;
	}

	public static void setIconPath(String iconPath) {
		User.iconPath = iconPath;
	}
}
