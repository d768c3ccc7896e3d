/*
 * Animates a view's layout height. Expanding makes the view visible and grows it from 0 to a
 * measured or given height. Collapsing shrinks it from its current height to 0 and then hides it.
 * Both go through createHeightAnimator, which writes each animated value into LayoutParams.height,
 * and both reset the height to WRAP_CONTENT when they end. The view needs LayoutParams before any
 * call, because every frame reads and changes them.
 */
package cn.melrarix.mc.utils.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import cn.melrarix.mc.ui.Fragment.person.integration.bean.IntroduceItem;

/**
 * 高度展开/折叠动画
 */
public class ExpandCollapseHelper {
    private static final long DURATION = 300;

    /**
     * 显示 view，高度从 0 展开到内容高度
     */
    public static void animateExpanding(View view) {
        view.setVisibility(View.VISIBLE);
        View parent = (View) view.getParent();
        // Width is capped at the parent's measured width (AT_MOST) so wrapped text gets its real
        // line count, or left unbounded when there is no parent. Height is UNSPECIFIED, so the
        // measured height is the full content height.
        int widthSpec = parent == null ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                : View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.AT_MOST);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        expand(view, view.getMeasuredHeight());
    }

    /**
     * 积分规则说明展开到已测量的高度 bean.getHeight()
     */
    public static void animateExpanding(IntroduceItem bean, View view) {
        view.setVisibility(View.VISIBLE);
        // No measuring here: the target is the height stored on the bean. If that height is 0, the
        // animation runs from 0 to 0 and only the WRAP_CONTENT reset at the end has any effect.
        expand(view, bean.getHeight());
    }

    private static void expand(final View view, int height) {
        ValueAnimator animator = createHeightAnimator(view, 0, height);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The animation leaves a fixed pixel height. Restoring WRAP_CONTENT keeps that
                // height from clipping content that grows later.
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(params);
            }
        });
        animator.start();
    }

    /**
     * 高度折叠到 0 后隐藏 view
     */
    public static void animateCollapsing(View view) {
        collapse(view, null);
    }

    /**
     * 两个 view 一起展开
     */
    public static void animateExpanding(View view, View other) {
        animateExpanding(view);
        animateExpanding(other);
    }

    /**
     * 两个 view 一起折叠
     */
    public static void animateCollapsing(View view, View other) {
        animateCollapsing(view);
        animateCollapsing(other);
    }

    /**
     * 折叠 view，结束后隐藏遮罩 viewGone
     */
    public static void animateTemp(View view, View viewGone) {
        collapse(view, viewGone);
    }

    private static void collapse(final View view, final View viewGone) {
        // A view that has not been laid out yet reports height 0, so it runs 0 to 0 and only the
        // end handling applies.
        ValueAnimator animator = createHeightAnimator(view, view.getHeight(), 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is hidden before its height goes back to WRAP_CONTENT, so the restored
                // height never shows and the next expand starts from scratch.
                view.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(params);
                if (viewGone != null) {
                    viewGone.setVisibility(View.GONE);
                }
            }
        });
        animator.start();
    }

    private static ValueAnimator createHeightAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // ofInt yields Integer values, so the cast holds; each setLayoutParams call
                // requests a new layout.
                params.height = (Integer) valueAnimator.getAnimatedValue();
                view.setLayoutParams(params);
            }
        });
        return animator;
    }
}
