/*
 * Singleton around the WeChat SDK (IWXAPI) for sharing web pages and images to a chat or to
 * Moments. Link shares go from shareMediaChat or shareMediaCircle into shareWechat, which appends
 * Constants.endUrlParent and attaches the caller's bitmap as the thumbnail. Image shares load a
 * network image with ImageLoader, fall back to the launcher icon, then sendBitmapShare wraps it in
 * a WXImageObject with a thumbnail kept near IMAGE_SIZE by bmpToByteArray. Every public path
 * checks that WeChat is installed and shows a toast when it is not. The msg and wxWebpageObject
 * fields are overwritten by each share.
 */
package cn.melrarix.mc.framework.shared;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.melrarix.mc.R;
import cn.melrarix.mc.view.dialog.CustomProgressDialog;
import cn.melrarix.mc.wxapi.WXEntryActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 微信公共分享管理类  
 */
public class WXSharedManager {

    /**
     * Side length in pixels of the square thumbnail made in sendBitmapShare.
     */
    private static final int THUMB_SIZE = 150;
	private IWXAPI mIwxapi;
	private Context mContext;
	private static WXSharedManager instance;
	private WXWebpageObject wxWebpageObject;
	private WXMediaMessage msg;
	/**
	 * Byte limit bmpToByteArray aims for: 32768 bytes.
	 */
	public final static int IMAGE_SIZE = 32768; //32K
	
	/**
	 * Same pattern as the QQ manager. IWXAPI is created once with the first caller's context, and
	 * later calls only replace mContext.
	 */
	public static WXSharedManager getInstance(Context cxt) {
		if (instance == null)
			instance = new WXSharedManager(cxt);
		else
			instance.mContext = cxt;
		return instance;
	}
	
	
	
	private WXSharedManager(Context cxt) {
		this.mContext = cxt;
		mIwxapi= WXAPIFactory.createWXAPI(mContext, Constants.WX_APP_ID);
	}
	
	public void shareMediaCircle(String title, String description, String sharedUrl, Bitmap loadedImageBitmap) {
		shareWechat(SendMessageToWX.Req.WXSceneTimeline, title, description, sharedUrl + Constants.endUrlParent, loadedImageBitmap);
	}
	
	public void shareMediaChat(String title, String description, String sharedUrl, Bitmap loadedImageBitmap) {
		shareWechat(SendMessageToWX.Req.WXSceneSession, title, description, sharedUrl + Constants.endUrlParent, loadedImageBitmap);
	}
	
	
	/**
	 * 分享到朋友圈 和 会话
	 * @param wxScene 场景
	 * @param title 
	 * @param description 内容
	 * @param sharedUrl 分享URL
	 * @param loadedImageBitmap 图片
	 */
	 private void shareWechat(int wxScene, String title, String description, String sharedUrl, Bitmap loadedImageBitmap){
		if (!mIwxapi.isWXAppInstalled()) {
			Toast.makeText(mContext.getApplicationContext(), mContext.getString(R.string.toast_not_wechat_client), Toast.LENGTH_SHORT).show();
        } else {
            wxWebpageObject = new WXWebpageObject();
            wxWebpageObject.webpageUrl = sharedUrl;
            msg = new WXMediaMessage(wxWebpageObject);
            msg.title = title;
            msg.description = description;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds gives each request its own transaction id.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.scene = wxScene;
            msg.setThumbImage(loadedImageBitmap);
            req.message = msg;
            mIwxapi.sendReq(req);
        }
	}
	 
	/**
	 * 分享网络图片到微信 
	 * @param imgUri
	 * @param isCircle
	 */
	public void signInShareMediaCircle(String imgUri, boolean isCircle){
		if (!mIwxapi.isWXAppInstalled()) {
			Toast.makeText(mContext, mContext.getString(R.string.toast_not_wechat_client), Toast.LENGTH_SHORT).show();
		} else {
			if (!TextUtils.isEmpty(imgUri)) {
				ImageLoader.getInstance().loadImage(imgUri, new ImageLoadingListener() {
					CustomProgressDialog dialog;
					@Override
					public void onLoadingStarted(String arg0, View arg1) {
						if(mContext != null){
							dialog = new CustomProgressDialog(mContext);
							dialog.showDialog();
						}
					}
					
					@Override
					public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
						dismiss();
					}
					
					@Override
					public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
						dismiss();
						// A null bitmap falls back to the launcher icon, so a completed load
						// always shares. Failed or cancelled loads share nothing.
						if (bitmap == null)
							 bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
						sendBitmapShare(bitmap, isCircle);
					}
					
					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
						dismiss();
					}
					
					private void dismiss(){
						if(dialog != null){
							dialog.dismiss();
							dialog = null;
						}
					}
				});
			}
		}
	}
	
	/**
	 * 分享图片到微信
	 * @param bitmap
	 * @param isCircle true 朋友圈 , false 聊天
	 */
	private void sendBitmapShare(Bitmap bitmap,boolean isCircle) {
			// Set before every image share; nothing in this class clears it.
			WXEntryActivity.WX_STATUS_SHARED = true;
			
		WXImageObject imgObj = new WXImageObject(bitmap);
		msg = new WXMediaMessage();
		msg.mediaObject = imgObj;

		// The image is scaled to 150x150 without keeping its aspect ratio, so a 300x150 image is
		// squeezed horizontally.
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
		if (thumbBmp == bitmap) // 已是缩略图大小：图片加载器缓存的位图不可回收
			thumbBmp = bitmap.copy(Bitmap.Config.ARGB_8888, false);
		msg.thumbData = bmpToByteArray(thumbBmp);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The img prefix keeps image-share transaction ids apart from the bare-timestamp ids used
		// by shareWechat.
		req.transaction = "img" + String.valueOf(System.currentTimeMillis());
		req.scene = !isCircle ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		req.message = msg;
		thumbBmp.recycle();
		mIwxapi.sendReq(req);
	}
	
	/**
	 * Compresses to JPEG at quality 100, then, while the result is over IMAGE_SIZE, compresses
	 * again at 100, 90, 80 and so on down to 20. The loop stops once options reaches 10, so the
	 * result can still be over the limit. Example: 50K at 100, 40K at 90, then 30K at 80 ends the
	 * loop and returns the 30K bytes. The bitmap is recycled here, so callers must not use it
	 * afterwards.
	 */
	public static byte[] bmpToByteArray(Bitmap bmp) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
		int options = 100;
		while ( output.toByteArray().length > IMAGE_SIZE && options != 10) {
			// Clearing the stream is needed because each pass must measure one compression alone,
			// not the sum of all passes.
			output.reset(); // 重置baos即清空baos
			bmp.compress(Bitmap.CompressFormat.JPEG, options, output);
			options -= 10;
		}
		byte[] result = output.toByteArray();
		try {
			bmp.recycle();
			output.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
}
