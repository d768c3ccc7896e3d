/*
 * Shows the wallet balance of the user whose id arrives in the launch intent. getIntent packs the
 * id under USER_ID, eventBundle reads it back into user_id, and initView sets up the toolbar and
 * starts a wallet request through the gateway with that id. AccountCallback shows a progress
 * dialog while the request runs and writes the formatted balance into tvShowMoney.
 */
package cn.melrarix.mc.ui.activitypk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import cn.melrarix.mc.BaseActivity;
import cn.melrarix.mc.R;
import cn.melrarix.mc.ui.Fragment.person.UserAccount;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;
import cn.melrarix.mc.framework.okHttp.Result;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.view.dialog.CustomProgressDialog;

import java.text.DecimalFormat;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity {
    /**
     * Extra key shared by getIntent and eventBundle; both must use it for the id to arrive.
     */
    static final String USER_ID = "user_id";
    private TextView tvShowMoney;
    private Button btTakesMoney;
    /**
     * Two fixed decimals with at least one integer digit: a balance of 3.5 shows as 3.50, and 0 as
     * 0.00.
     */
    DecimalFormat fnum = new DecimalFormat("##0.00");
    String user_id = "";

    public static Intent getIntent(Activity act, String user_id) {
        Intent intent = new Intent(act, MyWalletActivity.class);
        intent.putExtra(USER_ID, user_id);
        return intent;
    }

    @Override
    protected void eventBundle(Bundle bundle) {
        user_id = bundle.getString(USER_ID);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void initView() {
        settoolbarTitle(R.string.my_wallet);
        settoolbarNavigationIcon(R.mipmap.ic_left_return);
        tvShowMoney = (TextView) getView(R.id.tv_show_money);
        httpGetMoney();
    }

    @Override
    public void onClickLeftMenu() {
        super.onBackPressed();
    }

    private void httpGetMoney() {
        AbsGateway.getInstance().findMyWallet(this, user_id, new AccountCallback());
    }

    class AccountCallback extends ResultCallback<Result<UserAccount>> {
        /**
         * Created in onStart and dismissed in onFinish, so onFinish relies on onStart having run
         * first.
         */
        CustomProgressDialog dialog;

        @Override
        public void onStart() {
            dialog = new CustomProgressDialog(MyWalletActivity.this);
            dialog.showDialog();
        }

        @Override
        public void onResponse(Result<UserAccount> response) {
            UserAccount account = response.getResult();
            tvShowMoney.setText(getString(R.string.how_money,fnum.format(account.getBalance())));
        }

        @Override
        public void onFinish() {
            dialog.dismiss();
        }
    }
}
