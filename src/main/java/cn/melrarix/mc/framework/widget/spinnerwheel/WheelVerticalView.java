/*
 * Vertical wheel that measures drags along Y and uses the first child's height as the item size,
 * which is zero before any child exists.
 */
package cn.melrarix.mc.framework.widget.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 竖直滚轮
 */
public class WheelVerticalView extends AbstractWheel {

	public WheelVerticalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected int getItemDimension() {
		return getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
	}

	@Override
	protected float getMotionEventPosition(MotionEvent event) {
		return event.getY();
	}
}
