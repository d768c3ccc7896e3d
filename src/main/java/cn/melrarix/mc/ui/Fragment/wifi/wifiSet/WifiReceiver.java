/*
 * Listens for connectivity-change broadcasts and reacts only when a network reaches CONNECTED and
 * the current Wi-Fi name contains the app_name_wifi string resource. WifiSetCustomLinear puts a
 * listener into the static cache before it asks the system to join a network. When the connection
 * arrives, the receiver calls that listener's refreshChangeWifi, empties the cache and sends a
 * socket report on the thread pool. Registration therefore has to happen before the broadcast, and
 * each registration is served at most once.
 */
package cn.melrarix.mc.ui.Fragment.wifi.wifiSet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import cn.melrarix.mc.R;
import cn.melrarix.mc.agent.ClientSocket;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.framework.ThreadPool;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;
import cn.melrarix.mc.framework.utils.SystemInfo;
import cn.melrarix.mc.ui.Fragment.wifi.WifiFunctionListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
* @Description 监听系统Wifi状态的广播
*/
public class WifiReceiver extends BroadcastReceiver {
    /**
     * CONNECTIVITY_ACTION fires on any network change, not only Wi-Fi, so the state and name
     * checks below do the filtering.
     */
    static String NET_CHANGED_ACTION = ConnectivityManager.CONNECTIVITY_ACTION;  // 网络状态改变
    /**
     * Static hand-off list shared with WifiSetCustomLinear, which clears it and adds one listener
     * before each connect attempt; only index 0 is ever read.
     */
    static List<WifiFunctionListener> cache = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        LogInfo.d("--------------------------收到广播： " + intent.getAction());

        if (intent.getAction().equals(NET_CHANGED_ACTION)) {
            //  获取联网状态
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            LogInfo.d("---------------------info.getState: " + info.getState());
            //  判断一下wifi是否连接
            if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                LogInfo.d("--------------------------连接到网络");

                String wifiName = SystemInfo.getWifiName(context);
                if (wifiName != null && wifiName.contains(context.getString(R.string.app_name_wifi))) {
                    // An empty cache means no connect was started from the list, so neither the
                    // refresh nor the report happens.
                    if (cache.size() > 0) {
                        WifiFunctionListener listener = cache.get(0);
                        if (listener != null) {
                            LogInfo.d("--------------------WifiReceiver------更新界面");
                            listener.refreshChangeWifi(); //  更新UI
                            // Cleared after the refresh so a later broadcast for the same
                            // connection does not refresh or report again.
                            cache.clear();

                            //  上报当前WiFi信息
                            socketEveryDay(context);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the payload in a fixed order (ClientSocket.VERSION, the command code 0x10025, the
     * user's phone, then the Wi-Fi MAC) and runs a ClientSocket with it on the thread pool.
     */
    private void socketEveryDay(Context cxt) {
        User mUser = UserModel.getInstance().getCurrentUser();
        String wifiName = SystemInfo.getWifiName(cxt);

        // No report is sent without a logged-in user that has an id, or without a Wi-Fi name.
        if (mUser == null || mUser.getId() == null) return;
        if (TextUtils.isEmpty(wifiName)) return;

        // The name is read again here instead of reusing the value onReceive checked, so it is
        // matched a second time.
        if (wifiName.contains(cxt.getString(R.string.app_name_wifi))) {
            LinkedList<Object> mData = new LinkedList<>();
            mData.add(ClientSocket.VERSION);
            mData.add(0x10025);
            mData.add(mUser.getPhone());

            WifiInfo info = SystemInfo.getLocalFromWifiInfo(cxt);
            mData.add(info.getMacAddress());
            ThreadPool.execute(new ClientSocket(mData, null));
        }
    }
}
