/*
 * Drives the phone login screen. Two text watchers check the phone number and the code as the user
 * types, and they enable the get-code control and the commit button only for valid input. Clicks
 * are handed to LoginPresenter, which reports back through the LoginListener methods. A sent code
 * starts the 60-second TimeCount on the get-code control, and a finished login returns to the
 * previous screen. The two validity flags are state shared between the watchers and
 * updateCommitButton.
 */
package cn.melrarix.mc.ui.entryLogin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.swipeBack.app.SwipeBackActivity;
import cn.melrarix.mc.framework.utils.MatcheUtils;
import cn.melrarix.mc.ui.UserArgumentActivity;

/**
 * 登录页
 */
public class LoginActivity extends SwipeBackActivity implements LoginListener {

    LoginPresenter presenter;
    TimeCount timer;
    EditText etInputPhone;
    EditText etInputCode;
    /**
     * Set only by the watchers; updateCommitButton needs both flags true before commit becomes
     * clickable.
     */
    boolean isPhoneEnabled = false;
    boolean isCodeEnabled = false;
    TextView btGetCode;
    Button btCommit;
    TextView userProtocol;

    public static Intent getIntent(Context activity) {
        return new Intent(activity, LoginActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ui_login;
    }

    @Override
    protected void initView() {
        setToolbarTitle(getString(R.string.title_login));
        setToolbarNavigationIcon(R.drawable.ic_left_return);
        // The activity serves as the context for toasts and dialogs and as the listener that
        // receives the presenter's results.
        presenter = new LoginPresenter(this, this);
        // One timer serves the whole activity: 60000 ms in total with a tick every 1000 ms,
        // restarted on each successful code request.
        timer = new TimeCount(60000, 1000);
        etInputPhone = (EditText) getView(R.id.et_login_input_phone);
        etInputCode = (EditText) getView(R.id.et_login_input_code);
        etInputPhone.addTextChangedListener(textPhone);
        etInputCode.addTextChangedListener(textCode);
        btGetCode = (TextView) getView(R.id.tv_get_code);
        btGetCode.setOnClickListener(this);
        btCommit = (Button) getView(R.id.bt_check_commit);
        btCommit.setOnClickListener(this);
        userProtocol = (TextView) getView(R.id.tv_check_user_protocol);
        userProtocol.setOnClickListener(this);
        userProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        userProtocol.getPaint().setAntiAlias(true);// 抗锯齿

        // These calls must come after setOnClickListener, which makes a view clickable again; both
        // controls start disabled until the watchers find valid input.
        btGetCode.setClickable(false);
        btCommit.setClickable(false);
    }

    @Override
    public void onClickLeftMenu() {
        onBackPressed();
    }

    @Override
    public void notificationSMS() {
        // Blocks repeat requests during the countdown; TimeCount.onFinish makes the control
        // clickable again after 60 seconds.
        btGetCode.setClickable(false);
        timer.start(this, btGetCode);
    }

    @Override
    public void notificationLogin(String phone) {
        // The phone value is not used; a login with a user and one with an empty result both just
        // leave the screen.
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                presenter.getCode(etInputPhone.getText().toString());
                break;
            case R.id.tv_check_user_protocol:
                startActivity(UserArgumentActivity.getIntent(this));
                break;
            case R.id.bt_check_commit:
                hideSortInput(etInputPhone);
                // The code is passed before the phone, matching the presenter's submit(vCode,
                // phone) order.
                presenter.submit(etInputCode.getText().toString(), etInputPhone.getText().toString());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls that would write to this activity's
        // get-code view after it is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    TextWatcher textPhone = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence edits, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence edits, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit re-checks the whole text, so deleting one digit from a valid number
            // disables the get-code control and turns it grey again.
            if (MatcheUtils.isMobileNumber(s.toString())) {
                isPhoneEnabled = true;
                btGetCode.setClickable(true);
                btGetCode.setTextColor(getResources().getColor(R.color.color_login_text_code));
            } else {
                isPhoneEnabled = false;
                btGetCode.setClickable(false);
                btGetCode.setTextColor(getResources().getColor(R.color.color_login_text_code_grey));
            }
            updateCommitButton();
        }
    };
    TextWatcher textCode = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence edits, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence edits, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the code's validity is tracked here; the commit button also depends on the
            // phone flag through updateCommitButton.
            if (MatcheUtils.isPhoneCode(s.toString())) {
                isCodeEnabled = true;
            } else {
                isCodeEnabled = false;
            }
            updateCommitButton();
        }
    };

    private void updateCommitButton() {
        if (isCodeEnabled && isPhoneEnabled) {
            btCommit.setClickable(true);
            btCommit.setBackgroundResource(R.drawable.bg_color_button_sure_press);
        } else {
            btCommit.setClickable(false);
            btCommit.setBackgroundResource(R.drawable.bg_round_normal_grey_8px);
        }
    }
}
