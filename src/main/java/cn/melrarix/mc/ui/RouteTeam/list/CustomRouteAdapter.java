/*
 * Binds a list of CusRouteInfo entries to RecyclerView rows built from item_custom_route. Each row
 * shows the stations, start date, price, a trip-type icon, an audit icon and one of two counts.
 * Clicking a row passes its route id to the SpellCallbackListener. After the first load, new data
 * comes in through notifyDataSetChanged(List), which SpellTeamPresenter calls.
 */
package cn.melrarix.mc.ui.RouteTeam.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;
import cn.melrarix.mc.ui.customization.ViewHolderCustom;
import cn.melrarix.mc.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomRouteAdapter extends RecyclerView.Adapter<ViewHolderCustom> {

    Context mContext;
    /**
     * Never null, because an empty or null input is replaced by a new list. A non-empty list is
     * held by reference, not copied.
     */
    List<CusRouteInfo> mData;

    /**
     * Chooses which count a row shows: false shows the remaining tickets, true shows the total
     * number of people.
     */
    boolean isTotal = false;
    SpellCallbackListener listener;

    public CustomRouteAdapter(Context context, SpellCallbackListener listener, List<CusRouteInfo> temp) {
        this.mContext = context;
        this.listener = listener;

        if (ListUtils.isEmpty(temp)) {
            mData = new ArrayList<>();
        } else {
            mData = temp;
        }
    }

    /**
     * A non-empty list replaces the current one. An empty or null one clears the current list in
     * place, which also empties the caller's list if that is the list being held. Either way every
     * row is redrawn.
     */
    public void notifyDataSetChanged(List<CusRouteInfo> temp) {
        if (ListUtils.isEmpty(temp)) {
            mData.clear();
        } else {
            mData = temp;
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolderCustom onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes false so the RecyclerView attaches the row itself.
        return new ViewHolderCustom(LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.item_custom_route, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolderCustom holder, int position) {
        CusRouteInfo mCustomRoute = mData.get(position);

        // Set again on every bind so a recycled row reports the id of the entry it now shows.
        setListener(holder.itemView, mCustomRoute.getRoute_id());

        holder.ivAuditState.setImageResource(switchState(mCustomRoute.getStatus()));

        holder.tvStartCityStation.setText(mCustomRoute.getStart_station_name());
        holder.tvEndCityStation.setText(mCustomRoute.getEnd_station_name());

        holder.tvStartTime.setText(mContext.getString(R.string.tv_show_apply_go_out, mCustomRoute.getStart_date()));
        holder.tvPriceMoney.setText(mContext.getString(R.string.tv_show_result_total_price, mCustomRoute.getCurrent_price()));

        if (mCustomRoute.getRoute_type() == 1) {
            holder.ivState.setImageResource(R.drawable.ic_single_state);
        } else {
            holder.ivState.setImageResource(R.drawable.ic_go_back_state);
        }

        LogInfo.d("------------------------------mCustomRoute.getTicket_num(): "+ mCustomRoute.getTicket_num());
        if (isTotal) {
            holder.tvPersonNum.setText(mContext.getString(R.string.tv_show_apply_already_people, mCustomRoute.getTotal_num()));
            holder.tvPersonNum.setVisibility(View.VISIBLE);
            holder.tvTicket.setVisibility(View.INVISIBLE);
        } else {
            holder.tvTicket.setText(mContext.getString(R.string.tv_show_apply_already_residue, mCustomRoute.getTicket_num()));
            holder.tvTicket.setVisibility(View.VISIBLE);
            holder.tvPersonNum.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Maps status 1, 2, 3 and 4 to the wait, ing, not and end audit drawables. Any other value
     * keeps the over drawable; for example, status 5 shows ic_audit_state_over.
     */
    private int switchState(int state) {
        int currentState = R.drawable.ic_audit_state_over;
        switch (state) {
            case 1:
                currentState = R.drawable.ic_audit_state_wait;
                break;
            case 2:
                currentState = R.drawable.ic_audit_state_ing;
                break;
            case 3:
                currentState = R.drawable.ic_audit_state_not;
                break;
            case 4:
                currentState = R.drawable.ic_audit_state_end;
                break;
        }
        return currentState;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * The route id is captured when the row is bound, so a click reports that entry's id.
     */
    private void setListener(View mParent, final String route_id) {

        mParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClickRoute(route_id);
            }
        });
    }
}
