/*
 * Shared constants: the intent key for the user id, web addresses built from the server base URL
 * resource, and a path for a temporary share image.
 */
package cn.melrarix.mc.utils;

import android.os.Environment;

import cn.melrarix.mc.MyApplication;
import cn.melrarix.mc.R;

import java.io.File;

public class Config {

    /**
     * 登录后传给下一个界面的用户id的键
     */
    public static final String USER_ID = "user_id";

    /**
     * 旧版页面用到的活动编号与页面、图片地址（在服务器地址 R.string.base_url 上）
     */
    public static final String MESSAGE_ACTIVITY_CODE = "sign";
    /**
     * Built during class initialisation, so MyApplication.getInstance() must already return the
     * app before any non-constant member of Config is first used; the plain string constants above
     * are inlined by the compiler and do not trigger this.
     */
    public static final String MESSAGE_ACTIVITY_IMAGE_URL = getBaseUrl() + "/img/activity_banner.png";
    public static final String FRAGMENT_PALY_ACTIVITY_URL = getBaseUrl() + "/web/games/index.html";
    /** 游戏详情页，后接游戏页里点中的文件名 */
    public static final String FRAGMENT_PALY_ACTIVITY_GAME_URL = getBaseUrl() + "/web/games/info/";

    private static String getBaseUrl() {
        return MyApplication.getInstance().getString(R.string.base_url);
    }

    /**
     * 分享时图片保存的临时路径
     */
    public static String getImagePath() {
        // Creates the folder if needed and returns the same file path every time, so each saved
        // share image replaces the one before it.
        File dir = new File(Environment.getExternalStorageDirectory(), "qmbus");
        dir.mkdirs();
        return new File(dir, "shared_image.png").getAbsolutePath();
    }
}
