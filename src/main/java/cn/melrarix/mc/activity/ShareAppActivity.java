/*
 * Lets the signed-in user send an app invitation to a phone number. The share button is enabled
 * only while the typed text passes MatcheUtils.isMobileNumber, and a click checks the number again
 * before Api.sharedUserByApp posts the user id and phone. On success a hidden notice view is
 * scaled in and a five-second TimeCount counts down on it, then hides it. onDestroy cancels that
 * timer, and the screen also shows the user's invite code and a fixed QR drawable.
 */
package cn.melrarix.mc.activity;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melrarix.mc.BaseActivity;
import cn.melrarix.mc.R;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.http.Api;
import cn.melrarix.mc.http.HttpResponseResult;
import cn.melrarix.mc.framework.utils.MatcheUtils;

public class ShareAppActivity extends BaseActivity {
	private EditText et_phone;
	private Button bt_share;
	private ImageView share_app_img;
	private TextView tv_code;
	private TextView tvToast;
	private User user;
	/**
	 * Created once in initView with a 5000 ms total and a 1000 ms step; each successful share
	 * calls start on this same instance.
	 */
	TimeCount timer;

	@Override
	protected int getLayoutId() {
		return R.layout.share_app_view;
	}

	@Override
	protected void initView() {
		user = getUserInfo();
		timer = new TimeCount(5 * 1000, 1000);
		super.setLeftMenu(R.drawable.ic_return_menu_left);
		super.setTitleResouce(R.string.share_makeMoney);
		et_phone = (EditText) findViewById(R.id.share_app_et_phone);
		bt_share = (Button) findViewById(R.id.share_app_bt_true);
		share_app_img = (ImageView) findViewById(R.id.share_app_img);
		tv_code = (TextView) findViewById(R.id.share_app_tv_codes);
		tvToast = (TextView) findViewById(R.id.tv_shared_toast);

		// Re-checks the whole trimmed text on every change rather than only the changed range, so
		// typing, deleting and pasting all update the button the same way.
		et_phone.addTextChangedListener(new TextWatcher() {
			@Override
			@SuppressLint("ResourceAsColor")
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String pnumber = et_phone.getText().toString().trim();
				if (MatcheUtils.isMobileNumber(pnumber)) {
					bt_share.setBackgroundResource(R.drawable.bg_color_button_sure_press);
					bt_share.setEnabled(true);
				} else {
					bt_share.setBackgroundResource(R.drawable.person_radius_button_bg1);
					bt_share.setEnabled(false);
				}
			}

			@Override
			@SuppressLint("ResourceAsColor")
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			@SuppressLint("ResourceAsColor")
			public void afterTextChanged(Editable s) {

			}
		});
		bt_share.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		user = getUserInfo();
		setCodeView(user.getInvite_code());
		getLogo("http://www.baidu.com");
	}

	private void setCodeView(String code) {
		tv_code.setText(code);
	}

	@Override
	public void onClickLeftMenu() {
		super.onClickLeftMenu();
		super.onBackPressed();
	}

	@Override
	protected void onViewClick(int key) {
		super.onViewClick(key);
		switch (key) {
		case R.id.share_app_bt_true:
			shared();
			break;
		default:
			break;
		}
	}

	public void getLogo(String url) {
		share_app_img.setImageResource(R.drawable.ic_qr_image);
	}

	private void shared() {
		String phone = et_phone.getText().toString().trim();
		// Checked again at click time because the button state only reflects the last text change;
		// an invalid number shows a toast and sends no request.
		if (MatcheUtils.isMobileNumber(phone)) {
			httpSharedUser(phone);
		} else {
			Toast.makeText(this, getString(R.string.toast_loading_phone_error),
					Toast.LENGTH_SHORT).show();
		}
	}

	private void httpSharedUser(String phone) {
		// The user id is sent as its decimal string, together with the trimmed phone number.
		Api.sharedUserByApp(this, String.valueOf(user.getId()), phone,
				new HttpResponseResult(this, getString(R.string.http_loading_send),false) {
					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						tvToast.setVisibility(View.VISIBLE);
						tvToast.startAnimation(AnimationUtils.loadAnimation(
								ShareAppActivity.this, R.anim.scale_out));
						// Drives the countdown text through onTick and, after five seconds, the
						// hide animation in onFinish.
						timer.start();
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			// Cancelling stops further onTick and onFinish calls, which would otherwise keep
			// updating tvToast after the activity is destroyed.
			timer.cancel();
		}
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			tvToast.startAnimation(AnimationUtils.loadAnimation(
					ShareAppActivity.this, R.anim.scale_in));
			// The scale_in animation is started first, and the view is then set GONE within the
			// same call.
			tvToast.setVisibility(View.GONE);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Shows whole seconds left, truncated by integer division, so 3999 ms remaining shows
			// 3.
			tvToast.setText(getString(R.string.shared_toast_show,
					millisUntilFinished / 1000));
		}
	}
}
