/*
 * Collects user feedback. Three toggle buttons pick topics and a text field holds free text. Topic
 * taps flip a flag in isclick and swap the button background. A send tap rebuilds a FeedbackBean
 * from the current flags and text, and posts it through Api.sendFeedback only when content or
 * theme is non-empty. initData creates isclick, so it must run before any button tap.
 */
package cn.melrarix.mc.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import cn.melrarix.mc.BaseActivity;
import cn.melrarix.mc.R;
import cn.melrarix.mc.db.bean.FeedbackBean;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.http.Api;
import cn.melrarix.mc.http.HttpResponseResult;

/**
 * 用户反馈
 */
public class FeedBackActivity extends BaseActivity {
	/**
	 * bt1, bt2 and bt3 correspond to isclick indexes 0, 1 and 2.
	 */
	private Button bt1, bt2, bt3, bt_send;
	private boolean[] isclick;
	private EditText et_text;
	private User user;
	private FeedbackBean feedback;

	@Override
	protected int getLayoutId() {
		return R.layout.user_feedback_view;
	}

	@Override
	protected void initView() {
		user=getUserInfo();
		setLeftMenu(R.drawable.ic_return_menu_left);
		setTitleResouce(R.string.user_feedback);
		bt1 = (Button) findViewById(R.id.feddback_bt_e1);
		bt2 = (Button) findViewById(R.id.feddback_bt_e2);
		bt3 = (Button) findViewById(R.id.feddback_bt_e3);
		bt_send = (Button) findViewById(R.id.feedback_bt_send);
		et_text = (EditText) findViewById(R.id.send_feedback_et_text);

		bt1.setOnClickListener(this);
		bt2.setOnClickListener(this);
		bt3.setOnClickListener(this);
		bt_send.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		// setFeedback reads this user's id, so user must be non-null by the time send is tapped.
		user=getUserInfo();
		feedback = new FeedbackBean();
		isclick = new boolean[3];
		isclick[0] = false;
		isclick[1] = false;
		isclick[2] = false;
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
		case R.id.feddback_bt_e1:
			changeBtBg(0, bt1);
			break;
		case R.id.feddback_bt_e2:
			changeBtBg(1, bt2);
			break;
		case R.id.feddback_bt_e3:
			changeBtBg(2, bt3);
			break;
		case R.id.feedback_bt_send:
			sendFeedback();
			break;
		default:
			break;
		}
	}

	/**
	 * Each call flips the flag and switches between the radius2 background (flag true) and radius1
	 * (flag false).
	 */
	public void changeBtBg(int num, Button button) {
		if (!isclick[num]) {
			isclick[num] = true;
			button.setBackgroundResource(R.drawable.feedback_button_radius2);
		} else {
			isclick[num] = false;
			button.setBackgroundResource(R.drawable.feedback_button_radius1);
		}
	}

	/**
	 * setFeedback replaces the bean first, so validation always reflects the current screen. It
	 * passes when either the text or the theme is non-empty.
	 */
	public boolean validateFeedback() {
		setFeedback();
		if (feedback != null)
			if (feedback.content != null || feedback.theme != null)
				if (!TextUtils.isEmpty(feedback.content)
						|| !TextUtils.isEmpty(feedback.theme)) {
					return true;
				}
		return false;
	}

	public void setFeedback() {
		String content = et_text.getText().toString();
		String theme = null;
		if (isclick[0]) {
			theme = bt1.getText().toString();
		}
		if (isclick[1]) {
			// Selected labels are joined with commas in button order. For example, buttons 1 and 3
			// give "label1,label3", and a single selection has no comma.
			theme = (theme == null ? "" : theme + ",") + bt2.getText().toString();
		}
		if (isclick[2]) {
			theme = (theme == null ? "" : theme + ",") + bt3.getText().toString();
		}
		feedback = new FeedbackBean();
		feedback.user_id = user.getId();
		// A blank string leaves the field null, which validateFeedback then treats as missing.
		if (isStringOk(content))
			feedback.content = content;
		if (isStringOk(theme))
			feedback.theme = theme;
	}

	public void sendFeedback() {
		if (validateFeedback()) {
			// The callback overrides nothing, so success and failure use HttpResponseResult's
			// default handling.
			Api.sendFeedback(this, feedback, new HttpResponseResult(this, "",
					true) {
			});
		}
	}

	/**
	 * Returns true only for non-null, non-empty strings; whitespace-only text still counts as
	 * content.
	 */
	public boolean isStringOk(String str) {
		return (str != null && !str.isEmpty() && !str.equals("")) ? true : false;
	}
}
