package cn.melrarix.mc.person;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.melrarix.mc.AppDriver;
import cn.melrarix.mc.R;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.server.BackendServer;
import cn.melrarix.mc.ui.Fragment.person.activitypk.FeedBackActivity;
import cn.melrarix.mc.ui.Fragment.person.activitypk.MyWalletActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "mine" tab's jobs against the back-end stand-in, as the seeded user 13800138000 (id 1). */
@RunWith(RobolectricTestRunner.class)
public class PersonTest {

    static final String PHONE = "13800138000";
    Activity host;

    @Before
    public void setUp() {
        AppDriver.backend();
        UserModel.getInstance().deleteAll();
        UserModel.getInstance().insertOrReplace(new User(1L, PHONE, "旅行者小明", null, 1, null, null, null, null, null, null, null, null, null, 120));
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void withdrawPartOfBalanceShowsInDetailsAndMoreIsRefused() {
        Activity wallet = AppDriver.start(MyWalletActivity.getIntent(host));
        AppDriver.waitFor("balance", () -> AppDriver.texts(wallet).contains("200.00"));
        clickText(wallet, "提现");
        Activity withdraw = AppDriver.next(wallet);
        ((EditText) withdraw.findViewById(R.id.et_input_money)).setText("300");
        clickText(withdraw, "确认提现");
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

        ((EditText) withdraw.findViewById(R.id.et_input_money)).setText("50");
        clickText(withdraw, "确认提现");
        AppDriver.waitFor("result screen", () -> withdraw.isFinishing());
        assertEquals(150.0, (Double) BackendServer.user(PHONE).get("balance"), 0.001);

        shadowOf(wallet).clickMenuItem(R.id.action_details);
        Activity details = AppDriver.next(wallet);
        AppDriver.waitFor("incomes", () -> AppDriver.texts(details).contains("+230.00"));
        AppDriver.click(details, R.id.rb_capital_withdraw);
        assertTrue(AppDriver.texts(details).toString(), AppDriver.texts(details).contains("小明的微信 处理中"));
        assertTrue(AppDriver.texts(details).contains("-50.00"));
    }

    @Test
    public void feedbackIsSentAndEmptyOneIsRefused() {
        Activity feedback = AppDriver.start(FeedBackActivity.getIntent(host));
        AppDriver.click(feedback, R.id.feedback_bt_send);
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(BackendServer.table("feedback").isEmpty());

        ((EditText) feedback.findViewById(R.id.send_feedback_et_text)).setText("车上空调太冷");
        AppDriver.click(feedback, R.id.feedback_bt_send);
        AppDriver.waitFor("sent", () -> feedback.isFinishing());
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> row = BackendServer.table("feedback").get(0);
        assertEquals("车上空调太冷", row.get("content"));
    }

    /** Taps the visible button or text that reads so. */
    static void clickText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no view reading " + text);
        }
        AppDriver.click(view);
    }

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
