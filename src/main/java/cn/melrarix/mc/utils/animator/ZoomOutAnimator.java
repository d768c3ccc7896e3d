/*
 * Makes a view visible and, over 300 ms, fades it in while scaling both axes from 0.3 to full
 * size.
 */
package cn.melrarix.mc.utils.animator;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 缩放显示view
 */
public class ZoomOutAnimator {

    public void setInAnimation(View view) {
        view.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 0.3f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 0.3f, 1f),
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
        set.setDuration(300);
        set.start();
    }
}
