/*
 * Implements the feedback screen's view for FeedbackPresenter. It binds three option buttons, a
 * send button and a text box, and forwards their clicks to the presenter. It answers the
 * presenter's calls for the typed text, toasts, button backgrounds and closing. The presenter is
 * created in initData with this activity as both context and view.
 */
package cn.melrarix.mc.ui.activitypk;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.melrarix.mc.BaseActivity;
import cn.melrarix.mc.R;
import cn.melrarix.mc.ui.Presenterpk.FeedbackPresenter;
import cn.melrarix.mc.ui.uiviewpk.FeedbackViewInter;

/***
 * 用户反馈
 *
 */

public class FeedBackActivity extends BaseActivity implements FeedbackViewInter {
    private Button bt_send;

    private FeedbackPresenter presenter;
    /**
     * Indexes 0 to 2 match the num passed to changeBtBg and setButtonbg; any other num is out of
     * bounds.
     */
    private TextView[] bt;
    private EditText et_text;

    @Override
    protected int getLayoutId() {
        return R.layout.user_feedback_view;
    }

    @Override
    protected void initView() {
        settoolbarTitle(R.string.user_feedback);
        settoolbarNavigationIcon(R.mipmap.ic_left_return);
        bt = new TextView[3];
        bt[0] = (TextView) findViewById(R.id.feddback_bt_e1);
        bt[1] = (TextView) findViewById(R.id.feddback_bt_e2);
        bt[2] = (TextView) findViewById(R.id.feddback_bt_e3);
        bt_send = (Button) findViewById(R.id.feedback_bt_send);
        et_text = (EditText) findViewById(R.id.send_feedback_et_text);
        bt[0].setOnClickListener(this);
        bt[1].setOnClickListener(this);
        bt[2].setOnClickListener(this);
        bt_send.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The presenter's constructor loads the model data, so this must run before any option or
        // send tap.
        presenter = new FeedbackPresenter(this, this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen redraws all three buttons with radius1
        // whatever the model's selection state.
        initButtonbg();
    }

    private void initButtonbg() {
        setButtonbg(0, R.drawable.feedback_button_radius1);
        setButtonbg(1, R.drawable.feedback_button_radius1);
        setButtonbg(2, R.drawable.feedback_button_radius1);

    }

    @Override
    protected void onViewClick(int key) {
        super.onViewClick(key);
        switch (key) {
            case R.id.feddback_bt_e1:
                // Each option button maps to a fixed index: e1 to 0, e2 to 1, e3 to 2.
                presenter.changeBtBg(0);
                break;
            case R.id.feddback_bt_e2:
                presenter.changeBtBg(1);
                break;
            case R.id.feddback_bt_e3:
                presenter.changeBtBg(2);
                break;
            case R.id.feedback_bt_send:
                // Validation and sending happen in the presenter; this only forwards the tap.
                presenter.sendFeedback();
                break;


        }
    }

    public static Intent getIntent(Activity activity) {
        return new Intent(activity, FeedBackActivity.class);
    }

    @Override
    public void onClickLeftMenu() {
        onBackPressed();
    }


    @Override
    public String getContent() {
        // Returned untrimmed; the model's validateFeedback decides what counts as empty.
        return et_text.getText().toString();
    }

    @Override
    public void showToat(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void closeActivity() {
        // Closing goes through back handling, the same as the toolbar arrow.
        onBackPressed();
    }


    @Override
    public void setButtonbg(int num, int id) {
        // The presenter picks the drawable id; this only applies it to the indexed button.
        bt[num].setBackgroundResource(id);
    }
}
