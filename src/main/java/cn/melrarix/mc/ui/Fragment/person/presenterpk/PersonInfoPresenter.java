/*
 * Handles edits on the personal info screen: capturing or picking an avatar photo, uploading it,
 * and changing the sex field. startCamera saves the capture target in photoUri. startPhotoUri then
 * prefers the Uri in the returned Intent and falls back to photoUri. Uploads and sex changes call
 * AbsGateway with the user id from PersonInfoMo and a dedicated inner callback. That callback
 * shows a progress dialog, writes the new value to the stored User through UserModel, and
 * dismisses the dialog on finish.
 */
package cn.melrarix.mc.ui.Fragment.person.presenterpk;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.framework.imageloader.ImageLoaderAbs;
import cn.melrarix.mc.framework.okHttp.Result;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;
import cn.melrarix.mc.framework.utils.SystemInfo;
import cn.melrarix.mc.ui.Fragment.person.modelpk.PersonInfoMo;
import cn.melrarix.mc.ui.Fragment.person.uiviewpk.PersonInfoViewInter;
import cn.melrarix.mc.view.dialog.CustomProgressDialog;

import java.io.File;

public class PersonInfoPresenter extends ResultCallback<Result<String>> {
    private Context context;
    private PersonInfoMo personinfoMo;
    private PersonInfoViewInter personinfoInter;
    /**
     * Written by startCamera and read by startPhotoUri; it holds the MediaStore entry the camera
     * writes into.
     */
    Uri photoUri;

    public PersonInfoPresenter(Context context, PersonInfoViewInter personinfoInter) {
        this.context = context;
        personinfoMo = new PersonInfoMo();
        this.personinfoInter = personinfoInter;
    }

    public Intent startCamera() {
        Intent intentfromcapture = null;
        //判断相机权限
        if (SystemInfo.requestPermissions(context, Manifest.permission.CAMERA)) {
            //调用系统相机
            ContentResolver cr = context.getContentResolver();
            // An empty MediaStore row is inserted first so the camera has a content Uri to write
            // to, which the Intent carries as EXTRA_OUTPUT.
            photoUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            intentfromcapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intentfromcapture.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        }
        // Returns null when the camera permission check fails, so callers must test the result
        // before launching it.
        return intentfromcapture;
    }

    public Uri startPhotoUri(Intent data) {
        // When the result has no Uri, as with a capture written to EXTRA_OUTPUT, the saved
        // photoUri is returned; otherwise the returned Uri, such as a picked image, is used.
        if (data == null || data.getData() == null) {
            return photoUri;
        } else {
            return data.getData();
        }
    }

    /**
     * 更新头像
     */
    public void updataPicture(Intent data, ImageView headImage) {
        //获取选择框传过来的数据
        String path = data.getExtras().getString("images");
        File file = new File(path);
        // If no file exists at the path, nothing is uploaded and the view is not told.
        if (file != null && file.exists()) {
            LogInfo.d("-------------------path:" + path);
            AbsGateway.getInstance().updateAvatar(context, String.valueOf(personinfoMo.getUser().getId()), file, new callbackUpdateImge(file, headImage));
        }
    }

    public void updataPicture(File file, ImageView headImage) {
        if (file != null && file.exists()) {
            AbsGateway.getInstance().updateAvatar(context, String.valueOf(personinfoMo.getUser().getId()), file, new callbackUpdateImge(file, headImage));
        }
    }

    /**
     * One instance per upload: it keeps the file and the target ImageView so the response can
     * display the new avatar and then remove the local file.
     */
    class callbackUpdateImge extends ResultCallback<Result<String>> {
        private CustomProgressDialog dialog;
        ImageView headImage;
        File file;

        public callbackUpdateImge(File file, ImageView headImage) {
            this.headImage = headImage;
            this.file = file;
        }

        @Override
        public void onStart() {
            dialog = new CustomProgressDialog(context);
            dialog.showDialog();
        }

        @Override
        public void onResponse(Result<String> result) {
            // The Result holds the new avatar address. It is drawn rounded into the ImageView and
            // stored on the current user through UserModel, and only then is the local file
            // deleted.
            String headImg = result.getResult();
            ImageLoaderAbs.getInstance().roundDisplayImageSmall(180, headImg, headImage, R.drawable.ic_avatar_default);
            User user = UserModel.getInstance().getCurrentUser();
            user.setHead_img(headImg);
            UserModel.getInstance().insertOrReplace(user);
            if (file.exists()) {
                file.delete();
            }
        }

        @Override
        public void onFinish() {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }

    }

    public void changeSex(int sex) {
        // Only negative values are rejected here; any other int is sent to the server unchanged.
        if (sex < 0) {
            personinfoInter.showToast("修改错误");
            return;
        }
        // The new sex reaches the local user only in callbackChangeSex.onResponse, after the
        // server accepts the change.
        AbsGateway.getInstance().httpUpdateOrdinaryUser(context, String.valueOf(personinfoMo.getUser().getId()), "", sex, new callbackChangeSex(sex));
    }

    public class callbackChangeSex extends ResultCallback<Result<String>> {
        private CustomProgressDialog dialog;
        private int sex;

        public callbackChangeSex(int sex) {
            this.sex = sex;
        }

        @Override
        public void onStart() {
            super.onStart();
            dialog = new CustomProgressDialog(context);
            dialog.showDialog();
        }

        @Override
        public void onResponse(Result<String> result) {
            // Updates the in-memory user held by PersonInfoMo and persists it, then asks the view
            // to redraw the sex field.
            personinfoMo.getUser().setSex(sex);
            UserModel.getInstance().insertOrReplace(personinfoMo.getUser());
            personinfoInter.updateSex();
            personinfoInter.showToast("修改成功");
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    @Override
    public void onResponse(Result<String> result) {
        personinfoInter.showToast("修改成功");
    }

    @Override
    public void onResponse(int code, String msg) {
        personinfoInter.showToast(msg);
    }
}
