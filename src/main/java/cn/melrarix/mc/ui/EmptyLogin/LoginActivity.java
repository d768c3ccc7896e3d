/*
 * Login screen where the user enters a phone number, requests an SMS code and submits the code.
 * Clicks go to LoginPresenter, which calls back through LoginModel. When a code is sent, the
 * get-code label is disabled and a 60-second TimeCount starts; when login succeeds, the screen
 * closes.
 */
package cn.melrarix.mc.ui.EmptyLogin;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.melrarix.mc.BaseActivity;
import cn.melrarix.mc.R;
import cn.melrarix.mc.ui.UserArgumentActivity;

public class LoginActivity extends BaseActivity implements LoginModel {

    EditText etPhoneNumber;
    EditText etCode;
    TextView btGetCode,userProtovol;
    Button btCommit;

    LoginPresenter mPresenter;
    TimeCount timer;

    @Override
    protected int getLayoutId() {
        return R.layout.ui_login;
    }

    @Override
    protected void initView() {
        settoolbarTitle(R.string.login);
        // The activity serves as both the presenter's Context and its LoginModel listener.
        mPresenter = new LoginPresenter(this,this);
        // 60000 ms in total with a tick every 1000 ms, so the label counts down once per second.
        timer = new TimeCount(60000, 1000);

        etPhoneNumber = (EditText) getView(R.id.et_input_phone_number);
        etCode = (EditText) getView(R.id.et_input_code);
        btGetCode = (TextView) getView(R.id.iv_get_code);
        btGetCode.setOnClickListener(this);
        btCommit = (Button) getView(R.id.bt_check_commit);
        btCommit.setOnClickListener(this);
        userProtovol = (TextView) getView(R.id.tv_check_user_protocol);
        userProtovol.setOnClickListener(this);
    }

    public static Intent getIntent(Context activity){
        return new Intent(activity,LoginActivity.class);
    }

    @Override
    public void notificationSMS() {
        // Stays unclickable until TimeCount.onFinish makes it clickable again.
        btGetCode.setClickable(false);
        timer.start(this,btGetCode );
    }

    @Override
    public void notificationLogin() {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_get_code:
                mPresenter.getCode(etPhoneNumber.getText().toString());
                break;
            case R.id.tv_check_user_protocol:
                startActivity(UserArgumentActivity.getIntent(this));
                break;
            case R.id.bt_check_commit:
                // Argument order is code first, then phone, matching submit(vCode, phone).
                mPresenter.submit(etCode.getText().toString(),etPhoneNumber.getText().toString());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops pending ticks so they no longer update the label after the screen is destroyed.
        if(timer != null){
            timer.cancel();
        }
    }
}
