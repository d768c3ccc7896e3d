/*
 * Holds the views of one custom route card, found once per holder so binding only sets their
 * content; the fields are public and read by CustomAdapter.
 */
package cn.melrarix.mc.ui.customization;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melrarix.mc.R;

/**
 * 定制路线列表项
 */

public class ViewHolderCustom extends RecyclerView.ViewHolder {
    public ImageView ivState;
    public TextView tvPersonNum;
    /**
     * Bound to tv_custom_residue; CustomAdapter keeps it invisible and puts the count in
     * tvPersonNum instead.
     */
    public TextView tvTicket;
    public TextView tvStartCityStation;
    public TextView tvEndCityStation;
    public TextView tvStartTime;
    public TextView tvPriceMoney;
    /**
     * Shows the audit icon chosen by the route status, while ivState shows the route type icon.
     */
    public ImageView ivAuditState;

    public ViewHolderCustom(View itemView) {
        super(itemView);
        ivState = (ImageView) itemView.findViewById(R.id.iv_route_state);
        tvTicket = (TextView) itemView.findViewById(R.id.tv_custom_residue);
        tvStartTime = (TextView) itemView.findViewById(R.id.tv_start_custom_time);
        tvPersonNum = (TextView) itemView.findViewById(R.id.tv_custom_person);
        tvStartCityStation = (TextView) itemView.findViewById(R.id.tv_start_city_station);
        tvEndCityStation = (TextView) itemView.findViewById(R.id.tv_end_city_station);
        tvPriceMoney = (TextView) itemView.findViewById(R.id.tv_price_money_ticket);
        ivAuditState = (ImageView) itemView.findViewById(R.id.iv_audit_state);
    }
}
