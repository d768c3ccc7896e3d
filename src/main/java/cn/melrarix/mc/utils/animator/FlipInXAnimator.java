/*
 * Property animations that start as soon as they are built: a flip away about the X axis with a
 * fade, an upward fly-out with a fade, and bounce-ins from one view height below or above.
 */
package cn.melrarix.mc.utils.animator;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.BounceInterpolator;

/**
 * 翻转、飞出、弹入动画（调用即开始）
 */
public class FlipInXAnimator {
    private static final long DURATION = 500;

    /**
     * 沿X轴翻转消失
     */
    public AnimatorSet transitionAnimator(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "rotationX", 0, 90),
                ObjectAnimator.ofFloat(view, "alpha", 1, 0));
        set.setDuration(DURATION);
        set.start();
        return set;
    }

    /**
     * 向上飞出并淡出
     */
    public AnimatorSet setFlyInAnimation(View view) {
        AnimatorSet set = new AnimatorSet();
        // The view travels up three of its own heights (a 100px view ends at translationY -300)
        // over twice the base duration, 1000 ms.
        set.playTogether(ObjectAnimator.ofFloat(view, "translationY", 0, -view.getHeight() * 3),
                ObjectAnimator.ofFloat(view, "alpha", 1, 0));
        set.setDuration(DURATION * 2);
        set.start();
        return set;
    }

    /**
     * 从下方弹入
     */
    public void bounceInUpAnimator(View view) {
        bounceIn(view, view.getHeight());
    }

    /**
     * 从上方弹入
     */
    public void bounceInDownAnimator(View view) {
        bounceIn(view, -view.getHeight());
    }

    private void bounceIn(View view, float fromY) {
        // Ends at 0, the view's laid-out spot; a view with height 0 does not move.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", fromY, 0);
        animator.setInterpolator(new BounceInterpolator());
        animator.setDuration(DURATION);
        animator.start();
    }
}
