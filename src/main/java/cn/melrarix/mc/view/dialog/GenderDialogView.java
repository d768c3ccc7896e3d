/*
 * Two-button confirm dialog with a fixed layout, sized to four fifths of the screen width.
 * showDialog calls show, which runs onCreate on first use to wire both buttons, and then stores
 * the confirm callback and the optional cancel callback. Cancel calls its callback and dismisses.
 * Confirm only calls its callback and leaves closing to the caller. A static reference to the last
 * instance created serves isShow.
 */
package cn.melrarix.mc.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.utils.SystemInfo;

public class GenderDialogView extends Dialog implements View.OnClickListener {

    private static GenderDialogView dialogInstance;
    private Button dialogSure;
    private Button dialogCancel;
    static int theme = R.style.MyDialog;
    OnDialogClickListener listener;
    OnDialogCancelClickListener instanceCancel;

    public interface OnDialogClickListener {
        public void onClick(Dialog dialog);
    }

    public interface OnDialogCancelClickListener {
        public void onClick(Dialog dialog);
    }

    public GenderDialogView(Context context) {
        super(context, theme);
        dialogInstance = this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gender_dailog_view);
        DisplayMetrics display = SystemInfo.getDeviceDisplayMetrics(getContext());
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Integer division: a 720 px wide screen gives 720 - 144 = 576 px.
        lp.width = display.widthPixels - display.widthPixels / 5;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        dialogSure = (Button) findViewById(R.id.dialog_sure);
        dialogSure.setOnClickListener(this);
        dialogCancel = (Button) findViewById(R.id.dialog_cancel);
        dialogCancel.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
    }

    public void showDialog(OnDialogClickListener onClick, OnDialogCancelClickListener onCancelClick) {
        // The callbacks are stored after show, but they are only read on click, so this order is
        // harmless.
        show();
        listener = onClick;
        instanceCancel = onCancelClick;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel:
                if (instanceCancel != null) {
                    instanceCancel.onClick(this);
                }
                dismiss();
                break;
            case R.id.dialog_sure:
                // Does not dismiss; the OnDialogClickListener must close the dialog if needed, and
                // it must have been set through showDialog.
                listener.onClick(this);
                break;
        }
    }

    public static boolean isShow() {
        // False until any instance has been constructed; after that it tracks the most recently
        // created one.
        return dialogInstance==null?false:dialogInstance.isShowing();
    }
}
