/*
 * Adds a fixed gap, in pixels, below every item including the last; no other side of any item is
 * offset.
 */
package cn.melrarix.mc.ui.order.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间的间距（像素）
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
