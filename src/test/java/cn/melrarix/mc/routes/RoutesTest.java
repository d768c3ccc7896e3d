/*
 * Robolectric tests drive the home tab, special-price lines, carpool launch and join, place search
 * and the activities tab through AppDriver, then check the screens and BackendServer's tables.
 * home optionally writes a local user before starting MainActivity; list waits for a RecyclerView
 * to show an exact number of rows and row picks one by its text. pickPlace opens the place search
 * from a launch screen field, picks the first tip and hands the search result back to the launch
 * screen. Counts, ids and texts expected here come from the data the back end serves.
 */
package cn.melrarix.mc.routes;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.melrarix.mc.AppDriver;
import cn.melrarix.mc.R;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.server.BackendServer;
import cn.melrarix.mc.ui.MainActivity;
import cn.melrarix.mc.ui.activitypk.BannerShowActivity;
import cn.melrarix.mc.ui.checkstand.PayMoneyActivity;
import cn.melrarix.mc.ui.customization.MyCustomActivity;
import cn.melrarix.mc.ui.indent.PlaceOrderActivity;
import cn.melrarix.mc.ui.web.WebBySharedActivity;

import com.amap.api.services.help.Tip;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home tab, special-price lines, carpool routes, place search and the activities tab, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RoutesTest {

    @Before
    public void setUp() {
        AppDriver.backend();
    }

    /**
     * Logged in means a local user with only id 1 and a phone; logged out writes nothing and
     * starts MainActivity straight away.
     */
    private static Activity home(boolean loggedIn) {
        if (loggedIn) {
            User user = new User();
            user.setId(1L);
            user.setPhone("13800138000");
            UserModel.getInstance().insertOrReplace(user);
        }
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private static RecyclerView list(Activity a, int id, int count) {
        RecyclerView rv = a.findViewById(id);
        // Waits for exactly count laid-out children, so more or fewer rows time out; getChildCount
        // counts views, not adapter items.
        AppDriver.waitFor("a list of " + count, () -> rv.getChildCount() == count);
        return rv;
    }

    private static View row(RecyclerView rv, String text) {
        // Returns the first row whose texts contain the given text, and fails the test if none
        // does.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (AppDriver.texts(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Opens the place search from a site field of the launch screen, types, picks the first tip and returns. */
    private static Activity pickPlace(Activity launch, int site, String keyword) {
        AppDriver.click(launch, site);
        Activity search = AppDriver.next(launch);
        ((EditText) search.findViewById(R.id.et_search_area_input)).setText(keyword);
        RecyclerView tips = search.findViewById(R.id.recycler_map_list);
        AppDriver.waitFor("tips", () -> tips.getChildCount() > 0);
        AppDriver.click(tips.getChildAt(0));
        // Passes the search screen's result back to the launch screen, which fills the tapped
        // field; search is returned so callers can read its result intent.
        AppDriver.deliverResult(launch, search);
        return search;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void bannersAreShownAndATapOpensThePage() {
        Activity main = home(false);
        ViewPager pager = main.findViewById(R.id.view_pager);
        // The adapter is set once the banners arrive, and the test expects two.
        AppDriver.waitFor("banners", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        AppDriver.click(pager.getChildAt(0));
        Activity page = AppDriver.next(main);
        assertTrue(page instanceof BannerShowActivity);
        // The tapped banner opens a page whose url extra and title come from the first banner.
        assertTrue(page.getIntent().getStringExtra("url").endsWith("/web/banner1.html"));
        assertEquals("暑期出游季", ((TextView) page.findViewById(R.id.tv_banner_title)).getText().toString());
    }

    @Test
    public void aSpecialLineOpensBooking() {
        Activity main = home(false);
        AppDriver.click(main, R.id.tv_main_special);
        Activity lines = AppDriver.next(main);
        RecyclerView rv = list(lines, R.id.rv_active_list, 3);
        AppDriver.click(row(rv, "深圳北站"));
        Intent booking = shadowOf(lines).getNextStartedActivity();
        assertEquals(PlaceOrderActivity.class.getName(), booking.getComponent().getClassName());
        // Booking is started with the tapped line's route id as a string extra.
        assertEquals("102", booking.getStringExtra("route_id"));
    }

    @Test
    public void qqSharingASpecialLineWithoutShareInfoIsIgnored() {
        // With no share info on the server, tapping QQ or Qzone for a line must do nothing.
        BackendServer.drop("routeShareInfo");
        Activity main = home(false);
        AppDriver.click(main, R.id.tv_main_special);
        Activity lines = AppDriver.next(main);
        RecyclerView rv = list(lines, R.id.rv_active_list, 3);
        for (int target : new int[]{R.id.qq, R.id.qq_qzone}) {
            AppDriver.click(row(rv, "深圳北站").findViewById(R.id.iv_shared_state));
            AppDriver.click(ShadowDialog.getLatestDialog().findViewById(target));
        }
        // The lines screen stays resumed and unfinished after both shares.
        assertTrue(lines.isResumed() && !lines.isFinishing());
    }

    @Test
    public void placeSearchReturnsATipInTheLocatedCity() {
        Activity main = home(true);
        AppDriver.click(main, R.id.tv_main_team);
        Activity spell = AppDriver.next(main);
        AppDriver.click(spell, R.id.ll_spell_route_bottom);
        Activity launch = AppDriver.next(spell);
        Activity search = pickPlace(launch, R.id.tv_select_start_site, "站");
        // The search screen shows the located city, and the returned tip lies in it.
        assertEquals("深圳市", ((TextView) search.findViewById(R.id.tv_select_area_city)).getText().toString());
        Tip tip = shadowOf(search).getResultIntent().getParcelableExtra("tip");
        assertTrue(tip.getDistrict().contains("深圳市"));
        // The picked tip's name becomes the launch screen's start field.
        assertEquals(tip.getName(), ((TextView) launch.findViewById(R.id.tv_select_start_site)).getText().toString());
    }

    @Test
    public void aLaunchedRouteIsCheckedThenListedInMyRoutes() {
        Activity main = home(true);
        AppDriver.click(main, R.id.tv_main_team);
        Activity spell = AppDriver.next(main);
        AppDriver.click(spell, R.id.ll_spell_route_bottom);
        Activity launch = AppDriver.next(spell);
        pickPlace(launch, R.id.tv_select_start_site, "深圳北");
        pickPlace(launch, R.id.tv_select_end_site, "广州南");
        AppDriver.click(launch, R.id.tv_route_start_time);
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_timer_select_sure));
        type(launch, R.id.ed_launch_person_num, "10");
        type(launch, R.id.et_input_route_money, "800");
        type(launch, R.id.et_input_route_name, "王小明");
        AppDriver.click(launch, R.id.bt_route_release);
        // The first release, without a contact phone, is refused with a toast.
        assertEquals("请输入正确的联系电话", ShadowToast.getTextOfLatestToast());

        type(launch, R.id.et_input_route_phone, "13800138000");
        AppDriver.click(launch, R.id.bt_route_release);
        Activity mine = AppDriver.next(launch);
        AppDriver.waitFor("my new route", () -> AppDriver.texts(mine).contains("深圳北站"));
        List<Map<String, Object>> routes = BackendServer.table("customRoutes");
        // The newest stored route gets its start city from the picked start place, 440300.
        assertEquals("440300", routes.get(routes.size() - 1).get("start_city_id"));
        // waiting for audit, it is not among the carpools until it is published
        AppDriver.click(main, R.id.tv_main_team);
        Activity carpools = AppDriver.next(main);
        AppDriver.waitFor("carpools", () -> AppDriver.texts(carpools).contains("天河客运站"));
        // The carpool list still has its two rows, without the new route.
        assertEquals(2, ((RecyclerView) carpools.findViewById(R.id.rl_custom_route_list)).getChildCount());
    }

    @Test
    public void myRoutesEndTheSpinnerWhenTheServerCannotBeReached() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Stopping the server before the screen starts makes its load fail.
        BackendServer.stop();
        Activity mine = AppDriver.start(MyCustomActivity.getIntent(host, "1"));
        AppDriver.waitFor("the spinner to end", () -> mine.findViewById(R.id.link_progress_show).getVisibility() == View.GONE);
    }

    @Test
    public void joiningACarpoolCreatesAnOrder() {
        Activity main = home(true);
        AppDriver.click(main, R.id.tv_main_team);
        Activity spell = AppDriver.next(main);
        AppDriver.waitFor("carpools", () -> AppDriver.texts(spell).contains("天河客运站"));
        AppDriver.click(row(spell.findViewById(R.id.rl_custom_route_list), "天河客运站"));
        Activity huddle = AppDriver.next(spell);
        AppDriver.waitFor("the route", () -> AppDriver.texts(huddle).contains("广州 - 深圳"));
        AppDriver.click(huddle, R.id.rl_passenger_press);
        Activity passengers = AppDriver.next(huddle);
        ListView lv = passengers.findViewById(R.id.lv_passenger_list);
        AppDriver.waitFor("passengers", () -> lv.getAdapter().getCount() == 2);
        // Builds the first passenger's row from the adapter and taps it, selecting that passenger.
        lv.getAdapter().getView(0, null, lv).performClick();
        AppDriver.click(passengers, R.id.bt_passenger_commit);
        AppDriver.deliverResult(huddle, passengers);

        AppDriver.click(huddle, R.id.bt_ticket_commit_team);
        // Waits for the pay screen, since the order is created on the server first.
        AppDriver.waitFor("the pay screen", () -> shadowOf(huddle).peekNextStartedActivity() != null);
        assertEquals(PayMoneyActivity.class.getName(), shadowOf(huddle).getNextStartedActivity().getComponent().getClassName());
        Map<String, Object> order = BackendServer.table("orders").get(0);
        // The stored order refers to the joined carpool's schedule.
        assertEquals("2001", order.get("schedule_id"));
    }

    @Test
    public void theActivitiesTabListsActivities() {
        Activity main = home(true);
        AppDriver.click(main, R.id.rb_tab_active);
        RecyclerView rv = list(main, R.id.rv_active_list, 2);
        AppDriver.click(row(rv, "周末拼团出游"));
        Activity page = AppDriver.next(main);
        assertTrue(page instanceof WebBySharedActivity);
        // The activity's page url carries from=app and the local user's id.
        assertTrue(page.getIntent().getStringExtra("url").endsWith("/web/act1.html?from=app&user_id=1"));
    }
}
