/*
 * Wraps the Umeng MobclickAgent analytics calls in static methods, and each method except
 * enableEncrypt does nothing unless IS_PUBLISH_MODE is true. init must run first. It turns off
 * automatic per-activity page tracking, so screens are reported by the onResume(String) and
 * onPause(String) pair. It also sets debug mode, turns on log encryption and stores the context
 * that the onEvent overloads without a Context use. Activity sessions go through onResume(Context)
 * and onPause(Context), and timed events pair onKVEventBegin with onKVEventEnd through a shared
 * eventKey.
 */
package cn.melrarix.mc.framework.umeng;

import android.content.Context;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengWrapper {
	
	/**
	 * Package-private and not final; while false, every call below except enableEncrypt is a no-op
	 * and init stores no context.
	 */
	static boolean IS_PUBLISH_MODE = true;// 默认是发布版
	static boolean IS_DEBUG_MODE = false;
	/**
	 * Set only by init, so it stays null if init never ran or ran with IS_PUBLISH_MODE false; the
	 * onEvent overloads without a Context pass it along as it is.
	 */
	static Context umContext = null;

	public static void init(Context context) {
		if (IS_PUBLISH_MODE) {
			/**
			 * 调用MobclickAgent.openActivityDurationTrack(false)，
			 * 关闭按Activity自动统计页面，页面统计由onPageStart/onPageEnd手动上报。
			 */
			MobclickAgent.setDebugMode(IS_DEBUG_MODE);
			MobclickAgent.openActivityDurationTrack(false);
			umContext = context;
			enableEncrypt(true);
		}
	}

	/**
	 * Not gated by IS_PUBLISH_MODE, so it reaches AnalyticsConfig in every mode.
	 */
	public static void enableEncrypt(boolean isEncrypt) {
		// 传入false,即禁止日志加密
		AnalyticsConfig.enableEncrypt(isEncrypt);
	}

	/**
	 * 统计 activity 的会话
	 * 
	 * @param context
	 */
	public static void onResume(Context context) {
		if (IS_PUBLISH_MODE)
			MobclickAgent.onResume(context);
	}

	/**
	 * 页面开始统计（如各个fragment）
	 * 
	 * @param startScreen
	 */
	public static void onResume(String startScreen) {
		if (IS_PUBLISH_MODE)
			MobclickAgent.onPageStart(startScreen);
	}

	public static void onPause(String pauseScreen) {
		if (IS_PUBLISH_MODE)
			MobclickAgent.onPageEnd(pauseScreen);
	}

	public static void onPause(Context context) {
		if (IS_PUBLISH_MODE)
			MobclickAgent.onPause(context);
	}

	/**
	 * 用户账号统计 登录
	 * 
	 * @param USER_ID
	 */
	public static void onProfileSignIn(String USER_ID) {
		if (IS_PUBLISH_MODE)
			MobclickAgent.onProfileSignIn(USER_ID);
	}

	/**
	 * 用户账号统计退出
	 */
	public static void onProfileSignOff() {
		if (IS_PUBLISH_MODE)
			MobclickAgent.onProfileSignOff();
	}

	/**
	 * 统计页面中的事件 基本计数：统计某事件发生次数。
	 * 
	 * @param eventId
	 */
	public static void onEvent(String eventId) {
		// Relies on the context that init stored, so init must have run in publish mode before
		// this overload is used.
		if (IS_PUBLISH_MODE)
			MobclickAgent.onEvent(umContext, eventId);
	}
	/**
	 * 统计页面中的事件 基本计数
	 * 
	 * @param context
	 * @param eventId
	 */
	public static void onEvent(Context context, String eventId) {
		if (IS_PUBLISH_MODE)
			MobclickAgent.onEvent(context, eventId);
	}
	/**
	 * 统计页面中的事件，附带属性
	 * 
	 * @param eventId
	 * @param map
	 */
	public static void onEvent(String eventId, HashMap<String, String> map) {
		if (IS_PUBLISH_MODE)
			MobclickAgent.onEvent(umContext, eventId, map);
	}
	/**
	 * 统计页面中的事件，附带属性
	 * 
	 * @param context
	 * @param eventId
	 * @param map
	 */
	public static void onEvent(Context context, String eventId,
			HashMap<String, String> map) {
		if (IS_PUBLISH_MODE)
			MobclickAgent.onEvent(context, eventId, map);
	}
	/**
	 * 计算事件：除了统计事件的发生，还统计该事件的数值。
	 * 
	 * @param context
	 * @param eventId
	 * @param map
	 * @param du
	 */
	public static void onEventValue(Context context, String eventId,
			Map<String, String> map, int du) {
		// du is the numeric value recorded with the event, sent together with the attribute map.
		if (IS_PUBLISH_MODE)
			MobclickAgent.onEventValue(context, eventId, map, du);
	}
	/**
	 * 计算事件总数和平均耗时
	 * 
	 * 事件统计建立在开始和结束上：开始时调用onKVEventBegin，
	 * 结束时调用onKVEventEnd，传入同一个eventKey来获得这次过程的耗时
	 */
	public static void onKVEventBegin(Context context, String eventId,
			HashMap<String, String> map, String eventKey) {
		// The same eventKey must be passed to onKVEventEnd later, or this begin call has no
		// matching end to measure against.
		if (IS_PUBLISH_MODE)
			MobclickAgent.onKVEventBegin(context, eventId, map, eventKey);
	}

	public static void onKVEventEnd(Context context, String eventId,
			String eventKey) {
		if (IS_PUBLISH_MODE)
			MobclickAgent.onKVEventEnd(context, eventId, eventKey);
	}

}
