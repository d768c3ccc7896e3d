/*
 * Shows a phone's flow and integration totals after verification and offers two buttons leading to
 * the wifi flow screen and the integration screen. getIntent packs phone, integration and flow as
 * extras under the same keys that eventBundle reads back into fields, and initView formats the
 * flow and integration fields into the two text views, so those fields must be filled before the
 * view is built.
 */
package cn.melrarix.mc.ui.Fragment.team.verify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.swipeBack.app.SwipeBackActivity;
import cn.melrarix.mc.ui.Fragment.person.integration.QMIntegrationActivity;
import cn.melrarix.mc.ui.Fragment.wifi.WifiFuncActivity;

public class VerifyFinishActivity extends SwipeBackActivity{
    VerifyPresenter presenter;
    String phone;
    TextView tvFlow,tvIntegration;
    int integration;
    long flow;

    /**
     * The extra keys "phone", "integration" and "flow" must match the keys read in eventBundle,
     * and flow must be put as a long so getLong finds it.
     */
    public static Intent getIntent(Activity act,String phone,int integration,long flow){
        Intent intent =new Intent(act,VerifyFinishActivity.class);
        intent.putExtra("phone",phone);
        intent.putExtra("integration",integration);
        intent.putExtra("flow",flow);
        return intent;
    }

    @Override
    protected void eventBundle(Bundle bundle) {
        phone=bundle.getString("phone");
        integration=bundle.getInt("integration");
        flow=bundle.getLong("flow");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_finish;
    }

    @Override
    protected void initView() {
        setToolbarTitle(getString(R.string.title_intergal));
        setToolbarNavigationIcon(R.drawable.ic_left_return);
        // The presenter only holds this context and is not called anywhere in this screen.
        presenter=new VerifyPresenter(this);
        getView(R.id.bt_change_flow).setOnClickListener(this);
        getView(R.id.bt_change_integration).setOnClickListener(this);

        tvFlow= (TextView) getView(R.id.tv_verify_flow);
        tvIntegration= (TextView) getView(R.id.tv_verify_integration);
        // Flow is divided by 1024 twice using integer division, so 1,572,864 shows as 1M and any
        // value below 1,048,576 shows as 0M.
        tvFlow.setText((flow / 1024 / 1024)+"M");     //以M为单位显示流量
        tvIntegration.setText(String.valueOf(integration));
    }

    @Override
    public void onClickLeftMenu() {
        onBackPressed();
    }

    @Override
    protected void onClickView(int key) {
        // Each button id opens its own screen; any other id is ignored.
        switch (key){
            case R.id.bt_change_flow:
                startActivity(WifiFuncActivity.getIntent(this));
                break;
            case R.id.bt_change_integration:
                startActivity(QMIntegrationActivity.getIntent(this));
                break;
        }
    }
}
