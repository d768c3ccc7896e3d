/*
 * Logging facade over android.util.Log, with a tagged overload for each level and an untagged one
 * that uses the fixed tag "Logger". Nothing in this class sets the private isLog flag, which
 * starts false. So every method returns 0 without logging unless that value changes; otherwise
 * each returns the result of Log itself.
 */
package cn.melrarix.mc.framework.utils.LogUtils;

import android.util.Log;

public class LogInfo {
	/**
	 * Checked first by every method; while false, the message is dropped and the call returns 0.
	 */
	private static boolean isLog = false;
	
	public static int v(String tag, String msg) {
		if (	!(isLog))
			return 0;
		return Log.v(tag,msg);
	}
	
	/**
	 * Tag used by every single-argument overload.
	 */
	private static String TAG="Logger";
    public static  int  v(String msg){
		if (	!(isLog))
			return 0;
    	return Log.v(TAG, msg);
    }
	

	public static int d(String tag, String msg) {
		if (	!(isLog))
			return 0;
		return android.util.Log.d(tag,msg);
	}
	
    public static int d(String msg){
		if (	!(isLog))
			return 0;
    	return android.util.Log.d(TAG, msg);
    }


    public static int i(String tag, String msg) {
		if (	!(isLog))
			return 0;
		return android.util.Log.i(tag,msg);
	}
    
    public static int i(String msg) {
		if (	!(isLog))
			return 0;
    	return android.util.Log.i(TAG, msg);
	}

	public static int w(String tag, String msg) {
		if (	!(isLog))
			return 0;
		return android.util.Log.w(tag,msg);
	}
	
	public static int w(String msg) {
		if (	!(isLog))
			return 0;
		return android.util.Log.w(TAG,msg);
	}
    
	public static int e(String tag, String msg) {
		if (	!(isLog))
			return 0;
		return android.util.Log.e(tag,msg);
	}
	
	public static int e(String msg) {
		if (	!(isLog))
			return 0;
		return android.util.Log.e(TAG,msg);
	}
    
}
