/*
 * Shows a themed confirm dialog that is sized to four fifths of the screen width, with its title,
 * message and button labels filled in after it appears. Each showDialog overload calls show, which
 * runs onCreate on the first show to look up the views, and then sets the texts and stores the
 * callbacks that onClick reads. The confirm button only calls its listener. The cancel button
 * calls its optional listener and then dismisses. A static reference to the instance made by the
 * one-argument constructor backs isShow.
 */
package cn.melrarix.mc.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;
import cn.melrarix.mc.framework.utils.SystemInfo;

public class DialogView extends Dialog implements View.OnClickListener {

    /**
     * Set only by the one-argument constructor, so isShow never reflects a dialog built with the
     * single-button constructor.
     */
    private static DialogView dialogInstance;
    private TextView dialogTitle;
    private TextView dialogContent;
    private Button dialogSure;
    private Button dialogCancel;
    /**
     * Static so that both constructors can pass it to super before any instance field exists.
     */
    static int theme = R.style.MyDialog;
    OnDialogClickListener listener;
    OnDialogCancelClickListener instanceCancel;
    /**
     * Read once in onCreate, so it only takes effect if it is set before the first show.
     */
    private boolean isSingleButton = false;

    public interface OnDialogClickListener {
        public void onClick(Dialog dialog);
    }

    public interface OnDialogCancelClickListener {
        public void onClick(Dialog dialog);
    }

    public DialogView(Context context) {
        super(context, theme);
        dialogInstance = this;
    }

    public DialogView(Context context, boolean isSingleButton) {
        super(context, theme);
        this.isSingleButton = isSingleButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_dailog_view);
        DisplayMetrics display = SystemInfo.getDeviceDisplayMetrics(getContext());
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Integer division keeps one fifth of the width as margin: a 1080 px screen gives 1080 -
        // 216 = 864 px.
        lp.width = display.widthPixels - display.widthPixels / 5;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        dialogTitle = (TextView) findViewById(R.id.dialog_title);
        dialogContent = (TextView) findViewById(R.id.dialog_content);
        dialogSure = (Button) findViewById(R.id.dialog_sure);
        dialogSure.setOnClickListener(this);
        dialogCancel = (Button) findViewById(R.id.dialog_cancel);
        // In single-button mode the cancel button is hidden and never gets a click listener, so
        // only the confirm path can fire.
        if (isSingleButton) {
            dialogSure.setBackgroundResource(R.drawable.bg_circle_dialog);
            TextView line = (TextView) findViewById(R.id.dialog_center_line);
            line.setVisibility(View.GONE);
            dialogCancel.setVisibility(View.GONE);
        } else {
            dialogCancel.setOnClickListener(this);
        }
        // Outside taps do not close the dialog; the cancel button or the confirm listener has to
        // do it.
        setCanceledOnTouchOutside(false);
    }

    public void showDialog(String title, String content, OnDialogClickListener onClick) {
        // show must come first because on the first call it runs onCreate, which assigns
        // dialogTitle and the other views; setting text before it would find them unassigned.
        show();
        listener = onClick;
        dialogTitle.setText(title);
        dialogContent.setText(content);
    }

    public void showDialog(String title, String content, String RightMenu, OnDialogClickListener onClick) {
        // Storing the listener before show makes no difference here, since onClick only reads it
        // later.
        listener = onClick;
        show();
        dialogTitle.setText(title);
        dialogSure.setText(RightMenu);
        dialogContent.setText(content);
    }


    public void showDialog(String title, String content, String RightMenu, OnDialogClickListener onClick,
                           OnDialogCancelClickListener onCancelClick) {
        show();
        listener = onClick;
        instanceCancel = onCancelClick;
        dialogTitle.setText(title);
        dialogSure.setText(RightMenu);
        dialogContent.setText(content);
    }

    /**
     * 提供左右两个按钮， 不带图标
     */
    public void showDialog(String title, String content, String rightMenu, String leftMenu, OnDialogClickListener onClick,
                           OnDialogCancelClickListener onCancelClick) {
        show();
        listener = onClick;
        instanceCancel = onCancelClick;
        dialogTitle.setText(title);
        dialogSure.setText(rightMenu);
        // The left label goes on the cancel button, which is hidden in single-button mode.
        dialogCancel.setText(leftMenu);
        dialogContent.setText(content);
    }

    public void showDialog(String title, String content, String rightMenu, String leftMenu, OnDialogClickListener onClick) {
        show();
        listener = onClick;
        dialogTitle.setText(title);
        dialogSure.setText(rightMenu);
        dialogCancel.setText(leftMenu);
        dialogContent.setText(content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The cancel callback is optional, but the dialog is dismissed either way.
            case R.id.dialog_cancel:
                if (instanceCancel != null) {
                    instanceCancel.onClick(this);
                }
                dismiss();
                break;
            // Confirm does not dismiss; the listener must close the dialog if it should go away,
            // and it must have been set by a showDialog call.
            case R.id.dialog_sure:
                listener.onClick(this);
                break;
        }
    }

    public static boolean isShow() {
        // Returns false until a one-argument instance exists; after that it tracks the most recent
        // one.
        return dialogInstance==null?false:dialogInstance.isShowing();
    }

    @Override
    public void show() {
        // Any exception from super.show is logged and swallowed, so callers never see a failed
        // show.
        try {
            super.show();
        } catch (Exception e) {
            LogInfo.d("--------------------------------------DialogView" + " show is" + " failure \n" + e);
        }
    }
}
