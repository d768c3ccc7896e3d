package cn.melrarix.mc.utils;

import android.os.Environment;

import java.io.File;

public class Config {

    /**
     * 分享时图片保存的临时路径
     */
    public static String getImagePath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "qmbus");
        dir.mkdirs();
        return new File(dir, "shared_image.png").getAbsolutePath();
    }
}
