/*
 * Withdraws part of a balance to an account id; both values come in through the extras built by
 * getIntent. httpApplyCash parses the typed amount, and validate checks it against a minimum of 5,
 * the balance and the presence of the account. The amount is then sent with the current user's id
 * through AbsGateway; on success the screen opens WithdrawResultActivity and closes itself.
 */
package cn.melrarix.mc.ui.Fragment.person.activitypk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

/**
 * 取现
 */

public class WithdrawActivity extends SwipeBackActivity {

    private TextView tv_account_balance;//账户余额
    private EditText et_input_money;//输入金额
    /**
     * Comes from the money extra and is the upper limit used in validate.
     */
    private double balance;
    private String wxAccount_id;//选择账号
    private User user;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    /**
     * The keys money and wxAccount_id must match the ones read in eventBundle.
     */
    public static Intent getIntent(Context activity, double money, String wxAccount_id) {
        Intent intent = new Intent(activity, WithdrawActivity.class);
        Bundle bundle = new Bundle();
        bundle.putDouble("money",money);
        bundle.putString("wxAccount_id", wxAccount_id);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void eventBundle(Bundle bundle) {
        balance = bundle.getDouble("money");
        wxAccount_id = bundle.getString("wxAccount_id");
    }

    @Override
    protected void initView() {
        setToolbarTitle(R.string.title_take_money);
        setToolbarNavigationIcon(R.drawable.ic_left_return);

        tv_account_balance = (TextView) getView(R.id.tv_account_balance);
        et_input_money = (EditText) getView(R.id.et_input_money);
        //获取账户余额
        if (balance > 0) {
            // A zero or negative balance leaves the layout's default text; 12.5 is shown as 12.50.
            tv_account_balance.setText(String.format("%.2f", balance));
        }
    }


    @Override
    protected void initData() {
        user = UserModel.getInstance().getCurrentUser();
    }

    @Override
    public void onClickLeftMenu() {
        super.onBackPressed();
    }

    /***
     * 提交取现网络请求
     */
    public void withdrawCommit(View view) {
        httpApplyCash();
    }

    /**
     * Checks in order and shows one toast for the first failure. With a balance of 100, an amount
     * of 3 fails the minimum of 5, 150 fails the balance check, and 50 passes only if an account
     * id is present.
     */
    public boolean validate(double withdraw_money) {
        boolean isValidate = false;
        if (withdraw_money < 5) {
            Toast.makeText(this, getString(R.string.toast_please_input_sure_money, 5), Toast.LENGTH_SHORT).show();
        } else if (withdraw_money > this.balance) {
            Toast.makeText(this, getString(R.string.toast_money_deficiency), Toast.LENGTH_SHORT).show();
        } else {
            if (TextUtils.isEmpty(wxAccount_id)) {
                //没有微信账号
                Toast.makeText(this, getString(R.string.toast_account_error), Toast.LENGTH_SHORT).show();
            } else {
                isValidate = true;
            }
        }
        return isValidate;
    }

    public void httpApplyCash() {
        String apply_cash_text = et_input_money.getText().toString().trim();
        if(TextUtils.isEmpty(apply_cash_text)){
            Toast.makeText(this, getString(R.string.toast_please_input_hold_money), Toast.LENGTH_SHORT).show();
            return;
        }
        double apply_cash;
        try {
            // Text that is not a number gets the same toast as empty input, and nothing is sent.
            apply_cash = Double.valueOf(apply_cash_text);
        } catch (NumberFormatException e) {
            Toast.makeText(this, getString(R.string.toast_please_input_hold_money), Toast.LENGTH_SHORT).show();
            return;
        }
        // user.getId() needs initData to have loaded a current user.
        if (validate(apply_cash)) {
            //有微信账号
            AbsGateway.getInstance().httpApplyCash(this, apply_cash, wxAccount_id,String.valueOf(user.getId()), new callbackWithdraw());

        }
    }

    /**
     * A success opens the result screen and finishes this one; a server error code shows the
     * server's message; a failed request shows a generic error toast.
     */
    private class callbackWithdraw extends ResultCallback<Result<String>> {

        @Override
        public void onResponse(Result<String> response) {
            startActivity(WithdrawResultActivity.getIntent(WithdrawActivity.this));
            finish();
        }

        @Override
        public void onResponse(int code, String msg) {
            Toast.makeText(WithdrawActivity.this, msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(int code, String message) {
            Toast.makeText(WithdrawActivity.this, getString(R.string.toast_hold_money_error), Toast.LENGTH_SHORT).show();
        }
    }

}
