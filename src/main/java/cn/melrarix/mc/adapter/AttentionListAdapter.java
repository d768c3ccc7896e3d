/*
 * Shows a RecyclerView list of Driver records, each row with a rounded avatar, the surname
 * followed by the call_master string, and the driver's route text. Tapping a row opens a private
 * chat with that driver through RongTest. onCreateViewHolder inflates attention_list_item once per
 * holder and caches its views, so onBindViewHolder only fills them from mDatas at the given
 * position.
 */
package cn.melrarix.mc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.database.entity.Driver;
import cn.melrarix.mc.framework.imageloader.ImageLoaderAbs;

import java.util.List;

import io.rong.mc.RongTest;

public class AttentionListAdapter extends RecyclerView.Adapter<AttentionListAdapter.ViewHolder> {
    private List<Driver> mDatas;
    private Context mContext;
    private LayoutInflater mInflater;


    /**
     * The list is kept by reference, not copied, so getItemCount and each bind read its current
     * contents.
     */
    public AttentionListAdapter(Context context, List<Driver> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView.
        View mview = mInflater.inflate(R.layout.attention_list_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(mview);
        viewHolder.mview = mview;
        viewHolder.mImg = (ImageView) mview.findViewById(R.id.iv_driver_avatar);
        viewHolder.name = (TextView) mview.findViewById(R.id.tv_driver_name);
        viewHolder.route = (TextView) mview.findViewById(R.id.tv_driver_route);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // ic_avatar_default is passed to the loader as the default image for the avatar.
        ImageLoaderAbs.getInstance().roundDisplayImage(mDatas.get(position).getHead_img(), holder.mImg, R.mipmap.ic_avatar_default);
        holder.name.setText(mDatas.get(position).getSurname() + mContext.getString(R.string.call_master));
        holder.route.setText(mDatas.get(position).getOften_route());
        // A fresh listener is set on every bind, replacing any earlier one on this row view; the
        // chat target is the driver id as a string and the chat title matches the shown name.
        holder.mview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到私聊页面
                RongTest.startPrivateChat(mContext, String.valueOf(mDatas.get(position).getId()), mDatas.get(position).getSurname() + mContext.getString(R.string.call_master));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * The fields are filled in by onCreateViewHolder rather than by the constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View mview;
        ImageView mImg;
        TextView name;
        TextView route;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
