/*
 * Opens every screen of the app under Robolectric in two passes, first with the user table emptied
 * and then with user 1 stored, and collects each screen that throws or fails to reach the resumed
 * state into one list, so a single run reports all broken screens together. Before the passes, the
 * backend is set up through AppDriver and a router server is started whose port is handed to
 * ClientSocket. A second test checks that the wallet screen shows its details entry and that
 * tapping it opens the capital details screen.
 */
package cn.melrarix.mc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.melrarix.mc.agent.ClientSocket;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.server.RouterServer;
import cn.melrarix.mc.ui.Fragment.person.activitypk.*;
import cn.melrarix.mc.ui.Fragment.person.input.InformationModifyActivity;
import cn.melrarix.mc.ui.Fragment.person.integration.QMIntegrationActivity;
import cn.melrarix.mc.ui.Fragment.person.invitate.InvitationFriendActivity;
import cn.melrarix.mc.ui.Fragment.team.verify.VerifyFinishActivity;
import cn.melrarix.mc.ui.Fragment.wifi.WifiFuncActivity;
import cn.melrarix.mc.ui.Fragment.wifi.WifiStatement;
import cn.melrarix.mc.ui.Fragment.wifi.exchange.WifiExchangeFlowActivity;
import cn.melrarix.mc.ui.Fragment.wifi.finish.WifiPayFinishActivity;
import cn.melrarix.mc.ui.Fragment.wifi.setting.WifiExchangeSettingActivity;
import cn.melrarix.mc.ui.MainActivity;
import cn.melrarix.mc.ui.RouteTeam.launch.LaunchRouteActivity;
import cn.melrarix.mc.ui.RouteTeam.list.SpellTeamActivity;
import cn.melrarix.mc.ui.RouteTeam.route.RouteHuddleInfoActivity;
import cn.melrarix.mc.ui.UserArgumentActivity;
import cn.melrarix.mc.ui.activeShow.ActiveListShowActivity;
import cn.melrarix.mc.ui.activitypk.AboutUsActivity;
import cn.melrarix.mc.ui.activitypk.BannerShowActivity;
import cn.melrarix.mc.ui.applyPeople.ApplyActivity;
import cn.melrarix.mc.ui.checkstand.PayMoneyActivity;
import cn.melrarix.mc.ui.contacts.ContactsActivity;
import cn.melrarix.mc.ui.coupon.CouponListActivity;
import cn.melrarix.mc.ui.customization.MyCustomActivity;
import cn.melrarix.mc.ui.emptyCity.SelectAddressActivity;
import cn.melrarix.mc.ui.entryLogin.LoginActivity;
import cn.melrarix.mc.ui.guide.GuideActivity;
import cn.melrarix.mc.ui.indent.PlaceOrderActivity;
import cn.melrarix.mc.ui.indentInfo.IndentInfoActivity;
import cn.melrarix.mc.ui.map.SearchMapActivity;
import cn.melrarix.mc.ui.message.MessageSystemActivity;
import cn.melrarix.mc.ui.order.OrderHostActivity;
import cn.melrarix.mc.ui.passengerList.PassengerSelectorActivity;
import cn.melrarix.mc.ui.refund.RefundApplyActivity;
import cn.melrarix.mc.ui.routeInfo.RouteReferralActivity;
import cn.melrarix.mc.ui.web.WebBySharedActivity;
import cn.melrarix.mc.ui.web.WebkitJsActivity;
import cn.melrarix.mc.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Every screen of the main version opens with its layout, logged out and logged in (seeded user 1). */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void everyScreenOpensLoggedOutAndLoggedIn() {
        AppDriver.backend();
        // The port that RouterServer.start returns is given to ClientSocket, so the app's socket
        // client connects to this server rather than to a fixed port.
        ClientSocket.setPort(RouterServer.start(0));
        // A bare Activity serves only as the Context for the getIntent factories and for reading
        // string resources.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> failed = new ArrayList<>();
        // Clearing the user table makes the first pass run with no current user, whatever an
        // earlier run stored.
        UserModel.getInstance().deleteAll();
        openAll(a, "logged out", failed);
        // insertOrReplace keyed on id 1 means the logged-in pass always sees exactly one stored
        // user, even if the row already exists.
        UserModel.getInstance().insertOrReplace(new User(1L, "13800138000", "旅行者小明", null, 1, null, null, null, null, null, null, null, null, null, 120));
        openAll(a, "logged in", failed);
        // Comparing the joined list with an empty string puts every failing screen and its cause,
        // one per line, into the assertion message.
        assertEquals("", String.join("\n", failed));
    }

    @Test
    public void walletDetailsAreOnItsActionBar() {
        // The same backend setup and the same seeded user as the logged-in pass, so the wallet
        // opens as a logged-in user sees it.
        AppDriver.backend();
        UserModel.getInstance().insertOrReplace(new User(1L, "13800138000", "旅行者小明", null, 1, null, null, null, null, null, null, null, null, null, 120));
        Activity wallet = AppDriver.start(MyWalletActivity.getIntent(Robolectric.buildActivity(Activity.class).setup().get()));
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText with FIND_VIEWS_WITH_TEXT searches the whole decor view, including the
        // action bar, for views whose text contains the wallet_details string, ignoring case.
        wallet.getWindow().getDecorView().findViewsWithText(found, wallet.getString(R.string.wallet_details), View.FIND_VIEWS_WITH_TEXT);
        // Exactly one match is required, so a duplicate label would fail here as well as a missing
        // one.
        assertEquals(1, found.size());
        AppDriver.click(found.get(0));
        assertTrue(AppDriver.next(wallet) instanceof CapitalDetailsActivity);
    }

    /**
     * Starts each intent in the fixed list below, lets it idle 300 ms, and adds "state name:
     * reason" to failed instead of stopping, so one broken screen never hides the ones after it.
     */
    private void openAll(Activity a, String state, List<String> failed) {
        // The flow record passed to WifiExchangeFlowActivity; its total is 50L << 20, which is
        // 52,428,800.
        WifiStatement flow = new WifiStatement();
        flow.setFlow_id("1");
        flow.setFlow_num("100");
        flow.setIntegration(50);
        flow.setTotal(50L << 20);
        // The web screens all load the same page, built from the static_url resource plus a fixed
        // path.
        String web = a.getString(R.string.static_url) + "/travel_html/refund.html";
        // Where a screen has a getIntent factory, that factory builds the intent; WXEntryActivity
        // is started with a plain explicit Intent.
        Intent[] intents = {GuideActivity.getIntent(a), MainActivity.getIntent(a),
                LoginActivity.getIntent(a), UserArgumentActivity.getIntent(a), PersonInfoActivity.getIntent(a),
                ChangeNickNameActivity.getIntent(a), ChangePhoneActivity.getIntent(a),
                InformationModifyActivity.getIntent(a, "趣出行科技", 1), MyWalletActivity.getIntent(a),
                CapitalDetailsActivity.getIntent(a), WithdrawActivity.getIntent(a, 200.0, "701"),
                WithdrawResultActivity.getIntent(a), CreateWeixinAccActivity.getIntent(a),
                QMIntegrationActivity.getIntent(a), InvitationFriendActivity.getIntent(a, "1"),
                FeedBackActivity.getIntent(a), MessageSystemActivity.getIntent(a), AboutUsActivity.getIntent(a),
                BannerShowActivity.getIntent(a, web, "退票说明"), WebBySharedActivity.getIntent(a, web, "活动", web, "分享"),
                WebkitJsActivity.getIntent(a, web, "支付"), WifiFuncActivity.getIntent(a),
                WifiExchangeFlowActivity.getIntent(a, flow, "13800138000", 120),
                WifiExchangeSettingActivity.getIntent(a, "13800138000"), WifiPayFinishActivity.getIntent(a),
                VerifyFinishActivity.getIntent(a, "13800138000", 10, 50L << 20),
                SpellTeamActivity.getIntent(a), LaunchRouteActivity.getIntent(a, null),
                RouteHuddleInfoActivity.getIntent(a, "201"), MyCustomActivity.getIntent(a, "1"),
                ApplyActivity.getIntent(a, "201"), SearchMapActivity.getIntent(a), SelectAddressActivity.getIntent(a, 1),
                ActiveListShowActivity.getIntent(a), PlaceOrderActivity.getIntent(a, "101", 0),
                PayMoneyActivity.getIntent(a, "1"), CouponListActivity.getIntent(a, "1", "", false),
                IndentInfoActivity.getIntent(a, "1"), OrderHostActivity.getIntent(a), RefundApplyActivity.getIntent(a, "1"),
                RouteReferralActivity.getIntent(a, web), ContactsActivity.getIntent(a),
                PassengerSelectorActivity.getIntent(a, "1", 3, null), new Intent(a, WXEntryActivity.class)};
        for (Intent intent : intents) {
            // The label is the pass name followed by the component's short class name, so the same
            // screen is told apart in the two passes.
            String name = state + " " + intent.getComponent().getShortClassName();
            try {
                Activity screen = AppDriver.start(intent);
                AppDriver.idle(300);
                // A screen that finishes itself or stops short of onResume during the idle counts
                // as a failure even without an exception.
                if (!screen.isResumed()) {
                    failed.add(name + ": not resumed");
                }
            } catch (Throwable e) {
                // Catching Throwable also records errors thrown while building or starting the
                // screen, such as a missing layout, and lets the loop go on.
                failed.add(name + ": " + e);
            }
        }
    }
}
