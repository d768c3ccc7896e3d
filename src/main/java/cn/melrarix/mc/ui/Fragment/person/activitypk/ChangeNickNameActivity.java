/*
 * Lets the signed-in user edit a nickname: the field is prefilled from the stored user, the
 * trimmed value is sent to the server, and only on a success reply is the local record updated and
 * the screen closed.
 */
package cn.melrarix.mc.ui.Fragment.person.activitypk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import cn.melrarix.mc.R;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.framework.okHttp.Result;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;
import cn.melrarix.mc.framework.swipeBack.app.SwipeBackActivity;

/**
 * 修改昵称
 */
public class ChangeNickNameActivity extends SwipeBackActivity {

    private EditText etValue;
    private User user;

    public static Intent getIntent(Context activity) {
        return new Intent(activity, ChangeNickNameActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_information_modify;
    }

    @Override
    protected void initView() {
        setToolbarTitle(R.string.title_change_nickname);
        setToolbarNavigationIcon(R.drawable.ic_left_return);
        // Assumes a current user exists; its id and nickname are read here and reused by the
        // commit handler.
        user = UserModel.getInstance().getCurrentUser();
        etValue = getView(R.id.et_information_value);
        etValue.setText(user.getNick_name());
        getView(R.id.bt_information_commit).setOnClickListener(this);
    }

    @Override
    protected void onClickView(int key) {
        if (key == R.id.bt_information_commit) {
            final String nick = etValue.getText().toString().trim();
            // Whitespace-only input trims to empty and is rejected before any request.
            if (TextUtils.isEmpty(nick)) {
                Toast.makeText(this, getString(R.string.toast_input_not_empty), Toast.LENGTH_SHORT).show();
                return;
            }
            AbsGateway.getInstance().httpUpdateOrdinaryUser(this, String.valueOf(user.getId()), nick, 0, new ResultCallback<Result<String>>() {
                @Override
                public void onResponse(Result<String> response) {
                    // Local data changes only after the server accepts, so a rejected name leaves
                    // the stored user untouched; the trimmed value is what gets saved.
                    user.setNick_name(nick);
                    UserModel.getInstance().insertOrReplace(user);
                    finish();
                }

                @Override
                public void onResponse(int code, String msg) {
                    // A server-side rejection keeps the screen open and shows the server's
                    // message.
                    Toast.makeText(ChangeNickNameActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onClickLeftMenu() {
        onBackPressed();
    }
}
