/*
 * A bottom-anchored dialog that prompts the user to log in. Its window is sized to its content and
 * dims what is behind it by 20 percent. One button only dismisses it; the other dismisses it and
 * opens the login screen with the context given to the constructor.
 */
package cn.melrarix.mc.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.melrarix.mc.R;
import cn.melrarix.mc.ui.entryLogin.LoginActivity;

/**
 *
 * @Todo 提示登录的dialog
 */
public class PopupToastLoginDialog extends AlertDialog implements View.OnClickListener {
    Context mContext;

    public PopupToastLoginDialog(Context context) {
        super(context, R.style.DialogSlideAnim);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.dimAmount = 0.2f;
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        // Without FLAG_DIM_BEHIND the dimAmount of 0.2 set above would have no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.BOTTOM);

        setContentView(R.layout.popup_toast_dailog);
        // initView has to run after setContentView, because findViewById only searches the layout
        // inflated there.
        initView();
    }

    private void initView() {
        findViewById(R.id.tv_popup_continue).setOnClickListener(this);
        findViewById(R.id.tv_popup_skip_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View arg0) {
        // The dialog is dismissed before the login screen is started. Clicks from any other view
        // fall through and are ignored.
        switch (arg0.getId()) {
            case R.id.tv_popup_skip_login:
                dismiss();
                Intent intent = new Intent(mContext,
                        LoginActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.tv_popup_continue:
                dismiss();
                break;
        }
    }
}
