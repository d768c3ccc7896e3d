/*
 * Hosts the four main tabs. initView connects the chat client when the stored user has a token.
 * initDataView then sets up a FragmentTabHost over R.id.frame, adds one tab per entry in
 * fragments, and starts an update check. The arrays fragments, resource and titles are parallel
 * and indexed by tab position. Exiting takes two back presses within 2 seconds. onDestroy clears a
 * shared-preferences cache and disconnects the chat client.
 */
package cn.melrarix.mc.activity;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.Toast;

import cn.melrarix.mc.BaseActivity;
import cn.melrarix.mc.R;
import cn.melrarix.mc.activity.fragment.MessageFragment;
import cn.melrarix.mc.activity.fragment.PersonFragment;
import cn.melrarix.mc.activity.fragment.PlaymateFragment;
import cn.melrarix.mc.activity.fragment.SearchFragment;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.framework.utils.SharePreferenceUtils.SharedPrefUtil;

import io.rong.mc.RongTest;

/**
 * 所有的Fragment的容器
 * 
 */
public class MainActivity extends BaseActivity {
	// 各标签对应的fragment
	private final Class[] fragments = { SearchFragment.class,
			MessageFragment.class, PlaymateFragment.class,
			PersonFragment.class, };
	// fragment底栏图片资源
	private int[] resource = {
			R.drawable.tab_search_selector_check_bg,
			R.drawable.tab_message_selector_checked_bg,
			R.drawable.tab_playmate_selector_check_bg,
			R.drawable.tab_person_selector_check_bg, };
	// 底栏图片的文字说明
	private int[] titles = { R.string.title_fragment_search,
			R.string.title_fragment_message, R.string.title_play_game,
			R.string.frgment_mine, };
	private LayoutInflater layoutInflater;
	private FragmentTabHost mTabHost;

	@Override
	protected int getLayoutId() {
		// 初始化布局资源
		return R.layout.activity_main;
	}

	@Override
	protected void initView() {
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		layoutInflater = LayoutInflater.from(this);

		// 连接融云服务器
		UserModel model = UserModel.getInstance();
		if (model != null) {
			// getCurrentUser's result is dereferenced directly, so a user must already be stored;
			// the token check then decides whether to connect.
			User user = model.getCurrentUser();
			if (!TextUtils.isEmpty(user.getToken())) {
				// 连接融云服务器
				RongTest.httpGetTokenSuccess(this, user.getToken());
				RongTest.setPrivateUserInfo(user);
			}
		}
		initDataView();
	}

	/**
	 * 初始化 view和data
	 */
	private void initDataView() {
		// 连接
		mTabHost.setup(this, getSupportFragmentManager(), R.id.frame);
		// 获得 fragments list size
		final int count = fragments.length;
		// 去除分割线
		mTabHost.getTabWidget().setDividerDrawable(null);
		// 遍历底层view 并绑定 fragment
		for (int i = 0; i < count; i++) {
			// 标签在 标签列表中的内容
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(i + "").setIndicator(
					getTabItemView(i));
			// 绑定布局
			mTabHost.addTab(tabSpec, fragments[i], null);
		}
		// 在Mainactivity 检查最新版本
		httpCheckUpdate("");
	}

	/**
	 * 返回底栏view
	 * 
	 * @param position
	 *            标签位置
	 * @return 底栏view
	 */
	private View getTabItemView(int position) {
		// Each indicator is inflated fresh. The title is used only as a content description, so
		// the tabs show icons only.
		View view = layoutInflater.inflate(R.layout.tab_fragment_image, null);
		ImageView imageView = (ImageView) view
				.findViewById(R.id.iv_tab_gragment);
		// The position indexes both resource and titles, so both arrays must be at least as long
		// as fragments.
		imageView.setImageResource(resource[position]);
		imageView.setContentDescription(getString(titles[position]));
		return view;
	}

	/**
	 * 按两次退出
	 */
	long lastTime;

	@Override
	public void onBackPressed() {
		long time = System.currentTimeMillis();
		// The first press shows a toast and records the time; a second press under 2000 ms later
		// exits. For example, presses at 10000 and 11500 exit, while presses at 10000 and 12500
		// just toast again and reset the timer.
		if ((time - lastTime) < 2000) {
			// 退出
			super.onBackPressed();
		} else {
			Toast.makeText(this, getString(R.string.times_check_exit),
					Toast.LENGTH_SHORT).show();
			lastTime = time;
		}
	}

	/**
	 * 隐藏键盘的显示
	 * 
	 * @param v
	 */
	public static void hideSortInput(View v) {
		// Static, so any screen can call it with one of its views; the window token comes from
		// that view.
		InputMethodManager inputmanger = (InputMethodManager) v.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// A flags value of 0 hides the keyboard unconditionally.
		inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 清空缓存
		SharedPrefUtil shared = new SharedPrefUtil(this,"^cache?_bus");
		shared.clear();
		shared.commit();
		// 退出融云服务器
		RongTest.disconnect();
	}
}
