/*
 * An EditText that reports taps on each of its four compound drawables through separate optional
 * listeners. Only a finger lift is examined. onTouchEvent tests the right, left, top and bottom
 * drawables in that order. For each side that has a listener and a drawable, it compares the touch
 * position with the view's edge plus or minus the drawable's bounds. The first match calls its
 * listener and consumes the event; everything else falls through to the normal EditText touch
 * handling.
 */
package cn.melrarix.mc.view.autoScrollView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class XEditText extends EditText {
	/**
	 * Indexes into the four-element array from getCompoundDrawables, whose order is left, top,
	 * right, bottom.
	 */
	final int DRAWABLE_LEFT = 0;
	final int DRAWABLE_TOP = 1;
    final int DRAWABLE_RIGHT = 2;
	final int DRAWABLE_BOTTOM = 3;

	private DrawableRightListener mRightListener;
	private DrawableLeftListener mLeftListener;
	private DrawableTopListener mTopListener;
    private DrawableBottomListener mBottomListener;

	public interface DrawableRightListener{
		public void onDrawableRightClick(View view);
	};

	public interface DrawableLeftListener{
		public void onDrawableLeftClick(View view);
	};
	
	public interface DrawableTopListener{
		public void onDrawableTopClick(View view);
	};

    public interface DrawableBottomListener{
        public void onDrawableBottomClick(View view);
    };

	public XEditText(Context context) {
		super(context);
	}
    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public XEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
	
	@SuppressLint("NewApi")
	public XEditText(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle);
	}

	public void setDrawableLeftListener(DrawableLeftListener listener) {
		this.mLeftListener = listener;
	}

	public void setDrawableRightListener(DrawableRightListener listener) {
		this.mRightListener = listener;
	}

	public void setDrawableTopListener(DrawableTopListener listener){
		this.mTopListener = listener;
	}

    public void setDrawableBottomListener(DrawableBottomListener listener){
        this.mBottomListener = listener;
    }

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_UP is inspected, so the down and move events of a gesture always reach the
		// default handling.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP :
			if (mRightListener != null) {
				Drawable drawableRight = getCompoundDrawables()[DRAWABLE_RIGHT];
				// Horizontal hits use getRawX, a screen coordinate, against getRight()/getLeft(),
				// which are relative to the parent. Example: right edge 500 and drawable width 40
				// means a raw X of 460 or more counts as a right-drawable tap.
				if (drawableRight != null && event.getRawX() >= (getRight() - drawableRight.getBounds().width())) {
					mRightListener.onDrawableRightClick(this);
					// Returning true keeps this ACTION_UP from super.onTouchEvent, so the default
					// EditText handling never sees it.
					return true;
				}
			}
			if (mLeftListener != null) {
				Drawable drawableLeft = getCompoundDrawables()[DRAWABLE_LEFT];
				if (drawableLeft != null && event.getRawX() <= (getLeft() + drawableLeft.getBounds().width())) {
					mLeftListener.onDrawableLeftClick(this);
					return true;
				}
			}
			if(mTopListener != null){
				Drawable drawableTop = getCompoundDrawables()[DRAWABLE_TOP];
				// getY is local to the view, so a top tap is any lift within the drawable's height
				// from the top edge.
				if (drawableTop != null && event.getY() <= drawableTop.getBounds().height()) {
					mTopListener.onDrawableTopClick(this);
					return true;
				}
			}
            if(mBottomListener != null){
                Drawable drawableBottom = getCompoundDrawables()[DRAWABLE_BOTTOM];
                // Example: view height 120 and bottom drawable height 30 means a lift at y of 90
                // or more triggers the bottom listener.
                if (drawableBottom != null && event.getY() >= (getHeight() - drawableBottom.getBounds().height())) {
                    mBottomListener.onDrawableBottomClick(this);
                    return true;
                }
            }
			break;
		}

		return super.onTouchEvent(event);
	}
}
