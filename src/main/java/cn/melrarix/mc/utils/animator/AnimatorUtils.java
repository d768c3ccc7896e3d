/*
 * Static helpers that build and start nineoldandroids property animations. One slides a target
 * down by its translationY; the other moves a view between two absolute y positions.
 */
package cn.melrarix.mc.utils.animator;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class AnimatorUtils {
    public static void startAnimator(Object myView) {
        AnimatorSet animatorSet = new AnimatorSet();  //组合动画
        // Moves from the target's resting place to 90 pixels below it over the 5000 ms set on the
        // AnimatorSet, and stays at the end value.
        ObjectAnimator translation = ObjectAnimator.ofFloat(myView, "translationY", 0, 90);
        animatorSet.setDuration(5000);
        animatorSet.playTogether(translation);  //设置动画
        animatorSet.start();
    }

    /***
     * @param view
     * @param startPosition y的起始点
     * @param endPosition y的结束点
     */
    public static void startAnim(View view, int startPosition, int endPosition) {
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "y", startPosition, endPosition);
        // Animating x from 0 to 0 holds the view at the left edge of its parent for the whole 3000
        // ms run.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "x", 0, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationX, translationY);
        animatorSet.setDuration(3000);
        animatorSet.start();
    }
}
