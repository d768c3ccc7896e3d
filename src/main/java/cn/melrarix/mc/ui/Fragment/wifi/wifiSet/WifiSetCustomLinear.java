/*
 * Vertical list of scanned Wi-Fi networks whose SSID contains the app_name_wifi text, each shown
 * as an inflated row with a connect button. A tap marks the layout busy and starts a 30-second
 * timer on the thread pool. It then looks up the saved WifiConfiguration for that SSID, puts the
 * listener into WifiReceiver.cache and calls enableNetwork; the receiver later refreshes the UI on
 * connection. When the timer message reaches the handler, the button text is restored and the busy
 * flag is cleared, which allows one connect attempt at a time per layout. setWifiFunctionListener
 * must be called before a tap for the receiver hand-off to take place.
 */
package cn.melrarix.mc.ui.Fragment.wifi.wifiSet;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.ThreadPool;
import cn.melrarix.mc.framework.controller.NoDoubleClickListener;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;
import cn.melrarix.mc.framework.utils.SystemInfo;
import cn.melrarix.mc.ui.Fragment.wifi.WifiFunctionListener;
import cn.melrarix.mc.utils.ListUtils;

import java.util.List;

public class WifiSetCustomLinear extends LinearLayout {
    Context mContext;
    /**
     * Shared by every row: set on tap and cleared only by the handler after the timer, so taps on
     * any row are ignored in between.
     */
    boolean isConnecting = false;
    /**
     * Button of the row that started the last connect; the handler resets its text.
     */
    TextView curConnectTextView;
    WifiFunctionListener listener;

    public WifiSetCustomLinear(Context context) {
        super(context);
        init(context);
    }

    public WifiSetCustomLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WifiSetCustomLinear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setWifiFunctionListener(WifiFunctionListener listener) {
        this.listener = listener;
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setEmpty() {
        removeAllViews();
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wifi_empty_img, null);
        addView(convertView);
    }

    /**
     * Rebuilds the list from scratch and returns whether any matching network was added; input
     * that ListUtils treats as empty leaves no rows and returns false. Example: a scan of three
     * SSIDs, one of which contains the resource text, gives one row and true.
     */
    public boolean setViewAlls(List<ScanResult> mList, WifiManager wifi) {
        boolean hasAppWifi = false;
        removeAllViews();

        if (ListUtils.isEmpty(mList)) {
            return hasAppWifi;
        }

        int count = mList.size();
        for (int i = 0; i < count; i++) {
            ScanResult wifiInfo = mList.get(i);
            // Substring match, so every SSID containing the text is shown, and a name repeated in
            // the scan list gets one row per occurrence.
            if (wifiInfo.SSID.contains(mContext.getString(R.string.app_name_wifi))) { //  判断是否为本应用的WiFi
                View view = getView(wifiInfo.SSID, wifi);
                addView(view);
                hasAppWifi = true;
            }
        }
        return hasAppWifi;
    }

    public View getView(String wifiName, WifiManager wifi) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_linear_wifi_info, null);
        TextView tvWifiName = (TextView) convertView.findViewById(R.id.tv_wifi_name);
        TextView tvWifiConnect = (TextView) convertView.findViewById(R.id.tv_wifi_connect);

        tvWifiName.setText(wifiName);
        setListener(tvWifiConnect, wifi, wifiName);
        return convertView;
    }

    private void setListener(final TextView textView, final WifiManager wifi, final String wifiName) {
        textView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                LogInfo.d("-----------------------------wifiInfo.正在连接: " + wifiName);

                // The busy flag and timer are set before the permission and configuration checks,
                // so the button shows the connecting text for the full 30 seconds even when
                // nothing is enabled.
                if (!isConnecting) {
                    isConnecting = true;
                    timerTaskAsync();
                    curConnectTextView = textView;
                    curConnectTextView.setText(mContext.getString(R.string.wifi_am_connect));
                    if (SystemInfo.requestPermissions(mContext, android.Manifest.permission.CHANGE_WIFI_STATE)) {
                        // Only networks already saved on the device can be joined; an unsaved SSID
                        // yields null and nothing more happens.
                        WifiConfiguration configuration = getWifiConfiguration(wifi.getConfiguredNetworks(), wifiName);
                        if (configuration != null) {
                            wifi.disconnect();
                            if (listener != null) {
                                // The listener goes into the cache before enableNetwork, so it is
                                // already present when the CONNECTED broadcast arrives.
                                WifiReceiver.cache.clear();
                                WifiReceiver.cache.add(listener);
                            }

                            //  连接Wifi
                            int netId = configuration.networkId;
                            // With true, enableNetwork disables the other configured networks so
                            // the device attempts this one.
                            wifi.enableNetwork(netId, true);
                        }
                    }
                }
            }
        });
    }

    //  定时器：30秒后恢复连接按钮状态
    private void timerTaskAsync() {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // 30000 ms is 30 seconds; the sleep runs on a pool thread, and the reset is
                    // posted through handler rather than done here.
                    Thread.sleep(30000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // 291 is the what-code that handleMessage checks, so both places must change
                // together.
                handler.sendEmptyMessage(291);
            }
        });
    }

    /**
     * Saved configurations keep the SSID wrapped in double quotes, so the plain name is quoted
     * before comparing (Net matches a stored value of "Net" with its quotes); the first match is
     * returned, otherwise null.
     */
    private WifiConfiguration getWifiConfiguration(List<WifiConfiguration> wifiConfigurations, String SSID) {
        if (!ListUtils.isEmpty(wifiConfigurations)) {
            for (WifiConfiguration wifiConfiguration : wifiConfigurations) {
                if (wifiConfiguration != null && wifiConfiguration.SSID != null) {
                    if (wifiConfiguration.SSID.equals("\"" + SSID + "\"")) {
                        return wifiConfiguration;
                    }
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Created without a Looper argument, so it handles messages on the thread that built this
     * view, where touching curConnectTextView is allowed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 291) {
                curConnectTextView.setText(mContext.getString(R.string.wifi_connect));
                isConnecting = false;
            }
        }
    };
}
