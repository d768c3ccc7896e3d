/*
 * Three-choice photo dialog: take a photo, pick one, or cancel. The listener is fixed at
 * construction. onCreate finds the three buttons and routes them to onClick, where each choice
 * calls its matching listener method and then closes the dialog.
 */
package cn.melrarix.mc.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.melrarix.mc.R;

public class PhotoDialog extends AlertDialog implements View.OnClickListener {
    private Button take_photo;
    private Button select_photo;
    private Button pop_cancle;
    private OnSelectPhotoListener onSelectPhotoListener;

    public PhotoDialog(Context context,  OnSelectPhotoListener onSelectPhotoListener) {
        // Uses the default AlertDialog theme, unlike the other dialogs in this package, which pass
        // MyDialog.
        super(context);
        this.onSelectPhotoListener = onSelectPhotoListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_select_photo_view);
        take_photo = (Button) findViewById(R.id.pop_btn_take_photo);
        select_photo = (Button) findViewById(R.id.pop_btn_pick_photo);
        pop_cancle = (Button)findViewById(R.id.pop_btn_cancel);

        take_photo.setOnClickListener(this);
        select_photo.setOnClickListener(this);
        pop_cancle.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_btn_take_photo:
                onSelectPhotoListener.onTakePhoto();
                break;
            case R.id.pop_btn_pick_photo:
                onSelectPhotoListener.onPickPhoto();
                break;
            case R.id.pop_btn_cancel:
                onSelectPhotoListener.onCancle();
                break;
        }
        // dismiss follows every click, so the listener method runs while the dialog is still
        // showing.
        dismiss();
    }

    public interface OnSelectPhotoListener{
        public void onTakePhoto();
        public void onPickPhoto();
        public void onCancle();
    }
}
