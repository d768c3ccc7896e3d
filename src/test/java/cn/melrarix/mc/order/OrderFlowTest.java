package cn.melrarix.mc.order;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.melrarix.mc.AppDriver;
import cn.melrarix.mc.R;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.framework.okHttp.gateway.GatewayImp;
import cn.melrarix.mc.server.BackendServer;
import cn.melrarix.mc.ui.checkstand.PayMoneyActivity;
import cn.melrarix.mc.ui.contacts.ContactsActivity;
import cn.melrarix.mc.ui.coupon.CouponListActivity;
import cn.melrarix.mc.ui.indent.PlaceOrderActivity;
import cn.melrarix.mc.ui.order.OrderHostActivity;
import cn.melrarix.mc.ui.passengerList.PassengerSelectorActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Booking, payment, my orders, order details, refund, frequent passengers and phone contacts, through the screens. */
@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest {
    /**
     * The blank activity that every screen is started from. setUp creates it after the user is
     * stored, so screens start logged in.
     */
    Activity host;

    /**
     * Points the app's gateway at the in-process back end on the port that start(0) returns. The
     * user row is stored before any screen opens, so every screen sees user 1, whose phone the
     * tests later read back as the order's contact phone.
     */
    @Before
    public void setUp() {
        GatewayImp.setBaseUrl("http://127.0.0.1:" + BackendServer.start(0));
        User user = new User();
        user.setId(1L);
        user.setPhone("13800138000");
        UserModel.getInstance().insertOrReplace(user);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The booking screen of route 101 with its first schedule (58 yuan) chosen. */
    PlaceOrderActivity placeOrder() {
        // Waits for the price instead of asserting it at once, because schedules arrive from the
        // back end after the screen starts.
        PlaceOrderActivity place = AppDriver.start(PlaceOrderActivity.getIntent(host, "101", 1));
        AppDriver.waitFor("schedules", () -> text(place, R.id.tv_ticket_new_price).equals("￥58.0"));
        return place;
    }

    /** Books for both frequent passengers and returns the pay screen once it shows the order. */
    PayMoneyActivity book() {
        // Both passengers are picked, so the pay screen asks for 2 × 58.0 = 116.0.
        PlaceOrderActivity place = placeOrder();
        AppDriver.click(place, R.id.rl_passenger_press);
        PassengerSelectorActivity selector = AppDriver.next(place);
        AppDriver.click(row(selector, R.id.lv_passenger_list, "王小明"));
        AppDriver.click(row(selector, R.id.lv_passenger_list, "李四"));
        AppDriver.click(selector, R.id.bt_passenger_commit);
        // The selector's result reaches the booking screen only through deliverResult. Without it
        // the passenger name would stay empty and the order would be refused.
        AppDriver.deliverResult(place, selector);
        assertEquals("王小明", text(place, R.id.tv_statement_name));
        AppDriver.click(place, R.id.bt_indent_commit);
        PayMoneyActivity pay = AppDriver.next(place);
        AppDriver.waitFor("the order to pay", () -> text(pay, R.id.tv_show_how_money).equals("还需支付：￥116.0"));
        return pay;
    }

    @Test
    public void bookWithTwoPassengersReachesPay() {
        PayMoneyActivity pay = book();
        Map<String, Object> order = BackendServer.table("orders").get(0);
        assertEquals(2, num(order.get("ticket_num")));
        assertEquals("13800138000", order.get("contact_phone"));
        // Booking 2 seats takes the schedule from 40 to 38. cancelWaitingOrderFromDetails expects
        // the same 40 back.
        assertEquals(38, num(schedule("1001").get("seats")));
        assertEquals("￥200.0", text(pay, R.id.tv_show_balance_money));
    }

    @Test
    public void bookWithoutPassengerIsRefused() {
        PlaceOrderActivity place = placeOrder();
        AppDriver.click(place, R.id.bt_indent_commit);
        assertEquals("请选择乘车人", ShadowToast.getTextOfLatestToast());
        // The refusal must happen on the screen, before any request, so no order row may exist.
        assertTrue(BackendServer.table("orders").isEmpty());
    }

    @Test
    public void bookingKeepsToTheSchedulesOwnLimit() {
        // Copies passenger row 1 instead of editing it, so the seeded passenger stays unchanged
        // and a third, distinct passenger (id 503) is added.
        Map<String, Object> third = new HashMap<>(BackendServer.table("passengers").get(1));
        third.put("id", "503");
        third.put("true_name", "赵六");
        BackendServer.table("passengers").add(third);
        PlaceOrderActivity place = placeOrder();
        AppDriver.click(place, R.id.rl_passenger_press);
        PassengerSelectorActivity selector = AppDriver.next(place);
        // The list loads from the back end, so the added passenger must be shown before its row
        // can be clicked.
        AppDriver.waitFor("passengers", () -> AppDriver.texts(selector).contains("赵六"));
        for (String name : new String[]{"王小明", "李四", "赵六"}) {
            AppDriver.click(row(selector, R.id.lv_passenger_list, name));
        }
        AppDriver.click(selector, R.id.bt_passenger_commit);
        AppDriver.deliverResult(place, selector);
        AppDriver.click(place, R.id.bt_indent_commit);
        AppDriver.waitFor("the order", () -> !BackendServer.table("orders").isEmpty());
        // All three passengers must reach the order. The screen may not cut the order down to a
        // smaller count.
        assertEquals(3, num(BackendServer.table("orders").get(0).get("ticket_num")));
    }

    @Test
    public void anotherDateSelectsOneOfItsSchedules() {
        PlaceOrderActivity place = placeOrder();
        // The second day in the week strip has a 48.0 schedule. Choosing the day must also choose
        // that schedule, or the 58.0 price would remain.
        AppDriver.click(((ViewGroup) place.findViewById(R.id.ll_week_vertical)).getChildAt(1));
        assertEquals("￥48.0", text(place, R.id.tv_ticket_new_price));
    }

    @Test
    public void aCouponUsedMeanwhileCannotBeChosen() {
        Activity coupons = AppDriver.start(CouponListActivity.getIntent(host, "1", "", true));
        ViewGroup list = (ViewGroup) coupons.findViewById(R.id.rv_list_coupon);
        AppDriver.waitFor("coupons", () -> list.getChildCount() == 3);
        // coupon 601 is used meanwhile; its new amount tells the refreshed row apart
        BackendServer.table("coupons").get(0).put("coupon_status", 2);
        BackendServer.table("coupons").get(0).put("money", 9.0);
        View refresh = coupons.findViewById(R.id.srl_refresh_coupon);
        // Down, move and up share one down time and event time. Dragging y from 10 to 600 is a
        // pull long enough to start the swipe refresh.
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        // Waits for the 9.0 amount, because that value only appears after the refresh reads the
        // changed row.
        AppDriver.waitFor("the refreshed list", () -> AppDriver.texts(list).contains("9.0"));
        AppDriver.click(row(coupons, R.id.rv_list_coupon, "9.0"));
        // The screen stays open after the tap, which shows that a used coupon is not returned as a
        // choice.
        assertFalse(coupons.isFinishing());
    }

    @Test
    public void balanceAndCouponPayShowsPaidInMyOrders() {
        PayMoneyActivity pay = book();
        AppDriver.click(pay, R.id.rl_privilege_ticket);
        Activity coupons = AppDriver.next(pay);
        AppDriver.waitFor("coupons", () -> ((ViewGroup) coupons.findViewById(R.id.rv_list_coupon)).getChildCount() == 3);
        AppDriver.click(row(coupons, R.id.rv_list_coupon, "10.0"));
        AppDriver.deliverResult(pay, coupons);
        AppDriver.click(pay, R.id.cb_pay_balance_selector);
        // The 10.0 coupon leaves 106.0, and the 200.0 balance covers all of it.
        assertEquals("还需支付：￥0.0", text(pay, R.id.tv_show_how_money));
        AppDriver.click(pay, R.id.bt_indent_commit);
        Activity info = AppDriver.next(pay);
        AppDriver.waitFor("the paid order", () -> text(info, R.id.tv_title_prompt_text).equals("上车时请出示二维码扫码乘车"));
        // 200.0 − (116.0 − 10.0) = 94.0 is left after paying.
        assertEquals(94.0, BackendServer.user("13800138000").get("balance"));

        OrderHostActivity orders = AppDriver.start(OrderHostActivity.getIntent(host));
        AppDriver.waitFor("my paid orders", () -> AppDriver.texts(orders).contains("已支付")
                && AppDriver.texts(orders).contains("2张  ￥116.0"));
    }

    @Test
    public void alipayStaysUnpaid() {
        PayMoneyActivity pay = book();
        AppDriver.click(pay, R.id.cb_alipay_selector);
        AppDriver.click(pay, R.id.bt_indent_commit);
        AppDriver.waitFor("the failure", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The payment record reaches status 2 after the failure. The order itself must stay at
        // status 1.
        AppDriver.waitFor("give-up", () -> num(BackendServer.table("payDetails").get(0).get("status")) == 2);
        assertEquals(1, num(BackendServer.table("orders").get(0).get("order_status")));
    }

    @Test
    public void cancelWaitingOrderFromDetails() {
        book();
        OrderHostActivity orders = AppDriver.start(OrderHostActivity.getIntent(host));
        AppDriver.click(orders, R.id.rg_wait_topay);
        AppDriver.waitFor("the unpaid order", () -> AppDriver.texts(orders).contains("待支付"));
        AppDriver.click(row(orders, R.id.rl_order_list, "待支付"));
        Activity info = AppDriver.next(orders);
        AppDriver.waitFor("the countdown", () -> text(info, R.id.tv_title_prompt_text).startsWith("请在"));
        AppDriver.click(info, R.id.bt_cancel_commit);
        // Cancelling needs confirmation in a dialog, so the first click alone changes nothing.
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure));
        AppDriver.waitFor("the cancelled order", () -> text(info, R.id.tv_title_prompt_text).equals("已取消"));
        assertEquals(View.GONE, info.findViewById(R.id.bt_immediately_commit).getVisibility());
        // The 2 seats taken by book() go back, so 38 + 2 = 40.
        assertEquals(40, num(schedule("1001").get("seats")));
    }

    /** Books, pays from the balance and returns the details of the paid order. */
    Activity paidOrder() {
        PayMoneyActivity pay = book();
        AppDriver.click(pay, R.id.cb_pay_balance_selector);
        AppDriver.click(pay, R.id.bt_indent_commit);
        Activity info = AppDriver.next(pay);
        // The refund label only appears once the order is paid, which makes it a signal that
        // payment finished.
        AppDriver.waitFor("the paid order", () -> text(info, R.id.bt_cancel_commit).equals("申请退款"));
        return info;
    }

    @Test
    public void redPacketSharedByQQGivesACoupon() {
        Activity info = paidOrder();
        assertEquals("分享红包", text(info, R.id.bt_immediately_commit));
        AppDriver.click(info, R.id.bt_immediately_commit);
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_shared_commit));
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.qq));
        // The seeded 3 coupons become 4. The new row at index 3 must belong to user 1.
        AppDriver.waitFor("the red packet", () -> BackendServer.table("coupons").size() == 4);
        assertEquals("1", BackendServer.table("coupons").get(3).get("user_id"));
    }

    @Test
    public void refundReturnsBalance() {
        Activity info = paidOrder();
        AppDriver.click(info, R.id.bt_cancel_commit);
        Activity refund = AppDriver.next(info);
        AppDriver.waitFor("the refund", () -> AppDriver.texts(refund).contains("退回账户余额"));
        AppDriver.click(refund, R.id.bt_refund_commit);
        // The refund screen closes itself when done, and only then does it have a result to hand
        // back.
        AppDriver.waitFor("refund done", refund::isFinishing);
        AppDriver.deliverResult(info, refund);
        AppDriver.waitFor("the refunded order", () -> text(info, R.id.tv_title_prompt_text).equals("已取消"));
        // The 116.0 paid from the 200.0 balance comes back in full.
        assertEquals(200.0, BackendServer.user("13800138000").get("balance"));
    }

    @Test
    public void frequentPassengerIsAddedEditedAndDeleted() {
        PassengerSelectorActivity list = AppDriver.start(PassengerSelectorActivity.getIntent(host, "1", 3, null));
        AppDriver.click(list, R.id.bt_passenger_add);
        ((EditText) list.findViewById(R.id.et_passenger_name)).setText("张三");
        AppDriver.click(list, R.id.bt_passenger_save);
        AppDriver.waitFor("the new passenger", () -> AppDriver.texts(list).contains("张三"));
        AppDriver.click(row(list, R.id.lv_passenger_list, "张三"));
        ((EditText) list.findViewById(R.id.et_passenger_name)).setText("张三丰");
        AppDriver.click(list, R.id.bt_passenger_save);
        AppDriver.waitFor("the edited passenger", () -> AppDriver.texts(list).contains("张三丰"));
        // Still 3 rows after adding and editing, so the edit updated the added passenger and did
        // not insert another one.
        assertEquals(3, BackendServer.table("passengers").size());
        // Deletes through the row's own delete control, not by opening the row.
        AppDriver.click(row(list, R.id.lv_passenger_list, "张三丰").findViewById(R.id.tv_passenger_del));
        AppDriver.waitFor("the deletion", () -> !AppDriver.texts(list).contains("张三丰"));
        assertEquals(2, BackendServer.table("passengers").size());
    }

    /** The phone's contacts, as the contacts provider answers them. */
    public static class PhoneContacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Each row holds the name first and the number second, so the screen must ask for a
         * two-column projection in that order. The first number carries a +86 prefix, and the
         * second has none.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"张伟", "+8613900000001"});
            cursor.addRow(new Object[]{"李娜", "13900000002"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The phone's contacts, answered only once the test lets the provider go on. */
    public static class SlowContacts extends PhoneContacts {
        /**
         * Static and single-use: once counted down, it stays open for the rest of the run, and
         * later queries return at once.
         */
        static final CountDownLatch letGo = new CountDownLatch(1);
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            try {
                // The timeout stops a missed countDown from hanging the test. After 10 s the query
                // answers anyway.
                letGo.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so that the interruption is not swallowed.
                Thread.currentThread().interrupt();
            }
            return super.query(uri, projection, selection, args, order);
        }
    }

    @Test
    public void typingBeforeTheContactsAreReadKeepsTheScreen() {
        // The filter is typed while the query is still blocked, so filtering runs before any
        // contact exists. The screen must survive this and still show the contacts once the query
        // is released.
        Robolectric.setupContentProvider(SlowContacts.class, ContactsContract.AUTHORITY);
        Activity contacts = AppDriver.start(ContactsActivity.getIntent(host));
        ((EditText) contacts.findViewById(R.id.filter_edit)).setText("张");
        SlowContacts.letGo.countDown();
        AppDriver.waitFor("contacts", () -> AppDriver.texts(contacts).contains("张伟"));
    }

    @Test
    public void phoneContactFillsContactPhone() {
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        PlaceOrderActivity place = placeOrder();
        AppDriver.click(place, R.id.rl_contact_press);
        PassengerSelectorActivity selector = AppDriver.next(place);
        AppDriver.click(row(selector, R.id.lv_passenger_list, "李四"));
        AppDriver.deliverResult(place, selector);
        AppDriver.click(place, R.id.iv_icon_contact);
        Activity contacts = AppDriver.next(place);
        AppDriver.waitFor("contacts", () -> AppDriver.texts(contacts).contains("张伟"));
        List<String> texts = AppDriver.texts(contacts.findViewById(R.id.country_lvcountry));
        // The provider returns 张伟 first, so 李娜 coming first shows the screen reorders the list
        // itself.
        assertTrue(texts.indexOf("李娜") < texts.indexOf("张伟"));
        AppDriver.click(row(contacts, R.id.country_lvcountry, "张伟"));
        AppDriver.deliverResult(place, contacts);
        // The +86 prefix is removed from the picked number.
        assertEquals("13900000001", text(place, R.id.ed_contact_phone));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The row of a list that shows this text. */
    static View row(Activity a, int listId, String text) {
        // Only checks children that are laid out at the moment. Throws when no row shows the text,
        // so a missing row fails the test here.
        ViewGroup list = (ViewGroup) a.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    static long num(Object value) {
        return ((Number) value).longValue();
    }

    static Map<String, Object> schedule(String id) {
        for (Map<String, Object> s : BackendServer.table("schedules")) {
            // Returns null when no schedule has this id.
            if (id.equals(s.get("schedule_id"))) {
                return s;
            }
        }
        return null;
    }
}
