/*
 * Full-screen dialog for the daily sign-in: it shows the accumulated amount and sign order, lets
 * the user sign in and share, and receives results as the CallbackListener of a NoticePresenter.
 * Open it with showDialog, which stores user_id and the phone before show() triggers onCreate;
 * onCreate then creates the presenter and starts the card request with that id. findSignByMoney
 * fills the card, and signMoney updates it once the sign-in animation ends.
 */
package cn.melrarix.mc.view.notice;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.utils.MatcheUtils;

/**
 * 签到 弹出框
 */
public class PopupToastLoginDialog extends AlertDialog implements
		View.OnClickListener,CallbackListener {
	Context mContext;
	TextView btTextView,tvSignToast,tvYuan,tvFlyMoney,tvDecimalOne,tvDecimalOneAnim;
	private TextView tvMoneyShow;
	private NoticePresenter presenter;
	public PopupToastLoginDialog(Context context) {
		super(context, R.style.MyDialog);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window window = getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		// Stretches the window over the whole screen, dims what is behind it and pins the content
		// to the bottom.
		wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(wlp);
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		window.setGravity(Gravity.BOTTOM);

		setContentView(R.layout.popup_toast_dailog);
		// initView creates the presenter, so it must run before the scale animation below, which
		// uses it.
		initView();
		View mView =findViewById(R.id.rl_scale_view);
		presenter.scaleAnimationUtils(mView);
	}

	private void initView() {
		presenter = new NoticePresenter(mContext);
		tvMoneyShow = (TextView) findViewById(R.id.tv_sign_ranking);
		btTextView = (TextView) findViewById(R.id.tv_sign_bt);//添加 按钮点击事件
		btTextView.setOnClickListener(this);

		findViewById(R.id.iv_popup_dismiss).setOnClickListener(this); // 取消
		findViewById(R.id.wechat).setOnClickListener(this);
		findViewById(R.id.wechat_circle).setOnClickListener(this);
		findViewById(R.id.qzone).setOnClickListener(this);
		findViewById(R.id.qq).setOnClickListener(this);
		
		
		tvSignToast= (TextView) findViewById(R.id.tv_no_sign_toast);
		tvYuan= (TextView) findViewById(R.id.tv_yuan);
		tvFlyMoney= (TextView) findViewById(R.id.tv_fly_money);
		tvDecimalOneAnim= (TextView) findViewById(R.id.tv_decimal_one_anim); // 飞入的奖励
		tvDecimalOne= (TextView) findViewById(R.id.tv_decimal_one); // 飞入动画结束,在显示
		 // Runs inside onCreate, so user_id is whatever showDialog stored before show(); onCreate
		 // runs once per dialog instance, so a later showDialog with another id does not fetch
		 // again.
		 presenter.initData(user_id,tvFlyMoney,this);
		
	}
	private String user_id;
	String mobilePhone;
	public void showDialog(String user_id,String mobilePhone) {
		this.user_id=user_id;
		this.mobilePhone=mobilePhone;
		show();
	}
 
 
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_popup_dismiss:
			dismiss();
			break;
		case R.id.tv_sign_bt://签到
			presenter.httpSignByMoney(user_id);
			break;
		case R.id.qq:
			// Each share target gets the phone after MatcheUtils.getMatchePhone has processed it.
			presenter.shareQQ(MatcheUtils.getMatchePhone(mobilePhone));
			break;
		case R.id.qzone:
			presenter.shareQQCircle(MatcheUtils.getMatchePhone(mobilePhone));
			break;
		case R.id.wechat:
   			presenter.shareWX(MatcheUtils.getMatchePhone(mobilePhone));
			break;
		case R.id.wechat_circle:
			presenter.shareWXCircle(MatcheUtils.getMatchePhone(mobilePhone));
			break;
		default:
			break;
		}
	}
 
	/**
	 *  签到完毕的奖励
	 */
	@Override
	public void signMoney(String rewardAmt,String sumSignAmt,int signOrder) {
		 // signOrder fills the sign_ranking format string, and the button switches to the
		 // already-signed label.
		 tvMoneyShow.setText(mContext.getString(R.string.sign_ranking,signOrder));
		 btTextView.setText(mContext.getString(R.string.already_sign));
		// The same total goes to both views: one bounces in upward and the other bounces in
		// downward.
		tvDecimalOneAnim.setText(sumSignAmt);
		presenter.translationAnimationUtils(tvDecimalOneAnim);
		tvDecimalOne.setText(sumSignAmt);
		presenter.translationDownAnimationUtils(tvDecimalOne);
	}

	@Override
	public void findSignByMoney(String sumSignAmt,int signOrder,boolean isSign) {
		tvDecimalOne.setVisibility(View.VISIBLE);
		tvDecimalOne.setText(sumSignAmt); 
		// When already signed, shows the order, the signed labels and the currency view; otherwise
		// only the button text changes to the sign-in label.
		if(isSign){//已经签到
			tvMoneyShow.setText(mContext.getString(R.string.sign_ranking,signOrder));
			btTextView.setText(mContext.getString(R.string.already_sign));
			tvSignToast.setText(mContext.getString(R.string.show_already_sign));
			tvYuan.setVisibility(View.VISIBLE);
		}else{
			btTextView.setText(mContext.getString(R.string.show_sign));
		}
		
		
	}

	 
}
