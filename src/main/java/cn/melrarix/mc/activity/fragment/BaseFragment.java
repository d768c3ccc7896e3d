/*
 * Serves as the base for the app's fragments. onCreateView inflates the subclass layout into mView
 * and then calls initView followed by initData, so subclasses look up views in the first hook and
 * load content in the second. The action-bar helpers find fixed ids inside mView and register the
 * fragment as their click listener. onClick then routes those clicks to onClickLeftMenu or
 * onClickRightMenu, and any other view registered with this listener to onViewClick by id. The
 * Skip helpers start activities and apply one shared slide transition.
 */
package cn.melrarix.mc.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melrarix.mc.R;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	protected View mView;
	public static final int INTENT_REQUEST_CODE = 0x00;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the root's layout_ attributes are not applied. mView stays
		// null until this line runs, and every helper below depends on it.
		mView = inflater.inflate(getLayoutId(), null);
		initView();
		initData();
		return mView;
	}

	protected abstract int getLayoutId();

	protected void initView() {
	}

	protected void initData() {
	}

	/**
	 * The layout must include iv_actionbar_left; the icon is made visible and its clicks reach
	 * onClickLeftMenu through onClick.
	 */
	public void setLeftMenu(int resource) {
		ImageView ivLeftMenu = (ImageView) mView.findViewById(R.id.iv_actionbar_left);
		ivLeftMenu.setVisibility(View.VISIBLE);
		ivLeftMenu.setOnClickListener(this);
		ivLeftMenu.setImageResource(resource);
	}

	public void setRightMenu(int resource) {
		ImageView ivRightMenu = (ImageView) mView
				.findViewById(R.id.iv_actionbar_right);
		ivRightMenu.setVisibility(View.VISIBLE);
		ivRightMenu.setOnClickListener(this);
		ivRightMenu.setImageResource(resource);
	}

	public void setRightMenu(String text) {
		TextView tvRightMenu = (TextView) mView.findViewById(R.id.tv_actionbar_right);
		tvRightMenu.setVisibility(View.VISIBLE);
		tvRightMenu.setOnClickListener(this);
		tvRightMenu.setText(text);
	}

	public void setTitle(String title) {
		((TextView) mView.findViewById(R.id.text_actionbar_center))
				.setText(title);
	}

	public void setTitleResouce(int resouce) {
		((TextView) mView.findViewById(R.id.text_actionbar_center))
				.setText(getString(resouce));
	}

	public void onClickLeftMenu() {
	}

	public void onClickRightMenu() {
	}

	protected void onViewClick(int key) {
	}

	@Override
	public void onClick(View v) {
		// Both right-hand controls, the icon and the text, lead to onClickRightMenu; ids not
		// listed here are passed to onViewClick.
		switch (v.getId()) {
		case R.id.iv_actionbar_left:
			onClickLeftMenu();
			break;
		case R.id.iv_actionbar_right:
			onClickRightMenu();
			break;
		case R.id.tv_actionbar_right:
			onClickRightMenu();
			break;
		default:
			onViewClick(v.getId());
			break;
		}
	}

	/**
	 * 封装Activity跳转
	 * 
	 * @param act
	 * @param cls
	 */
	protected void SkipActivityForResult(Activity act, Class<?extends Activity> cls) {
		Intent intent = new Intent();
		intent.setClass(act, cls);
		// Started through the fragment, so the result returns to this fragment's onActivityResult
		// with request code 0. The transition is applied on the host activity right after the
		// start call.
		startActivityForResult(intent, INTENT_REQUEST_CODE);
		act.overridePendingTransition(R.anim.anim_back_right,
				R.anim.anim_back_left);
	}

	/**
	 * <p>
	 * <b>封装Activity跳转</b>
	 * </p>
	 * 
	 * @param act
	 * @param cls
	 */
	protected void SkipActivityForResult(Activity act, Class<?extends Activity> cls, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(act, cls);
		intent.putExtras(bundle);
		startActivityForResult(intent, INTENT_REQUEST_CODE);
		act.overridePendingTransition(R.anim.anim_back_right,
				R.anim.anim_back_left);
	}

	protected void SkipActivity(Activity act, Class<?extends Activity> cls, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(act, cls);
		intent.putExtras(bundle);
		startActivity(intent);
		act.overridePendingTransition(R.anim.anim_back_right,
				R.anim.anim_back_left);
	}

	protected void SkipActivity(Activity act, Class<?extends Activity> cls) {
		Intent intent = new Intent();
		intent.setClass(act, cls);
		startActivity(intent);
		act.overridePendingTransition(R.anim.anim_back_right,
				R.anim.anim_back_left);
	}
}
