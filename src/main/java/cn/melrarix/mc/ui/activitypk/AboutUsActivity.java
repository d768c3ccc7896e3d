/*
 * Shows the About screen as a swipe-back activity. It sets the toolbar, binds the version text,
 * logo, service-tel row and check-update text, and fills in the app version. Clicks arrive in
 * onClickView keyed by view id. The check-update text starts the inherited update check, and the
 * service-tel row places a phone call to a fixed number.
 */
package cn.melrarix.mc.ui.activitypk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.swipeBack.app.SwipeBackActivity;
import cn.melrarix.mc.framework.utils.PackageUtils;

public class AboutUsActivity extends SwipeBackActivity {

    TextView tvProgramViewson;
    /**
     * 软件logo
     */
    ImageView ivLogo;
    /**
     * 服务电话
     */
    View llServiceTel;
    /**
     * 检查更新
     */
    TextView tvCheckUpdate;

    @Override
    protected int getLayoutId() {
        return R.layout.about_us_view;
    }

    @Override
    protected void initView() {
        setToolbarTitle(R.string.about_us);
        setToolbarNavigationIcon(R.drawable.ic_left_return);

        tvProgramViewson = (TextView) findViewById(R.id.tv_proram_version);
        ivLogo = (ImageView) findViewById(R.id.iv_programe_logo);

        llServiceTel = findViewById(R.id.ll_server_tel);
        // The activity itself is the listener, so the taps reach onClickView with these ids as
        // keys.
        llServiceTel.setOnClickListener(this);
        tvCheckUpdate = (TextView) findViewById(R.id.tv_check_update);
        tvCheckUpdate.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // program_version is a format string whose placeholder receives the version reported by
        // PackageUtils.
        tvProgramViewson.setText(getString(R.string.program_version, PackageUtils.getAppVersion(this)));
    }

    @Override
    protected void onClickView(int key) {
        // Base handling runs first for every key, before the cases below.
        super.onClickView(key);
        switch (key) {
            case R.id.tv_check_update:
                // httpCheckUpdate is inherited and receives the check_update text.
                httpCheckUpdate(getString(R.string.check_update));
                break;
            case R.id.ll_server_tel:
                callMe();
                break;
            default:
                break;
        }
    }

    public static Intent getIntent(Activity activity) {
        return new Intent(activity, AboutUsActivity.class);
    }

    /**
     * Uses the call action, which dials at once instead of opening the dialer. The platform allows
     * it only for apps holding the call-phone permission.
     */
    public void callMe() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.CALL");
        intent.setData(Uri.parse("tel:" + "400-000-0000"));
        startActivity(intent);
    }

    @Override
    public void onClickLeftMenu() {
        // The toolbar arrow behaves like the system back button.
        onBackPressed();
    }
}
