/*
 * A centred, wrap-content dialog that shows an audit rejection reason. show(mesInfo) first calls
 * show() so that onCreate has run and tvStatement is looked up, then fills in the reason. An empty
 * or null message leaves the layout's own text.
 */
package cn.melrarix.mc.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import cn.melrarix.mc.R;

public class AuditFailDialog extends AlertDialog {
    Context context;
    public AuditFailDialog(Context context) {
        super(context, R.style.DialogAnimation);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_audit_fail);
        // Resizes the window to its content and centres it after the layout is set.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        tvStatement = (TextView) findViewById(R.id.tv_not_pass_reason);
    }
    /**
     * Stays null until onCreate runs on the first show.
     */
    TextView tvStatement;
    public void show(String mesInfo){
        this.show();
        if(tvStatement != null && !TextUtils.isEmpty(mesInfo)){
            tvStatement.setText(mesInfo);
        }
    }
}
