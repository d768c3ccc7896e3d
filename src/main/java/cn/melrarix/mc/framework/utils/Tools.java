/*
 * Reports whether external storage is currently mounted for reading and writing.
 */
package cn.melrarix.mc.framework.utils;

import android.os.Environment;

public class Tools {

    /**
     * 是否有SD卡
     */
    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
