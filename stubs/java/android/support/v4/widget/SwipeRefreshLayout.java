// Stand-in for android.support.v4.widget.SwipeRefreshLayout (support-v4 r7, the served version, lacks it).
// A small working layout: it fills itself with its one child and, when the child is pulled down far enough while
// scrolled to its top (and no refresh is running), it starts refreshing and calls its OnRefreshListener.
// setRefreshing only shows/ends the state, as in the library. Only the members the app calls.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeRefreshLayout extends ViewGroup {

    private static final float DRAG_RATE = .5f;
    private static final int TOTAL_DRAG_DISTANCE_DP = 64;

    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private final int mTouchSlop;
    private final float mTotalDragDistance;
    private float mInitialDownY;
    private boolean mIsBeingDragged;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTotalDragDistance = TOTAL_DRAG_DISTANCE_DP * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Only flips the flag that blocks new pulls. No spinner is shown or hidden in this stub,
     * unlike the library.
     */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
    }

    /**
     * Ignores its argument in this stub; the library sets the progress spinner's colors from these
     * resources.
     */
    public void setColorSchemeResources(int... colorResIds) {
    }

    private boolean canChildScrollUp() {
        return getChildCount() > 0 && getChildAt(0).canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || canChildScrollUp()) {
            return false;
        }
        trackDrag(ev);
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || canChildScrollUp()) {
            return false;
        }
        trackDrag(ev);
        return true;
    }

    private void trackDrag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialDownY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mInitialDownY > mTouchSlop) {
                    mIsBeingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged && (ev.getY() - mInitialDownY) * DRAG_RATE > mTotalDragDistance) {
                    mRefreshing = true;
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                }
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0) {
            getChildAt(0).measure(
                    MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            child.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
