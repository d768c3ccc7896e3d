/*
 * A loading dialog that inflates its own layout on creation and shows the given message in the
 * layout's message text when that message is not empty.
 */
package cn.melrarix.mc.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;

/**
 * 加载中对话框
 */
public class CustomProgressDialog extends AlertDialog {
    private String strMessage;

    public CustomProgressDialog(Context context) {
        // With an empty message the layout's own text stays.
        this(context, R.style.MyDialog, "");
    }

    public CustomProgressDialog(Context context, String strMessage) {
        this(context, R.style.MyDialog, strMessage);
    }

    public CustomProgressDialog(Context context, int theme, String strMessage) {
        super(context, theme);
        this.strMessage = strMessage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_progress);
        if (!TextUtils.isEmpty(strMessage)) {
            ((TextView) findViewById(R.id.tv_progress_message)).setText(strMessage);
        }
    }

    public void showDialog() {
        try {
            // show() can throw, for example when the owning window is gone; the failure is logged
            // and the dialog stays unshown.
            show();
        } catch (Exception e) {
            LogInfo.d("--------------------------------------CustomProgressDialog show is failure \n" + e);
            return;
        }
        // Reached only after a successful show.
        setCanceledOnTouchOutside(false);
    }
}
