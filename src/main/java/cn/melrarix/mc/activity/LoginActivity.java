/*
 * Logs in with a phone number and a verification code. eventBundle keeps the incoming bundle and
 * an optional "cls" activity name. Get code validates the phone and calls Api.sendCode; on success
 * it locks the button while TimeCount counts down on it. Commit validates both fields and calls
 * Api.login. On success it stores the User, sets the push alias, syncs followed drivers into
 * DriveModel and adds the user id to the bundle. It then opens the requested activity, closes this
 * screen, and connects the chat client through RongTest when a token is present. eventBundle must
 * have run, because the success handler writes into bundle.
 */
package cn.melrarix.mc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.melrarix.mc.BaseActivity;
import cn.melrarix.mc.R;
import cn.melrarix.mc.ui.UserArgumentActivity;
import cn.melrarix.mc.db.DBHelper;
import cn.melrarix.mc.database.entity.Driver;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.model.DriveModel;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;
import cn.melrarix.mc.http.Api;
import cn.melrarix.mc.http.HttpResponseResult;
import cn.melrarix.mc.utils.Config;
import cn.melrarix.mc.framework.utils.MatcheUtils;

import com.google.gson.Gson;

import io.rong.mc.RongTest;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 验证码验证登陆
 */
public class LoginActivity extends BaseActivity {
	// 手机号
	EditText etPhoneNumber;
	// 验证码
	EditText etCode;
	// 获取验证码
	Button btGetCode;
	// 提交登陆
	Button btCommit;
	// 用户查看用户的协议
	TextView userProtovol;
	/**
	 * Created in initView and cancelled in onDestroy, so no tick touches the button after the
	 * activity is gone.
	 */
	TimeCount timer;
	Bundle bundle;
	String cls;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	protected void eventBundle(Bundle bundle) {
		this.bundle = bundle;
		// cls holds a fully qualified activity class name; when it is empty, a successful login
		// just returns to the previous screen.
		cls = bundle.getString("cls");
	}

	@Override
	protected void initView() {
		super.initView();
		// 登陆界面
		setTitle(getString(R.string.login));
		etPhoneNumber = (EditText) findViewById(R.id.et_input_phone_number);
		etCode = (EditText) findViewById(R.id.et_input_code);
		btGetCode = (Button) findViewById(R.id.iv_get_code);
		btGetCode.setOnClickListener(this);
		btCommit = (Button) findViewById(R.id.bt_check_commit);
		btCommit.setOnClickListener(this);
		userProtovol = (TextView) findViewById(R.id.tv_check_user_protocol);
		userProtovol.setOnClickListener(this);
		// A 60000 ms total with 1000 ms ticks gives a 60-second lockout before another code can be
		// requested.
		timer = new TimeCount(60000, 1000);
	}

	@Override
	protected void onViewClick(int key) {
		super.onViewClick(key);
		switch (key) {
		case R.id.iv_get_code:
			// 获取验证码
			httpGetCode();
			break;
		case R.id.tv_check_user_protocol:
			// 用户协议界面
			SkipActivity(this, UserArgumentActivity.class);
			break;
		case R.id.bt_check_commit:
			// 提交登陆
			httpCommit();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取验证码
	 */
	private void httpGetCode() {
		String phone = etPhoneNumber.getText().toString();
		if (filterPhone(phone)) {
			Api.sendCode(this, phone, new HttpResponseResult(this,
					getString(R.string.http_loading_send), true) {
				@Override
				public void onSuccess(String response) {
					// The countdown starts only after the server accepts the request, so a failed
					// send leaves the button usable.
					super.onSuccess(response);
					// 倒数
					timer.start();
					// 获取验证码并倒数
					btGetCode.setFocusable(false);
					btGetCode.setClickable(false);
				}
			});
		}
	}

	/**
	 * 过滤手机号
	 */
	private boolean filterPhone(String phone) {
		// An empty number and a malformed number get different toasts; the format rule is in
		// MatcheUtils.isMobileNumber.
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(this, getString(R.string.toast_input_phone_please),
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (!MatcheUtils.isMobileNumber(phone)) {
			Toast.makeText(this, getString(R.string.toast_loading_phone_error),
					Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * 过滤验证码
	 */
	private boolean filterCode(String code) {
		if (TextUtils.isEmpty(code)) {
			Toast.makeText(this, getString(R.string.toast_input_code_please),
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (!MatcheUtils.isPhoneCode(code)) {
			Toast.makeText(this, getString(R.string.toast_loading_code_error),
					Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * 提交登陆
	 */
	private void httpCommit() {
		String phone = etPhoneNumber.getText().toString();
		String code = etCode.getText().toString();
		// Because of short-circuit evaluation, a bad phone stops the check before the code is
		// validated, so only one toast appears.
		if (filterPhone(phone) && filterCode(code)) {
			Api.login(this, phone, code, new HttpResponseResult(this,
					getString(R.string.http_loading_login), true) {

				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					// 登陆成功
					Gson gson = new Gson();
					// 将结果保存
					UserModel model = UserModel.getInstance();
					User user = gson.fromJson(response.toString(),
							User.class);
					// The user is stored before navigating; MainActivity later reads it back
					// through getCurrentUser.
					model.insertOrReplace(user);
					// 设置别名 用于推送消息
					setAlias(String.valueOf(user.getId()));
					// 获取关注
					getMyAttention(String.valueOf(user.getId()));
					// setAlias and getMyAttention above run asynchronously, and navigation does
					// not wait for them. The user id goes into the bundle that skipAct forwards to
					// the next screen.
					bundle.putString(Config.USER_ID, String.valueOf(user.getId()));
					// 跳转到对应的界面
					skipAct();
					// This runs after skipAct has already called onBackPressed, and it passes
					// LoginActivity.this as context.
					if (!TextUtils.isEmpty(user.getToken())) {
						// 连接融云服务器
						RongTest.httpGetTokenSuccess(LoginActivity.this, user.getToken());
						RongTest.setPrivateUserInfo(user);
					}
				};
			});

		}
	}

	/**
	 * 登陆跳转
	 */
	private void skipAct() {
		if (!TextUtils.isEmpty(cls)) {
			try {
				// The name must resolve to an Activity subclass. An unknown name is caught and
				// logged, and the screen still closes below.
				Class<? extends Activity> clas = (Class<? extends Activity>) Class
						.forName(cls);
				SkipActivity(this, clas, bundle);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Login always closes here, whether or not a target activity was opened.
		onBackPressed();
	}

	/**
	 * 获取我的关注
	 */
	private void getMyAttention(String user_id) {
		Api.getMyAttention(this, user_id, new HttpResponseResult(this, false) {
			@Override
			public void onSuccess(JSONArray response) {
				super.onSuccess(response);
				Gson gson = new Gson();
				DriveModel driverModel = DBHelper
						.getDAO(DriveModel.class);
				// Each element is parsed on its own, so a bad element is logged and skipped while
				// the rest are stored with attention set to 1.
				int length = response.length();
				for (int i = 0; i < length; i++) {
					try {
						Driver driver = gson.fromJson(
								response.getString(i), Driver.class);
						driver.setIsAttention(1);
						driverModel.replace(driver);
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}
				}
			}
		});
	}

	/**
	 * 设置别名 用于极光推送
	 */
	private void setAlias(String alias) {
		JPushInterface.setAlias(this, alias, new TagAliasCallback() {

			@Override
			public void gotResult(int code, String alias, Set<String> tags) {
				// A code of 0 is JPush's success result; any other code is logged along with the
				// alias.
				if (code == 0) {
					// 设置成功
					LogInfo.d("-----------------------JPushInterface alias 设置成功： "
							+ alias);
				} else {
					// 设置失败
					LogInfo.d("-----------------------JPushInterface alias 设置失败： "
							+ alias);
					LogInfo.d("-----------------------JPushInterface alias 设置失败arg0： "
							+ code);
				}
			}
		});
	}

	@Override
	public void onClickLeftMenu() {
		// 返回操作
		onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * Shows the remaining seconds on the get-code button every tick, then restores its text and
	 * clickability when the countdown ends.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btGetCode.setText(getString(R.string.bu_get_code));
			btGetCode.setClickable(true);
			btGetCode.setFocusable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division truncates the value; for example, 59400 ms remaining displays as
			// 59.
			btGetCode.setText(getString(R.string.second,
					millisUntilFinished / 1000));
		}
	}

}
