// Stand-in for android.support.v7.widget.RecyclerView (support library v7, not served by any registry).
// A small working list view: it creates one holder per adapter item (honouring getItemViewType), shows every item
// one under another (a grid by span count with GridLayoutManager), and re-binds on notifyDataSetChanged/notifyItem*.
// Only the members the app calls.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private final List<ViewHolder> mHolders = new ArrayList<>();
    private final List<ItemDecoration> mItemDecorations = new ArrayList<>();
    private final State mState = new State();
    private final Rect mTempRect = new Rect();
    private boolean mBinding, mPendingBind;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    /**
     * Ignored in this stub; the library keeps it as a layout hint.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        requestLayout();
    }

    /**
     * Ignored, so no change is animated in this stub, unlike the library.
     */
    public void setItemAnimator(ItemAnimator animator) {
    }

    public void addItemDecoration(ItemDecoration decor) {
        mItemDecorations.add(decor);
        requestLayout();
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerView = null;
        }
        removeAllViews();
        mHolders.clear();
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerView = this;
        }
        bindAll();
    }

    /**
     * Positions map straight to children here because every item has a child view. This stub has
     * no touch scrolling of its own, unlike the library.
     */
    public void scrollToPosition(int position) {
        if (position >= 0 && position < getChildCount()) {
            scrollTo(0, getChildAt(position).getTop() - getPaddingTop());
        }
    }

    @Override
    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    /** Creates (or re-uses, when the view type is the same) one holder per item and binds it. */
    void bindAll() {
        if (mBinding) {
            mPendingBind = true;
            return;
        }
        mBinding = true;
        try {
            do {
                mPendingBind = false;
                // Unlike the library, which creates views only for items on screen and recycles
                // them, this stub keeps a bound child view for every adapter item.
                int count = mAdapter == null ? 0 : mAdapter.getItemCount();
                for (int i = 0; i < count; i++) {
                    int type = mAdapter.getItemViewType(i);
                    ViewHolder holder = i < mHolders.size() ? mHolders.get(i) : null;
                    if (holder == null || holder.mItemViewType != type) {
                        if (holder != null) {
                            removeView(holder.itemView);
                            mHolders.remove(i);
                        }
                        holder = mAdapter.onCreateViewHolder(this, type);
                        holder.mItemViewType = type;
                        mHolders.add(i, holder);
                        addView(holder.itemView, i);
                    }
                    mAdapter.onBindViewHolder(holder, i);
                }
                while (mHolders.size() > count) {
                    removeView(mHolders.remove(mHolders.size() - 1).itemView);
                }
            } while (mPendingBind);
        } finally {
            mBinding = false;
        }
    }

    private int getSpanCount() {
        return mLayout instanceof GridLayoutManager ? Math.max(1, ((GridLayoutManager) mLayout).mSpanCount) : 1;
    }

    /** The child's margins plus what the item decorations ask for around it. */
    private Rect getItemOffsets(View child) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        Rect out = new Rect(lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin);
        for (ItemDecoration decor : mItemDecorations) {
            mTempRect.set(0, 0, 0, 0);
            decor.getItemOffsets(mTempRect, child, this, mState);
            out.left += mTempRect.left;
            out.top += mTempRect.top;
            out.right += mTempRect.right;
            out.bottom += mTempRect.bottom;
        }
        return out;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int span = getSpanCount();
        int widthMode = MeasureSpec.getMode(widthSpec);
        int inner = MeasureSpec.getSize(widthSpec) - getPaddingLeft() - getPaddingRight();
        int cellSpec = widthMode == MeasureSpec.UNSPECIFIED ? widthSpec
                : MeasureSpec.makeMeasureSpec(Math.max(0, inner / span), MeasureSpec.EXACTLY);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = 0, rowHeight = 0, rowWidth = 0, maxWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect off = getItemOffsets(child);
            LayoutParams lp = child.getLayoutParams();
            child.measure(getChildMeasureSpec(cellSpec, off.left + off.right, lp.width),
                    getChildMeasureSpec(unspecified, off.top + off.bottom, lp.height));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + off.top + off.bottom);
            rowWidth += child.getMeasuredWidth() + off.left + off.right;
            if (i % span == span - 1 || i == getChildCount() - 1) {
                height += rowHeight;
                maxWidth = Math.max(maxWidth, rowWidth);
                rowHeight = 0;
                rowWidth = 0;
            }
        }
        setMeasuredDimension(resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int span = getSpanCount();
        int cellWidth = (r - l - getPaddingLeft() - getPaddingRight()) / span;
        int top = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect off = getItemOffsets(child);
            int left = getPaddingLeft() + (i % span) * cellWidth + off.left;
            child.layout(left, top + off.top, left + child.getMeasuredWidth(), top + off.top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + off.top + off.bottom);
            if (i % span == span - 1) {
                top += rowHeight;
                rowHeight = 0;
            }
        }
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration decor : mItemDecorations) {
            decor.onDraw(c, this, mState);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (mRecyclerView != null) {
                mRecyclerView.bindAll();
            }
        }

        /**
         * Rebinds every item and animates nothing in this stub; the library updates only the
         * removed position and animates the removal.
         */
        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mItemViewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ItemAnimator {
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public static class State {
    }
}
