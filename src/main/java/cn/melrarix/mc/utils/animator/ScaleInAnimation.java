/*
 * Scales a view from nothing to full size about its own centre over 300 ms, as a view animation
 * that changes drawing only, not layout.
 */
package cn.melrarix.mc.utils.animator;

import android.view.View;
import android.view.animation.ScaleAnimation;

/**
 * 从中心放大显示
 */
public class ScaleInAnimation {

    public void startAnimation(View view) {
        ScaleAnimation animation = new ScaleAnimation(0f, 1f, 0f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        view.startAnimation(animation);
    }
}
