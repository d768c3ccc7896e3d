/*
 * Shows input-tip suggestions as a RecyclerView list, with each row showing a Tip's name and
 * district and passing taps to a MapCallbackListener. The presenter creates one adapter and later
 * swaps its list through notifyDataSetChanged(List) rather than building a new adapter.
 */
package cn.melrarix.mc.ui.map;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.controller.NoDoubleClickListener;
import cn.melrarix.mc.utils.ListUtils;

import com.amap.api.services.help.Tip;

import java.util.ArrayList;
import java.util.List;

public class MapSearchAdapter extends RecyclerView.Adapter<MapSearchAdapter.MapViewHolder> {

    MapCallbackListener listener;
    Context mContext;
    List<Tip> mData;

    public MapSearchAdapter(Context mContext, List<Tip> data, MapCallbackListener listener) {
        this.mContext = mContext;
        this.listener = listener;
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never dereference
        // null.
        this.mData = data != null ? data : new ArrayList<Tip>();
    }

    /**
     * A null or empty list clears the list currently held, which may be the one passed to the
     * constructor. A non-empty list replaces the reference. Either way, every row is redrawn.
     */
    public void notifyDataSetChanged(List<Tip> data) {
        if (ListUtils.isEmpty(data)) {
            mData.clear();
        } else {
            mData = data;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public MapSearchAdapter.MapViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MapViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_map_search_show, parent, false));
    }

    @Override
    public void onBindViewHolder(MapViewHolder holder, int position) {
        final Tip mTip = mData.get(position);
        if (mTip != null) {
            holder.tvArea.setText(mTip.getName());
            holder.tvAddress.setText(mTip.getDistrict());
        }
        // The click listener is attached even when the tip is null, so tapping that row passes
        // null to checkItemView.
        this.setListener(holder.itemView, mTip);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private void setListener(View item, final Tip tip) {
        item.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (listener != null) {
                    listener.checkItemView(tip);
                }
            }
        });
    }

    class MapViewHolder extends RecyclerView.ViewHolder {

        TextView tvArea, tvAddress;

        public MapViewHolder(View itemView) {
            super(itemView);
            tvArea = (TextView) itemView.findViewById(R.id.tv_map_search_area);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_map_search_address);
        }
    }
}
