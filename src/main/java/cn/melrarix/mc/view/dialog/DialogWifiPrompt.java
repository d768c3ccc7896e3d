/*
 * Full-screen, bottom-aligned, dimmed prompt dialog that holds no data of its own and closes on a
 * click of its close icon. onCreate sets the window attributes and the layout, and showDialog
 * wraps show so that a failed show is only logged.
 */
package cn.melrarix.mc.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;

public class DialogWifiPrompt extends AlertDialog implements View.OnClickListener{

    public DialogWifiPrompt(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.BOTTOM);
        setContentView(R.layout.dialog_wifi_prompt);
        findViewById(R.id.iv_wifi_position_close).setOnClickListener(this);
    }

    public void showDialog() {
        try {
            show();
        } catch (Exception e) {
            LogInfo.d("--------------------------------------CustomProgressDialog show is failure \n" + e);
            return;
        }
        // Outside touches are disabled only after show succeeds; a failed show returns before
        // this.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // dismiss runs before the id switch, so any registered click closes the dialog whatever
        // its id.
        dismiss();
        switch (v.getId()) {
            case R.id.iv_wifi_position_close:
                break;
        }
    }

}
