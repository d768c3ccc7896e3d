/*
 * Static helpers that query Android system services: network state, screen metrics, the current
 * Wi-Fi connection, runtime permissions, the dialer and the contacts' phone numbers. Each method
 * works only from the Context or Activity passed in and keeps no state between calls.
 */
package cn.melrarix.mc.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.melrarix.mc.ui.contacts.Contacts;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统信息：网络、屏幕、wifi、权限、拨号
 */
public class SystemInfo {

    /**
     * 当前是否有可用网络
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null active network means none exists, so it counts as not connected.
        return info != null && info.isConnected();
    }

    /**
     * 屏幕尺寸
     */
    public static DisplayMetrics getDeviceDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * 当前连接的wifi信息（MAC、IP）
     */
    public static WifiInfo getLocalFromWifiInfo(Context context) {
        // The Wi-Fi service is taken from the application context rather than the passed one, as
        // Android advises for WifiManager.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi.getConnectionInfo();
    }

    /**
     * 当前连接的wifi名称(SSID，去掉引号)
     */
    public static String getWifiName(Context context) {
        WifiInfo info = getLocalFromWifiInfo(context);
        if (info == null || info.getSSID() == null) {
            return null;
        }
        // Android reports a named SSID wrapped in double quotes, which are stripped here; a null
        // info or SSID returns null.
        return info.getSSID().replace("\"", "");
    }

    /**
     * int 型IP转为 x.x.x.x
     */
    public static String intToIp(int ip) {
        // The int holds the first octet in its lowest byte; for example, 0x0100A8C0 gives
        // 192.168.0.1. Masking each shifted byte with 0xFF also handles negative ints, where the
        // arithmetic shift drags in sign bits.
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    /**
     * 检查权限，未授权时向用户申请
     *
     * @return 是否已授权
     */
    public static boolean requestPermissions(Context context, String permission) {
        // Returns true at once when permission is already granted. Otherwise it can only ask, on
        // API 23+ and only from an Activity, and returns false; the user's answer arrives later in
        // that Activity's onRequestPermissionsResult with request code 0.
        if (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= 23 && context instanceof Activity) {
            ((Activity) context).requestPermissions(new String[]{permission}, 0);
        }
        return false;
    }

    /**
     * 调用系统拨打电话
     */
    public static void callPhone(Activity activity, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, so it needs no call
        // permission and the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }

    /**
     * 读取手机通讯录中所有联系人(姓名、电话)
     */
    public static List<Contacts> readAllContacts(Context context) {
        List<Contacts> list = new ArrayList<>();
        // Queries phone rows, so a contact with several numbers yields several entries and a
        // contact without a number yields none; a null cursor returns an empty list.
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            // Indexes 0 and 1 follow the projection order: display name, then number.
            list.add(new Contacts(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return list;
    }
}
