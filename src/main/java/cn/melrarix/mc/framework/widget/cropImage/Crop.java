/*
 * Builds an intent for CropImageActivity in a fluent chain: of sets the source and output URIs,
 * asSquare optionally adds a 1:1 ratio, and start launches it for a result under REQUEST_CROP.
 * pickImage separately opens a gallery picker under REQUEST_PICK, and getOutput reads the saved
 * image URI back from the result intent.
 */
package cn.melrarix.mc.framework.widget.cropImage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 选取图片并裁剪(拷贝自SoundCloud android-crop的用法)
 */
public class Crop {

    /**
     * The caller's onActivityResult compares against these codes to tell a pick result from a crop
     * result.
     */
    public static final int REQUEST_CROP = 6709;
    public static final int REQUEST_PICK = 9162;

    /**
     * Package-private extra keys shared with CropImageActivity, which reads them to choose the
     * crop ratio.
     */
    static final String ASPECT_X = "aspect_x";
    static final String ASPECT_Y = "aspect_y";

    private Intent cropIntent;

    private Crop(Uri source, Uri destination) {
        cropIntent = new Intent();
        cropIntent.setData(source);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
    }

    /**
     * @param source      需要裁剪的图片
     * @param destination 裁剪结果保存的位置
     */
    public static Crop of(Uri source, Uri destination) {
        return new Crop(source, destination);
    }

    /**
     * 裁剪为正方形
     */
    public Crop asSquare() {
        cropIntent.putExtra(ASPECT_X, 1);
        cropIntent.putExtra(ASPECT_Y, 1);
        return this;
    }

    public void start(Activity activity) {
        cropIntent.setClass(activity, CropImageActivity.class);
        activity.startActivityForResult(cropIntent, REQUEST_CROP);
    }

    /**
     * 从相册选取图片
     */
    public static void pickImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    /**
     * 裁剪结果
     */
    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }
}
