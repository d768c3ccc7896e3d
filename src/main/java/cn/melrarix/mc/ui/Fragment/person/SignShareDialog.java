/*
 * Shows a dialog anchored to the bottom of the screen with four share targets for the sign-in
 * image. Any tap dismisses it and shares imgUri to WeChat friends or moments, or to QQ chat or
 * Qzone. The two QQ targets run only when setIUiListener has supplied a listener, which then
 * receives the QQ share result.
 */
package cn.melrarix.mc.ui.Fragment.person;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.shared.Constants;
import cn.melrarix.mc.framework.shared.QQSharedManager;
import cn.melrarix.mc.framework.shared.WXSharedManager;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;

import com.tencent.tauth.IUiListener;

/**
 * 弹出对话框选择分享到哪里
 */
public class SignShareDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Needed only by the QQ targets. If it is null, tapping them just closes the dialog.
     */
    IUiListener listener;

    Context mContext;
    /**
     * May be null. It is passed unchanged to the share managers.
     */
    String imgUri;


    public SignShareDialog(Context cxt, String imgUri) {
        super(cxt, R.style.DialogSlideAnim);
        this.mContext = cxt;
        this.imgUri = imgUri;
    }

    public void setIUiListener(IUiListener listener) {
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Makes the window full width, dims what is behind it to 0.2 and anchors it to the bottom
        // before the content view is set.
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.dimAmount = 0.2f;
        window.setAttributes(wlp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.BOTTOM);
        setContentView(R.layout.pupop_sign_shared_select);
        initView();
    }

    private void initView() {
        findViewById(R.id.wechat).setOnClickListener(this);
        findViewById(R.id.wechat_circle).setOnClickListener(this);
        findViewById(R.id.qq).setOnClickListener(this);
        findViewById(R.id.qq_qzone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, so the dialog closes on every tap whether or not a share actually runs.
        dismiss();
        LogInfo.d("------------------onClick------imgUri: " + imgUri);
        switch (v.getId()) {
            case R.id.wechat://微信好友
                // The two WeChat targets differ only in the boolean passed to the same share call.
                WXSharedManager.getInstance(mContext).signInShareMediaCircle(imgUri, false);
                break;
            case R.id.wechat_circle://微信朋友圈
                WXSharedManager.getInstance(mContext).signInShareMediaCircle(imgUri, true);
                break;
            case R.id.qq://qq好友
                if (listener != null) {
                    // The QQ targets differ only in the share type constant; the listener gets the
                    // result.
                    QQSharedManager.getInstance(mContext).shareQQByImage(imgUri, Constants.QQ_SHARE_TYPE_TALK, listener);
                }
                break;
            case R.id.qq_qzone://qq空间
                if (listener != null) {
                    QQSharedManager.getInstance(mContext).shareQQByImage(imgUri, Constants.QQ_SHARE_TYPE_ZONE, listener);
                }
                break;
            default:

                break;
        }
    }
}
