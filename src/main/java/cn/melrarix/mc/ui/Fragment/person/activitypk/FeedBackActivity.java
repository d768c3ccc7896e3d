/*
 * Lets the user type feedback and send it. The button only triggers the presenter; the presenter
 * pulls the text through getContent, reports through showToat and ends the screen through
 * closeActivity. Unlike the other screens, the presenter is built in initData rather than
 * initView.
 */
package cn.melrarix.mc.ui.Fragment.person.activitypk;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.swipeBack.app.SwipeBackActivity;
import cn.melrarix.mc.ui.Fragment.person.presenterpk.FeedbackPresenter;
import cn.melrarix.mc.ui.Fragment.person.uiviewpk.FeedbackViewInter;

/**
 * 反馈意见
 */
public class FeedBackActivity extends SwipeBackActivity implements FeedbackViewInter{
    private FeedbackPresenter presenter;
    private Button bt_send;
    private EditText et_text;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_feedback_view;
    }

    @Override
    protected void initView() {
        setToolbarTitle(R.string.user_feedback);
        setToolbarNavigationIcon(R.drawable.ic_left_return);
        bt_send = (Button) findViewById(R.id.feedback_bt_send);
        et_text = (EditText) findViewById(R.id.send_feedback_et_text);


        // The base class routes this click back through onClickView with the button's id as the
        // key.
        bt_send.setOnClickListener(this);
    }

    /**
     * The presenter is created here, so onClickView depends on initData having run first.
     */
    @Override
    protected void initData() {
        //初始化资源
        presenter = new FeedbackPresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onClickView(int key) {
        switch (key) {
            case R.id.feedback_bt_send:
                 // No text is passed in; the presenter reads it back by calling getContent.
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
        // Returns the raw, untrimmed text, and an empty string when nothing has been typed.
        return et_text.getText().toString();
    }

    @Override
    public void showToat(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void closeActivity() {
        // Closes the screen through the same back handling as the toolbar arrow.
        onBackPressed();
    }

    /**
     * Left empty, so any button styling the presenter asks for has no effect on this screen.
     */
    @Override
    public void setButtonbg(int num, int id) {

    }
}
