/*
 * Contract for an activity that exposes its swipe-back layout, can turn swiping on or off, and can
 * finish itself by scrolling away.
 */
package cn.melrarix.mc.framework.swipeBack.app;

import cn.melrarix.mc.framework.swipeBack.SwipeBackLayout;

public interface SwipeBackActivityBase {
	SwipeBackLayout getSwipeBackLayout();

	void setSwipeBackEnable(boolean enable);

	void scrollToFinishActivity();
}
