/*
 * Static helpers that read device and app facts from system services, package metadata and Build
 * constants. Several fall back to "unKnown" or an empty string when a value can't be found.
 */
package cn.mivetra.qm.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class PackageUtils {

	/**
	 * 当前网络类型：WIFI、移动网络的制式名，无网络时为 unKnown
	 */
	public static String getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "unKnown";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "WIFI";
		}
		// Mobile networks report their subtype, such as "LTE"; when that is null or empty, the
		// type name, such as "MOBILE", is used instead.
		return info.getSubtypeName() == null || info.getSubtypeName().length() == 0 ? info.getTypeName() : info.getSubtypeName();
	}

	/**
	 * 渠道号（清单中的 UMENG_CHANNEL）
	 */
	public static String getAppChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
				// String.valueOf is used because a purely numeric meta-data value is read as a
				// number, not a string.
				return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "unKnown";
	}

	/**
	 * 设备标识。Android 10 起应用读不到 IMEI，用 ANDROID_ID
	 */
	public static String getIMEI(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	public static DisplayMetrics getDeviceDisplayMetrics(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

	public static String getAppVersionCode(Context context) {
		try {
			// The version code as a decimal string, or "" when the package lookup fails.
			return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 手机品牌、型号
	 */
	public static String getPhoneInfo(Context context) {
		return Build.BRAND + " " + Build.MODEL;
	}

	/**
	 * 运营商
	 */
	public static String getCompany(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// An empty string when there is no telephony service; the operator name can also be empty
		// when no mobile network is registered.
		return tm == null ? "" : tm.getNetworkOperatorName();
	}
}
