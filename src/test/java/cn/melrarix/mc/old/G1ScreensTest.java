package cn.melrarix.mc.old;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.support.v4.app.FragmentTabHost;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.melrarix.mc.AppDriver;
import cn.melrarix.mc.R;
import cn.melrarix.mc.activity.AboutUsActivity;
import cn.melrarix.mc.activity.ActivitySystemChat;
import cn.melrarix.mc.activity.DriveInfoActivity;
import cn.melrarix.mc.activity.FeedBackActivity;
import cn.melrarix.mc.activity.LoginActivity;
import cn.melrarix.mc.activity.MainActivity;
import cn.melrarix.mc.activity.MyAttentionActivity;
import cn.melrarix.mc.activity.PersonInfoActivity;
import cn.melrarix.mc.activity.ResultShowActivity;
import cn.melrarix.mc.activity.SelectCityPidActivity;
import cn.melrarix.mc.activity.SelectedCityActivity;
import cn.melrarix.mc.activity.ShareAppActivity;
import cn.melrarix.mc.activity.StartActivity;
import cn.melrarix.mc.adapter.MessageAdapter;
import cn.melrarix.mc.database.entity.City;
import cn.melrarix.mc.database.entity.Driver;
import cn.melrarix.mc.database.entity.Message;
import cn.melrarix.mc.database.entity.QueryHistory;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.bean.MessageCon;
import cn.melrarix.mc.db.Model.CityModel;
import cn.melrarix.mc.db.Model.DriverModel;
import cn.melrarix.mc.db.Model.MessageModel;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.http.Api;
import cn.melrarix.mc.server.BackendServer;
import cn.melrarix.mc.utils.CityUtils;

import com.sun.net.httpserver.HttpServer;

import io.rong.mc.RongTest;
import io.rong.mc.activity.ConversationStaticActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The oldest version's screens (activity.*, io.rong.mc.*) and the jobs they add, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class G1ScreensTest {

    static final String PHONE = "13800138000";
    Context ctx;

    @Before
    public void setUp() {
        // The old Api client is pointed at the shared back end. Users and drivers are cleared so
        // no signed-in user or followed driver carries over between tests.
        Api.setBaseUrl("http://127.0.0.1:" + AppDriver.backend());
        ctx = RuntimeEnvironment.getApplication();
        UserModel.getInstance().deleteAll();
        DriverModel.getInstance().deleteAll();
    }

    void signIn() {
        // Puts a signed-in user in the local database. Id 1 is the same id the login test expects
        // after a real sign-in.
        UserModel.getInstance().insertOrReplace(new User(1L, PHONE, "旅行者小明", null, 1, null, null, "QM1", null, null, null, null, null, null, 120));
    }

    Intent intent(Class<?> c, Bundle extras) {
        return new Intent(ctx, c).putExtras(extras);
    }

    @Test
    public void everyOlderScreenOpens() {
        signIn();
        // Fills the city data that the city and query screens list. Without it the province and
        // city lists have no rows to find.
        CityUtils.jsonParser(ctx);
        Bundle drive = new Bundle();
        drive.putString("driveId", "301");
        Bundle query = new Bundle();
        query.putSerializable("queryHistory", new QueryHistory("440100441800", "广州市", "440100", "清远市", "441800", "1"));
        Bundle pid = new Bundle();
        pid.putString("pid", "440000");
        // the older launcher opens the guide on the first run
        Activity start = AppDriver.start(new Intent(ctx, StartActivity.class));
        // The guide is not started at once, so this waits. peekNextStartedActivity leaves the
        // intent in place for getNextStartedActivity on the next line.
        AppDriver.waitFor("guide", () -> shadowOf(start).peekNextStartedActivity() != null);
        assertEquals("cn.melrarix.mc.ui.guide.GuideActivity", shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // Each intent carries the extras its screen reads on start. The conversation intent sets
        // both a view URI and a class, so it starts directly without resolution.
        Intent[] screens = {new Intent(ctx, AboutUsActivity.class),
                new Intent(ctx, ActivitySystemChat.class), intent(DriveInfoActivity.class, drive),
                new Intent(ctx, FeedBackActivity.class), intent(LoginActivity.class, new Bundle()),
                new Intent(ctx, MyAttentionActivity.class), new Intent(ctx, PersonInfoActivity.class),
                intent(ResultShowActivity.class, query), intent(SelectedCityActivity.class, new Bundle()),
                intent(SelectCityPidActivity.class, pid), new Intent(ctx, ShareAppActivity.class),
                new Intent(Intent.ACTION_VIEW, Uri.parse("rong://cn.melrarix.mc/conversation/private?targetId=301&title=李师傅"))
                        .setClass(ctx, ConversationStaticActivity.class).putExtra("title", "李师傅")};
        for (Intent screen : screens) {
            Activity a = AppDriver.start(screen);
            // A screen that finishes itself while starting fails with its class name as the
            // message.
            assertFalse(screen.getComponent().getClassName(), a.isFinishing());
        }
        // the four tabs of the older main screen
        MainActivity main = AppDriver.start(new Intent(ctx, MainActivity.class));
        // FragmentTabHost is looked up by the platform tabhost id, not an app id.
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        int[] titles = {R.string.title_fragment_search, R.string.title_fragment_message, R.string.title_play_game, R.string.Pfragment_title_text};
        for (int i = 0; i < titles.length; i++) {
            tabs.setCurrentTab(i);
            // Lets the tab switch and its fragment settle before the texts are read.
            AppDriver.idle(50);
            assertTrue(AppDriver.texts(main).contains(main.getString(titles[i])));
        }
    }

    @Test
    public void feedbackSendsTheChosenThemesLabels() {
        signIn();
        Activity a = AppDriver.start(new Intent(ctx, FeedBackActivity.class));
        // Two themes are chosen. The back end receives their labels joined by a comma with no
        // space.
        AppDriver.click(a, R.id.feddback_bt_e1);
        AppDriver.click(a, R.id.feddback_bt_e3);
        ((EditText) a.findViewById(R.id.send_feedback_et_text)).setText("座椅太窄");
        AppDriver.click(a, R.id.feedback_bt_send);
        AppDriver.waitFor("feedback stored", () -> BackendServer.table("feedback").size() == 1);
        assertEquals("乘车体验,其他问题", BackendServer.table("feedback").get(0).get("theme"));
    }

    @Test
    public void profileSaveRefusesAnEmptyNameAndKeepsTheGender() {
        UserModel.getInstance().insertOrReplace(new User(1L, PHONE, "旅行者小明", "王小明", 2, null, null, "QM1", null, null, null, null, null, null, 120));
        Activity a = AppDriver.start(new Intent(ctx, PersonInfoActivity.class));
        ((EditText) a.findViewById(R.id.person_info_truename)).setText("");
        AppDriver.click(a, R.id.person_info_save);
        // A refused save has nothing to wait for, so a fixed idle gives any stray request time to
        // arrive before checking that none did.
        AppDriver.idle(1000);
        assertEquals("王小明", BackendServer.user(PHONE).get("true_name"));

        ((EditText) a.findViewById(R.id.person_info_truename)).setText("王小红");
        ((EditText) a.findViewById(R.id.person_info_name)).setText("小红");
        AppDriver.click(a, R.id.person_info_save);
        AppDriver.waitFor("saved", () -> "小红".equals(BackendServer.user(PHONE).get("nick_name")));
        // Gender 2 from the local user must survive a save that did not touch it.
        assertEquals(2, ((Number) BackendServer.user(PHONE).get("sex")).intValue());
    }

    @Test
    public void loginRefusesAWrongCodeThenSignsInFetchesAttentionAndOpensTheAskedScreen() {
        Bundle bundle = new Bundle();
        bundle.putString("cls", MyAttentionActivity.class.getName());
        LoginActivity login = AppDriver.start(intent(LoginActivity.class, bundle));
        ((EditText) login.findViewById(R.id.et_input_phone_number)).setText(PHONE);
        AppDriver.click(login, R.id.iv_get_code);
        AppDriver.waitFor("sms code", () -> BackendServer.smsCode(PHONE) != null);
        ((EditText) login.findViewById(R.id.et_input_code)).setText("000000".equals(BackendServer.smsCode(PHONE)) ? "111111" : "000000");
        AppDriver.click(login, R.id.bt_check_commit);
        AppDriver.waitFor("refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the current user has no id, meaning nobody is signed in.
        assertNull(UserModel.getInstance().getCurrentUser().getId());

        ((EditText) login.findViewById(R.id.et_input_code)).setText(BackendServer.smsCode(PHONE));
        AppDriver.click(login, R.id.bt_check_commit);
        // A successful login goes on to fetch the followed drivers, so waiting for them also waits
        // for the sign-in to finish.
        AppDriver.waitFor("attention drivers", () -> DriverModel.getInstance().getDriversByIsAttention(1).size() == 1);
        assertEquals(Long.valueOf(1), UserModel.getInstance().getCurrentUser().getId());
        // The "cls" extra names the screen opened after login.
        MyAttentionActivity attention = AppDriver.next(login);
        assertTrue(AppDriver.texts(attention).contains("张师傅"));
    }

    @Test
    public void citySearchChoosesAProvinceThenOneOfItsCities() {
        CityUtils.jsonParser(ctx);
        Bundle bundle = new Bundle();
        bundle.putBoolean(SelectedCityActivity.ARRIVECITY, true);
        SelectedCityActivity select = AppDriver.start(intent(SelectedCityActivity.class, bundle));
        ListView provinces = (ListView) select.findViewById(R.id.country_lvcountry);
        // Rows are found by text rather than position, so order changes in the city data do not
        // matter.
        shadowOf(provinces).performItemClick(indexOf(provinces, "广东省"));
        SelectCityPidActivity cities = AppDriver.next(select);
        ListView list = (ListView) cities.findViewById(R.id.lv_select_address);
        shadowOf(list).performItemClick(indexOf(list, "深圳市"));
        assertEquals(SelectedCityActivity.INTENT_RESOULT_CODE, shadowOf(cities).getResultCode());
        // Hands the city screen's result back to the province screen, which then finishes with the
        // city's name and id.
        AppDriver.deliverResult(select, cities);
        assertTrue(select.isFinishing());
        assertEquals("深圳市", shadowOf(select).getResultIntent().getStringExtra("cityName"));
        assertEquals("440300", shadowOf(select).getResultIntent().getStringExtra("cityId"));
    }

    @Test
    public void answerWithoutACodeEndsTheSearchAsAnError() throws Exception {
        // A separate server answers 200 with a body that has "msg" but no code field.
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", ex -> {
            byte[] body = "{\"msg\":\"系统维护中\"}".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        other.start();
        try {
            Api.setBaseUrl("http://127.0.0.1:" + other.getAddress().getPort());
            Bundle query = new Bundle();
            query.putSerializable("queryHistory", new QueryHistory("440100441800", "广州市", "440100", "清远市", "441800", "1"));
            Activity a = AppDriver.start(intent(ResultShowActivity.class, query));
            // The screen must close its loading dialog and stay open rather than hang or finish.
            AppDriver.waitFor("the loading dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
            assertFalse(a.isFinishing());
        } finally {
            // Stopped in finally so a failing assertion does not leave the port bound.
            other.stop(0);
        }
    }

    @Test
    public void cityFilterPassesOverACityWithoutAName() {
        CityUtils.jsonParser(ctx);
        // A city row with a null name. Filtering by "深" must skip it without throwing and still
        // list 深圳市.
        CityModel.getInstance().insertOrReplace(new City("449999", null, "999999", 2));
        SelectedCityActivity select = AppDriver.start(intent(SelectedCityActivity.class, new Bundle()));
        ((EditText) select.findViewById(R.id.filter_edit)).setText("深");
        // indexOf throws when no row matches, so this call is the assertion.
        indexOf((ListView) select.findViewById(R.id.country_lvcountry), "深圳市");
    }

    @Test
    public void systemMessagesAreMarkedReadWhenShown() {
        // The message starts with status 2. Showing the screen must leave no status-2 rows and set
        // this one to 1.
        MessageModel.getInstance().insertOrReplace(new Message(9L, "abc", "通知", "系统维护", 1L, 2, 1));
        AppDriver.start(new Intent(ctx, ActivitySystemChat.class));
        assertEquals(0, MessageModel.getInstance().queryByStatus(2).size());
        assertEquals(Integer.valueOf(1), MessageModel.getInstance().getentityBymCode(9L).getStatus());
    }

    @Test
    public void driverInfoFetchesTheBusNotKeptLocally() {
        // The local driver row has no bus details, so the plate and other bus fields can only come
        // from the back end.
        DriverModel.getInstance().insertOrReplace(driver(301, "李"));
        Bundle bundle = new Bundle();
        bundle.putString("driveId", "301");
        DriveInfoActivity info = AppDriver.start(intent(DriveInfoActivity.class, bundle));
        AppDriver.waitFor("bus", () -> AppDriver.texts(info).contains("粤A·B3012"));
        assertTrue(AppDriver.texts(info).containsAll(java.util.Arrays.asList("李师傅", "广州—清远", "40")));
    }

    @Test
    public void chatWithADriverOpensTheConversationWhereTheDriverIsFollowed() {
        signIn();
        DriverModel.getInstance().insertOrReplace(driver(301, "李"));
        // A bare activity, used only as something to start the chat from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RongTest.startPrivateChat(host, "301", "李师傅");
        Intent view = shadowOf(host).getNextStartedActivity();
        view.setComponent(view.resolveActivity(ctx.getPackageManager()));// the conversation screen's intent-filter
        ConversationStaticActivity chat = AppDriver.start(view);
        assertTrue(AppDriver.texts(chat).contains("李师傅"));
        AppDriver.click(chat, R.id.tv_attention);
        // Following updates both the local driver row and the back end's attentions table.
        AppDriver.waitFor("followed", () -> DriverModel.getInstance().getDriverBymCode("301").getIsAttention() == 1);
        // driver_id is compared as a string so a numeric or text value both match.
        assertTrue(BackendServer.table("attentions").stream().anyMatch(a -> "301".equals(String.valueOf(a.get("driver_id")))));
        assertEquals(chat.getString(R.string.already_attention), ((TextView) chat.findViewById(R.id.tv_attention)).getText().toString());
    }

    @Test
    public void aReusedMessageRowHidesTheUnreadCountOfTheConversationBefore() {
        // Row 0 has 3 unread and row 1 keeps the default, so reusing row 0's view for row 1 must
        // change the count's visibility.
        MessageCon unread = new MessageCon();
        unread.setUnReadMessage(3);
        MessageCon read = new MessageCon();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MessageAdapter adapter = new MessageAdapter(host, R.layout.item_message_center, java.util.Arrays.asList(unread, read));
        ListView list = new ListView(host);
        View row = adapter.getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_message_number).getVisibility());
        // The second call must reuse the same view, so this checks a recycled row rather than a
        // fresh one.
        assertSame(row, adapter.getView(1, row, list));
        assertEquals(View.GONE, row.findViewById(R.id.tv_message_number).getVisibility());
    }

    /**
     * Fills the name, route text and route id that the driver screens show.
     */
    static Driver driver(long id, String surname) {
        Driver d = new Driver();
        d.setId(id);
        d.setSurname(surname);
        d.setOften_route("广州—清远");
        d.setRoute_id(101);
        return d;
    }

    /**
     * Builds each row view fresh and matches it by its texts. Throws when none match, so a call
     * also asserts presence.
     */
    static int indexOf(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (AppDriver.texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
