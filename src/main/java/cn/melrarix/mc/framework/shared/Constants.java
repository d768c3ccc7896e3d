/*
 * Holds the settings the QQ and WeChat share managers read: app IDs, the suffix added to every
 * shared target URL, the share link and icon, the two QQ share-type codes, and share title and
 * body text taken from string resources.
 */
package cn.melrarix.mc.framework.shared;

import android.content.Context;

import cn.melrarix.mc.R;

public class Constants {

    public static final String WX_APP_ID = "YOUR_WX_APP_ID"; // 微信API 的ID
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /**
     * Both managers append this as-is, so a target such as SHARED_URL plus a phone value of 123
     * ends in ?phone=123&isApp=0; the URL passed in must already have a query string for the
     * leading & to be valid.
     */
    public static final String endUrlParent = "&isApp=0";
	public static final String DESCRIPTOR = "com.umeng.share";
	public static final String SHARED_URL = "http://static.share-host.example/app_share/index.html?phone=";
	public static final String SHARED_ICON = "http://static.share-host.example/app_logo.png";

	/**
	 * Passed as the type argument of QQSharedManager.shareQQByImage, where TALK picks the QQ chat
	 * route and any other value picks QZone.
	 */
	public static final int QQ_SHARE_TYPE_TALK = 1;
	public static final int QQ_SHARE_TYPE_ZONE = 2;
	
	public static String getSharedTitle(Context cxt) {
		return cxt.getString(R.string.shared_title);
	}

	public static String getSharedContent(Context cxt) {
		return cxt.getString(R.string.shared_content);
	}

}
