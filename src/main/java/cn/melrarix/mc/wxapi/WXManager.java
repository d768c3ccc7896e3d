/*
 * Shares the app's web page to a WeChat chat or the Moments timeline, with a link ending in the
 * user's phone number. The two public methods only choose the scene. share2weixin builds the
 * message and request, loads the thumbnail asynchronously, and sends from the image loader's
 * callback.
 */
package cn.melrarix.mc.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import cn.melrarix.mc.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXManager {
	
	private Bitmap bitmap;
    private IWXAPI mIwxapi;
	private Context activity;
	private WXWebpageObject webpage;
	private WXMediaMessage msg ;
	
	public WXManager(Context activity) {
		this.activity = activity;
		// The API is created once per manager with the application context and WX_APP_ID.
		mIwxapi = WXAPIFactory.createWXAPI(activity.getApplicationContext() , Constants.WX_APP_ID);  
	}
	
	public void shareMediaCircle(String mobilePhone){
		share2weixin(SendMessageToWX.Req.WXSceneTimeline,mobilePhone);
	}
	
	public void shareMediaChat(String mobilePhone){
		share2weixin(SendMessageToWX.Req.WXSceneSession,mobilePhone);
	}

	private void share2weixin(final int scene,String mobilePhone) {
		// 检测是否安装微信用户端
		if (!mIwxapi.isWXAppInstalled()) {
			Toast.makeText(activity.getApplicationContext(), "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
			return;
		}

		String url =  Constants.SHARED_URL+mobilePhone;
		 webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
        final WXMediaMessage msg = new WXMediaMessage(webpage);

        // 朋友圈只显示标题，故把内容并入标题
        if(scene == SendMessageToWX.Req.WXSceneTimeline){
        	msg.title =  Constants.getSharedTitle(activity.getApplicationContext())+","+Constants.getSharedContent(activity.getApplicationContext());
        }
        else{
        	msg.title = Constants.getSharedTitle(activity.getApplicationContext());
        	msg.description = Constants.getSharedContent(activity.getApplicationContext());
        }

		// 构造一个Req
		final SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds becomes the request's transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.scene = scene;

		// 加载缩略图后发送，失败时用应用图标
	    ImageLoader.getInstance().loadImage(Constants.SHARED_ICON, new ImageLoadingListener(){
				@Override
				public void onLoadingStarted(String arg0, View arg1) {
				}

				@Override
				public void onLoadingFailed(String arg0, View arg1,
						FailReason arg2) {
					bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
					msg.setThumbImage(bitmap);
					req.message = msg;
					
					mIwxapi.sendReq(req);
				}

				@Override
				public void onLoadingComplete(String arg0, View arg1,
						Bitmap arg2) {
					bitmap = arg2;
					msg.setThumbImage(bitmap);
					req.message = msg;
					
					mIwxapi.sendReq(req);
				}

				@Override
				public void onLoadingCancelled(String arg0, View arg1) {
				}
			 });
		
	}

}
