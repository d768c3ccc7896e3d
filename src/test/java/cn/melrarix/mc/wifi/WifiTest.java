package cn.melrarix.mc.wifi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melrarix.mc.AppDriver;
import cn.melrarix.mc.R;
import cn.melrarix.mc.agent.ClientSocket;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.framework.utils.SharePreferenceUtils.SharedPrefUtil;
import cn.melrarix.mc.server.RouterServer;
import cn.melrarix.mc.ui.MainActivity;
import cn.melrarix.mc.ui.Fragment.team.verify.VerifyFinishActivity;
import cn.melrarix.mc.ui.Fragment.wifi.CircleDraw;
import cn.melrarix.mc.ui.Fragment.wifi.WifiFuncActivity;
import cn.melrarix.mc.ui.Fragment.wifi.finish.WifiPayFinishActivity;
import cn.melrarix.mc.view.dialog.DialogWifiPrompt;
import cn.mivetra.qm.QMLOG;
import cn.mivetra.qm.utils.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        UserModel.getInstance().deleteAll();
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
        Activity exchange = exchangeScreen(main);
        assertTrue(AppDriver.texts(exchange).contains("当前积分：120"));
        AppDriver.click(exchange, R.id.bt_sure_pay);
        assertTrue(AppDriver.next(exchange) instanceof WifiPayFinishActivity);
        assertEquals(70, RouterServer.account(PHONE).points);
        AppDriver.click(main, R.id.rb_exchange_record);
        RecyclerView grid = main.findViewById(R.id.recycler_wifi_flow);
        AppDriver.waitFor("the new record", () -> AppDriver.texts(grid).contains("-50积分"));
    }

    /** The exchange screen of the first package, opened from this WiFi tab of a logged-in user. */
    static Activity exchangeScreen(Activity main) {
        RecyclerView grid = main.findViewById(R.id.recycler_wifi_flow);
        AppDriver.waitFor("3 packages", () -> grid.getChildCount() == 3);
        AppDriver.waitFor("the status", () -> !SharedPrefUtil.getInstance(main).getString(SharedPrefUtil.keyStateByWifiCID, "").isEmpty());
        AppDriver.click(grid.getChildAt(0));
        return AppDriver.next(main);
    }

    @Test
    public void aRefusedExchangeEndsTheWaitAndSaysSo() {
        Activity exchange = exchangeScreen(wifiTab(true));
        RouterServer.account(PHONE).points = 10; // spent meanwhile
        AppDriver.click(exchange, R.id.bt_sure_pay);
        AppDriver.waitFor("the failure", () -> "请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(exchange).peekNextStartedActivity());
    }

    @Test
    public void leavingThePayFinishScreenEndsItsCountdown() {
        Activity exchange = exchangeScreen(wifiTab(true));
        AppDriver.click(exchange, R.id.bt_sure_pay);
        AppDriver.waitFor("the finish screen", () -> shadowOf(exchange).peekNextStartedActivity() != null);
        ActivityController<WifiPayFinishActivity> finish =
                Robolectric.buildActivity(WifiPayFinishActivity.class, shadowOf(exchange).getNextStartedActivity()).setup();
        TextView countdown = finish.get().findViewById(R.id.iv_timer_calc);
        finish.get().onBackPressed();
        finish.pause().stop().destroy();
        AppDriver.idle(1500);
        String left = countdown.getText().toString();
        AppDriver.idle(6000);
        assertEquals(left, countdown.getText().toString());
    }

    @Test
    public void anExchangeTapBeforeLoginAsksToLogIn() {
        Activity wifi = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), WifiFuncActivity.class));
        RecyclerView grid = wifi.findViewById(R.id.recycler_wifi_flow);
        AppDriver.waitFor("3 packages", () -> grid.getChildCount() == 3);
        AppDriver.click(loginPopup().findViewById(R.id.iv_wifi_position_close));
        AppDriver.click(grid.getChildAt(0));
        assertNull(shadowOf(wifi).peekNextStartedActivity());
        assertTrue(loginPopup() != null);
    }

    @Test
    public void exchangeRecordsComePageByPage() {
        for (int i = 1; i <= 24; i++) {
            RouterServer.Record r = new RouterServer.Record();
            r.type = "1";
            r.money = "0";
            r.integration = "50";
            r.time = "2024-01-01 08:00:00";
            r.payId = "P" + i;
            r.description = "记录" + i;
            RouterServer.account(PHONE).records.add(r);
        }
        User user = new User();
        user.setId(1L);
        user.setPhone(PHONE);
        UserModel.getInstance().insertOrReplace(user);
        Activity wifi = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), WifiFuncActivity.class));
        AppDriver.click(wifi, R.id.rb_exchange_record);
        RecyclerView list = wifi.findViewById(R.id.recycler_wifi_flow);
        AppDriver.waitFor("the last page", () -> AppDriver.texts(list).contains("记录24"));
        AppDriver.idle(1000);
        assertEquals(25, list.getChildCount());
    }

    @Test
    public void theFlowCircleDrawsSolidTextOnEveryFrame() {
        CircleDraw circle = wifiTab(true).findViewById(R.id.view_circle_draw);
        List<Paint.Style> styles = new ArrayList<>();
        Canvas canvas = new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                styles.add(paint.getStyle());
            }
        };
        circle.draw(canvas);
        circle.draw(canvas);
        assertEquals(Collections.nCopies(4, Paint.Style.FILL), styles);
    }

    @Test
    public void connectEnablesTheSavedBusNetwork() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CHANGE_WIFI_STATE);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo home = ShadowWifiInfo.newInstance();
        shadowOf(home).setSSID("HOME");
        shadowOf(wifi).setConnectionInfo(home);
        shadowOf(wifi).setScanResults(Arrays.asList(ShadowScanResult.newInstance("QMBUS-WIFI", "02:00:00:00:00:01", "", -50, 2412)));
        WifiConfiguration saved = new WifiConfiguration();
        saved.SSID = "\"QMBUS-WIFI\"";
        int id = wifi.addNetwork(saved);
        Activity main = wifiTab(false);
        AppDriver.click(main.findViewById(R.id.tv_wifi_connect));
        assertEquals(id, (int) shadowOf(wifi).getLastEnabledNetwork().first);
        assertEquals(1, wifi.getConfiguredNetworks().size());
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
