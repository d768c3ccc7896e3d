/*
 * Application entry point. It stores a static reference to itself for code that has no Context,
 * then sets up image loading, analytics, push, logging and location when the process starts.
 */
package cn.melrarix.mc;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;
import cn.melrarix.mc.framework.umeng.UmengWrapper;
import cn.melrarix.mc.locationInfo.MapLocation;
import cn.mivetra.qm.QMLOG;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any initializer runs, so getInstance already works inside them; it stays null
        // until onCreate reaches this line.
        instance = this;
        // 图片加载（ImageLoaderAbs 使用）
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // 友盟统计
        UmengWrapper.init(this);
        // 极光推送
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // 日志（1:乘客端）
        QMLOG.init(this, 1, true);
        // 定位当前城市，然后记录启动事件
        new MapLocation(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }
}
