// Stand-in for android.support.v7.widget.GridLayoutManager (support library v7, not served by any registry).
// The stand-in RecyclerView puts spanCount items side by side in each row.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    final int mSpanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        mSpanCount = spanCount;
    }
}
