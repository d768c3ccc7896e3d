package cn.melrarix.mc.old;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.webkit.WebView;
import android.widget.TextView;

import cn.melrarix.mc.AppDriver;
import cn.melrarix.mc.R;
import cn.melrarix.mc.database.entity.QueryHistory;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.DriverModel;
import cn.melrarix.mc.db.Model.QueryHistoryModel;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.server.BackendServer;
import cn.melrarix.mc.ui.EmptyLogin.LoginActivity;
import cn.melrarix.mc.ui.EmptyResultShow.ResultShow;
import cn.melrarix.mc.ui.EmptyResultShow.ResultShowActivity;
import cn.melrarix.mc.ui.NetworkExceptionShowActivity;
import cn.melrarix.mc.ui.activitypk.FeedBackActivity;
import cn.melrarix.mc.ui.activitypk.InviteFriendActivity;
import cn.melrarix.mc.ui.activitypk.MyAttentionActivity;
import cn.melrarix.mc.ui.activitypk.MyWalletActivity;
import cn.melrarix.mc.ui.activitypk.PersonInfoActivity;
import cn.melrarix.mc.ui.browser.GameInfoDownLoadActivity;
import cn.melrarix.mc.ui.browser.OnClickJavaScript;
import cn.melrarix.mc.ui.fragment.MessageFragment;
import cn.melrarix.mc.ui.fragment.PersonFragment;
import cn.melrarix.mc.ui.fragment.PlaymateFragment;
import cn.melrarix.mc.ui.fragment.SearchFragment;
import cn.melrarix.mc.ui.tempresoult.TempHttpClient;
import cn.melrarix.mc.ui.tempresoult.TempResultShowActivity;
import cn.melrarix.mc.view.autoScrollView.ImagePagerAdapter;
import cn.melrarix.mc.view.autoScrollView.XEditText;
import cn.melrarix.mc.view.autoScrollView.XTextView;
import cn.melrarix.mc.view.dialog.DialogPathLine;
import cn.melrarix.mc.view.notice.PopupToastLoginDialog;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The middle generation of older screens (ui.fragment, ui.activitypk, ui.EmptyLogin, ...), as the seeded user 1. */
@RunWith(RobolectricTestRunner.class)
public class G2ScreensTest {

    static final String PHONE = "13800138000";
    FragmentActivity host;

    @Before
    public void setUp() {
        // Called for its effect of starting the shared back end. The port it returns is not needed
        // here.
        AppDriver.backend();
        UserModel.getInstance().deleteAll();
        // Cleared so earlier searches do not show up in the search and result screens.
        QueryHistoryModel.getInstance().deleteEntityAll();
        // Seeded user 1 with true name 王小明. The edits below must differ from this name for a save
        // to happen.
        UserModel.getInstance().insertOrReplace(new User(1L, PHONE, "旅行者小明", "王小明", 1, null, null, "QM8000", null, null, null, null, null, null, 120));
        // A bare FragmentActivity hosts the fragments and serves as the context for every
        // getIntent builder.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    static QueryHistory guangzhouToQingyuan() {
        return new QueryHistory("440100441800", "广州", "440100", "清远", "441800", "0");
    }

    @Test
    public void olderScreensOpen() {
        Intent[] screens = {FeedBackActivity.getIntent(host), InviteFriendActivity.getIntent(host), MyAttentionActivity.getIntent(host),
                MyWalletActivity.getIntent(host, "1"), PersonInfoActivity.getIntent(host), LoginActivity.getIntent(host),
                ResultShowActivity.getIntent(host, guangzhouToQingyuan()), TempResultShowActivity.getIntent(host, guangzhouToQingyuan()),
                GameInfoDownLoadActivity.getIntent(host, "http://127.0.0.1/web/games/info/1.html"), NetworkExceptionShowActivity.getIntent(host)};
        for (Intent intent : screens) {
            Activity a = AppDriver.start(intent);
            assertFalse(a.getClass().getSimpleName(), a.isFinishing());
        }
        for (Fragment tab : new Fragment[]{new PlaymateFragment(), new MessageFragment(), new PersonFragment(), new SearchFragment()}) {
            // executePendingTransactions runs the commit now, so getView is already set for the
            // assertion.
            host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, tab).commit();
            host.getSupportFragmentManager().executePendingTransactions();
            assertNotNull(tab.getClass().getSimpleName(), tab.getView());
        }
        // the search tab asks whether the sign-in activity is on and then shows its notices
        AppDriver.waitFor("activity notice", () -> String.valueOf(((TextView) host.findViewById(R.id.tv_view_notice)).getText()).contains("每日签到领现金"));
        // Fully qualified because the imported PopupToastLoginDialog is a different class of the
        // same name, so both are covered.
        new cn.melrarix.mc.view.dialog.PopupToastLoginDialog(host).show();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        DialogPathLine pathLine = new DialogPathLine(host, 101);
        // Anchored to a view of the search tab, which is the last fragment placed above and so is
        // laid out.
        pathLine.showPopUp(host.findViewById(R.id.tv_view_notice));
        assertTrue(pathLine.isShowing());
    }

    @Test
    public void resultsOfACityPairSortByFare() {
        Activity a = AppDriver.start(ResultShowActivity.getIntent(host, guangzhouToQingyuan()));
        ListView list = a.findViewById(R.id.list_result_show);
        // Three results for this pair. The default order puts the 58 fare first, and the price
        // sort puts 48 first.
        AppDriver.waitFor("results", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals(58.0, ((ResultShow) list.getAdapter().getItem(0)).getFare(), 0);
        AppDriver.click(a, R.id.rb_filtrate_price);
        assertEquals(48.0, ((ResultShow) list.getAdapter().getItem(0)).getFare(), 0);
        TextView fare = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_result_show_monery);
        // The fare is shown with a ¥ sign and two decimals.
        assertEquals("¥48.00", fare.getText().toString());
    }

    @Test
    public void busQueryListsTheLinesBusesOrShowsNone() {
        Activity a = AppDriver.start(TempResultShowActivity.getIntent(host, new QueryHistory("440300440400", "深圳", "440300", "珠海", "440400", "0")));
        RecyclerView list = a.findViewById(R.id.list_result_show);
        // One bus for 深圳 to 珠海. The 广州 to 珠海 query below returns none and must show the
        // empty-route image.
        AppDriver.waitFor("buses", () -> list.getChildCount() == 1);
        assertTrue(AppDriver.texts(list).containsAll(Arrays.asList("深圳北站", "长隆海洋王国", "68.0")));
        assertEquals(View.GONE, a.findViewById(R.id.animator_loading).getVisibility());

        Activity none = AppDriver.start(TempResultShowActivity.getIntent(host, new QueryHistory("440100440400", "广州", "440100", "珠海", "440400", "0")));
        AppDriver.waitFor("the spinner to end", () -> none.findViewById(R.id.animator_loading).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, none.findViewById(R.id.iv_empty_no_route).getVisibility());
    }

    @Test
    public void busQueryWithAnUnreadableAnswerEndsTheSpinner() throws Exception {
        HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        busy.createContext("/", ex -> {
            // An HTML body where JSON is expected. Parsing fails, and the spinner must still hide.
            byte[] page = "<html>busy</html>".getBytes();
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        busy.start();
        TempHttpClient.setBaseUrl("http://127.0.0.1:" + busy.getAddress().getPort());
        Activity a = AppDriver.start(TempResultShowActivity.getIntent(host, guangzhouToQingyuan()));
        AppDriver.waitFor("the spinner to end", () -> a.findViewById(R.id.animator_loading).getVisibility() == View.GONE);
        busy.stop(0);
    }

    @Test
    public void searchTabWithoutNoticeTextsShowsNoNotice() {
        // Removes the notice texts from the back end's oldActivity record before the tab asks for
        // it.
        BackendServer.one("oldActivity").remove("texts");
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new SearchFragment()).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        // The sign-in mark shows once the activity answer is handled. The idle after it gives any
        // late notice text time to appear.
        AppDriver.waitFor("the sign-in mark", () -> host.findViewById(R.id.iv_round_sign).getVisibility() == View.VISIBLE);
        AppDriver.idle(1000);
        assertEquals("", ((TextView) host.findViewById(R.id.tv_view_notice)).getText().toString());
    }

    @Test
    public void feedbackNeedsAThemeAndSendsIt() {
        Activity a = AppDriver.start(FeedBackActivity.getIntent(host));
        ((EditText) a.findViewById(R.id.send_feedback_et_text)).setText("车上空调太冷");
        AppDriver.click(a, R.id.feedback_bt_send);
        // Text alone is refused until a theme is chosen.
        assertEquals("内容或主题不能为空", ShadowToast.getTextOfLatestToast());
        AppDriver.click(a, R.id.feddback_bt_e2);
        AppDriver.click(a, R.id.feedback_bt_send);
        AppDriver.waitFor("feedback stored", () -> BackendServer.table("feedback").size() == 1);
        // This screen sends the theme's number, where the older feedback screen sends its label.
        assertEquals("2", BackendServer.table("feedback").get(0).get("theme"));
    }

    @Test
    public void personInfoSavesTheTrueName() {
        Activity a = AppDriver.start(PersonInfoActivity.getIntent(host));
        AppDriver.click(a, R.id.person_info_save);
        // A save with nothing changed is refused before any request.
        assertEquals("未作修改", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.person_info_truename)).setText("王大明");
        AppDriver.click(a, R.id.person_info_save);
        AppDriver.waitFor("saved", () -> "王大明".equals(BackendServer.user(PHONE).get("true_name")));
        AppDriver.waitFor("saved locally", () -> "王大明".equals(UserModel.getInstance().getCurrentUser().getTrue_name()));
    }

    @Test
    public void inviteSendsTheFriendsPhone() {
        Activity a = AppDriver.start(InviteFriendActivity.getIntent(host));
        EditText phone = a.findViewById(R.id.share_app_et_phone);
        phone.setText("1390013");
        // The send button stays disabled until the field holds a valid mobile number.
        assertFalse(a.findViewById(R.id.share_app_bt_true).isEnabled());
        phone.setText("13900139009");
        AppDriver.click(a, R.id.share_app_bt_true);
        AppDriver.waitFor("invited", () -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()));
        // Index 1, because the back end already holds one invitation before this one.
        assertEquals("13900139009", BackendServer.table("invitations").get(1).get("phone"));
    }

    @Test
    public void loginFetchesTheFollowedDrivers() {
        UserModel.getInstance().deleteAll();
        Activity a = AppDriver.start(LoginActivity.getIntent(host));
        ((EditText) a.findViewById(R.id.et_input_phone_number)).setText(PHONE);
        ((EditText) a.findViewById(R.id.et_input_code)).setText("686868");
        AppDriver.click(a, R.id.bt_check_commit);
        // A successful login finishes the screen and stores the current user.
        AppDriver.waitFor("logged in", () -> a.isFinishing() && UserModel.getInstance().getCurrentUser() != null);
        AppDriver.waitFor("drivers fetched", () -> DriverModel.getInstance().getDriversByIsAttention(1).size() == 1);
        Activity attention = AppDriver.start(MyAttentionActivity.getIntent(host));
        AppDriver.waitFor("followed driver", () -> AppDriver.texts(attention).contains("张师傅"));
    }

    @Test
    public void signInDialogGivesTheRewardOncePerDay() {
        new PopupToastLoginDialog(host).showDialog("1", PHONE);
        Dialog d = ShadowDialog.getLatestDialog();
        TextView button = d.findViewById(R.id.tv_sign_bt);
        AppDriver.waitFor("not signed yet", () -> "签到".contentEquals(button.getText()));
        AppDriver.click(button);
        AppDriver.waitFor("signed", () -> "已签到".contentEquals(button.getText()));
        // On a fresh back end this user is the first to sign in today.
        assertEquals("今天第1位签到", ((TextView) d.findViewById(R.id.tv_sign_ranking)).getText().toString());
        // A second tap on the same day is refused.
        AppDriver.click(button);
        AppDriver.waitFor("refused", () -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void gamePageOpensAGameThroughTheAppsBridge() {
        Activity game = AppDriver.start(GameInfoDownLoadActivity.getIntent(host, "http://127.0.0.1/web/games/info/1.html"));
        WebView web = game.findViewById(R.id.myWebView);
        ((OnClickJavaScript) shadowOf(web).getJavascriptInterface(OnClickJavaScript.QMGAMES)).clickOnAndroid("http://127.0.0.1/web/games/info/2.html");
        Activity next = AppDriver.next(game);
        // The next screen receives the tapped URL in the qm_games_url extra.
        assertEquals("http://127.0.0.1/web/games/info/2.html", next.getIntent().getStringExtra("qm_games_url"));
    }

    @Test
    public void loopingBannerWithoutImagesShowsNothing() {
        ViewPager banner = new ViewPager(host);
        host.setContentView(banner);
        // An empty list in infinite-loop mode must create no pages.
        banner.setAdapter(new ImagePagerAdapter(host, new ArrayList<String>()).setInfiniteLoop(true));
        AppDriver.idle(50);
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void topAndBottomDrawableTapsReachTheirListeners() {
        List<String> taps = new ArrayList<>();
        XEditText edit = new XEditText(host);
        edit.setDrawableTopListener(v -> taps.add("edit top"));
        edit.setDrawableBottomListener(v -> taps.add("edit bottom"));
        XTextView text = new XTextView(host);
        text.setDrawableTopListener(v -> taps.add("text top"));
        text.setDrawableBottomListener(v -> taps.add("text bottom"));
        for (TextView field : new TextView[]{edit, text}) {
            // 20×20 drawables on a 200×100 field, so a tap at y 5 or y 95 lands on the top or
            // bottom drawable.
            Drawable top = new ColorDrawable(0xff0000ff), bottom = new ColorDrawable(0xff00ff00);
            top.setBounds(0, 0, 20, 20);
            bottom.setBounds(0, 0, 20, 20);
            field.setCompoundDrawables(null, top, null, bottom);
            field.layout(0, 0, 200, 100);
            // The middle tap lies on neither drawable, so each field records exactly two taps.
            for (float[] at : new float[][]{{100, 5}, {5, 50}, {100, 95}}) {// top, the left side, bottom
                long t = SystemClock.uptimeMillis();
                // Only ACTION_UP is sent, so the listeners must fire on release alone.
                field.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, at[0], at[1], 0));
            }
        }
        assertEquals(Arrays.asList("edit top", "edit bottom", "text top", "text bottom"), taps);
    }
}
