/*
 * Holds the app ids, share link and icon used by the QQ and WeChat share managers, plus helpers
 * that read the share title and text from string resources.
 */
package cn.melrarix.mc.wxapi;

import android.content.Context;

import cn.melrarix.mc.R;

public class Constants {

	public static final String WX_APP_ID = "YOUR_WX_APP_ID";
	public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	public static final String DESCRIPTOR = "com.umeng.share";
	
	
	public static final String SHARED_ICON = "http://static.share.example/logo.png";
	/**
	 * Callers append the phone number to this link, which ends with the phone query parameter.
	 */
	public static final String SHARED_URL = "http://static.share.example/app_share/index.html?phone=";
	public static String getSharedTitle(Context cxt){
		return cxt.getString(R.string.shared_title);
	}
	public static String getSharedContent(Context cxt){
		return cxt.getString(R.string.shared_content);
	}
	
}
