// Stand-in for android.support.v7.widget.DefaultItemAnimator (support library v7, not served by any registry).
// The stand-in RecyclerView does not animate; this only lets the app hand one over.
package android.support.v7.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
