/*
 * Bottom-anchored, full-width dialog offering four share targets whose clicks are forwarded to a
 * PopupClickListener.
 */
package cn.melrarix.mc.ui.indentInfo.popup;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.melrarix.mc.R;

/**
 * 底部弹出的分享选择：微信好友、朋友圈、QQ好友、QQ空间
 */
public class CustomShareDialog extends AlertDialog implements View.OnClickListener {

    PopupClickListener listener;

    public CustomShareDialog(Context cxt, PopupClickListener listener) {
        super(cxt, R.style.DialogSlideAnim);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Width is forced to match the parent and the window sits at the bottom with a light 0.2
        // dim behind it; these attributes are set before setContentView.
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.dimAmount = 0.2f;
        window.setAttributes(wlp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.BOTTOM);
        setContentView(R.layout.pupop_sign_shared_select);
        findViewById(R.id.wechat).setOnClickListener(this);
        findViewById(R.id.wechat_circle).setOnClickListener(this);
        findViewById(R.id.qq).setOnClickListener(this);
        findViewById(R.id.qq_qzone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the listener runs, so each tap on wechat, wechat_circle, qq or
        // qq_qzone fires one matching listener method after the sheet is gone; other ids only
        // dismiss.
        dismiss();
        switch (v.getId()) {
            case R.id.wechat:
                listener.sharedWechat();
                break;
            case R.id.wechat_circle:
                listener.sharedWechatCircle();
                break;
            case R.id.qq:
                listener.sharedQQ();
                break;
            case R.id.qq_qzone:
                listener.sharedQZone();
                break;
        }
    }
}
