/*
 * Edits one profile field of the current user, chosen by an index from 0 to 3 passed in the launch
 * intent. initView titles the screen from TITLES and prefills the old value. On commit, the
 * trimmed text is written into the User fetched from the user store and sent to the server. Only
 * after a successful reply is that User saved locally and the screen closed.
 */
package cn.melrarix.mc.ui.Fragment.person.input;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
 * 修改个人资料的一项：0.身份证号 1.公司名称 2.公司地址 3.职业
 */
public class InformationModifyActivity extends SwipeBackActivity {

    /**
     * Title resources indexed by type, so their order must match the switch cases in onClickView:
     * 0 id card, 1 company name, 2 company address, 3 profession.
     */
    private static final int[] TITLES = {R.string.person_id_card, R.string.person_company_name,
            R.string.person_company_address, R.string.person_profession};

    private EditText etValue;
    private String value;
    private int type;
    /**
     * The User fetched in initView; onClickView edits it and passes it both to the update request
     * and to the local store.
     */
    private User user;

    /**
     * Builds the launch intent; eventBundle reads back the same "value" and "type" keys.
     */
    public static Intent getIntent(Context activity, String value, int type) {
        Intent intent = new Intent(activity, InformationModifyActivity.class);
        intent.putExtra("value", value);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void eventBundle(Bundle bundle) {
        value = bundle.getString("value");
        type = bundle.getInt("type");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_information_modify;
    }

    @Override
    protected void initView() {
        // type indexes TITLES directly, so it must lie in 0 to 3.
        setToolbarTitle(TITLES[type]);
        setToolbarNavigationIcon(R.drawable.ic_left_return);
        user = UserModel.getInstance().getCurrentUser();
        etValue = getView(R.id.et_information_value);
        etValue.setText(value);
        getView(R.id.bt_information_commit).setOnClickListener(this);
    }

    @Override
    protected void onClickView(int key) {
        if (key == R.id.bt_information_commit) {
            // Trimmed, so input made only of spaces counts as empty and is refused below.
            String text = etValue.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(this, getString(R.string.toast_input_not_empty), Toast.LENGTH_SHORT).show();
                return;
            }
            // Sets just the field selected by type; every other field of the User is sent as it
            // was.
            switch (type) {
                case 0:
                    user.setIdcard_no(text);
                    break;
                case 1:
                    user.setCompany_name(text);
                    break;
                case 2:
                    user.setCompany_address(text);
                    break;
                case 3:
                    user.setProfession(text);
                    break;
            }
            // The whole User is uploaded, and the local copy is written only in the success
            // callback. A failed request therefore leaves the stored record as before and keeps
            // the screen open showing the server message.
            AbsGateway.getInstance().httpUpdateOrdinaryUser(this, user, new ResultCallback<Result<String>>() {
                @Override
                public void onResponse(Result<String> response) {
                    UserModel.getInstance().insertOrReplace(user);
                    finish();
                }

                @Override
                public void onResponse(int code, String msg) {
                    Toast.makeText(InformationModifyActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onClickLeftMenu() {
        onBackPressed();
    }
}
