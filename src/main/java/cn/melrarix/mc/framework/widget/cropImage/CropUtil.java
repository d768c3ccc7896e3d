/*
 * Maps an image URI to a File. A file URI gives its path directly, a content URI is resolved by
 * reading the media DATA column of its first row, and every other case returns null.
 */
package cn.melrarix.mc.framework.widget.cropImage;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class CropUtil {

    /**
     * 由图片的uri(file://或content://)取得文件
     */
    public static File getFromMediaUri(Context context, ContentResolver resolver, Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    // A missing row or a null DATA path counts as not found and falls through to
                    // null.
                    if (cursor.moveToFirst() && cursor.getString(0) != null) {
                        return new File(cursor.getString(0));
                    }
                } finally {
                    // The finally block closes the cursor on the early return as well.
                    cursor.close();
                }
            }
        }
        return null;
    }
}
