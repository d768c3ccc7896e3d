/*
 * Singleton around the Tencent QQ SDK for sharing links and images to QQ chats and QZone.
 * getInstance builds the SDK client and both share helpers once, then only swaps the stored
 * context, so every share uses the context passed last and is sent only when that context is an
 * Activity. Link shares fill a Bundle and hand it straight to QQShare or QzoneShare. Image shares
 * first load the image through Universal Image Loader, write it to Config.getImagePath() as a PNG,
 * and send that local path through Tencent.shareToQQ. The host screen forwards its activity
 * results through onActivityResult so the SDK receives them.
 */
package cn.melrarix.mc.framework.shared;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;
import cn.melrarix.mc.utils.Config;
import cn.melrarix.mc.view.dialog.CustomProgressDialog;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * QQ及QQ空间分享管理类
 */
public class QQSharedManager {

	/**
	 * Created once in init and reused by every share; both qqShare and qzoneShare are built on
	 * this client's token.
	 */
	private Tencent mTencent;
	private QQShare qqShare;
	private QzoneShare qzoneShare;

	private Context mContext;

	private static QQSharedManager instance;

	/**
	 * Not synchronized. The SDK objects are built from the application context of the first
	 * caller, and later calls only replace mContext.
	 */
	public static QQSharedManager getInstance(Context cxt) {
		if (instance == null)
			instance = new QQSharedManager(cxt);
		else
			instance.mContext = cxt;
		return instance;
	}

	private QQSharedManager(Context cxt) {
		this.mContext = cxt;
		init();
	}

	private void init() {
		mTencent = Tencent.createInstance(Constants.QQ_APP_ID, mContext.getApplicationContext());
		qqShare = new QQShare(mContext.getApplicationContext(), mTencent.getQQToken());
		qzoneShare = new QzoneShare(mContext.getApplicationContext(), mTencent.getQQToken());
	}

	public void shareQzone(String title, String description, String sharedUrl, String imageUrl, IUiListener listener) {
		Bundle params = new Bundle();
		params.putString("title", title);
		params.putString("summary", description);
		params.putInt("req_type", QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
		params.putString("targetUrl", sharedUrl + Constants.endUrlParent);
		params.putString("imageUrl", imageUrl);
		ArrayList<String> imageUrlList = new ArrayList<String>();
		imageUrlList.add(imageUrl);
		// A Bundle holds one value per key, so this one-element list replaces the string stored
		// under imageUrl just above.
		params.putStringArrayList("imageUrl", imageUrlList);
		// With a non-Activity context the method returns without sharing and the listener is never
		// called.
		if (mContext instanceof Activity)
			qzoneShare.shareToQzone((Activity) mContext, params, listener);
	}
	public void shareQQ(String title,String description, String sharedUrl, String imageUrl,IUiListener listener ){
		final Bundle params = new Bundle();  
		params.putString("title", title);  
		params.putString("summary", description);  
		params.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_DEFAULT); 
		params.putString("targetUrl", sharedUrl + Constants.endUrlParent); 
		params.putString("imageUrl", imageUrl);
		if (mContext instanceof Activity)
			qqShare.shareToQQ((Activity) mContext, params, listener);
	}
	
	/**
	 * A null or empty path returns at once. Loading is asynchronous, so the method returns before
	 * anything is shared, and the share itself runs in onLoadingComplete.
	 */
	public void shareQQByImage(String path,final int type,final IUiListener listener ){
		if(TextUtils.isEmpty(path))
			return;
		
		ImageLoader.getInstance().loadImage(path,new ImageLoadingListener() {
			// The progress dialog exists only while the image loads; every loader callback clears
			// it through dismiss.
			CustomProgressDialog dialog;
			@Override
			public void onLoadingStarted(String path, View arg1) {
				if(mContext != null){
					dialog = new CustomProgressDialog(mContext);
					dialog.showDialog();
				}
			}
			
			@Override
			public void onLoadingFailed(String path, View arg1, FailReason arg2) {
				dismiss();
			}
			
			@Override
			public void onLoadingComplete(String data, View view, Bitmap bitmap) {
				dismiss();
				if (bitmap != null) {
					// Any type other than QQ_SHARE_TYPE_TALK, including QQ_SHARE_TYPE_ZONE, takes
					// the QZone route. Both routes write the same file, so each share replaces the
					// previously saved image. A null bitmap ends the share without calling the
					// listener.
					if(type == Constants.QQ_SHARE_TYPE_TALK)
						sharedQQByPicture(saveBitmap(bitmap, Config.getImagePath()).getAbsolutePath(),listener);
					else
						sharedQZoneByPicture(saveBitmap(bitmap, Config.getImagePath()).getAbsolutePath(),listener);
				}
			}
			
			@Override
			public void onLoadingCancelled(String path, View arg1) {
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
	/**
	 * sharedQQByPicture and sharedQZoneByPicture differ only in the cflag value, and both send
	 * through mTencent.shareToQQ with the local file path.
	 */
	private void sharedQQByPicture(String mImageUrl,IUiListener listener) {
		Bundle params = new Bundle();
		LogInfo.d("----------------------------imageUrl: "+ mImageUrl);
		params.putString("imageLocalUrl",mImageUrl);
		params.putString("appName", mContext.getString(R.string.app_name));
		params.putInt("req_type", 5);
		params.putInt("cflag", 2);
		if (mContext instanceof Activity)
			mTencent.shareToQQ((Activity) mContext, params, listener);
	}

	private void sharedQZoneByPicture(String mImageUrl,IUiListener listener) {
		Bundle params = new Bundle();
		LogInfo.d("----------------------------imageUrl: "+ mImageUrl);
		params.putString("imageLocalUrl",mImageUrl);
		params.putString("appName", mContext.getString(R.string.app_name));
		params.putInt("req_type", 5);
		params.putInt("cflag", 1);
		if (mContext instanceof Activity)
			mTencent.shareToQQ((Activity) mContext, params, listener);
	}
	
	/**
	 * Removes any existing file at bitPath, then writes the bitmap as PNG; PNG is lossless, so the
	 * quality value 90 has no effect. Exceptions are printed and swallowed, and the File is
	 * returned either way.
	 */
	private File saveBitmap(Bitmap bitmap,String bitPath) { 
	  File file=new File(bitPath); 
	  if(file.exists()){ 
	   file.delete(); 
	  } 
	  try (FileOutputStream out=new FileOutputStream(file)) { 
	   if(bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) 
	   { 
	    out.flush(); 
	    out.close(); 
	   }
	  } catch (Exception e) { 
	   e.printStackTrace(); 
	  } 
	  return file; 
	} 
	/**
	 * Protected, so only code in this package or a subclass can forward results here. It is a
	 * no-op until init has created mTencent.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		if(mTencent != null){
			mTencent.onActivityResult(requestCode,resultCode,data);
		}
	}
}
