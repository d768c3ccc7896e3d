/*
 * Shows the about screen. initView binds the views and routes taps on the phone row and the update
 * label to onViewClick, using the base class's click dispatch keyed by view id. initData fills the
 * version label from PackageUtils. The back menu pops this screen, the update label runs
 * httpCheckUpdate, and the phone row starts a call intent.
 */
package cn.melrarix.mc.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melrarix.mc.BaseActivity;
import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.utils.PackageUtils;

public class AboutUsActivity extends BaseActivity {

	TextView tvProgramViewson;// 版本号
	ImageView ivLogo;// 图标
	View llServiceTel;//拨号
	TextView tvCheckUpdate;// 检查更新

	@Override
	protected int getLayoutId() {
		return R.layout.about_us_view;
	}

	@Override
	protected void initView() {
		setLeftMenu(R.drawable.ic_return_menu_left);
		setTitleResouce(R.string.about_us);
		tvProgramViewson = (TextView) findViewById(R.id.tv_proram_version);
		ivLogo = (ImageView) findViewById(R.id.iv_programe_logo);
		llServiceTel = findViewById(R.id.ll_server_tel);
		// Registering the activity as listener is what makes this row's taps reach onViewClick.
		llServiceTel.setOnClickListener(this);
		tvCheckUpdate = (TextView) findViewById(R.id.tv_check_update);
		tvCheckUpdate.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		tvProgramViewson.setText(getString(R.string.program_version,
				PackageUtils.getAppVersion(this)));
	}

	@Override
	public void onClickLeftMenu() {
		onBackPressed();
	}

	@Override
	protected void onViewClick(int key) {
		super.onViewClick(key);
		switch (key) {
		case R.id.tv_check_update:
			// The check_update string is passed here, while MainActivity calls the same method
			// with an empty string.
			httpCheckUpdate(getString(R.string.check_update));
			break;
		case R.id.ll_server_tel:
			callMe();
			break;
		default:
			break;
		}
	}

	/**
	 * 打电话
	 */
	public void callMe() {
		Intent intent=new Intent();
		// ACTION_CALL places the call directly rather than opening the dialer, which on Android
		// needs the CALL_PHONE permission.
		intent.setAction("android.intent.action.CALL");
		intent.setData(Uri.parse("tel:"+"400-000-0000"));
		startActivity(intent);
	}
}
