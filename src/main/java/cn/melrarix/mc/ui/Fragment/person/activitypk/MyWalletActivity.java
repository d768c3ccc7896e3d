/*
 * Shows the wallet balance and controls access to withdrawal. On each resume, two gateway requests
 * run. One fetches the WeChat binding into ifHasWXAccount and WXAccount_id; the other fetches the
 * balance into balance and the text view. Each request shows its own progress dialog. toWithdraw
 * reads those fields later. With no binding it offers to start WeChat authorization. With a
 * binding it opens WithdrawActivity with the balance and account id. The options menu opens
 * capital details, and a timestamp check throttles repeated taps on it.
 */
package cn.melrarix.mc.ui.Fragment.person.activitypk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.melrarix.mc.R;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.framework.controller.NoDoubleClickListener;
import cn.melrarix.mc.framework.okHttp.Result;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;
import cn.melrarix.mc.framework.swipeBack.app.SwipeBackActivity;
import cn.melrarix.mc.ui.Fragment.person.UserAccount;
import cn.melrarix.mc.ui.Fragment.person.modelpk.WXAccountBean;
import cn.melrarix.mc.view.dialog.CustomProgressDialog;
import cn.melrarix.mc.view.dialog.DialogView;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;

/**
 * Description: 我的钱包
 *
 */
public class MyWalletActivity extends SwipeBackActivity {

    private TextView tvShowMoney;
    private Button btTakesMoney;
    private User user;
    DecimalFormat fnum = new DecimalFormat("##0.00");
    private String WXAccount_id;
    /**
     * Stays 0 until the balance response arrives, so a withdrawal opened before then is given 0.
     */
    private double balance;
    /**
     * Changed only by the binding callback: set true together with a non-empty id, and set false
     * together with a null id.
     */
    private boolean ifHasWXAccount = false;


    public static Intent getIntent(Activity act) {
        return new Intent(act, MyWalletActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The two requests are started one after the other without waiting, so their callbacks can
        // finish in either order.
        httpFindWXAssociat();
        httpGetMoney();
    }

    @Override
    protected void initView() {
        setToolbarTitle(R.string.my_wallet);
        setToolbarNavigationIcon(R.drawable.ic_left_return);
        tvShowMoney = (TextView) getView(R.id.tv_show_money);
    }

    @Override
    protected void initData() {
        // httpGetMoney and httpFindWXAssociat both call user.getId(), so the current user must be
        // loaded here before onResume.
        user = UserModel.getInstance().getCurrentUser();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_details, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onClickLeftMenu() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A tap counts only if more than MIN_CLICK_DELAY_TIME ms have passed since the last
        // counted tap. With a 1000 ms delay, taps at t and t+300 open details once.
        currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > NoDoubleClickListener.MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            switch (item.getItemId()) {
                case R.id.action_details:   //详情
                    startActivity(CapitalDetailsActivity.getIntent(this));
                    break;
            }
        }
        // The superclass is called for throttled taps as well; only the navigation is skipped.
        return super.onOptionsItemSelected(item);
    }


    private void httpGetMoney() {
        // The user id is sent as a string; the callback writes both the balance field and the
        // text.
        AbsGateway.getInstance().findMyWallet(this, String.valueOf(user.getId()), new AccountCallback());
    }

    class AccountCallback extends ResultCallback<Result<UserAccount>> {
        CustomProgressDialog dialog;

        public AccountCallback() {
        }

        @Override
        public void onStart() {
            dialog = new CustomProgressDialog(MyWalletActivity.this);
            dialog.showDialog();
        }

        @Override
        public void onResponse(Result<UserAccount> response) {
            UserAccount userAccount = response.getResult();
            balance = userAccount.getBalance();
            // Two decimals in the default locale, for example a balance of 12.5 is shown as
            // "12.50".
            tvShowMoney.setText(String.format("%.2f", balance));

        }

        @Override
        public void onFinish() {
            // The null check matters if the request ends before onStart has created the dialog;
            // clearing the reference prevents a second dismiss.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    /**
     * 查询绑定微信号
     */
    public void httpFindWXAssociat() {
        AbsGateway.getInstance().findWXAccount(this, String.valueOf(user.getId()), new callbackFindWXAccount());
    }

    public class callbackFindWXAccount extends ResultCallback<Result<WXAccountBean>> {
        private CustomProgressDialog dialog;

        public callbackFindWXAccount() {
        }

        @Override
        public void onStart() {
            dialog = new CustomProgressDialog(MyWalletActivity.this);
            dialog.showDialog();
        }

        @Override
        public void onResponse(Result<WXAccountBean> response) {
            WXAccountBean wxAccount = response.getResult();
            // A non-null result with an empty id changes neither the flag nor the stored id, so
            // earlier values remain.
            if (wxAccount != null) {//已经有绑定微信账号
                String Associat_account_id = wxAccount.getAssociat_account_id();
                if (!TextUtils.isEmpty(Associat_account_id)) {
                    ifHasWXAccount = true;
                    WXAccount_id = Associat_account_id;
                }
            } else {//未绑定
                ifHasWXAccount = false;
                WXAccount_id = null;
            }
        }

        @Override
        public void onFinish() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    public void toGetWeixinSubmit() {
        // Only sends an authorization request with scope snsapi_userinfo and a fixed state string.
        // Nothing in this class reads the reply, so a new binding shows up on the next resume's
        // lookup.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", true);
        api.registerApp("YOUR_WEIXIN_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_qm_wx_login";
        api.sendReq(req);
    }

    /**
     * Timestamps used by the options-menu throttle; lastClickTime starting at 0 lets the first tap
     * through.
     */
    private long lastClickTime = 0;
    private long currentTime = 0;

    /**
     * The View parameter fits an android:onClick handler declared in the layout.
     */
    public void toWithdraw(View view) {
        if (ifHasWXAccount == false) {
            showToBindWXDialog();
        } else {
            if (validate()) {
                // Passes the balance and bound account id as they stood after the last callbacks.
                startActivity(WithdrawActivity.getIntent(MyWalletActivity.this, balance, WXAccount_id));
            }
        }
    }

    public void showToBindWXDialog() {
        DialogView dialog = new DialogView(MyWalletActivity.this);
        dialog.showDialog(getString(R.string.toast_hold_wechat), getString(R.string.toast_not_hold_wechat), getString(R.string.sure), new DialogView.OnDialogClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                // Confirming the dialog goes straight into the authorization request.
                toGetWeixinSubmit();
            }
        });
    }

    /**
     * Shows the account-error toast and returns false when no account id is stored; otherwise
     * returns true.
     */
    public boolean validate() {
        boolean valid = false;
        if (TextUtils.isEmpty(WXAccount_id)) {
            Toast.makeText(this, getString(R.string.toast_account_error), Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }
        return valid;
    }
}
