/*
 * A thin switch over android.util.Log: each level has a tagged overload and one that uses the
 * default tag "Logger". While isLog is false every call returns 0 without logging; otherwise it
 * returns the value Log returns.
 */
package cn.melrarix.mc.framwork.utils.LogUtils;

import android.util.Log;

public class LogInfo {

	/**
	 * Starts false and nothing in this class changes it, so every method here returns 0 without
	 * writing.
	 */
	private static boolean isLog = false;
	
	private static String TAG = "Logger";
	
	public static int v(String tag, String msg) {
	    return isLog ? Log.v(tag, msg) : 0;
	}
	
	public static int v(String msg) {
		return isLog ? Log.v(TAG, msg) : 0;
	}
	
	public static int d(String tag, String msg) {
	    return isLog ? Log.d(tag, msg) : 0;
	}

	public static int d(String msg) {
		return isLog ? Log.d(TAG, msg) : 0;
	}
	
	public static int i(String tag, String msg) {
	    return isLog ? Log.i(tag, msg) : 0;
	}
	
	public static int i(String msg) {
		return isLog ? Log.i(TAG, msg) : 0;
	}
	
	public static int w(String tag, String msg) {
	    return isLog ? Log.w(tag, msg) : 0;
	}
	
	public static int w(String msg) {
		return isLog ? Log.w(TAG, msg) : 0;
	}
	
	public static int e(String tag, String msg) {
	    return isLog ? Log.e(tag, msg) : 0;
	}
	
	public static int e(String msg) {
		return isLog ? Log.e(TAG, msg) : 0;
	}

}
