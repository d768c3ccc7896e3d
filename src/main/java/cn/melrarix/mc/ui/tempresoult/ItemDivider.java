package cn.melrarix.mc.ui.tempresoult;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间画一条分割线（drawableRes）
 */
class ItemDivider extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    ItemDivider(Context context, int drawableRes) {
        mDivider = context.getResources().getDrawable(drawableRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Space is reserved below every item, the last included, and is at least 1 px. A drawable
        // without intrinsic size (a ColorDrawable gives -1) would otherwise get no space.
        outRect.set(0, 0, 0, Math.max(mDivider.getIntrinsicHeight(), 1));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int height = Math.max(mDivider.getIntrinsicHeight(), 1);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The divider spans the list's inner width, from the child's bottom edge down by
            // height.
            mDivider.setBounds(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + height);
            mDivider.draw(c);
        }
    }
}
