/*
 * Slides a cursor under equal-width tabs, remembering the last chosen index so each slide starts
 * where the previous one ended.
 */
package cn.melrarix.mc.utils.animator;

import android.content.Context;
import android.view.View;
import android.view.animation.TranslateAnimation;

import cn.melrarix.mc.framework.utils.SystemInfo;

/**
 * 选项卡下方游标的平移动画
 */
public class TranslateAnimUtils {
    private int offset;//每个选项卡的宽度
    private int currIndex = 0;

    public TranslateAnimUtils(Context context, int tabCount) {
        // Screen width split evenly and truncated, e.g. 1080px over 4 tabs gives 270px; a tabCount
        // of 0 throws ArithmeticException.
        offset = SystemInfo.getDeviceDisplayMetrics(context).widthPixels / tabCount;
    }

    /**
     * 游标从当前选项卡移动到第 index 个
     */
    public void onSelectedListener(View cursor, int index) {
        TranslateAnimation animation = new TranslateAnimation(currIndex * offset, index * offset, 0, 0);
        // fillAfter keeps the cursor drawn at its end spot, because a view animation does not move
        // the real view.
        animation.setFillAfter(true);
        animation.setDuration(300);
        cursor.startAnimation(animation);
        currIndex = index;
    }
}
