package cn.melrarix.mc.ui.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.shared.QQSharedManager;
import cn.melrarix.mc.framework.shared.WXSharedManager;
import cn.melrarix.mc.ui.activitypk.BannerShowActivity;
import cn.melrarix.mc.ui.indentInfo.popup.CustomShareDialog;
import cn.melrarix.mc.ui.indentInfo.popup.PopupClickListener;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * 活动页面(可分享)
 */
public class WebBySharedActivity extends BannerShowActivity implements PopupClickListener, IUiListener {
    String url, title, shareImgUrl, shareDescription;

    /**
     * Builds the parent's intent and then retargets it here. "url" and "title" keep the parent's
     * extra keys, and initView reads them back.
     */
    public static Intent getIntent(Context act, String url, String title, String shareImgUrl, String shareDescription) {
        return BannerShowActivity.getIntent(act, url, title).setClass(act, WebBySharedActivity.class)
                .putExtra("shareImgUrl", shareImgUrl).putExtra("shareDescription", shareDescription);
    }

    @Override
    protected void initView() {
        super.initView();
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        shareImgUrl = getIntent().getStringExtra("shareImgUrl");
        shareDescription = getIntent().getStringExtra("shareDescription");
        View share = getView(R.id.iv_banner_share);
        share.setVisibility(View.VISIBLE);
        share.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(int key) {
        if (key == R.id.iv_banner_share) {
            // The dialog's listener is this activity, so each option lands in one of the four
            // shared* methods.
            new CustomShareDialog(this, this).show();
        } else {
            super.onViewClick(key);
        }
    }

    @Override
    public void sharedWechatCircle() {
        shareWechat(true);
    }

    @Override
    public void sharedWechat() {
        shareWechat(false);
    }

    private void shareWechat(final boolean isCircle) {
        // WeChat sharing takes a bitmap, so the image is loaded first and the share happens in the
        // load callback. A cancelled load shares nothing, since only complete and failed are
        // handled.
        ImageLoader.getInstance().loadImage(shareImgUrl, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (isCircle) {
                    WXSharedManager.getInstance(WebBySharedActivity.this).shareMediaCircle(title, shareDescription, url, loadedImage);
                } else {
                    WXSharedManager.getInstance(WebBySharedActivity.this).shareMediaChat(title, shareDescription, url, loadedImage);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // A failed image load still shares, with the launcher icon as the thumbnail.
                onLoadingComplete(imageUri, view, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
            }
        });
    }

    @Override
    public void sharedQQ() {
        // QQ takes the image URL itself, so no preload is needed. Results come back to the
        // IUiListener methods below.
        QQSharedManager.getInstance(this).shareQQ(title, shareDescription, url, shareImgUrl, this);
    }

    @Override
    public void sharedQZone() {
        QQSharedManager.getInstance(this).shareQzone(title, shareDescription, url, shareImgUrl, this);
    }

    /**
     * Share results are ignored; success, error and cancel all do nothing.
     */
    @Override
    public void onComplete(Object o) {
    }

    @Override
    public void onError(UiError uiError) {
    }

    @Override
    public void onCancel() {
    }
}
