/*
 * Robolectric tests drive the "mine" tab and the screens it opens through AppDriver, which starts
 * activities, clicks views, follows started activities and polls conditions. Each test then checks
 * both what the screen shows and what BackendServer holds for the account. setUp resets the back
 * end, leaves a single local user (id 1, 120 points) and builds a bare host Activity whose context
 * every test uses to build intents. Screens fill from the server asynchronously, so tests wait
 * with waitFor before reading values that arrive from it. The helpers text, clickText and find
 * read or tap views by id or by their visible text.
 */
package cn.melrarix.mc.person;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.melrarix.mc.AppDriver;
import cn.melrarix.mc.R;
import cn.melrarix.mc.database.entity.City;
import cn.melrarix.mc.database.entity.Message;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.CityModel;
import cn.melrarix.mc.db.Model.MessageModel;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.framework.widget.spinnerwheel.AbstractWheel;
import cn.melrarix.mc.server.BackendServer;
import cn.melrarix.mc.ui.Fragment.person.activitypk.CreateWeixinAccActivity;
import cn.melrarix.mc.ui.Fragment.person.activitypk.FeedBackActivity;
import cn.melrarix.mc.ui.Fragment.person.activitypk.MyWalletActivity;
import cn.melrarix.mc.ui.Fragment.person.activitypk.PersonInfoActivity;
import cn.melrarix.mc.ui.Fragment.person.integration.QMIntegrationActivity;
import cn.melrarix.mc.ui.MainActivity;
import cn.melrarix.mc.ui.entryLogin.LoginActivity;
import cn.melrarix.mc.ui.message.MessageSystemActivity;
import cn.melrarix.mc.utils.CityUtils;
import cn.melrarix.mc.view.dialog.CustomProgressDialog;
import cn.melrarix.mc.wxapi.WXEntryActivity;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "mine" tab's jobs against the back-end stand-in, as the seeded user 13800138000 (id 1). */
@RunWith(RobolectricTestRunner.class)
public class PersonTest {

    /**
     * Phone of the seeded user, used to type into login and as the key for BackendServer.user
     * lookups of that account.
     */
    static final String PHONE = "13800138000";
    /**
     * Bare activity from setUp; the tests use it only as a context for the screens' getIntent
     * factories and for its cache directory.
     */
    Activity host;

    @Before
    public void setUp() {
        // Prepares the back end before any screen starts, since every test below talks to it.
        AppDriver.backend();
        // Clearing first leaves exactly one local user, so getCurrentUser returns this one; the
        // last constructor argument, 120, is the point total the mine tab later shows.
        UserModel.getInstance().deleteAll();
        UserModel.getInstance().insertOrReplace(new User(1L, PHONE, "旅行者小明", null, 1, null, null, null, null, null, null, null, null, null, 120));
        // setup() takes the activity through create, start and resume so its context is usable for
        // building intents.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void mineTabShowsBalanceCouponsPointsAndOpensEntries() {
        // Balance and coupon count are not in the local user row, so the test waits until the
        // server's account answer has filled the balance before reading the other fields.
        Activity main = AppDriver.start(MainActivity.getIntent(host));
        AppDriver.click(main, R.id.rb_tab_mine);
        AppDriver.waitFor("account", () -> "200.00".equals(text(main, R.id.tv_user_wallet_money)));
        assertEquals("2", text(main, R.id.tv_user_wallet_coupon));
        assertEquals("120", text(main, R.id.tv_show_integral));
        // Each pair is a view id name and the simple class name of the screen a tap on it must
        // start; ids are looked up by name with getIdentifier.
        String[][] entries = {{"tr_click_person_info", "PersonInfoActivity"}, {"ll_click_wallet", "MyWalletActivity"},
                {"ll_integration", "QMIntegrationActivity"}, {"ll_normal_money", "InvitationFriendActivity"},
                {"tv_click_feedback", "FeedBackActivity"}, {"tv_click_about_us", "AboutUsActivity"},
                {"tr_click_my_weixin", "CreateWeixinAccActivity"}};
        for (String[] entry : entries) {
            AppDriver.click(main, main.getResources().getIdentifier(entry[0], "id", main.getPackageName()));
            // getNextStartedActivity removes the intent from the shadow's queue, so each click is
            // checked against its own intent; the leading dot in endsWith avoids matching a class
            // whose name only ends in the same letters.
            assertTrue(entry[0], shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith("." + entry[1]));
        }
    }

    @Test
    public void loggedOutTapOpensLogin() {
        // With no local user, the wallet entry must lead to login instead of the wallet.
        UserModel.getInstance().deleteAll();
        Activity main = AppDriver.start(MainActivity.getIntent(host));
        AppDriver.click(main, R.id.rb_tab_mine);
        AppDriver.click(main, R.id.ll_click_wallet);
        assertTrue(AppDriver.next(main) instanceof LoginActivity);
    }

    @Test
    public void messagesAreListedAndMarkedRead() {
        MessageModel messages = MessageModel.getInstance();
        messages.deleteentityAll();
        // The third-to-last argument is the user id field; the three rows use "1", "abc" and "2".
        messages.insertOrReplace(new Message(null, "1", "出行提醒", "您的班车明天8:00发车", 2L, 1, 1));
        messages.insertOrReplace(new Message(null, "abc", "系统公告", "五一特价专线上线", 1L, 1, 1));
        messages.insertOrReplace(new Message(null, "2", "别人的消息", "-", 3L, 1, 1));
        Activity list = AppDriver.start(MessageSystemActivity.getIntent(host));
        assertTrue(AppDriver.texts(list).containsAll(java.util.Arrays.asList("出行提醒", "系统公告")));
        // The message stored for user "2" must not appear, while the one stored for "abc" does.
        assertTrue(!AppDriver.texts(list).contains("别人的消息"));
        // Expects one unread message once the list has been shown, the one that was not listed.
        assertEquals(1, messages.getMessageByUnRead().size());
    }

    /** The login screen, logged out, with the phone typed and an SMS code asked for it. */
    Activity loginAskingCode(String phone) {
        // Deleting the local user makes the login screen start logged out.
        UserModel.getInstance().deleteAll();
        Activity login = AppDriver.start(LoginActivity.getIntent(host));
        ((EditText) login.findViewById(R.id.et_login_input_phone)).setText(phone);
        AppDriver.click(login, R.id.tv_get_code);
        // Waits until the server has issued a code for this phone, so callers can read it back
        // with BackendServer.smsCode.
        AppDriver.waitFor("code sent", () -> BackendServer.smsCode(phone) != null);
        return login;
    }

    @Test
    public void loginWithIssuedCodeAndWrongCodeIsRefused() {
        Activity login = loginAskingCode(PHONE);
        ((EditText) login.findViewById(R.id.et_login_input_code)).setText("000000");
        AppDriver.click(login, R.id.bt_check_commit);
        // The refusal is a toast; the test waits for it because the check needs a server reply.
        AppDriver.waitFor("refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Logged out, getCurrentUser still returns an object, but one without an id.
        assertNull(UserModel.getInstance().getCurrentUser().getId());

        ((EditText) login.findViewById(R.id.et_login_input_code)).setText(BackendServer.smsCode(PHONE));
        AppDriver.click(login, R.id.bt_check_commit);
        // A successful login finishes the login screen, which is the signal to read the local user
        // again.
        AppDriver.waitFor("logged in", () -> login.isFinishing());
        // The issued code logs in as the seeded account, so the local user now has id 1.
        assertEquals(Long.valueOf(1), UserModel.getInstance().getCurrentUser().getId());
    }

    @Test
    public void nicknameAndCompanyAreChanged() {
        Activity info = AppDriver.start(PersonInfoActivity.getIntent(host));
        AppDriver.click(info, R.id.tr_change_nickname);
        // Each edit entry opens its own editing screen; committing saves and finishes it.
        Activity nick = AppDriver.next(info);
        ((EditText) nick.findViewById(R.id.et_information_value)).setText("小明同学");
        AppDriver.click(nick, R.id.bt_information_commit);
        AppDriver.waitFor("nickname saved", () -> nick.isFinishing());

        AppDriver.click(info, R.id.ll_person_company_address);
        Activity company = AppDriver.next(info);
        ((EditText) company.findViewById(R.id.et_information_value)).setText("趣出行科技");
        AppDriver.click(company, R.id.bt_information_commit);
        AppDriver.waitFor("company saved", () -> company.isFinishing());

        // The nickname is checked on the server record only; the company name on both the server
        // and the local user.
        assertEquals("小明同学", BackendServer.user(PHONE).get("nick_name"));
        assertEquals("趣出行科技", BackendServer.user(PHONE).get("company_name"));
        assertEquals("趣出行科技", UserModel.getInstance().getCurrentUser().getCompany_name());
    }

    @Test
    public void newUsersProfileCountsTheAvatarOnlyOnceUploaded() throws Exception {
        // A phone number with no seeded user, so logging in creates a new, mostly empty profile.
        Activity login = loginAskingCode("13700000001");
        ((EditText) login.findViewById(R.id.et_login_input_code)).setText(BackendServer.smsCode("13700000001"));
        AppDriver.click(login, R.id.bt_check_commit);
        AppDriver.waitFor("logged in", login::isFinishing);
        // Expects 20% before any avatar, then 30% after an upload, so the avatar adds ten points
        // of completeness.
        assertEquals("20%", profilePercentShown());
        uploadAvatar();
        assertEquals("30%", profilePercentShown());
    }

    String profilePercentShown() {
        // A fresh MainActivity each call, so the percentage is computed from the current user
        // rather than a value shown earlier.
        Activity main = AppDriver.start(MainActivity.getIntent(host));
        AppDriver.click(main, R.id.rb_tab_mine);
        return text(main, R.id.tv_progress_flow);
    }

    @Test
    public void addressesMissingFromTheCityTableAndAProvinceWithoutCities() {
        CityModel cities = CityModel.getInstance();
        // Replaces the city table with a province 710000 whose parent is a country row 100000,
        // itself under "0".
        cities.deleteEntityAll();
        City taiwan = new City("710000", "台湾省", "100000", 1);
        City china = new City("100000", "中国", "0", 0);
        cities.insertOrReplace(taiwan);
        cities.insertOrReplace(china);
        CityUtils.jsonParser(host);
        UserModel users = UserModel.getInstance();
        // Both addresses use code 441900, which the test expects to show as "--".
        users.insertOrReplace(new User(1L, PHONE, "旅行者小明", null, 1, null, null, null, null, "441900", "441900", null, null, null, 120));
        Activity info = AppDriver.start(PersonInfoActivity.getIntent(host));
        assertEquals("--", text(info, R.id.tv_person_cur_address));
        assertEquals("--", text(info, R.id.tv_person_home_address));

        User user = users.getCurrentUser();
        // With present address 440100, the screen is expected to show the full
        // country-province-city path.
        user.setPresent_address("440100");
        users.insertOrReplace(user);
        Activity info2 = AppDriver.start(PersonInfoActivity.getIntent(host));
        assertEquals("中国-广东省-广州市", text(info2, R.id.tv_person_cur_address));
        // the preset province is not a province, so the first one, without cities, is shown
        AppDriver.click(info2, R.id.ll_person_cur_address);
        Dialog dialog = ShadowDialog.getLatestDialog();
        AbstractWheel province = (AbstractWheel) dialog.findViewById(R.id.city_selector_province);
        // Dragging down one item and back up must land on item 0 again.
        scroll(province, 1);
        scroll(province, -1);
        assertEquals(0, province.getCurrentItem());
        // Confirming without choosing another city must keep 440100 on the server.
        AppDriver.click(dialog.findViewById(R.id.tv_city_selector_sure));
        assertEquals("440100", BackendServer.user(PHONE).get("present_address"));
        // Removes the two rows this test added.
        cities.deleteentity(taiwan);
        cities.deleteentity(china);
    }

    /** Drags the wheel by so many items, as a finger does. */
    static void scroll(AbstractWheel wheel, int items) {
        // Row height from the first child, at least 1 so an unmeasured child still moves the
        // finger; rows 40 px high and items 1 give a drag from y 200 to y 160.
        float step = Math.max(1, wheel.getChildAt(0).getHeight());
        // Down and up come 100 ms apart; a positive count moves the finger up by that many rows, a
        // negative one down.
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 5 * step, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, (5 - items) * step, 0));
        // Lets the wheel settle on an item before the caller reads getCurrentItem.
        AppDriver.idle(50);
    }

    @Test
    public void avatarIsPickedCroppedAndUploaded() throws Exception {
        uploadAvatar();
        // After the upload, the local avatar path matches the server's head_img.
        assertEquals(BackendServer.user(PHONE).get("head_img"), UserModel.getInstance().getCurrentUser().getHead_img());
    }

    /** Picks a picture for the avatar on the person info screen, crops it and waits for the upload. */
    void uploadAvatar() throws Exception {
        File picture = new File(host.getCacheDir(), "picked.png");
        // Writes a 40×30 PNG with ImageIO, which works here because the test runs on a desktop
        // JVM.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        Activity info = AppDriver.start(PersonInfoActivity.getIntent(host));
        AppDriver.click(info, R.id.person_info_image);
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.pop_btn_pick_photo));
        // The pick button must ask for a result with ACTION_GET_CONTENT; the file's Uri is then
        // fed back as if a gallery returned it.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The picked image opens a crop screen, whose result is passed back to the info screen to
        // start the upload.
        Activity crop = AppDriver.next(info);
        AppDriver.deliverResult(info, crop);
        AppDriver.waitFor("upload", () -> !BackendServer.table("uploads").isEmpty());
        // String.valueOf turns a null head_img into "null", so the wait simply keeps polling until
        // a path with "/upload/" is stored.
        AppDriver.waitFor("avatar saved", () -> String.valueOf(UserModel.getInstance().getCurrentUser().getHead_img()).contains("/upload/"));
    }

    @Test
    public void qqShareOfTheSignInAddsPointsOnceADay() {
        Activity first = AppDriver.start(MainActivity.getIntent(host));
        AppDriver.click(first, R.id.rb_tab_mine);
        AppDriver.waitFor("account", () -> "120".equals(text(first, R.id.tv_show_integral)));
        clickText(first, "签到");
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.qq));
        // The first sign-in share raises the points from 120 to 125.
        AppDriver.waitFor("signed", () -> "125".equals(text(first, R.id.tv_show_integral)));
        first.finish();

        // the second share, from another screen, shows its progress there
        Activity main = AppDriver.start(MainActivity.getIntent(host));
        AppDriver.click(main, R.id.rb_tab_mine);
        // After signing, the button reads the already-signed string, which the test waits for
        // before tapping.
        String signed = main.getString(R.string.wifi_already_sign);
        AppDriver.waitFor("sign state", () -> find(main.getWindow().getDecorView(), signed) != null);
        clickText(main, signed);
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.qq));
        // Takes the last CustomProgressDialog shown, since earlier dialogs stay in the shadow's
        // list.
        Dialog progress = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CustomProgressDialog).reduce((a, b) -> b).get();
        // The dialog's context wraps the activity, so the base context is compared.
        assertSame(main, ((ContextWrapper) progress.getContext()).getBaseContext());
        AppDriver.idle(1500);
        // After 1.5 s there is still one sign row and 125 points, so a second share on the same
        // day adds nothing.
        assertEquals(1, BackendServer.table("signs").size());
        assertEquals(125L, BackendServer.user(PHONE).get("integral"));
    }

    @Test
    public void weChatSignInAnswerBindsTheAccount() {
        BackendServer.table("wxAccounts").clear();
        // A successful SendAuth answer handed straight to onResp, so no WeChat app is needed.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "0a1b2c";
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        AppDriver.waitFor("bound", () -> !BackendServer.table("wxAccounts").isEmpty());
        Activity account = AppDriver.start(CreateWeixinAccActivity.getIntent(host));
        // The account screen is expected to show a name built from the answer's code.
        AppDriver.waitFor("shown", () -> AppDriver.texts(account).contains("微信用户0a1b2c"));
        // The bound row belongs to user id 1, stored as a string.
        assertEquals("1", BackendServer.table("wxAccounts").get(0).get("user_id"));
    }

    @Test
    public void pointsScreenListsItemsDetailsAndRules() {
        Activity points = AppDriver.start(QMIntegrationActivity.getIntent(host));
        AppDriver.waitFor("items", () -> AppDriver.texts(points).contains("每日签到"));
        // The items tab shows the daily sign-in reward; the other two tabs show point history and
        // the rules.
        assertTrue(AppDriver.texts(points).contains("+5积分"));
        AppDriver.click(points, R.id.rb_integration_desc);
        AppDriver.waitFor("details", () -> AppDriver.texts(points).contains("注册奖励"));
        assertTrue(AppDriver.texts(points).contains("+100"));
        AppDriver.click(points, R.id.rb_integration_introduce);
        AppDriver.waitFor("rules", () -> AppDriver.texts(points).contains("积分说明"));
    }

    @Test
    public void withdrawPartOfBalanceShowsInDetailsAndMoreIsRefused() {
        Activity wallet = AppDriver.start(MyWalletActivity.getIntent(host));
        AppDriver.waitFor("balance", () -> AppDriver.texts(wallet).contains("200.00"));
        clickText(wallet, "提现");
        Activity withdraw = AppDriver.next(wallet);
        ((EditText) withdraw.findViewById(R.id.et_input_money)).setText(".");
        clickText(withdraw, "确认提现");
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        ((EditText) withdraw.findViewById(R.id.et_input_money)).setText("300");
        clickText(withdraw, "确认提现");
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

        ((EditText) withdraw.findViewById(R.id.et_input_money)).setText("50");
        clickText(withdraw, "确认提现");
        AppDriver.waitFor("result screen", () -> withdraw.isFinishing());
        // Withdrawing 50 leaves 150 on the server, stored as a Double.
        assertEquals(150.0, (Double) BackendServer.user(PHONE).get("balance"), 0.001);

        shadowOf(wallet).clickMenuItem(R.id.action_details);
        Activity details = AppDriver.next(wallet);
        // Details open on incomes; the withdraw tab then lists the pending withdrawal and -50.00.
        AppDriver.waitFor("incomes", () -> AppDriver.texts(details).contains("+230.00"));
        AppDriver.click(details, R.id.rb_capital_withdraw);
        assertTrue(AppDriver.texts(details).toString(), AppDriver.texts(details).contains("小明的微信 处理中"));
        assertTrue(AppDriver.texts(details).contains("-50.00"));
    }

    @Test
    public void feedbackIsSentAndEmptyOneIsRefused() {
        Activity feedback = AppDriver.start(FeedBackActivity.getIntent(host));
        AppDriver.click(feedback, R.id.feedback_bt_send);
        // An empty text is refused at once and nothing reaches the feedback table.
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(BackendServer.table("feedback").isEmpty());

        ((EditText) feedback.findViewById(R.id.send_feedback_et_text)).setText("车上空调太冷");
        AppDriver.click(feedback, R.id.feedback_bt_send);
        AppDriver.waitFor("sent", () -> feedback.isFinishing());
        // Sending finishes the screen and shows a success toast; the stored row holds the typed
        // text.
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> row = BackendServer.table("feedback").get(0);
        assertEquals("车上空调太冷", row.get("content"));
    }

    static String text(Activity activity, int id) {
        // Throws if the id is not on the screen or is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the visible button or text that reads so. */
    static void clickText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no view reading " + text);
        }
        AppDriver.click(view);
    }

    /**
     * Depth-first search in child order that skips whole subtrees not VISIBLE and matches only
     * clickable TextViews (buttons included) whose text equals the given string exactly; the first
     * match wins, null if none.
     */
    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && v.isClickable() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
