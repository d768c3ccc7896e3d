/*
 * A wheel that keeps only the current index and rebuilds its children as three adapter views: the
 * previous, current and next items, with empty views past either end. A drag from touch down to
 * touch up is turned into a whole number of item steps, which moves the index and notifies scroll
 * listeners before and after the move. Subclasses supply the axis position of a touch and the size
 * of one item.
 */
package cn.melrarix.mc.framework.widget.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import cn.melrarix.mc.framework.widget.spinnerwheel.adapters.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮基类: 显示当前项及其前后项, 拖动一项的距离切换一项
 */
public abstract class AbstractWheel extends LinearLayout {
	protected static final int VISIBLE_ITEMS = 3;
	protected WheelViewAdapter viewAdapter;
	protected int currentItem;
	private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<>();
	private float downPosition;

	public AbstractWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 项目的高(宽) */
	protected abstract int getItemDimension();

	/** 触摸位置 */
	protected abstract float getMotionEventPosition(MotionEvent event);

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		// A new adapter always resets the selection to the first item.
		currentItem = 0;
		rebuildItems();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		// Clamps the index into range; for example, with 5 items, 7 becomes 4 and -2 becomes 0.
		currentItem = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
		rebuildItems();
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	protected void rebuildItems() {
		removeAllViews();
		if (viewAdapter == null) {
			return;
		}
		// With VISIBLE_ITEMS at 3, this runs from currentItem-1 to currentItem+1. Null is passed
		// as convertView, so every view is requested afresh after removeAllViews.
		for (int i = currentItem - VISIBLE_ITEMS / 2; i <= currentItem + VISIBLE_ITEMS / 2; i++) {
			addView(i >= 0 && i < viewAdapter.getItemsCount() ? viewAdapter.getItem(i, null, this)
					: viewAdapter.getEmptyItem(null, this));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downPosition = getMotionEventPosition(event);
			// Returning true on down claims the gesture, so the matching up event is delivered
			// here.
			return true;
		case MotionEvent.ACTION_UP:
			// Dragging toward smaller positions advances the index; for example, pulling up 130 px
			// with 60 px items gives round(2.17) = 2 steps. Math.max(1, …) keeps an item size of
			// zero from dividing by zero.
			int steps = Math.round((downPosition - getMotionEventPosition(event)) / Math.max(1, getItemDimension()));
			// A tap, or a short drag that rounds to zero, leaves the index alone and notifies no
			// listener.
			if (steps != 0) {
				for (OnWheelScrollListener l : scrollingListeners) {
					l.onScrollingStarted(this);
				}
				setCurrentItem(currentItem + steps);
				for (OnWheelScrollListener l : scrollingListeners) {
					l.onScrollingFinished(this);
				}
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
