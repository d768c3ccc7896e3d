/*
 * Drives the daily sign-in dialog: it fetches the card data and performs the sign-in through
 * AbsGateway, plays a fly-in animation for the amount, and reports results to a CallbackListener.
 * It also forwards share requests to the QQShareManager and WXManager and holds the zoom and
 * bounce helpers used for entrance effects. initData must run first, because it stores the
 * listener and the animated TextView that the sign-in response uses.
 */
package cn.melrarix.mc.view.notice;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.melrarix.mc.db.bean.SignMoney;
import cn.melrarix.mc.db.bean.SignReward;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;
import cn.melrarix.mc.framework.okHttp.Result;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.utils.animator.FlipInXAnimator;
import cn.melrarix.mc.utils.animator.ZoomOutAnimator;
import cn.melrarix.mc.wxapi.QQShareManager;
import cn.melrarix.mc.wxapi.WXManager;

import java.text.DecimalFormat;

public class NoticePresenter {

	private Context mContext;
	TextView tvFlyMoney;
	
	/**
	 * Always two decimals and at least one integer digit, so 3.5 becomes "3.50" and 0.456 becomes
	 * "0.46".
	 */
	DecimalFormat fnum =new DecimalFormat("##0.00");
	CallbackListener callback;
	private WXManager wxManager;
	private QQShareManager qqManager;
	TextView[] arrayDecimal;
	FlipInXAnimator flipInXAnimator;
	public  NoticePresenter(Context cxt){
		this.mContext = cxt;
		wxManager =new WXManager(mContext);
		qqManager = new QQShareManager(mContext);
		flipInXAnimator = new FlipInXAnimator();
	}
	/**
	 * Stores the listener and target view before the request so that both responses can use them;
	 * the result arrives in SignMoneyCallBack.
	 */
	protected void initData(String user_id,TextView tvFlyMoney,CallbackListener callback){
		this.callback=callback;
		this.tvFlyMoney=tvFlyMoney;
		AbsGateway.getInstance().findSignMoney(mContext, user_id,new SignMoneyCallBack());
	}
	class SignMoneyCallBack extends ResultCallback<Result<SignReward>> {
		@Override
		public void onStart() {
		}
		@Override
		public void onResponse(Result<SignReward> response) {
			SignReward mSignReward = response.getResult();
			SignMoney mSignMoney=mSignReward.getSignReward();
			if(callback!=null){
				// A null SignMoney means there is no sign-in record, so the order is sent as 0 and
				// isSign as false; the total is formatted either way.
				callback.findSignByMoney(fnum.format( mSignReward.getSumSignAmt()), mSignMoney != null ? mSignMoney.getSign_order() : 0 , mSignMoney !=null  );
				
			}
		}
		public void onFinish() {
		}
	}
	
	protected void httpSignByMoney(String user_id){
		AbsGateway.getInstance().findSignByMoney(mContext, user_id,new SignByMoneyCallBack());
	}
	class SignByMoneyCallBack extends ResultCallback<Result<SignReward>> {
		@Override
		public void onStart() {
		}
		@Override
		public void onResponse(int code, String msg) {
			Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onResponse(Result<SignReward> response) {
			SignReward mSignReward = response.getResult();
			SignMoney mSignMoney=mSignReward.getSignReward();
			// The animation runs only when a listener was set through initData, since its end
			// handler reports to that listener.
			if(callback!=null){
				// Shows the formatted total with a plus sign, so 12.5 is shown as "+12.50".
				tvFlyMoney.setText("+"+fnum.format(mSignReward.getSumSignAmt()));
				tvFlyMoney.setVisibility(View.VISIBLE);
				 AnimatorSet mAnimator = flipInXAnimator.setFlyInAnimation(tvFlyMoney);
				 listener(tvFlyMoney,mAnimator,mSignReward,mSignMoney);
			}
		}
		public void onFinish() {
		}
	}
	public void shareQQ(String phone){
		// 1: 分享到QQ好友
		qqManager.shareByQQ(qqManager.QQ_SHARE_TYPE_TALK, phone);
	}
	public void shareQQCircle(String phone){
		// 2: 分享到QQ空间
		qqManager.shareByQQ(qqManager.QQ_SHARE_TYPE_ZONE, phone);
	}
	public void shareWX(String phone){
		wxManager.shareMediaChat(phone);
	}
	public void shareWXCircle(String phone) {
		wxManager.shareMediaCircle(phone);
	}
	 /**
	  * The view is shown on start and hidden on end, and only then is signMoney called, so the
	  * dialog updates after the animation finishes.
	  */
	 private void listener(final View view, AnimatorSet mAnimatorSet,final  SignReward mSignReward,final SignMoney mSignMoney){
	        /**
	         * 监听动画的结束回调
	         */
			 mAnimatorSet.addListener(new AnimatorSet.AnimatorListener()
	        {

				@Override
				public void onAnimationCancel(Animator animation)
				{

				}

				@Override
				public void onAnimationEnd(Animator animation)
				{
			        view.setVisibility(View.GONE);
			        // The reward amount goes out unformatted through String.valueOf, while the
			        // total uses the two-decimal format.
			        callback.signMoney(String.valueOf(mSignMoney.getReward_amt()),
							 fnum.format(mSignReward.getSumSignAmt()),
							 mSignMoney.getSign_order());
				}

				@Override
				public void onAnimationRepeat(Animator animation)
				{

				}

				@Override
				public void onAnimationStart(Animator animation)
				{
					view.setVisibility(View.VISIBLE);
				}
	        });
	    }
	/**
	 *  缩放显示view动画
	 */
	public void scaleAnimationUtils(View view){
		 ZoomOutAnimator zoomOutAnimator =new ZoomOutAnimator();
		 zoomOutAnimator.setInAnimation(view);
	}
	/**
	 *  上移出现动画
	 */
	public void translationAnimationUtils(View view){
		// Made visible before the bounce starts so that the animation can be seen.
		view.setVisibility(View.VISIBLE);
		 flipInXAnimator.bounceInUpAnimator(view);
}
	public void translationDownAnimationUtils(View view){
		view.setVisibility(View.VISIBLE);
		flipInXAnimator.bounceInDownAnimator(view);
	}

	
}
