/*
 * Shows expandable rows, where each IntroduceItem supplies a title and a statement. The statement
 * starts hidden, and tapping the title animates it open or shut through ExpandCollapseHelper.
 * Whether a row is open is kept in the title view's tag as a Boolean, which each bind resets to
 * false. While binding, the statement view is measured and its height is stored on the item from a
 * posted Runnable. The expand call later receives that item together with the view.
 */
package cn.melrarix.mc.ui.Fragment.person.integration.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.controller.NoDoubleClickListener;
import cn.melrarix.mc.ui.Fragment.person.integration.bean.IntroduceItem;
import cn.melrarix.mc.utils.animator.ExpandCollapseHelper;

import java.util.List;

public class IntroduceAdapter extends RecyclerView.Adapter<IntroduceAdapter.IntroduceViewHolder> {

    public static final String TAG = "IntroduceAdapter";
    Context mContext;
    List<IntroduceItem> mData;

    public IntroduceAdapter(Context cxt, List<IntroduceItem> data) {
        mContext = cxt;
        mData = data;

    }

    @Override
    public IntroduceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IntroduceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_introduce_integration, parent, false));
    }

    @Override
    public void onBindViewHolder(IntroduceViewHolder holder, int position) {
        //初始化tag
        holder.tvTitle.setTag(false);
        // Resetting the arrow and visibility together with the tag keeps a recycled holder from
        // showing an earlier row as open.
        holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_print, 0);
        holder.tvDescription.setVisibility(View.GONE);

        IntroduceItem bean = mData.get(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvDescription.setText(bean.getStatement());
        // Runs after setText so the measurement reflects this row's statement.
        getTvDescriptionMeasuredHeight(bean, holder.tvDescription);

        setPrintCheck(bean, holder.tvTitle, holder.tvDescription);
    }

    /**
     * A tap flips the tag. If the tag is true, the statement collapses and the down arrow shows.
     * If it is false, the statement expands with the bean and the up arrow shows. The cast of
     * getTag() to boolean relies on onBindViewHolder having set the tag first.
     */
    private void setPrintCheck(final IntroduceItem bean, final TextView item, final TextView children) {
        item.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                boolean expanded = (boolean) item.getTag();
                if (expanded) {
                    item.setTag(false);
                    ExpandCollapseHelper.animateCollapsing(children);
                    item.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_print, 0);
                } else {
                    item.setTag(true);
                    ExpandCollapseHelper.animateExpanding(bean, children);
                    item.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_up_print, 0);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class IntroduceViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDescription;

        public IntroduceViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_introduce_title);
            tvDescription = (TextView) itemView.findViewById(R.id.tv_introduce_description);
        }
    }

    /**
     * The same toggle without a bean, expanding through the single-argument animateExpanding.
     */
    private void setPrintCheck(final TextView item, final TextView children) {
        item.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                boolean expanded = (boolean) item.getTag();
                if (expanded) {
                    item.setTag(false);
                    ExpandCollapseHelper.animateCollapsing(children);
                    item.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_print, 0);
                } else {
                    item.setTag(true);
                    ExpandCollapseHelper.animateExpanding(children);
                    item.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_up_print, 0);
                }

            }
        });
    }

    /**
     * Measures the view with an AT_MOST limit of 1000 px in each direction, whatever its
     * visibility. It then reads the result in a posted Runnable and stores it on the bean. For
     * example, a measured height of 120 plus a bottom padding of 16 stores 136 through setHeight.
     */
    public void getTvDescriptionMeasuredHeight(final IntroduceItem bean, final View view) {
        int width = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST);
        int height = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST);
        view.measure(width, height);
        view.post(new Runnable() {
            @Override
            public void run() {
                int origHeight = view.getMeasuredHeight() + view.getPaddingBottom();
                // A zero result, meaning no measured height and no bottom padding, throws a
                // RuntimeException from the posted Runnable instead of storing 0.
                if (origHeight == 0) {
                    throw new RuntimeException("origHeight: 的数值为0,请检查tvDescription ");
                }
                bean.setHeight(origHeight);
                Log.d(TAG, "getTvDescriptionMeasuredHeight: " + origHeight);
            }
        });
    }

}
