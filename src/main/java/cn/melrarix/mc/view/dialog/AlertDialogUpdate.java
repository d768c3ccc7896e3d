/*
 * An update prompt dialog. show(content, isForceUpdate, listener) stores its arguments before
 * calling show(), and onCreate reads them while building the views. Dialog.onCreate runs only on
 * the first show of an instance, so later calls to show(...) change the listener but not the close
 * icon or the text already set. The confirm button reports onClickSure and leaves the dialog open.
 * The close icon and the back key report onClickCancel.
 */
package cn.melrarix.mc.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.melrarix.mc.R;

public class AlertDialogUpdate extends AlertDialog implements View.OnClickListener {

    private boolean isForceUpdate = false;
    private String content="";
    public AlertDialogUpdate(Context context) {
        super(context, R.style.DialogAnimation);
    }

    OnclickDialogListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        View tv_update_sure = findViewById(R.id.bt_update_sure);
        tv_update_sure.setOnClickListener(this);

        // For a forced update the close icon keeps its layout visibility and gets no click
        // listener, so it cannot close the dialog.
        if(!isForceUpdate){
            View iv_update_close = findViewById(R.id.iv_update_close);
            iv_update_close.setVisibility(View.VISIBLE);
            iv_update_close.setOnClickListener(this);
        }

        // An empty or null content leaves whatever text the layout defines.
        if(!TextUtils.isEmpty(content)){
            TextView tvContent = (TextView) findViewById(R.id.tv_update_content);
            tvContent.setText(content);
        }
        // Taps outside the dialog do not close it; the back key still goes through onBackPressed.
        setCanceledOnTouchOutside(false);
    }

    public void show(String content,boolean isForceUpdate,OnclickDialogListener listener){
        this.isForceUpdate = isForceUpdate;
        this.content = content;
        this.listener = listener;
        show();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_update_close:
                // Closes before notifying, so the listener runs with the dialog already dismissed.
                dismiss();
                if(listener != null){
                    listener.onClickCancel();
                }

                break;
            // Confirm only notifies; dismissing, if wanted, is up to the listener.
            case R.id.bt_update_sure:
                if(listener != null){
                    listener.onClickSure();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The cancel callback fires after the superclass has handled the back press.
        super.onBackPressed();
        if(listener != null){
            listener.onClickCancel();
        }
    }

    public interface OnclickDialogListener{
        void onClickCancel();
        void onClickSure();
    }
}
