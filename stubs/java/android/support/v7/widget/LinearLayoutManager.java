// Stand-in for android.support.v7.widget.LinearLayoutManager (support library v7, not served by any registry).
// The stand-in RecyclerView lays its items out one under another; only the vertical orientation the app asks for.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }
}
