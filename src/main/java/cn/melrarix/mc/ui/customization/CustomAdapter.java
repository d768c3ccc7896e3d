/*
 * Binds a user's custom routes to list cards showing audit status, start and end addresses, start
 * date, estimated price, a route type icon and a person count. Tapping a card opens the route only
 * when its status is 3. Tapping the person count always asks the listener to open the applicants
 * for that route id. Both taps go through NoDoubleClickListener to the CustomListRouteListener
 * given at construction. The adapter shows the list it was given without filtering it.
 */
package cn.melrarix.mc.ui.customization;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.controller.NoDoubleClickListener;
import cn.melrarix.mc.ui.RouteTeam.launch.CustomRoute;

import java.util.List;

public class CustomAdapter extends RecyclerView.Adapter<ViewHolderCustom> {
    Context mContext;
    List<CustomRoute> mData;
    CustomListRouteListener listener;

    public CustomAdapter(Context mContext, CustomListRouteListener listener, List<CustomRoute> mData) {
        this.mContext = mContext;
        this.listener = listener;
        this.mData = mData;
    }

    //是否显示乘客激活人数或者剩余票数   激活人数   剩余票数
    boolean isTotal = true;

    @Override
    public ViewHolderCustom onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderCustom(LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.item_custom_route, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolderCustom holder, int position) {
        final CustomRoute mCustomRoute = mData.get(position);
        holder.ivAuditState.setImageResource(switchState(mCustomRoute.getStatus()));
        // Overwritten below in the isTotal branch, which sets the final text.
        holder.tvPersonNum.setText(mContext.getString(R.string.tv_show_apply_already_people, mCustomRoute.getTotal_num()));
        holder.tvStartCityStation.setText(mCustomRoute.getStart_short_address());
        holder.tvEndCityStation.setText(mCustomRoute.getEnd_short_address());
        holder.tvStartTime.setText(mContext.getString(R.string.tv_show_apply_go_out, mCustomRoute.getStart_date()));
        // An empty estimate is written back into the route object as "0", so the price always
        // shows a number and the model stays changed for later binds.
        if (TextUtils.isEmpty(mCustomRoute.getEstimate_money())) {
            mCustomRoute.setEstimate_money("0");
        }
        holder.tvPriceMoney.setText(mContext.getString(R.string.tv_show_result_total_price, mCustomRoute.getEstimate_money()));
        //状态为3时，点击可以跳转
        if (mCustomRoute.getStatus() == 3) {
            setListener(holder.itemView, mCustomRoute);
        } else {
            // Recycled holders must drop a click listener left over from a status 3 route.
            holder.itemView.setOnClickListener(null);
        }
        setApplyListener(holder.tvPersonNum, mCustomRoute.getRoute_id());
        // Route type 1 gets ic_single_state; any other value gets ic_go_back_state.
        switch (mCustomRoute.getRoute_type()) {
            case 1:
                holder.ivState.setImageResource(R.drawable.ic_single_state);
                break;
            default:
                holder.ivState.setImageResource(R.drawable.ic_go_back_state);
                break;
        }
        // Both branches show tvPersonNum and hide tvTicket; they differ only in the format string,
        // and both fill it with getTotal_num().
        if (isTotal) {
            holder.tvPersonNum.setText(mContext.getString(R.string.tv_show_apply_already_people, mCustomRoute.getTotal_num()));
            holder.tvPersonNum.setVisibility(View.VISIBLE);
            holder.tvTicket.setVisibility(View.INVISIBLE);
        } else {
            holder.tvPersonNum.setText(mContext.getString(R.string.tv_show_apply_already_residue, mCustomRoute.getTotal_num()));
            holder.tvPersonNum.setVisibility(View.VISIBLE);
            holder.tvTicket.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Statuses 1 to 4 map to their own audit icons; any other value, including 0, falls back to
     * ic_audit_state_over.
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

    private void setListener(View mParent, final CustomRoute mCustomRoute) {
        mParent.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                listener.onItemClickRoute(mCustomRoute);
            }
        });
    }

    private void setApplyListener(View view, final String route_id) {
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                listener.onItemClickApply(route_id);
            }
        });
    }
}
