/*
 * Shares the app's web page to QQ chat or Qzone through the Tencent SDK and shows a toast with the
 * outcome. The constructor builds both share objects from one Tencent instance. shareByQQ picks
 * the target and fills a Bundle with the title, summary, image and a link ending in the phone
 * number. This object receives the SDK's result as its IUiListener once the host activity forwards
 * that result through onActivityResult.
 */
package cn.melrarix.mc.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class QQShareManager implements IUiListener{
	
	private Tencent mTencent;
	private QQShare qqShare;
	private QzoneShare qzoneShare;
	
	public final  int QQ_SHARE_WAY_WEBPAGE = 3;

	
	public final int QQ_SHARE_TYPE_TALK = 1;

	public final int QQ_SHARE_TYPE_ZONE = 2;
	
	/**
	 * 分享成功
	 */
	public final int CALLBACK_CODE_SUCCESS = 0;
	/**
	 * 取消分享
	 */
	public final int CALLBACK_CODE_CANCEL = 1;
	/**
	 * 分享失败（异常）
	 */
	public final int CALLBACK_CODE_DENY = 2;
	/**
	 * 未知错误
	 */
	public final static int CALLBACK_CODE_UNKNOWN = 3;

	private Context activity;

	/**
	 * The Context must be an Activity, because the doShare methods cast it before passing it to
	 * the SDK; the SDK objects are built with the application context.
	 */
	public QQShareManager(Context activity) {
		this.activity = activity;
		if (Constants.QQ_APP_ID != null) {
			if (qqShare == null || qzoneShare == null) {
				mTencent = Tencent.createInstance(Constants.QQ_APP_ID, activity.getApplicationContext());
				qqShare = new QQShare(activity.getApplicationContext(), mTencent.getQQToken());
				qzoneShare = new QzoneShare(activity.getApplicationContext(), mTencent.getQQToken());
			}
		}
	}


	/**
	 * QQ分享入口
	 */
	public void shareByQQ(int shareType,String mobilePhone) {
		shareWebPage(shareType,mobilePhone);
	}
	

	/**
	 * 分享网页
	 * @param shareType
	 */
	private void shareWebPage(int shareType,String mobilePhone) {
		Bundle params = new Bundle();
		// Only QQ_SHARE_TYPE_ZONE (2) goes to Qzone; QQ_SHARE_TYPE_TALK and any other value share
		// to QQ chat.
		if (shareType == QQ_SHARE_TYPE_ZONE) {
			shareWebPageQzone(params,mobilePhone);
		} else {
			shareWebPageQQ(params,mobilePhone);
		}
	}
	
	/**
	 * Call this from the host activity's onActivityResult; it passes the SDK result back to this
	 * listener, which then shows the toast.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Tencent.onActivityResultData(requestCode, resultCode, data, this);
	}
	
	private void shareWebPageQQ( Bundle params,String mobilePhone) {
		
		// title 是分享的卡片名称
		params.putString(QQShare.SHARE_TO_QQ_TITLE,
				Constants.getSharedTitle(activity.getApplicationContext()));
		// summary是具体分享的信息：
		params.putString(QQShare.SHARE_TO_QQ_SUMMARY, 
				Constants.getSharedContent(activity.getApplicationContext()));
		// 分享类型：
		params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		// 内容点击的时候进入的目标地址：
		params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, Constants.SHARED_URL+mobilePhone);
		// 网页内容的图片地址：
		params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, Constants.SHARED_ICON);
		doShareToQQ(params);
	}

	private void shareWebPageQzone(Bundle params,String mobilePhone) {
		// title 是分享的卡片名称
		params.putString(QzoneShare.SHARE_TO_QQ_TITLE,
				Constants.getSharedTitle(activity.getApplicationContext()));
		// summary是具体分享的信息：
		params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, 
				Constants.getSharedContent(activity.getApplicationContext()));
		// 参数类型，
		params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
		// 点击内容的跳转链接：
		params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL,  Constants.SHARED_URL+mobilePhone);
		// 点击图片的地址：
		params.putString(QzoneShare.SHARE_TO_QQ_IMAGE_URL, Constants.SHARED_ICON);
		// 分享有多组图片的时候使用
		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add( Constants.SHARED_ICON);
		// This reuses the image URL key, so the one-item list of icon URLs replaces the single
		// string stored above.
		params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);
		
		doShareToQzone(params);
	}
	
	private void doShareToQQ(Bundle params) {
		// If no share object was built, nothing is shared and no toast appears.
		if (qqShare != null) {
			qqShare.shareToQQ((Activity)activity, params, this);
		}
	}
	
	private void doShareToQzone(Bundle params) {
		if (qzoneShare != null) {
			qzoneShare.shareToQzone((Activity)activity, params, this);
		}
	}

	/**
	 * Each callback shows a short toast: cancelled, succeeded or failed.
	 */
	@Override
	public void onCancel() {
		Toast.makeText(activity.getApplicationContext(), "取消分享", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(Object response) {
		Toast.makeText(activity.getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(UiError e) {
		Toast.makeText(activity.getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
	}

}
