/*
 * Confirmation screen shown after a successful withdrawal, with a finish title and a back arrow
 * that returns to the previous screen.
 */
package cn.melrarix.mc.ui.Fragment.person.activitypk;

import android.app.Activity;
import android.content.Intent;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.swipeBack.app.SwipeBackActivity;

/**
 * 取现结果
 */

public class WithdrawResultActivity extends SwipeBackActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_result;
    }

    /**
     * Carries no extras, so the screen shows no details of the withdrawal.
     */
    public static Intent getIntent(Activity act) {

        return new Intent(act, WithdrawResultActivity.class);
    }

    @Override
    protected void initView() {
        setToolbarTitle(getString(R.string.finish));
        setToolbarNavigationIcon(R.drawable.ic_left_return);
    }

    @Override
    protected void initData() {
        super.initView();
    }

    @Override
    public void onClickLeftMenu() {
        super.onBackPressed();
    }

}
