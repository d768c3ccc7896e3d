/*
 * RecyclerView adapter that shows each ActivityInfos as a row with its start date, title,
 * description, background image, and a state marker. The marker is shown only when the status is
 * 2. Row taps pass through NoDoubleClickListener and then reach the listener's onClickItem with
 * that row's item. The list given to the constructor is kept by reference, and its size is the
 * item count.
 */
package cn.melrarix.mc.ui.Fragment.active;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.controller.NoDoubleClickListener;
import cn.melrarix.mc.framework.imageloader.ImageLoaderAbs;

import java.util.List;

public class ActiveFragmentAdapter extends RecyclerView.Adapter<ActiveFragmentAdapter.ActiveViewHolder> {
    List<ActivityInfos> mData;
    ActiveFragmentListener listener;

    public ActiveFragmentAdapter(Context cxt, List<ActivityInfos> mData, ActiveFragmentListener listener) {
        this.mData = mData;
        this.listener = listener;
    }

    @Override
    public ActiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot set to false because RecyclerView attaches the row itself.
        return new ActiveViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_active_fragment, parent, false));
    }

    @Override
    public void onBindViewHolder(ActiveViewHolder holder, int position) {
        ActivityInfos bean = mData.get(position);
        holder.tvTime.setText(bean.getStart_date());
        holder.tvTitle.setText(bean.getActivity_title());
        holder.tvDescription.setText(bean.getActivity_describe());
        ImageLoaderAbs.getInstance().displayImage(bean.getBackground_img(), holder.ivPicture);
        // The else branch is needed because holders are recycled. Without it, a row would keep the
        // marker visibility left over from an earlier item.
        if (bean.getStatus() == 2) {
            holder.ivState.setVisibility(View.VISIBLE);
        } else {
            holder.ivState.setVisibility(View.GONE);
        }
        // A fresh listener is set on every bind, so a recycled row reports its current item and
        // not an old one.
        setListener(holder.itemView, bean);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private void setListener(View mParent, final ActivityInfos info) {
        mParent.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Taps are ignored when no listener was given.
                if (listener != null) {
                    listener.onClickItem(info);
                }
            }
        });
    }

    class ActiveViewHolder extends RecyclerView.ViewHolder {

        TextView tvTime;
        TextView tvTitle;
        TextView tvDescription;
        ImageView ivPicture;
        ImageView ivState;

        /**
         * The child views are found once per holder and reused on each bind.
         */
        public ActiveViewHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_fg_active_time);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_fg_active_title);
            ivPicture = (ImageView) itemView.findViewById(R.id.tv_fg_active_picture);
            ivState = (ImageView) itemView.findViewById(R.id.iv_active_state);
            tvDescription = (TextView) itemView.findViewById(R.id.tv_fg_active_description);
        }
    }
}
