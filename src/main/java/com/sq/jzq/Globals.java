package com.sq.jzq;

public class Globals {
	/** The backend every request is posted to; this machine unless a run points it elsewhere. */
	public static String SERVER_URL = "http://127.0.0.1:8086/";
	/** "q" job seeker, "z" company. */
	public static String USER_TYPE = "";
	/** The home page was handed a value (set at login): it opens on the My tab. */
	public static boolean FROM = false;
}
