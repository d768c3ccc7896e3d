/*
 * Wraps one private preferences file and one editor created at construction. Getters read
 * committed values at once, while every put and clear is only staged in that editor until commit
 * writes it synchronously. getInstance builds a new wrapper on the shared default file on each
 * call, so staged edits belong only to the instance that made them; committing a different
 * instance won't save them.
 */
package cn.melrarix.mc.framework.utils.SharePreferenceUtils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 封装，put 之后调用 commit() 提交
 */
public class SharedPrefUtil {
    private static final String PREF_NAME = "qm_shared_pref";
    /** wifi 登录状态 */
    public static final String keyStateByWifi = "key_state_by_wifi";
    /** wifi 登录返回的 cid */
    public static final String keyStateByWifiCID = "key_state_by_wifi_cid";
    /** wifi 登录返回的 uid */
    public static final String keyStateByWifiUID = "key_state_by_wifi_uid";

    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    public static SharedPrefUtil getInstance(Context context) {
        return new SharedPrefUtil(context, PREF_NAME);
    }

    public SharedPrefUtil(Context context, String prefName) {
        sp = context.getApplicationContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
    }

    public void commit() {
        // commit blocks until the write finishes, and its boolean success result is not returned
        // to the caller.
        editor.commit();
    }

    /**
     * 清空，调用 commit() 提交
     */
    public void clear() {
        // The clear is only staged. On commit, Android applies a staged clear before any puts
        // staged in the same editor, whatever the call order, so values put earlier on this
        // instance survive.
        editor.clear();
    }
}
