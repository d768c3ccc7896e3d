package cn.melrarix.mc.wifi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ImageView;

import cn.melrarix.mc.AppDriver;
import cn.melrarix.mc.R;
import cn.melrarix.mc.agent.ClientSocket;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.framework.utils.SharePreferenceUtils.SharedPrefUtil;
import cn.melrarix.mc.server.RouterServer;
import cn.melrarix.mc.ui.MainActivity;
import cn.melrarix.mc.ui.Fragment.team.verify.VerifyFinishActivity;
import cn.melrarix.mc.ui.Fragment.wifi.finish.WifiPayFinishActivity;
import cn.melrarix.mc.view.dialog.DialogWifiPrompt;
import cn.mivetra.qm.QMLOG;
import cn.mivetra.qm.utils.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The WiFi tab against the bus-router stand-in: WiFi login, packages bought with points, auto-flow, daily report, event log. */
@RunWith(RobolectricTestRunner.class)
public class WifiTest {
    static final String PHONE = "13800138000";

    @Before
    public void setUp() {
        AppDriver.backend();
        ClientSocket.setPort(RouterServer.start(0));
        onBusWifi(RuntimeEnvironment.getApplication());
    }

    /** Connects the WifiManager to the bus WiFi. */
    static void onBusWifi(Context context) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("QMBUS-WIFI");
        shadowOf(info).setMacAddress("02:00:00:00:00:00");
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** The main screen (logged in or not) with the WiFi tab open. */
    static Activity wifiTab(boolean loggedIn) {
        if (loggedIn) {
            User user = new User();
            user.setId(1L);
            user.setPhone(PHONE);
            UserModel.getInstance().insertOrReplace(user);
        }
        Activity main = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppDriver.click(main, R.id.rb_tab_wifi);
        return main;
    }

    /** The WiFi login popup on top. */
    static View loginPopup() {
        View found = null;
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.findViewById(R.id.et_wifi_inout_phone) != null && root.isShown()) {
                found = root;
            }
        }
        return found;
    }

    /** Types the phone, asks the router for a code and commits with the given code (null = the router's). */
    static void wifiLogin(String wrongCode) {
        AppDriver.waitFor("the WiFi login popup", () -> loginPopup() != null);
        View popup = loginPopup();
        ((EditText) popup.findViewById(R.id.et_wifi_inout_phone)).setText(PHONE);
        AppDriver.click(popup.findViewById(R.id.bt_wifi_login_get_code));
        AppDriver.waitFor("the router's code", () -> RouterServer.code(PHONE) != null);
        ((EditText) popup.findViewById(R.id.et_wifi_inout_code)).setText(wrongCode != null ? wrongCode : RouterServer.code(PHONE));
        AppDriver.click(popup.findViewById(R.id.checkbox_wifi_login));
        AppDriver.click(popup.findViewById(R.id.bt_wifi_login_commit));
    }

    @Test
    public void wifiLoginShowsFlowAndPoints() {
        Activity main = wifiTab(false);
        wifiLogin(null);
        Activity done = AppDriver.next(main);
        assertTrue(done instanceof VerifyFinishActivity);
        assertTrue(AppDriver.texts(done).contains("20M"));
        assertTrue(AppDriver.texts(done).contains("120"));
        assertEquals(PHONE, UserModel.getInstance().getCurrentUser().getPhone());
    }

    @Test
    public void aWrongCodeIsRefused() {
        Activity main = wifiTab(false);
        wifiLogin("000001");
        AppDriver.waitFor("the refusal", () -> !ShadowDialog.getLatestDialog().isShowing());
        AppDriver.idle(500);
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertNull(UserModel.getInstance().getCurrentUser().getId());
        assertTrue(loginPopup() != null);
    }

    @Test
    public void buyAPackageWithPointsAndSeeTheRecord() {
        Activity main = wifiTab(true);
        RecyclerView grid = main.findViewById(R.id.recycler_wifi_flow);
        AppDriver.waitFor("3 packages", () -> grid.getChildCount() == 3);
        AppDriver.waitFor("the status", () -> !SharedPrefUtil.getInstance(main).getString(SharedPrefUtil.keyStateByWifiCID, "").isEmpty());
        AppDriver.click(grid.getChildAt(0));
        Activity exchange = AppDriver.next(main);
        assertTrue(AppDriver.texts(exchange).contains("当前积分：120"));
        AppDriver.click(exchange, R.id.bt_sure_pay);
        assertTrue(AppDriver.next(exchange) instanceof WifiPayFinishActivity);
        assertEquals(70, RouterServer.account(PHONE).points);
        AppDriver.click(main, R.id.rb_exchange_record);
        AppDriver.waitFor("the new record", () -> AppDriver.texts(grid).contains("-50积分"));
    }

    @Test
    public void switchAutoFlowAndSeeTheDailyPrompt() {
        Activity main = wifiTab(true);
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof DialogWifiPrompt));
        ViewGroup tabs = main.findViewById(R.id.fragment_container_main);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i).isShown()) {
                AppDriver.click(tabs.getChildAt(i).findViewById(R.id.tv_message_menu));
            }
        }
        Activity setting = AppDriver.next(main);
        AppDriver.click(setting, R.id.iv_switch_wifi_flow);
        AppDriver.waitFor("auto-flow on", () -> RouterServer.account(PHONE).state == 1);
        AppDriver.waitFor("the switch turned", () -> shadowOf(((ImageView) setting.findViewById(R.id.iv_switch_wifi_flow))
                .getDrawable()).getCreatedFromResId() == R.drawable.ic_flow_seletor_no);
    }

    @Test
    public void anEventLandsInTheLogFile() throws Exception {
        AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        QMLOG.event("wifi_tab", "open");
        AppDriver.waitFor("the log line", () -> {
            File[] logs = new File(Config.PATH_LOG).listFiles((d, n) -> n.endsWith(".log"));
            try {
                return logs != null && logs.length > 0 && new String(Files.readAllBytes(logs[0].toPath()), "UTF-8")
                        .matches("(?s).*\\u0001app\\u0001button_click\\u0001app_passenger_android\\u0001.*\\u0001wifi_tab\\u0001open\r\n");
            } catch (Exception e) {
                return false;
            }
        });
    }
}
