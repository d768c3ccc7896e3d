/*
 * A full-screen, bottom-anchored dialog whose share button opens CustomShareDialog, passing itself
 * as the PopupClickListener. The WeChat callbacks first download rpInfo's image through
 * ImageLoader and show a progress dialog during the download, then pass the Bitmap to sharedImp.
 * The QQ callbacks pass the image URL straight to QQSharedManager together with the IUiListener
 * set through setIUiListener. Every share path reads rpInfo, and the share button only goes ahead
 * when rpInfo is not null.
 */
package cn.melrarix.mc.ui.indentInfo.popup;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.shared.QQSharedManager;
import cn.melrarix.mc.framework.shared.WXSharedManager;
import cn.melrarix.mc.ui.indentInfo.RPInfo;
import cn.melrarix.mc.view.dialog.CustomProgressDialog;
import cn.melrarix.mc.wxapi.WXEntryActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.tauth.IUiListener;

public class PopupToastLoginDialog extends AlertDialog implements View.OnClickListener, PopupClickListener {
    Context mContext;
    TextView tvShowNum;
    IUiListener listener;
    RPInfo rpInfo;
    public PopupToastLoginDialog(Context context, RPInfo rpInfo) {
        super(context, R.style.MyDialog);
        this.mContext = context;
        this.rpInfo = rpInfo;
    }

    /**
     * The listener is forwarded as is to shareQQ and shareQzone, so it is null for those calls
     * unless this is called before the user picks a QQ target.
     */
    public void setIUiListener(IUiListener listener){
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Window attributes are set before setContentView so the content fills the whole screen,
        // dimmed behind and anchored to the bottom.
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.BOTTOM);
        setContentView(R.layout.popup_toast_dailog);
        initView();
    }

    private void initView(){
        tvShowNum = (TextView) findViewById(R.id.tv_sign_ranking);

        tvShowNum.setOnClickListener(this);
        findViewById(R.id.iv_popup_dismiss).setOnClickListener(this);
        findViewById(R.id.bt_shared_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.iv_popup_dismiss:
                this.dismiss();
                break;
            case R.id.bt_shared_commit:
                // With a null rpInfo the tap does nothing and this dialog stays open, which keeps
                // every share callback, each of which dereferences rpInfo, out of reach.
                if(null != rpInfo) {
                    // This dialog is dismissed before the share board appears; the board is built
                    // from mContext, not from this dialog.
                    dismiss();
                    CustomShareDialog shareBoard = new CustomShareDialog(mContext, this);
                    shareBoard.show();
                }
                break;

        }
    }

    /**
     * status is 0 for a WeChat chat and 1 for WeChat moments, and it is passed unchanged to
     * sharedImp once the image has loaded. A failed or cancelled load only closes the progress
     * dialog and shares nothing.
     */
    private void downloadImage(final int status){
        ImageLoader.getInstance().loadImage(rpInfo.getImgUrl(), new ImageLoadingListener() {
            // Each download gets its own listener and so its own progress dialog; setting it to
            // null after dismissing stops a later callback from dismissing it a second time.
            CustomProgressDialog dialog;
            @Override
            public void onLoadingStarted(String s, View view) {
                dialog = new CustomProgressDialog(mContext);
                dialog.showDialog();
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                if(dialog != null){
                    dialog.dismiss();
                    dialog = null;
                }
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if(dialog != null){
                    dialog.dismiss();
                    dialog = null;
                }

                // Runs after the progress dialog is closed, so the WeChat share starts with no
                // progress dialog on screen.
                sharedImp(status, bitmap);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                if(dialog != null){
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
    }

    @Override
    public void sharedWechatCircle() {
        // 1 selects the moments branch of sharedImp; sharedWechat passes 0 for a chat.
        downloadImage(1);
    }

    @Override
    public void sharedWechat() {
        downloadImage(0);
    }

    @Override
    public void sharedQQ() {
        // QQ gets the image URL rather than a downloaded Bitmap, so this path shows no progress
        // dialog.
        QQSharedManager.getInstance(mContext).shareQQ(rpInfo.getTitle(), rpInfo.getDescription(),
                rpInfo.getWebPageUrl(), rpInfo.getImgUrl(), listener);
    }

    @Override
    public void sharedQZone() {
        QQSharedManager.getInstance(mContext).shareQzone(rpInfo.getTitle(), rpInfo.getDescription(),
                rpInfo.getWebPageUrl(), rpInfo.getImgUrl(), listener);
    }

    // status 0: WeChat chat, 1: WeChat moments
    private void sharedImp(int status, Bitmap bitmap){
        // Only 0 and 1 are handled; any other status shares nothing, and the only callers pass 0
        // or 1.
        switch(status){
            case 0:
                // The static flag is set before each WeChat share call, so it is already true
                // while that call runs; this class never sets it back to false.
                WXEntryActivity.WX_STATUS_SHARED_REDPACKET = true;
                WXSharedManager.getInstance(mContext).shareMediaChat(rpInfo.getTitle(), rpInfo.getDescription(),
                        rpInfo.getWebPageUrl(), bitmap);
                break;
            case 1:
                WXEntryActivity.WX_STATUS_SHARED_REDPACKET = true;
                WXSharedManager.getInstance(mContext).shareMediaCircle(rpInfo.getTitle(), rpInfo.getDescription(),
                        rpInfo.getWebPageUrl(), bitmap);
                break;
        }
    }
}
