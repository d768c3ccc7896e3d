/*
 * Shows the splash screen as a one-second fade from 0.2 to 0.9 alpha, then routes the user: the
 * first launch goes to GuideActivity and later launches go to MainActivity. At the same time, a
 * ThreadPool task initializes the database and imports the city list once, guarded by a
 * SharedPrefUtil flag.
 */
package cn.melrarix.mc.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import cn.melrarix.mc.BaseActivity;
import cn.melrarix.mc.R;
import cn.melrarix.mc.db.DBHelper;
import cn.melrarix.mc.framework.ThreadPool;
import cn.melrarix.mc.framework.utils.SharePreferenceUtils.SharedPrefUtil;
import cn.melrarix.mc.ui.guide.GuideActivity;
import cn.melrarix.mc.utils.CityUtils;

public class StartActivity extends BaseActivity {
	private SharedPrefUtil prefs;
	private View view;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_start;
	}

	@Override
	protected void initView() {
		prefs = new SharedPrefUtil(this, "^cache?");
		view = LayoutInflater.from(this).inflate(R.layout.activity_start, null);
		setContentView(view);
		// Database setup and the one-time city import run off the main thread, independently of
		// the animation, which does not wait for them.
		ThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				// 初始化数据库表
				DBHelper.init(StartActivity.this);
				// 判断是否第一次加载城市列表
				boolean citiesLoaded = prefs.getBoolean("city_single", false);
				if (!citiesLoaded) {
					CityUtils.jsonParser(StartActivity.this);
					// 记录为true
					prefs.putBoolean("city_single", true);
					prefs.commit();
				}
			}
		});
		animation();
	}

	/**
	 * 启动页的动画
	 */
	private void animation() {
		AnimationSet as = new AnimationSet(true);
		// AlphaAnimation(float fromAlpha, float toAlpha):
		// fromAlpha:开始透明度;
		// toAlpha:结束透明度
		AlphaAnimation aa = new AlphaAnimation(0.2f, 0.9f);
		// 持续时间
		aa.setDuration(1000);
		// 添加到动画集中
		as.addAnimation(aa);
		as.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}
			@Override
			public void onAnimationRepeat(Animation animation) {

			}
			@Override
			public void onAnimationEnd(Animation animation) {
				skip();
			}
		});
		view.startAnimation(as);
	}

	// 首次启动进入引导页，之后直接进入主页
	private void skip() {
		boolean launched = prefs.getBoolean("single", false);
		if (launched) {
			SkipActivityFinish(this, MainActivity.class);
		} else {
			// The flag is set before navigating, so the guide appears only on the first launch.
			prefs.putBoolean("single", true);
			prefs.commit();
			SkipActivityFinish(this, GuideActivity.class);
		}
	}
}
