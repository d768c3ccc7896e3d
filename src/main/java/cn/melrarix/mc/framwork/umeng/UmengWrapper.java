/*
 * Gates every Umeng analytics call behind a static enable flag, so callers can report page and
 * custom events without checking the build mode themselves. setEnabled and setDebug affect init
 * only if they are called before it. init then sets the SDK log flag, loads online config and
 * keeps the Context that the Context-less onEvent overloads pass on. All state is static and
 * shared across the process.
 */
package cn.melrarix.mc.framwork.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.common.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟模块 Wrapper，专一封装启动的 debug/release 状态，统一确保友盟事件的统计.
 */
public class UmengWrapper {

	// 是否启用友盟统计
	static boolean IS_PUBLISH_MODE = true; 
	// 是否为 DEBUG 模式
	static boolean IS_DEBUG_MODE = true; 

	// 供不传入 Context 的事件统计方法使用，在 init 中赋值.
	static Context umContext = null; 

	public static void setEnabled(boolean isEnabled) {
		IS_PUBLISH_MODE = isEnabled;
	}

	public static void setDebug(boolean isDebug) {
		IS_DEBUG_MODE = isDebug;
	}

	public static void init(Context context){
		if(IS_PUBLISH_MODE){
			// The SDK's log output follows the debug flag, but only when publishing is enabled,
			// because this whole block is skipped otherwise.
			Log.LOG = IS_DEBUG_MODE;
			MobclickAgent.updateOnlineConfig(context);
			// This is the only place umContext is set, so if init never ran while enabled, the
			// Context-less overloads pass null to MobclickAgent.
			umContext = context;
		}
	}

	/************************************************************************
	 *  MobclickAgent (使用友盟统计功能的类)
	 ***********************************************************************/

	/** 
	 * 页面时长统计：页面恢复.
	 * @param mContext
	 */
	public static void onResume(Context mContext) {
		if(IS_PUBLISH_MODE){
			MobclickAgent.onResume(mContext);
		}
	}

	/**
	 * 页面时长统计：页面暂停.
	 * @param mContext
	 */
	public static void onPause(Context mContext) {
		if(IS_PUBLISH_MODE){
			MobclickAgent.onPause(mContext);
		}
	}

	/**
	 * 自定义事件统计。
	 * @param eventId
	 */
	public static void onEvent(String eventId){
		if(IS_PUBLISH_MODE){
			// Relies on the umContext stored by init, so call init first.
			MobclickAgent.onEvent(umContext, eventId);
		}
	}

	public static void onEvent(Context context, String eventId){
		if(IS_PUBLISH_MODE){
			MobclickAgent.onEvent(context, eventId);
		}
	}

	/**
	 * 自定义事件统计。
	 * @param eventId
	 * @param args
	 */
	public static void onEvent(String eventId, HashMap<String, String> args){
		if(IS_PUBLISH_MODE){
			MobclickAgent.onEvent(umContext, eventId, args);
		}
	}

	public static void onEvent(Context context, String eventId, HashMap<String, String> args){
		if(IS_PUBLISH_MODE){
			MobclickAgent.onEvent(context, eventId, args);
		}
	}

	/**
	 * 自定义事件统计(数字型，配合 key-value 使用)
	 * @param context
	 * @param eventId
	 * @param map
	 * @param value
	 */
	public static void onEventValue(Context context, String eventId, Map<String, String> map , int value){
		if(IS_PUBLISH_MODE){
			MobclickAgent.onEventValue(context, eventId, map, value);
		}
	}

	/**
	 * Pair this with onKVEventEnd using the same eventId and mark; both are gated by the flag, so
	 * toggling setEnabled between the two calls can drop one half.
	 */
	public static void onKVEventBegin(Context context, String eventId, HashMap<String, String> value, String mark){
		if(IS_PUBLISH_MODE){
			MobclickAgent.onKVEventBegin(context, eventId, value, mark);
		}
	}

	/**
	* 结束计算事件，须和onKVEventBegin配对使用
	* @param mark 唯一事件标识
	* @param eventId 事件 ID
	*/
	public static void onKVEventEnd(Context context, String eventId, String mark) {
		if(IS_PUBLISH_MODE){
			MobclickAgent.onKVEventEnd(context, eventId, mark);
		}
	}
}
