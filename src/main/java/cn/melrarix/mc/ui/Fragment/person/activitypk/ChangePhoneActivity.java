/*
 * Replaces the signed-in user's phone number in two steps: the get-code button asks the server to
 * send a code to the typed number and starts a countdown on that button, then the commit button
 * sends number and code. Both actions first check the number's format, and the stored user is
 * updated only after the server accepts the change.
 */
package cn.melrarix.mc.ui.Fragment.person.activitypk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.melrarix.mc.R;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.framework.okHttp.Result;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;
import cn.melrarix.mc.framework.swipeBack.app.SwipeBackActivity;
import cn.melrarix.mc.framework.utils.MatcheUtils;
import cn.melrarix.mc.ui.entryLogin.TimeCount;

/**
 * 更换手机号：新号码 + 短信验证码
 */
public class ChangePhoneActivity extends SwipeBackActivity {

    private EditText etPhone;
    private EditText etCode;
    private TextView btGetCode;
    private TimeCount timer;
    private User user;

    public static Intent getIntent(Context activity) {
        return new Intent(activity, ChangePhoneActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void initView() {
        setToolbarTitle(R.string.title_change_phone);
        setToolbarNavigationIcon(R.drawable.ic_left_return);
        user = UserModel.getInstance().getCurrentUser();
        // One countdown per screen, started after a code is sent and cancelled in onDestroy.
        timer = new TimeCount(60000, 1000);
        etPhone = getView(R.id.et_change_phone);
        etCode = getView(R.id.et_change_code);
        btGetCode = getView(R.id.tv_change_get_code);
        btGetCode.setOnClickListener(this);
        getView(R.id.bt_change_commit).setOnClickListener(this);
    }

    @Override
    protected void onClickView(int key) {
        final String phone = etPhone.getText().toString().trim();
        // The format check covers both buttons, so an invalid number neither requests a code nor
        // submits.
        if ((key == R.id.tv_change_get_code || key == R.id.bt_change_commit) && !MatcheUtils.isMobileNumber(phone)) {
            Toast.makeText(this, getString(R.string.toast_loading_phone_error), Toast.LENGTH_SHORT).show();
            return;
        }
        switch (key) {
            case R.id.tv_change_get_code:
                AbsGateway.getInstance().sendCode(this, phone, new ResultCallback<Result>() {
                    @Override
                    public void onResponse(Result response) {
                        // The button is disabled only when the server confirms sending, so a
                        // failed request leaves it usable for another try.
                        btGetCode.setClickable(false);
                        timer.start(ChangePhoneActivity.this, btGetCode);
                        Toast.makeText(ChangePhoneActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(int code, String msg) {
                        Toast.makeText(ChangePhoneActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.bt_change_commit:
                String code = etCode.getText().toString().trim();
                // An empty code is rejected locally; any non-empty code is sent as typed.
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(this, getString(R.string.toast_loading_code_empty), Toast.LENGTH_SHORT).show();
                    return;
                }
                AbsGateway.getInstance().httpUpdateOrdinaryUserPhone(this, String.valueOf(user.getId()), phone, code, new ResultCallback<Result<String>>() {
                    @Override
                    public void onResponse(Result<String> response) {
                        // The new number is stored locally only after the server accepts number
                        // and code.
                        user.setPhone(phone);
                        UserModel.getInstance().insertOrReplace(user);
                        finish();
                    }

                    @Override
                    public void onResponse(int code, String msg) {
                        Toast.makeText(ChangePhoneActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown when the screen goes away, since it was started against this
        // activity and its button.
        timer.cancel();
    }

    @Override
    public void onClickLeftMenu() {
        onBackPressed();
    }
}
