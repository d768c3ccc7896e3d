/*
 * Shows no screen of its own. In onCreate it decodes the image at the intent's data URI, cuts out
 * a centred region whose ratio comes from the aspect extras, writes it as JPEG at quality 90 to
 * the EXTRA_OUTPUT URI and finishes at once. It returns RESULT_OK with that URI, or
 * RESULT_CANCELED on any exception.
 */
package cn.melrarix.mc.framework.widget.cropImage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * 裁剪图片：按aspect_x/aspect_y取图片中间部分，保存到EXTRA_OUTPUT后返回
 */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try {
            InputStream in = getContentResolver().openInputStream(intent.getData());
            Bitmap source = BitmapFactory.decodeStream(in);
            in.close();
            int width = source.getWidth();
            int height = source.getHeight();
            int aspectX = intent.getIntExtra(Crop.ASPECT_X, 0);
            int aspectY = intent.getIntExtra(Crop.ASPECT_Y, 0);
            if (aspectX > 0 && aspectY > 0) {
                // For example, a 400x300 image at 1:1 gives width min(400, 300) = 300 and height
                // 300, so the crop starts at x 50, y 0. Without two positive ratios, the whole
                // image is kept.
                width = Math.min(width, height * aspectX / aspectY);
                height = width * aspectY / aspectX;
            }
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
            OutputStream out = getContentResolver().openOutputStream(output);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        } catch (Exception e) {
            // Any failure lands here, including a null bitmap from an undecodable stream, which
            // fails on getWidth.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
