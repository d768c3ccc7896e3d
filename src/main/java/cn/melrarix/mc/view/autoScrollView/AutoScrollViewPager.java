/*
 * A ViewPager that advances one page at a time through a main-thread Handler, wrapping from the
 * last page to the first, until stopped or detached from its window.
 */
package cn.melrarix.mc.view.autoScrollView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动轮播的 ViewPager，到最后一页后回到第一页
 */
public class AutoScrollViewPager extends ViewPager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int interval;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // The task re-posts itself even with zero or one page, so an adapter set later is
            // picked up; with 3 pages the order runs 1, 2, 0.
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 1) {
                setCurrentItem((getCurrentItem() + 1) % count, true);
            }
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 每隔 delayTimeInMills 毫秒翻到下一页
     */
    public void startAutoScroll(int delayTimeInMills) {
        interval = delayTimeInMills;
        // Clearing pending posts first keeps repeated start calls from running several loops at
        // once.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(scrollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the loop so the Handler stops posting work for a view that is off screen.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
